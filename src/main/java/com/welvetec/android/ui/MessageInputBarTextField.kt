/*
 * Draws the message composer's editable area. It is a box between 112 and 180 dp tall that holds a
 * placeholder and a BasicTextField, both at top start. The text is read from state.messageText,
 * and every edit goes to onMessageChange. The field therefore shows only what the caller writes
 * back into the state.
 */
package com.welvetec.android.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp

internal class MessageInputBarTextField(
    private val state: MobileGatewayUiState,
    private val placeholder: String,
    private val onMessageChange: (String) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Box(
            modifier = Modifier
                .heightIn(min = 112.dp, max = 180.dp)
                .padding(horizontal = 16.dp, vertical = 12.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            // The placeholder is shown only for empty text and vanishes on the first typed
            // character. It is declared before the field, so it is drawn beneath it.
            if (state.messageText.isEmpty()) {
                Text(
                    text = placeholder,
                    modifier = Modifier.align(Alignment.TopStart),
                    color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.7f),
                    style = MaterialTheme.typography.bodyLarge,
                )
            }
            BasicTextField(
                value = state.messageText,
                onValueChange = onMessageChange,
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .fillMaxWidth(),
                textStyle = LocalTextStyle.current.copy(
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = MaterialTheme.typography.bodyLarge.fontSize,
                    lineHeight = MaterialTheme.typography.bodyLarge.lineHeight,
                ),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Default),
                maxLines = 5,
                cursorBrush = SolidColor(MaterialTheme.colorScheme.primary),
            )
        }
    }
}
