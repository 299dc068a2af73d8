/*
 * Adapts a per-workspace content-type lambda to an index-based one by looking the workspace up in
 * the list.
 */
package com.welvetec.android.ui

import com.welvetec.android.mobile.GatewayWorkspace

internal class WorkspaceItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<GatewayWorkspace>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
