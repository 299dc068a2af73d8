/*
 * Forwards a model id string to viewModel.selectModel as a function object.
 */
package com.welvetec.android.ui

internal class SelectModelReference(private val viewModel: MobileGatewayViewModel) :
    Function1<String, Unit> {
    override fun invoke(modelId: String) = viewModel.selectModel(modelId)
}
