/*
 * Builds a lazy-list item lambda that wraps four view-model calls in reference objects and passes
 * them, with the state, to ApprovalCard.
 */
package com.welvetec.android.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * Each reference is remembered keyed on viewModel, so recomposition keeps the same instances until
 * a different view model arrives.
 */
internal fun ApprovalCardItem(
    scopedState: MobileGatewayUiState,
    viewModel: MobileGatewayViewModel
): @Composable LazyItemScope.() -> Unit = {
  val decideTool = remember(viewModel) { DecideToolReference(viewModel) }
  val updateToolAnswer = remember(viewModel) { UpdateToolAnswerReference(viewModel) }
  val updateToolConfirmation = remember(viewModel) { UpdateToolConfirmationReference(viewModel) }
  val decidePatch = remember(viewModel) { DecidePatchReference(viewModel) }
  ApprovalCard(scopedState, decideTool, updateToolAnswer, updateToolConfirmation, decidePatch)
}
