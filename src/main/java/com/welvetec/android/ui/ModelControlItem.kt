/*
 * Renders the model control as a lazy-list item; a tap asks the caller to open the model picker.
 */
package com.welvetec.android.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.welvetec.android.R

internal class ModelControlItem(
    private val state: MobileGatewayUiState,
    private val onOpenPicker: (CapabilityPickerKind) -> Unit,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // The button is enabled only when selectedModelId holds non-whitespace text, so an empty
        // id or one like " " leaves the button disabled.
        ControlIconButton(
            iconRes = R.drawable.ic_model,
            contentDescription = stringResource(R.string.composer_model_title),
            isEnabled = state.selectedModelId.isNotBlank(),
            onClick = { onOpenPicker(CapabilityPickerKind.Model) },
        )
    }
}
