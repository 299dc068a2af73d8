/*
 * Wraps viewModel.decideTool as a function object taking a pending tool approval and whether it
 * was approved.
 */
package com.welvetec.android.ui

import com.welvetec.android.mobile.PendingToolApproval

internal class DecideToolReference(private val viewModel: MobileGatewayViewModel) :
    Function2<PendingToolApproval, Boolean, Unit> {
    override fun invoke(tool: PendingToolApproval, approved: Boolean) =
        viewModel.decideTool(tool, approved)
}
