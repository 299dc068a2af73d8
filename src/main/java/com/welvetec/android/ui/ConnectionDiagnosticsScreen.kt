/*
 * Renders the connection diagnostics page from a MobileGatewayUiState snapshot and passes its taps
 * to MobileGatewayViewModel. The back icon returns to Home, tapping the Mac row shows or hides a
 * list for switching Macs, and the button starts a gateway health check. Link health is worked out
 * here rather than stored: it needs the Connected status, a recorded last desktop response, and
 * that response being under 60 seconds old.
 */
package com.welvetec.android.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.welvetec.android.R

/** How the link to the desktop stands: its state, the age of its last message, the Mac, a check now. */
@Composable
fun ConnectionDiagnosticsScreen(state: MobileGatewayUiState, viewModel: MobileGatewayViewModel) {
    // Remembered only in this composition, not kept in the view model, so the Mac list starts
    // closed again each time the screen is shown.
    var showMacs by remember { mutableStateOf(false) }
    val last = state.lastDesktopResponseAtEpochMillis
    // With no response yet this shows 0 seconds, but responseHealthy below is still false because
    // it also checks last for null.
    val responseSeconds = last?.let(::secondsSince) ?: 0L
    // Example: Connected with a reply 59 seconds ago is healthy. At 60 seconds it is not, and
    // AwaitingDesktop is never healthy however recent the reply.
    val responseHealthy = state.status == ConnectionStatus.Connected && last != null && responseSeconds < 60
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            ConnectionDiagnosticsScreenNavigationIcon { viewModel.openScreen(Screen.Home) }
            Text(stringResource(R.string.diagnostics_title), style = MaterialTheme.typography.titleLarge)
        }
        ConnectionDiagnosticsScreenStatusColumn(responseHealthy, stringResource(state.status.labelRes()), responseSeconds)
        Column(Modifier.clickable { showMacs = !showMacs }) {
            ConnectionDiagnosticsScreenMacRow(responseHealthy, state.macs.firstOrNull { it.name == state.selectedMacName }, state)
        }
        if (showMacs) RemoteMacList(state, viewModel::selectMac)
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // Disabled while a check is in flight; the view model clears isCheckingGateway on the
            // health ack, on a failed send, or when the link fails or closes.
            Button(onClick = viewModel::checkGateway, enabled = !state.isCheckingGateway) { ConnectionDiagnosticsScreenButtonLabel(state) }
            state.gatewayCheckResult?.let { Text(stringResource(R.string.gateway_health_ok_log, it)) }
        }
    }
}
