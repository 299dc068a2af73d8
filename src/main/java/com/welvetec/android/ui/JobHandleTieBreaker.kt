/*
 * Wraps another job comparator, and only when it reports a tie orders the jobs by handle
 * ascending, so equally ranked jobs get a fixed order.
 */
package com.welvetec.android.ui

import com.welvetec.android.mobile.GatewayJob

internal class JobHandleTieBreaker(private val primaryOrder: Comparator<GatewayJob>) :
    Comparator<GatewayJob> {
    override fun compare(a: GatewayJob, b: GatewayJob): Int {
        val primary = primaryOrder.compare(a, b)
        if (primary != 0) return primary
        return compareValues(a.handle, b.handle)
    }
}
