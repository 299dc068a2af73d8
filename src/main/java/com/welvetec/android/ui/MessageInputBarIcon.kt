/*
 * Draws the icon inside the message input bar's action button, switching between a stop icon and a
 * send icon depending on whether a response is in progress.
 */
package com.welvetec.android.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.welvetec.android.R

internal class MessageInputBarIcon(
    private val isResponding: Boolean,
) {
    @Composable
    operator fun invoke() {
        // Icon, description and size all key on isResponding. While it is true, this shows an 18
        // dp stop square described as stopping the turn; otherwise it shows a 22 dp send icon.
        Icon(
            painter = painterResource(
                if (isResponding) {
                    R.drawable.ic_stop_square
                } else {
                    R.drawable.ic_send
                }
            ),
            contentDescription = if (isResponding) {
                stringResource(R.string.stop_turn_button)
            } else {
                stringResource(R.string.send_button)
            },
            modifier = Modifier.size(if (isResponding) 18.dp else 22.dp),
        )
    }
}
