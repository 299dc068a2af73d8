/*
 * Draws a padded row for the chosen Mac. A status icon driven by responseHealthy comes first, then
 * the Mac's name over a switch hint, then a trailing chevron.
 */
package com.welvetec.android.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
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

@Composable
internal fun ColumnScope.ConnectionDiagnosticsScreenMacRow(
    responseHealthy: Boolean,
    selectedMac: RemoteMacSummary?,
    state: MobileGatewayUiState,
) {
    Row(
        modifier = Modifier.padding(14.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        DiagnosticComputerIcon(responseHealthy)
        // The 1f weight gives this column the width left over between the icon and the chevron, so
        // a long name is cut off with an ellipsis instead of pushing the chevron out of view.
        Column(modifier = Modifier.weight(1f)) {
            // Shows state.desktopName whenever selectedMac is null, so the row still has a title
            // before any Mac is chosen.
            Text(
                selectedMac?.name ?: state.desktopName, fontWeight = FontWeight.SemiBold,
                maxLines = 1, overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.titleMedium,
            )
            Text(
                stringResource(R.string.diagnostics_switch_mac),
                color = MaterialTheme.colorScheme.secondary,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        // The chevron reuses the switch-Mac string as its content description, so screen readers
        // hear the same hint that is shown as text.
        Icon(
            painterResource(R.drawable.ic_chevron_right),
            contentDescription = stringResource(R.string.diagnostics_switch_mac),
        )
    }
}
