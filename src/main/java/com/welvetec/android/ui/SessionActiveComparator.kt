package com.welvetec.android.ui

import com.welvetec.android.mobile.GatewaySession

// Orders active sessions before inactive ones.
internal class SessionActiveComparator : Comparator<GatewaySession> {
    /**
     * Arguments are swapped so true sorts before false; equal flags return zero.
     */
    override fun compare(a: GatewaySession, b: GatewaySession): Int =
        compareValues(b.isActive, a.isActive)
}
