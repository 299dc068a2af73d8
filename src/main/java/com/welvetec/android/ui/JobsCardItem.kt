/*
 * Builds a lazy-list item lambda that passes the state and a kill-job callback, remembered per
 * view model, to JobsCard.
 */
package com.welvetec.android.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal fun JobsCardItem(
    scopedState: MobileGatewayUiState,
    viewModel: MobileGatewayViewModel
): @Composable LazyItemScope.() -> Unit = {
  val killJob = remember(viewModel) { KillJobReference(viewModel) }
  JobsCard(scopedState, killJob)
}
