/*
 * Keeps the session detail screen's fixed pieces of UI as composable lambdas in one object, so
 * each instance is made once and reused rather than rebuilt. None of them captures state. Text and
 * images are looked up from resources each time they compose, so they follow the current locale
 * and theme. The LazyItemScope lambdas fit lazy-list item slots, and the RowScope one fits
 * row-shaped content slots.
 */
package com.welvetec.android.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.welvetec.android.R

object ComposableSingletonsSessionDetailScreen {
  /**
   * The content description comes from a string resource, so accessibility services announce the
   * icon in the current locale.
   */
  internal val backIcon: @Composable () -> Unit = {
        Icon(
              painterResource(R.drawable.ic_arrow_back),
              stringResource(R.string.back_button),
            )
      }

  internal val scanQrIcon: @Composable () -> Unit = {
        Icon(
              painterResource(R.drawable.ic_scan_qr),
              stringResource(R.string.scan_qr_button),
            )
      }

  /**
   * The three empty-state rows differ only in the message resource id passed to EmptyDetailState.
   */
  internal val conversationEmpty: @Composable LazyItemScope.() -> Unit = {
          EmptyDetailState(R.string.conversation_empty)
      }

  /**
   * Ends the conversation list with an item 1 dp tall.
   */
  internal val conversationEndSpacer: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(1.dp)) }

  internal val actionsEmpty: @Composable LazyItemScope.() -> Unit = {
          EmptyDetailState(R.string.session_detail_actions_empty)
      }

  internal val changesEmpty: @Composable LazyItemScope.() -> Unit = {
          EmptyDetailState(R.string.session_detail_changes_empty)
      }

  /**
   * Modifier order matters. Clipping first makes the primary background a circle. Padding after
   * the background insets only the glyph, so the disc extends 2 dp past it on each side. The
   * onPrimary tint keeps the glyph readable on that disc.
   */
  internal val removeAttachmentIcon: @Composable () -> Unit = {
        Icon(
              painterResource(R.drawable.ic_close),
              stringResource(R.string.attachment_remove),
              modifier =
                Modifier
                  .clip(CircleShape)
                  .background(MaterialTheme.colorScheme.primary)
                  .padding(2.dp),
              tint = MaterialTheme.colorScheme.onPrimary,
            )
      }

  /**
   * Only the handle color is overridden, so the default drag handle size and shape stay as they
   * are.
   */
  internal val dragHandle: @Composable () -> Unit = {
        BottomSheetDefaults.DragHandle(
              color = MaterialTheme.colorScheme.outlineVariant,
            )
      }

  /**
   * The RowScope receiver matches slots such as a button's content lambda.
   */
  internal val doneLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.done_button)) }
}
