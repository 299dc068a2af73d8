package com.welvetec.android.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

private class NotPairedStatusItem(private val state: MobileGatewayUiState) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(item: LazyItemScope) {
        // Renders only the current pairing status; the lazy item scope is not used.
        PairingProgressCard(state.status)
    }
}
