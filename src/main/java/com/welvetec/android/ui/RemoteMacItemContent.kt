/*
 * Draws one remote Mac entry: a computer icon, the Mac's name, a status line and, when selected, a
 * mark. The selected flag changes all three: the icon tint, the subtitle source and whether the
 * mark shows.
 */
package com.welvetec.android.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.welvetec.android.R

/**
 * Implements a composable function type, so an instance can be passed wherever a plain composable
 * content lambda is expected.
 */
internal class RemoteMacItemContent(
    private val selected: Boolean,
    private val state: MobileGatewayUiState,
    private val mac: RemoteMacSummary,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Row(
            modifier = Modifier.padding(13.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(11.dp),
        ) {
            // The icon is decorative: contentDescription is null, so accessibility services skip
            // it and the name text carries the meaning.
            Icon(
                painter = painterResource(R.drawable.ic_computer),
                contentDescription = null,
                modifier = Modifier.size(22.dp),
                // Green only when this Mac is the selected one and the connection is up
                tint = if (selected && state.status == ConnectionStatus.Connected) {
                    Green
                } else {
                    MaterialTheme.colorScheme.outline
                },
            )
            // Weight 1f makes the text column take all the width left after the icon and mark,
            // which lets a long name ellipsize instead of pushing the mark off the row.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = mac.name,
                    style = MaterialTheme.typography.bodyLarge,
                    fontWeight = FontWeight.Medium,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                // An unselected Mac's subtitle is built from the epoch-millis time of its last
                // desktop response, while the selected one shows status text derived from the
                // gateway state.
                Text(
                    text = if (selected) selectedMacStatusText(state) else lastResponseText(mac.lastDesktopResponseAtEpochMillis),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.secondary,
                )
            }
            if (selected) {
                Text(
                    text = stringResource(R.string.remote_mac_selected_mark),
                    style = MaterialTheme.typography.labelMedium,
                    color = Green,
                )
            }
        }
    }
}
