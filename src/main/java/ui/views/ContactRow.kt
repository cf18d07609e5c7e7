/*
 * Lays out one contact as a horizontal row: an avatar, then a column with the name above a status
 * line, then a spacer and trailing content supplied by the caller. Everything shown comes from the
 * User passed in, and the row keeps no state of its own.
 */
package ui.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.capitalize
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.unit.dp
import app.chat.User
import app.fixtures.annotated
import app.fixtures.select
import app.schema.OnlineStatusEnum
import io.ralnevik.sdk.R
import theme.AppTheme

@Composable
fun ContactRow(
    user: User,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit = {}
) {
    // Padding is applied before height, so the content area is 84dp and the row measures 108dp
    // tall. It has no end padding.
    Row(
        modifier = modifier
            .padding(start = 16.dp, top = 12.dp, bottom = 12.dp)
            .height(84.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Avatar(
            avatar = user.avatar,
            size = 60.0
        )
        Space(8f)
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = user.name.annotated(),
                    style = AppTheme.typography.body,
                    color = AppTheme.colors.text,
                    maxLines = 1,
                )
                // The tinted contact icon appears after the name only when user.active is true.
                if (user.active) {
                    Image(
                        painter = painterResource(id = R.drawable.address_book_fill),
                        modifier = Modifier.square(18),
                        colorFilter = ColorFilter.tint(color = Color(0xFF488AC7)),
                        contentDescription = "contact"
                    )
                }
            }
            // Only OnlineStatusEnum.Online makes isOnline true. Every other status passes false to
            // select.
            val isOnline = user.status == OnlineStatusEnum.Online
            // The status label is the enum's value string, capitalized for the current locale.
            Text(
                text = user.status.value.capitalize(Locale.current).annotated(),
                style = AppTheme.typography.caption,
                color = select(
                    isOnline,
                    AppTheme.colors.online,
                    AppTheme.colors.offline
                )
            )
        }
        GrowSpacer()
        // The caller's content comes last in the Row. The default lambda emits nothing.
        content()
    }
}
