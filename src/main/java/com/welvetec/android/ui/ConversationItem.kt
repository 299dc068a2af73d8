/*
 * Renders the list entry at an index as a conversation message row.
 */
package com.welvetec.android.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.welvetec.android.mobile.GatewayMessage

internal class ConversationItem(
    private val items: List<Any?>,
) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        // Throws ClassCastException if the entry at this index is not a GatewayMessage.
        val message = items[index] as GatewayMessage
        ConversationMessageRow(message = message)
    }
}
