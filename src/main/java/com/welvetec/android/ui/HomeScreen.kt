/*
 * Builds the home list from MobileGatewayUiState and forwards taps to MobileGatewayViewModel. With
 * no pairing it adds only the status and error items, then leaves the lazy list builder early.
 * Once paired it shows an optional error card, the pairing card with the connect and new-session
 * buttons, then each workspace group from workspaceGroups with at most three sessions unless
 * expanded, then the Mac list and the command log. Which groups are expanded is tracked by group
 * key in a remembered set that exists only on this screen.
 */
package com.welvetec.android.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.welvetec.android.R
import com.welvetec.android.mobile.GatewaySession

/** Unpaired: the pairing status and the scan button. Paired: the link, sessions by workspace, the Macs, the commands. */
@Composable
fun HomeScreen(state: MobileGatewayUiState, viewModel: MobileGatewayViewModel) {
    // Holds the keys of groups shown in full; the holder itself, not its value, is handed to the
    // toggle item at the end of each group.
    val expandedKeys = remember { mutableStateOf(setOf<String>()) }
    // Remembered per view model so the same lambda is reused across recompositions; the scan icon,
    // the unpaired error item and the pairing error card all share it.
    val openScanner = remember(viewModel) { { viewModel.openScreen(Screen.Scanner) } }
    // The label for sessions with an empty workspace path is a string resource, so it is resolved
    // here in composable scope and passed in.
    val groups = state.workspaceGroups(stringResource(R.string.workspace_unknown_group))
    Column(Modifier.fillMaxSize()) {
        Row(Modifier.fillMaxWidth().padding(start = 16.dp, top = 8.dp, end = 4.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(stringResource(R.string.home_title), Modifier.weight(1f), style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold)
            if (state.isPaired) {
                IconButton(onClick = { viewModel.openScreen(Screen.Diagnostics) }) {
                    Icon(painterResource(R.drawable.ic_computer), stringResource(R.string.diagnostics_open))
                }
            }
            IconButton(onClick = openScanner) { Icon(painterResource(R.drawable.ic_scan_qr), stringResource(R.string.scan_qr_button)) }
        }
        LazyColumn(Modifier.fillMaxSize()) {
            if (!state.isPaired) {
                item { NotPairedStatusItem(state)(this) }
                item { NotPairedErrorItem(state, openScanner)(this) }
                // Ends the builder here, so no sessions, Macs or commands are listed while
                // unpaired, even if the state still holds them.
                return@LazyColumn
            }
            state.errorMessage?.let { message -> item { PairingErrorCard(message, openScanner) } }
            item {
                Column(Modifier.padding(horizontal = 16.dp, vertical = 8.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    // Falls back to the selected Mac name while desktopName is still empty, for
                    // example before connect() has set it.
                    Text(stringResource(R.string.paired_to, state.desktopName.ifEmpty { state.selectedMacName.orEmpty() }))
                    Text(stringResource(state.status.labelRes()), color = MaterialTheme.colorScheme.secondary)
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        Button(onClick = viewModel::toggleConnection) { ConnectButtonLabel(state)(this) }
                        // Starting a session needs the desktop to have answered; in
                        // AwaitingDesktop this stays disabled.
                        OutlinedButton(onClick = { viewModel.openScreen(Screen.WorkspacePicker) }, enabled = state.status == ConnectionStatus.Connected) {
                            Text(stringResource(R.string.new_session_button))
                        }
                    }
                }
            }
            // With no groups the forEach below adds nothing, so this item is the only content
            // between the pairing card and the Mac list.
            if (groups.isEmpty()) item { EmptyDetailState(R.string.home_empty_title) }
            groups.forEach { group ->
                val expanded = group.key in expandedKeys.value
                // A collapsed group shows its first three sessions in sorted order; the list is
                // typed List<Any?>, so the key lambda below casts each entry back to
                // GatewaySession.
                val visible: List<Any?> = if (expanded) group.sessions else group.sessions.take(3)
                // Keys are prefixed by kind (header, session, toggle), so a session id can never
                // collide with a workspace key in the same lazy list.
                item(key = "header:" + group.key) { PairedWorkspaceHeaderItem(group)(this) }
                items(
                    count = visible.size,
                    key = PairedItemsKey({ "session:" + (it as GatewaySession).id }, visible),
                    contentType = PairedItemsContentType(PairedItemsNullKey, visible),
                ) { index ->
                    PairedSessionItem(
                        items = visible,
                        state = state,
                        isConnected = state.status == ConnectionStatus.Connected,
                        onToolDecision = { id, ok -> state.pendingTools.firstOrNull { it.id == id }?.let { viewModel.decideTool(it, ok) } },
                        onToolAnswerChange = viewModel::updateToolAnswer,
                        onToolConfirmationChange = viewModel::updateToolConfirmation,
                        onPatchDecision = { id, ok -> state.patchProposals.firstOrNull { it.id == id }?.let { viewModel.decidePatch(it, ok) } },
                        onSelectSession = viewModel::selectSession,
                    )(this, index)
                }
                // The toggle appears only when something is hidden, that is with four or more
                // sessions; a group of exactly three has none.
                if (group.sessions.size > 3) {
                    item(key = "toggle:" + group.key) { PairedWorkspaceToggleItem(expanded, group, expandedKeys)(this) }
                }
            }
            item { RemoteMacList(state, viewModel::selectMac) }
            item { CommandStatusList(state) }
        }
    }
}
