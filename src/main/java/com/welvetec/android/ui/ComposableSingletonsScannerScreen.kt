/*
 * Holds the scanner screen's composable lambdas in one object, so each is built once when the
 * object loads and the same instance is reused.
 */
package com.welvetec.android.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.welvetec.android.R

object ComposableSingletonsScannerScreen {
  internal val titleText: @Composable () -> Unit = scannerTitleText()

  internal val closeIcon: @Composable () -> Unit = scannerCloseIcon()

  /**
   * The RowScope receiver fits row-shaped content slots such as a Material 3 button's content.
   */
  internal val cameraPermissionLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.camera_permission_button)) }
}
