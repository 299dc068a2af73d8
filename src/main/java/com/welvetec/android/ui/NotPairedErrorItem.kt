/*
 * Shows the pairing error card with a scan action, using an empty message when the state has no
 * error message.
 */
package com.welvetec.android.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class NotPairedErrorItem(
    private val state: MobileGatewayUiState,
    private val onScanClick: () -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        PairingErrorCard(state.errorMessage.orEmpty(), onScanClick)
    }
}
