/*
 * Shows the expand or collapse toggle for a workspace group, and each click flips whether the
 * group's key is in the shared set of expanded keys. The click handler is remembered per expanded
 * flag and group, so it is rebuilt when either one changes.
 */
package com.welvetec.android.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class PairedWorkspaceToggleItem(
    private val expanded: Boolean,
    private val group: HomeWorkspaceSessionGroup,
    private val expandedKeys: MutableState<Set<String>>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // For example, a group of five sessions gives a hiddenCount of 2.
        WorkspaceSessionToggle(
            expanded = expanded,
            // number of sessions beyond the first three
            hiddenCount = group.sessions.size - 3,
            onClick = remember(expanded, group) {
                {
                    // The set is read when the click happens, so an expanded group has its key
                    // removed and a collapsed group has it added; adding a key that is already in
                    // the set leaves the set unchanged.
                    expandedKeys.value =
                        if (expanded) {
                            expandedKeys.value - group.key
                        } else {
                            expandedKeys.value + group.key
                        }
                }
            },
        )
    }
}
