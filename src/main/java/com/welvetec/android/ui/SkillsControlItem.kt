package com.welvetec.android.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.welvetec.android.R

/**
 * Control button that opens the skills picker, also from an empty selection; the badge text
 * comes from countBadge on the selected skill ids.
 */
internal class SkillsControlItem(
    private val state: MobileGatewayUiState,
    private val onOpenPicker: (CapabilityPickerKind) -> Unit,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        ControlIconButton(
            iconRes = R.drawable.ic_skill,
            contentDescription = stringResource(R.string.composer_skills_title),
            isEnabled = true,
            badgeText = state.selectedSkillIds.countBadge(),
            onClick = { onOpenPicker(CapabilityPickerKind.Skills) },
        )
    }
}
