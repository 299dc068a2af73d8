/*
 * A no-argument click callback that passes the bound workspace's path to the selection handler.
 */
package com.welvetec.android.ui

import com.welvetec.android.mobile.GatewayWorkspace

internal class WorkspaceSelectAction(
    private val onSelect: (String) -> Unit,
    private val workspace: GatewayWorkspace,
) : () -> Unit {
    override operator fun invoke() {
        onSelect(workspace.path)
    }
}
