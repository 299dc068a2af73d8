/*
 * Renders the provider control as a lazy-list item; a tap asks the caller to open the provider
 * picker.
 */
package com.welvetec.android.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.welvetec.android.R

internal class ProviderControlItem(
    private val state: MobileGatewayUiState,
    private val onOpenPicker: (CapabilityPickerKind) -> Unit,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // The button is enabled only when selectedProviderId holds non-whitespace text, so an
        // empty or all-space id leaves the button disabled.
        ControlIconButton(
            iconRes = R.drawable.ic_provider,
            contentDescription = stringResource(R.string.composer_provider_title),
            isEnabled = state.selectedProviderId.isNotBlank(),
            onClick = { onOpenPicker(CapabilityPickerKind.Provider) },
        )
    }
}
