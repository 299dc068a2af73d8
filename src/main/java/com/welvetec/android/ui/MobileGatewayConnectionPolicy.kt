/*
 * Allows automatic resume only for a paired device that was not manually disconnected and whose
 * status is idle, disconnected or error.
 */
package com.welvetec.android.ui

object MobileGatewayConnectionPolicy {
    fun shouldAutoResume(
        isPaired: Boolean,
        status: ConnectionStatus,
        manuallyDisconnected: Boolean,
    ): Boolean {
        if (!isPaired || manuallyDisconnected) return false
        // Because each status is listed without an else, a new ConnectionStatus value will not
        // compile until it is placed in one of these groups.
        return when (status) {
            ConnectionStatus.Idle,
            ConnectionStatus.Disconnected,
            ConnectionStatus.Error,
            -> true
            ConnectionStatus.Pairing,
            ConnectionStatus.Connecting,
            ConnectionStatus.AwaitingDesktop,
            ConnectionStatus.Reconnecting,
            ConnectionStatus.Connected,
            -> false
        }
    }
}
