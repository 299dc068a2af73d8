/*
 * Back button for the top bar that calls onBack on tap and draws a single text glyph as its icon.
 */
package com.welvetec.android.ui

import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun ConnectionDiagnosticsScreenNavigationIcon(onBack: () -> Unit) {
    IconButton(onClick = onBack) { Text("‹") }
}
