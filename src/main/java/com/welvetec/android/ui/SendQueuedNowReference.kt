/*
 * Wraps viewModel.sendQueuedNow as a function object that receives the queued message and hands it
 * on.
 */
package com.welvetec.android.ui

import com.welvetec.android.mobile.GatewayQueuedMessage

internal class SendQueuedNowReference(private val viewModel: MobileGatewayViewModel) :
    Function1<GatewayQueuedMessage, Unit> {
    override fun invoke(message: GatewayQueuedMessage) = viewModel.sendQueuedNow(message)
}
