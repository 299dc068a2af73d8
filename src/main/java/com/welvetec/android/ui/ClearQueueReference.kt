/*
 * Adapts viewModel.clearQueue into a no-argument function object for callbacks.
 */
package com.welvetec.android.ui

internal class ClearQueueReference(private val viewModel: MobileGatewayViewModel) :
    Function0<Unit> {
    override fun invoke() = viewModel.clearQueue()
}
