/*
 * Renders the approval-mode control as a lazy-list item. The button is always enabled, passes no
 * badge text, and a tap asks the caller to open the approval picker.
 */
package com.welvetec.android.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.welvetec.android.R

internal class ApprovalControlItem(
    private val state: MobileGatewayUiState,
    private val onOpenPicker: (CapabilityPickerKind) -> Unit,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // The label of the current mode doubles as the content description, so what accessibility
        // services announce follows the selected mode.
        val modeLabel = stringResource(state.approvalMode.labelRes())
        ControlIconButton(
            iconRes = R.drawable.ic_approval,
            contentDescription = modeLabel,
            isEnabled = true,
            onClick = { onOpenPicker(CapabilityPickerKind.Approval) },
        )
    }
}
