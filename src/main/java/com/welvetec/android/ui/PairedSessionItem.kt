/*
 * Renders one session card in a lazy list and gives it the shared UI state narrowed to that
 * session's pending tools and patch proposals.
 */
package com.welvetec.android.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.welvetec.android.mobile.GatewaySession

class PairedSessionItem(
    private val items: List<Any?>,
    private val state: MobileGatewayUiState,
    private val isConnected: Boolean,
    private val onToolDecision: (String, Boolean) -> Unit,
    private val onToolAnswerChange: (String, String) -> Unit,
    private val onToolConfirmationChange: (String, String) -> Unit,
    private val onPatchDecision: (String, Boolean) -> Unit,
    private val onSelectSession: (String) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The item at this index must be a GatewaySession, or the cast throws.
        val session = items[index] as GatewaySession
        // Tools and proposals are matched by sessionId, so a card only sees the entries of its own
        // session.
        val sessionPendingTools = state.pendingTools.filter { it.sessionId == session.id }
        val sessionPatchProposals = state.patchProposals.filter { it.sessionId == session.id }
        // Selection is decided by comparing ids, and the select callback is remembered per
        // callback and session so it is tied to this session's id.
        HomeSessionCard(
            session = session,
            isSelected = session.id == state.selectedSessionId,
            showControls = isConnected,
            state = state.copy(
                pendingTools = sessionPendingTools,
                patchProposals = sessionPatchProposals,
            ),
            onToolDecision = onToolDecision,
            onToolAnswerChange = onToolAnswerChange,
            onToolConfirmationChange = onToolConfirmationChange,
            onPatchDecision = onPatchDecision,
            onSelectSession = remember(onSelectSession, session) { { onSelectSession(session.id) } },
        )
    }
}
