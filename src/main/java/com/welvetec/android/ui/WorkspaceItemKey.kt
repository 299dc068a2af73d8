/*
 * Turns a per-workspace key lambda into an index-based one; an index outside the list throws.
 */
package com.welvetec.android.ui

import com.welvetec.android.mobile.GatewayWorkspace

internal class WorkspaceItemKey(
    private val key: (Any?) -> Any,
    private val items: List<GatewayWorkspace>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
