/*
 * A PIN entry made of masked slots, a show/hide toggle and the CustomKeypad (no biometric key).
 * Each key press hands the whole new string to the caller, who stores it. The BTC dialog names
 * the arguments pinValue/onPinChange/showLabel/pinLength, the USDT dialog
 * value/onValueChange/showPin/targetLength; the second set defaults to the first.
 */
package com.example.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Digits past pinLength are ignored; backspace drops the last one. */
@Composable
fun PinKeypadField(
    value: String = "",
    onValueChange: (String) -> Unit = {},
    showPin: String = "Afficher PIN",
    targetLength: Int = 4,
    modifier: Modifier = Modifier,
    pinValue: String = value,
    onPinChange: (String) -> Unit = onValueChange,
    showLabel: String = showPin,
    pinLength: Int = targetLength
) {
    // The show/hide flag is held here, not by the caller. remember keeps it across recompositions,
    // and it starts hidden again whenever the field re-enters composition.
    var visible by remember { mutableStateOf(false) }
    Column(modifier = modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
            // The slot count is the larger of pinLength and the current length, so an over-long
            // pinValue is shown in full rather than cut. For example, pinLength 4 with "123456"
            // draws 6 slots. Slots past the current length get a null digit and keep the dim
            // border.
            repeat(maxOf(pinLength, pinValue.length)) { i ->
                val digit = pinValue.getOrNull(i)
                Surface(
                    modifier = Modifier.size(40.dp),
                    shape = RoundedCornerShape(10.dp),
                    color = Color(0xFF190A28),
                    border = BorderStroke(1.dp, if (digit != null) Color(0xFFA66BE0) else Color(0xFF4A2B62))
                ) {
                    Box(contentAlignment = Alignment.Center) {
                        // A filled slot shows a bullet while hidden and its digit while visible.
                        // An empty slot shows nothing in either state.
                        Text(
                            text = if (digit == null) "" else if (visible) digit.toString() else "•",
                            color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold
                        )
                    }
                }
            }
        }
        // Toggling flips only the local flag and does not call onPinChange.
        TextButton(onClick = { visible = !visible }) {
            // Only the hidden-state label comes from the caller. The visible-state label is fixed
            // text.
            Text(if (visible) "Masquer PIN" else showLabel, color = Color(0xFFA66BE0), fontSize = 11.sp)
        }
        // Both callbacks build the next string from pinValue as last passed in, so the caller must
        // store the result and pass it back as pinValue, or the next key press starts from the old
        // value. Digits stop once the length reaches pinLength: with 4 and "1234", a fifth press
        // calls nothing. Backspace on an empty value still calls onPinChange with "".
        CustomKeypad(
            onDigitClick = { d -> if (pinValue.length < pinLength) onPinChange(pinValue + d) },
            onBackspaceClick = { onPinChange(pinValue.dropLast(1)) },
            onBiometricClick = null
        )
    }
}
