package com.welvetec.android.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.welvetec.android.R

/**
 * Control button that opens the experts picker, also from an empty selection; the badge comes
 * from countBadge on the selected expert ids.
 */
internal class ExpertsControlItem(
    private val state: MobileGatewayUiState,
    private val onOpenPicker: (CapabilityPickerKind) -> Unit,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        ControlIconButton(
            iconRes = R.drawable.ic_expert,
            contentDescription = stringResource(R.string.composer_expert_title),
            isEnabled = true,
            badgeText = state.selectedExpertIds.countBadge(),
            onClick = { onOpenPicker(CapabilityPickerKind.Experts) },
        )
    }
}
