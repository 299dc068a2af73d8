package com.welvetec.android.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.welvetec.android.R

/**
 * Control button that opens the plugins picker, also from an empty selection; the badge text
 * comes from countBadge on the selected plugin ids.
 */
internal class PluginsControlItem(
    private val state: MobileGatewayUiState,
    private val onOpenPicker: (CapabilityPickerKind) -> Unit,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        ControlIconButton(
            iconRes = R.drawable.ic_plugin,
            contentDescription = stringResource(R.string.composer_plugins_title),
            isEnabled = true,
            badgeText = state.selectedPluginIds.countBadge(),
            onClick = { onOpenPicker(CapabilityPickerKind.Plugins) },
        )
    }
}
