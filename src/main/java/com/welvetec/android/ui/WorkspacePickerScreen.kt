/*
 * Lists the gateway's workspaces, and tapping one calls `viewModel.createSession` with that
 * workspace. A single hint line states the link status, or that the list is empty, above rows that
 * show each workspace's name and path.
 */
package com.welvetec.android.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.welvetec.android.R
import com.welvetec.android.mobile.GatewayWorkspace

/** The gateway's workspaces; choosing one asks the gateway for a new session there. */
@Composable
fun WorkspacePickerScreen(state: MobileGatewayUiState, viewModel: MobileGatewayViewModel) {
    val workspaces = state.workspaces
    Column(Modifier.fillMaxSize()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Borrows the back icon from the session detail singletons, so both screens show the
            // same icon.
            IconButton(onClick = { viewModel.openScreen(Screen.Home) }, content = ComposableSingletonsSessionDetailScreen.backIcon)
            Text(stringResource(R.string.workspace_picker_title), style = MaterialTheme.typography.titleLarge)
        }
        Text(
            stringResource(
                when {
                    // Being disconnected is checked before emptiness, so an empty list while
                    // offline shows the disconnected text.
                    state.status != ConnectionStatus.Connected -> R.string.workspace_picker_disconnected
                    workspaces.isEmpty() -> R.string.workspace_picker_empty
                    else -> R.string.workspace_picker_hint
                },
            ),
            Modifier.padding(horizontal = 16.dp), color = MaterialTheme.colorScheme.secondary,
        )
        LazyColumn {
            items(
                count = workspaces.size,
                key = WorkspaceItemKey({ (it as GatewayWorkspace).path }, workspaces),
                contentType = WorkspaceItemContentType(NullItemKey, workspaces),
            ) { index ->
                val workspace = workspaces[index]
                // Rebuilt only when the view model or the workspace changes. A tap calls
                // createSession with this workspace, and the app test then expects the new
                // session's workspacePath to match it.
                val select = remember(viewModel, workspace) { WorkspaceSelectAction(viewModel::createSession, workspace) }
                Column(Modifier.fillMaxWidth().clickable(onClick = select).padding(horizontal = 16.dp, vertical = 10.dp)) {
                    Text(workspace.name, style = MaterialTheme.typography.bodyLarge)
                    Row { WorkspacePathLabel(workspace.path)(this) }
                }
            }
        }
    }
}
