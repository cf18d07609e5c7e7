/*
 * Draws a multi-line text field in a rounded, padded row, shows a placeholder over it while the
 * text is blank, and puts a trailing composable after it. The caller owns the text: each edit goes
 * to onChange, and the field shows only the value passed back in as text.
 */
package ui.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import theme.AppTheme

/**
 * The default FocusRequester is remembered per call site, so it lasts across recompositions; pass
 * one in to control focus from outside.
 */
@Composable
public fun TextInput(
  text: String,
  focusRequester: FocusRequester = remember { FocusRequester() },
  modifier: Modifier = Modifier,
  placeholder: String = "",
  minLines: Int = 1,
  maxLines: Int = 4,
  onChange: (String) -> Unit,
  trailingIcon: @Composable () -> Unit = {},
) {
    Row(
    modifier =
        modifier.defaultMinSize(minHeight=44.dp).background(AppTheme.colors.background, RoundedCornerShape(22.dp)).padding(
      12.dp,
        ),
    verticalAlignment = Alignment.Top,
    horizontalArrangement = Arrangement.Start,
  ) {
    // Weight 1 gives the field all width left after the trailing icon and spacer; the Box stacks
    // the placeholder over the field at top start.
    Box(modifier=Modifier.weight(1f), contentAlignment=Alignment.TopStart) {
      BasicTextField(
        textStyle=TextStyle.Default.copy(color=AppTheme.colors.text, fontSize=AppTheme.typography.textStyle.fontSize, fontWeight=AppTheme.typography.textStyle.fontWeight, fontFamily = AppTheme.typography.textStyle.fontFamily),
        modifier=Modifier.focusRequester(focusRequester),
        value = text,
        onValueChange = onChange,
        readOnly = false,
        singleLine = false,
        maxLines = maxLines,
        minLines = minLines,
      )
      // isBlank counts whitespace-only text as empty, so typing only spaces keeps the placeholder
      // visible.
      if (text.isBlank()) {
                Text(placeholder, AppTheme.typography.textStyle, color=AppTheme.colors.placeholder)
      }
    }
        trailingIcon()
    Space(8f)
  }
}
