/*
 * Orders alive jobs before dead ones; the arguments are swapped because false sorts before true.
 */
package com.welvetec.android.ui

import com.welvetec.android.mobile.GatewayJob

internal class JobAliveComparator : Comparator<GatewayJob> {
    override fun compare(a: GatewayJob, b: GatewayJob): Int =
        compareValues(b.isAlive, a.isAlive)
}
