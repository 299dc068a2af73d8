/*
 * Builds a list item that passes the responding flag and a pending count, tools plus patch
 * proposals (2 + 1 = 3), to SessionActivitySummary.
 */
package com.welvetec.android.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal fun SessionActivitySummaryItem(
    isResponding: Boolean,
    scopedState: MobileGatewayUiState
): @Composable LazyItemScope.() -> Unit = {
  SessionActivitySummary(isResponding, scopedState.pendingTools.size + scopedState.patchProposals.size)
}
