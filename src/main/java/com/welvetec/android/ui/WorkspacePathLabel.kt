/*
 * Shows the given path as a single line of small text in a row, cutting long paths with a trailing
 * ellipsis so the row keeps its height.
 */
package com.welvetec.android.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow

internal class WorkspacePathLabel(
    private val path: String,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        Text(
            text = path,
            style = MaterialTheme.typography.bodySmall,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}
