/*
 * Callable object that passes a worktree file and an optional repo path to the view model's
 * file-read request.
 */
package com.welvetec.android.ui

import com.welvetec.android.mobile.GatewayWorktreeFile

internal class WorktreeFileReader(
    private val viewModel: MobileGatewayViewModel,
) : (GatewayWorktreeFile, String?) -> Unit {
    override fun invoke(file: GatewayWorktreeFile, repoPath: String?) {
        viewModel.requestWorktreeFileRead(file = file, repoPath = repoPath)
    }
}
