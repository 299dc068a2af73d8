/*
 * Shows the check button's text, using the checking label while state.isCheckingGateway is true
 * and the check-now label otherwise.
 */
package com.welvetec.android.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.welvetec.android.R

@Composable
internal fun RowScope.ConnectionDiagnosticsScreenButtonLabel(state: MobileGatewayUiState) {
    Text(
        stringResource(
            if (state.isCheckingGateway) R.string.checking_gateway_button
            else R.string.diagnostics_check_now
        )
    )
}
