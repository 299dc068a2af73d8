/*
 * Passes every gateway event on to the view model, first recording in shared reference cells the
 * last failure or close text, whether a failure was an authentication rejection, and an attempt
 * count that a successful connect clears.
 */
package com.welvetec.android.ui

import com.welvetec.android.mobile.GatewayEvent
import com.welvetec.android.mobile.ReconnectPolicy
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

internal class ConnectionLoopCollector(
    private val model: MobileGatewayViewModel,
    private val attempt: Ref.IntRef,
    private val terminalMessage: Ref.ObjectRef<String?>,
    private val terminalRequiresRePair: Ref.BooleanRef,
) : FlowCollector<GatewayEvent> {
    override suspend fun emit(value: GatewayEvent) {
        when (value) {
            is GatewayEvent.ConnectionFailed -> {
                terminalMessage.element = value.message
                // Only a ConnectionFailed event writes this flag, so a later ConnectionClosed
                // replaces the message but leaves the flag as the last failure set it.
                terminalRequiresRePair.element =
                    ReconnectPolicy.isAuthenticationRejected(value.httpCode, value.message)
                model.handleGatewayEvent(value)
            }
            is GatewayEvent.ConnectionClosed -> {
                terminalMessage.element = value.reason
                model.handleGatewayEvent(value)
            }
            GatewayEvent.Connected -> {
                attempt.element = 0
                model.handleGatewayEvent(value)
            }
            else -> model.handleGatewayEvent(value)
        }
    }
}
