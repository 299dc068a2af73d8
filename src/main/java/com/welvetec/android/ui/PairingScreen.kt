/*
 * Pairs the phone by typed or pasted text rather than by scanning: the camera button only asks for
 * camera permission, and the code text held in `payload` is handed to the view model's
 * `submitPairingPayload`. The close button returns to the Home screen.
 */
package com.welvetec.android.ui

import android.Manifest
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.welvetec.android.R

/**
 * The scanner screen. The camera is the device's; what its QR code holds can be typed or pasted,
 * and that is what pairs here.
 */
@Composable
fun PairingScreen(viewModel: MobileGatewayViewModel) {
    // Fixed slot contents (close icon, title, permission label) come from this shared holder, so
    // only the text field and the Pair button change between compositions.
    val singletons = ComposableSingletonsScannerScreen
    // rememberSaveable keeps the typed code when the activity is recreated, for example on
    // rotation.
    var payload by rememberSaveable { mutableStateOf("") }
    // The result callback is empty, so this screen reads nothing from the permission answer.
    val cameraPermission = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {}
    Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = { viewModel.openScreen(Screen.Home) }, content = singletons.closeIcon)
            ProvideTextStyle(MaterialTheme.typography.titleLarge, singletons.titleText)
        }
        Text(stringResource(R.string.scanner_screen_hint))
        Text(stringResource(R.string.camera_permission_required), style = MaterialTheme.typography.bodySmall)
        OutlinedButton(onClick = { cameraPermission.launch(Manifest.permission.CAMERA) }, content = singletons.cameraPermissionLabel)
        OutlinedTextField(
            value = payload,
            onValueChange = { payload = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text(stringResource(R.string.pairing_payload_label)) },
            placeholder = { Text(stringResource(R.string.pairing_payload_placeholder)) },
        )
        // A blank or whitespace-only field keeps Pair disabled, so `submitPairingPayload` never
        // receives blank text from here.
        Button(onClick = { viewModel.submitPairingPayload(payload) }, enabled = payload.isNotBlank()) { Text(stringResource(R.string.pair_button)) }
    }
}
