/*
 * Shows a workspace group's header in a lazy list with the group label and the number of sessions
 * in the group.
 */
package com.welvetec.android.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class PairedWorkspaceHeaderItem(private val group: HomeWorkspaceSessionGroup) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        WorkspaceHeader(group.label, group.sessions.size)
    }
}
