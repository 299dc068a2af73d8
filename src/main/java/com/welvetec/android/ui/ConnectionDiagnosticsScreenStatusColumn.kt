/*
 * Shows the desktop's status text and how long ago it last answered, with both the colour and the
 * wording chosen by responseHealthy.
 */
package com.welvetec.android.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.welvetec.android.R

@Composable
internal fun ConnectionDiagnosticsScreenStatusColumn(
    responseHealthy: Boolean,
    desktopStateText: String,
    responseSeconds: Long,
) {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // The colour is one of two fixed ARGB values chosen by responseHealthy rather than taken
        // from the theme's color scheme, so it stays the same whatever theme is active.
        Text(
            text = desktopStateText,
            color = Color(if (responseHealthy) 0xFF25743B else 0xFF8B5E00),
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold,
        )
        // responseSeconds is the format argument of whichever string is chosen: for example, 12
        // fills the message-age string when healthy and the no-response string otherwise.
        Text(
            text = if (responseHealthy) stringResource(
                R.string.diagnostics_mac_message_age,
                responseSeconds,
            ) else stringResource(R.string.remote_mac_no_response_seconds, responseSeconds),
            color = MaterialTheme.colorScheme.secondary,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}
