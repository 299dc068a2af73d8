/*
 * Draws the worktree card for one lazy-list item and sends its file-read requests to the view
 * model.
 */
package com.welvetec.android.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal class WorktreeCardItem(
    private val scopedState: MobileGatewayUiState,
    private val viewModel: MobileGatewayViewModel,
) {
    @Composable
    fun LazyItemScope.Content() {
        // Remembered per view model, so WorktreeCard keeps the same reader object across
        // recompositions.
        val onRequestWorktreeFileRead = remember(viewModel) { WorktreeFileReader(viewModel) }
        WorktreeCard(
            scopedState = scopedState,
            onRequestWorktreeFileRead = onRequestWorktreeFileRead,
        )
    }
}
