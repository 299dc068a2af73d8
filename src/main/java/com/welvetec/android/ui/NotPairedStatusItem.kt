/*
 * Shows a lazy-list item with the pairing progress card for the status in the current UI state.
 */
package com.welvetec.android.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class NotPairedStatusItem(private val state: MobileGatewayUiState) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        PairingProgressCard(state.status)
    }
}
