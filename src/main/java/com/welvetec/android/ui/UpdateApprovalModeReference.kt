/*
 * Adapts viewModel.updateApprovalMode into a function object that takes the chosen ApprovalMode.
 */
package com.welvetec.android.ui

internal class UpdateApprovalModeReference(private val viewModel: MobileGatewayViewModel) :
    Function1<ApprovalMode, Unit> {
    override fun invoke(mode: ApprovalMode) = viewModel.updateApprovalMode(mode)
}
