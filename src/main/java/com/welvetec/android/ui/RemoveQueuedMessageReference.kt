/*
 * Exposes viewModel.removeQueuedMessage as a one-argument function object that takes a
 * GatewayQueuedMessage and returns Unit.
 */
package com.welvetec.android.ui

import com.welvetec.android.mobile.GatewayQueuedMessage

internal class RemoveQueuedMessageReference(private val viewModel: MobileGatewayViewModel) :
    Function1<GatewayQueuedMessage, Unit> {
    override fun invoke(message: GatewayQueuedMessage) = viewModel.removeQueuedMessage(message)
}
