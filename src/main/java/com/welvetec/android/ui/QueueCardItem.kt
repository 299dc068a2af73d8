/*
 * Draws the queue card for one lazy-list item, passing three view-model actions to it as its
 * callbacks.
 */
package com.welvetec.android.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal class QueueCardItem(
    private val scopedState: MobileGatewayUiState,
    private val viewModel: MobileGatewayViewModel,
) {
    @Composable
    fun LazyItemScope.Content() {
        // Each method reference is remembered per view model, so recomposition hands QueueCard the
        // same callback instances until the view model changes.
        val onSelectAgent = remember(viewModel) { viewModel::selectAgent }
        val onRequestWorktreeQueue = remember(viewModel) { viewModel::requestWorktreeQueue }
        val onRequestQueueJobDetail = remember(viewModel) { viewModel::requestQueueJobDetail }
        QueueCard(
            scopedState = scopedState,
            onSelectAgent = onSelectAgent,
            onRequestWorktreeQueue = onRequestWorktreeQueue,
            onRequestQueueJobDetail = onRequestQueueJobDetail,
        )
    }
}
