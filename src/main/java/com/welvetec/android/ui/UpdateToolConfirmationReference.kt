/*
 * Wraps viewModel.updateToolConfirmation as a two-string function object taking a tool id first,
 * then the value.
 */
package com.welvetec.android.ui

internal class UpdateToolConfirmationReference(private val viewModel: MobileGatewayViewModel) :
    Function2<String, String, Unit> {
    override fun invoke(toolId: String, value: String) =
        viewModel.updateToolConfirmation(toolId, value)
}
