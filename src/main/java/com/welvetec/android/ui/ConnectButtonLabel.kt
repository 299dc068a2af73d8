/*
 * Renders the label of a connect button inside a row: it shows the disconnect string while the
 * state reports a connected transport, and the connect string otherwise.
 */
package com.welvetec.android.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.welvetec.android.R

internal class ConnectButtonLabel(
    private val state: MobileGatewayUiState,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        Text(
            text = if (state.isTransportConnected()) {
                stringResource(R.string.disconnect_button)
            } else {
                stringResource(R.string.connect_button)
            },
        )
    }
}
