/*
 * Holds composable lambdas created once for the message input: two icons and a preview fed by
 * fixture chat data.
 */
package ui.views

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.fixtures.genChat
import io.ralnevik.sdk.R
import theme.AppTheme

public object MessageInputSingletons {
  internal val attachIcon: @Composable () -> Unit = @Composable {
    Icon(painterResource(R.drawable.paperclip_fill),
            contentDescription="send attachment",
            modifier=Modifier.size(20.dp), tint=AppTheme.colors.placeholder)
  }

  /**
   * Two dp larger than the attachment icon, tinted with sendIcon instead of placeholder.
   */
  internal val sendIcon: @Composable () -> Unit = @Composable {
    Icon(painterResource(R.drawable.paper_plane_tilt_fill),
            contentDescription="send message",
            modifier=Modifier.size(22.dp), tint=AppTheme.colors.sendIcon)
  }

  /**
   * The preview passes null as the second argument and a no-op trailing lambda.
   */
  internal val preview: @Composable () -> Unit = @Composable {
    MessageInput(genChat(), null) {  }
  }
}
