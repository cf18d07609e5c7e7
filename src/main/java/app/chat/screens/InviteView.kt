/*
 * Shows a screen for choosing contacts to add to a chat. It has a paged contact list where each
 * tap toggles a user in a local selection, and a bottom bar with a back button and an invite
 * button. The selection is remembered state inside this composable. It drives each row's checkmark
 * colour and the invite button's colour, and it is passed to chat.addUsers before back() closes
 * the screen.
 */
package app.chat.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import app.actions.addUsers
import app.chat.Chat
import app.chat.ChatRegistry
import app.chat.User
import io.ralnevik.sdk.R
import theme.AppTheme
import ui.views.ContactRow
import ui.views.Header
import ui.views.PagerList
import ui.views.Text
import ui.views.circle

@Composable
fun InviteView(chat: Chat, back: () -> Unit) {
    // The pager comes from the shared ChatRegistry instance rather than from a parameter, so the
    // list shows the same contacts whichever chat is passed in.
    val friends = ChatRegistry.shared.contactsPager
    // Because this is a snapshot state list, add and remove cause recomposition, which updates the
    // checkmarks and the invite button. remember keeps the list across recompositions but not
    // after InviteView leaves composition.
    val selectedFriends = remember { mutableStateListOf<User>() }

    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
    ) {
        Header(
            title = "Invite to ${chat.title}",
            onBack = back,
        )

        PagerList(
            friends,
            showDividers = true,
            modifier = Modifier.weight(1f)
        ) {
            // The cast throws ClassCastException if the pager yields anything other than a User.
            // contains compares with equals, so two equal User objects count as one selection.
            val checked = selectedFriends.contains(it as User)
            ContactRow(
                user = it,
                Modifier
                    .padding(end = 16.dp)
                    .fillMaxWidth()
                    .clickable {
                        // checked is read when the row composes. If the first tap adds the user,
                        // recomposition makes checked true, so the next tap removes the user.
                        if (!checked) {
                            selectedFriends.add(it)
                        } else {
                            selectedFriends.remove(it)
                        }
                    }
            ) {
                // The check icon is always drawn; only the circle behind it shows the state,
                // accent when selected and surface otherwise.
                val checkmarkBackground = if (checked) {
                    AppTheme.colors.accent
                } else {
                    AppTheme.colors.surface
                }

                Box(
                    modifier = Modifier.circle(25.dp, checkmarkBackground),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        painter = painterResource(R.drawable.check),
                        contentDescription = "Check mark",
                        Modifier.size(14.dp),
                        tint = AppTheme.colors.onSurface,
                    )
                }
            }
        }

        Row(
            modifier = Modifier
                .padding(horizontal = 20.dp, vertical = 12.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Leaving by this button discards the selection without inviting anyone.
            Box (
                modifier = Modifier
                    .circle(50.dp, AppTheme.colors.surface)
                    .clickable { back() },
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    painter = painterResource(R.drawable.caret_left),
                    contentDescription = "back",
                    Modifier.size(22.dp),
                    tint = AppTheme.colors.onSurface,
                )
            }

            // weight(1f) gives this button the width left after the 50dp back circle and the 12dp
            // spacing.
            Row(
                modifier = Modifier
                    .height(50.dp)
                    .weight(1f)
                    .background(
                        if (selectedFriends.isNotEmpty()) {
                            AppTheme.colors.accent
                        } else {
                            AppTheme.colors.surface
                        },
                        RoundedCornerShape(25.dp)
                    )
                    .clickable {
                        // With nothing selected, or when isInviting is true, a tap does
                        // nothing and the screen stays open.
                        if (selectedFriends.isNotEmpty() && !chat.isInviting) {
                            // The users are handed over before back() runs, while the selection
                            // still holds them.
                            chat.addUsers(selectedFriends)
                            back()
                        }
                    },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = "Invite Friends",
                    color = AppTheme.colors.onSurface,
                    style = AppTheme.typography.body,
                )
            }
        }
    }
}
