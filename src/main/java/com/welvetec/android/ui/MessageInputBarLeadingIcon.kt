/*
 * Draws the add-image icon for the message input bar. Its tint is dimmed to the outline colour
 * while not connected. The icon itself attaches no click handling.
 */
package com.welvetec.android.ui

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.welvetec.android.R

internal class MessageInputBarLeadingIcon(
    private val isConnected: Boolean,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Icon(
            painter = painterResource(id = R.drawable.ic_add),
            contentDescription = stringResource(id = R.string.composer_add_image),
            tint = if (isConnected) {
                MaterialTheme.colorScheme.onSurfaceVariant
            } else {
                MaterialTheme.colorScheme.outline
            },
        )
    }
}
