/*
 * Draws one option row of a lazy list from its index. It looks up the option and marks it selected
 * when its id is in selectedIds. It then hands the row a remembered CapabilityOptionAction as its
 * click handler, so the tap routing stays in that action.
 */
package com.welvetec.android.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal class CapabilityOptionItemContent(
    private val items: List<MobileCapabilityOption>,
    private val selectedIds: Set<String>,
    private val multiSelect: Boolean,
    private val kind: CapabilityPickerKind,
    private val onApprovalModeChange: (ApprovalMode) -> Unit,
    private val onDismiss: () -> Unit,
    private val onProviderSelected: (String) -> Unit,
    private val onModelSelected: (String) -> Unit,
    private val onSkillToggle: (String) -> Unit,
    private val onExpertToggle: (String) -> Unit,
    private val onPluginToggle: (String) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or this lookup throws IndexOutOfBoundsException.
        val option = items[index]
        // Selection is by id alone, so two entries sharing an id would both show as selected.
        val selected = option.id in selectedIds
        // Keyed on kind, the option and every callback. The same action instance is reused across
        // recompositions and is rebuilt only when one of these changes, which keeps the row's
        // onClick stable.
        val click = remember(
            kind,
            option,
            onApprovalModeChange,
            onDismiss,
            onProviderSelected,
            onModelSelected,
            onSkillToggle,
            onExpertToggle,
            onPluginToggle,
        ) {
            CapabilityOptionAction(
                kind = kind,
                option = option,
                onApprovalModeChange = onApprovalModeChange,
                onDismiss = onDismiss,
                onProviderSelected = onProviderSelected,
                onModelSelected = onModelSelected,
                onSkillToggle = onSkillToggle,
                onExpertToggle = onExpertToggle,
                onPluginToggle = onPluginToggle,
            )
        }
        // multiSelect only reaches the row. Which callback a tap runs depends on kind, not on this
        // flag.
        CapabilityOptionRow(
            option = option,
            selected = selected,
            multiSelect = multiSelect,
            onClick = click,
        )
    }
}
