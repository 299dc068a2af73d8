package com.welvetec.android

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import com.welvetec.android.ui.ConnectionDiagnosticsScreen
import com.welvetec.android.ui.HomeScreen
import com.welvetec.android.ui.MobileGatewayViewModel
import com.welvetec.android.ui.PairingScreen
import com.welvetec.android.ui.Screen
import com.welvetec.android.ui.SessionDetailScreen
import com.welvetec.android.ui.WorkspacePickerScreen

/** The start: creates the view model and shows the screen that its state names. */
class MainActivity : ComponentActivity() {
    private val viewModel: MobileGatewayViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            MaterialTheme {
                Surface(Modifier.fillMaxSize()) {
                    val state by viewModel.state.collectAsState()
                    BackHandler(enabled = state.screen != Screen.Home) { viewModel.openScreen(Screen.Home) }
                    when (state.screen) {
                        Screen.Home -> HomeScreen(state, viewModel)
                        Screen.Scanner -> PairingScreen(viewModel)
                        Screen.WorkspacePicker -> WorkspacePickerScreen(state, viewModel)
                        Screen.SessionDetail -> SessionDetailScreen(state, viewModel)
                        Screen.Diagnostics -> ConnectionDiagnosticsScreen(state, viewModel)
                    }
                }
            }
        }
    }
}
