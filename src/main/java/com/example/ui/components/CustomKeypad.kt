/*
 * Draws a PIN keypad as four rows: three rows of digits, then a row with a biometric key or an
 * empty slot, zero, and backspace. CustomKeypad lays out the grid and passes each key its label,
 * theme flag, enabled state and callback. Each of the three private key composables keeps its own
 * press interaction source, turns it into a press animation, and builds a clipped, clickable
 * Surface. Digit presses reach the caller as single-character strings, so the caller holds the
 * entered PIN and decides when the keypad is locked.
 */
package com.example.ui.components

import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Backspace
import androidx.compose.material.icons.filled.Fingerprint
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.ui.theme.brandPurple

/**
 * isPinLocked disables every digit key and the backspace key, while the biometric key follows
 * isBiometricEnabled instead. Passing null for onBiometricClick removes the biometric key
 * entirely.
 */
@Composable
fun CustomKeypad(
    modifier: Modifier = Modifier,
    isDark: Boolean = true,
    isBiometricEnabled: Boolean = true,
    isPinLocked: Boolean = false,
    onDigitClick: (String) -> Unit,
    onBackspaceClick: () -> Unit,
    onBiometricClick: (() -> Unit)? = null
) {
    // Key labels in row-major order. Each inner list becomes one Row, and its keys share the row
    // width by weight, so adding a label to a row narrows every key in it.
    val keys = listOf(
        listOf("1", "2", "3"),
        listOf("4", "5", "6"),
        listOf("7", "8", "9")
    )

    // With a 360dp-wide parent, 12dp of padding on each side leaves 336dp. The two 10dp gaps leave
    // 316dp, so each of the three weighted keys is about 105dp wide and 50dp tall.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 4.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        keys.forEach { line ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top
            ) {
                // The lambda captures this iteration's digit, so each key reports its own label.
                // The isPinLocked check repeats the rule that already keeps a locked key from
                // being clickable.
                line.forEach { digit ->
                    ToofanKeypadKey(
                        text = digit,
                        isDark = isDark,
                        isEnabled = !isPinLocked,
                        onClick = { if (!isPinLocked) onDigitClick(digit) },
                        testTag = "keypad_digit_$digit"
                    )
                }
            }
        }

        // Bottom row with Biometric, 0, and Backspace
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top
        ) {
            // 1. Bouton d'empreinte / Biométrie (Left) - Render only if callback is provided
            if (onBiometricClick != null) {
                BiometricKeypadKey(
                    isEnabled = isBiometricEnabled,
                    isDark = isDark,
                    onClick = onBiometricClick,
                    testTag = "keypad_biometric_button"
                )
            } else {
                // A weighted spacer fills the biometric key's third of the row, so zero and
                // backspace stay under the middle and right columns.
                Spacer(modifier = Modifier.weight(1f))
            }

            // 2. Bouton 0 (Middle)
            ToofanKeypadKey(
                text = "0",
                isDark = isDark,
                isEnabled = !isPinLocked,
                onClick = { if (!isPinLocked) onDigitClick("0") },
                testTag = "keypad_digit_0"
            )

            // 3. Bouton Backspace / Effacer (Right)
            BackspaceKeypadKey(
                isDark = isDark,
                isEnabled = !isPinLocked,
                onClick = { if (!isPinLocked) onBackspaceClick() },
                testTag = "keypad_backspace_button"
            )
        }
    }
}

/**
 * Draws one digit key. It must be called inside a Row, because its width comes from
 * RowScope.weight.
 */
@Composable
private fun RowScope.ToofanKeypadKey(
    text: String,
    isDark: Boolean,
    isEnabled: Boolean,
    onClick: () -> Unit,
    testTag: String
) {
    // Remembered so the same source survives recomposition. It is handed to clickable below, which
    // emits the press interactions that drive the scale.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    // The key shrinks to 92 percent while pressed and eases back to full size on release. The
    // isEnabled term holds a disabled key at full size.
    val scale by animateFloatAsState(
        targetValue = if (isPressed && isEnabled) 0.92f else 1f,
        label = "key_scale"
    )

    // Disabled keys fade rather than change hue: the background drops to 40 percent opacity and
    // the label to 30 percent.
    val containerColor = brandPurple.copy(alpha = if (isEnabled) 1f else 0.4f)
    val contentColor = Color.White.copy(alpha = if (isEnabled) 1f else 0.3f)

    // The dark theme uses a white outline, 35 percent opaque when enabled and 15 percent when
    // disabled. The light theme uses a purple outline when enabled and a pale outline when
    // disabled.
    val borderModifier = if (isDark) {
        BorderStroke(1.dp, Color.White.copy(alpha = if (isEnabled) 0.35f else 0.15f))
    } else {
        if (isEnabled) {
            BorderStroke(1.dp, Color(0xFF7A22D4).copy(alpha = 0.25f))
        } else {
            BorderStroke(1.dp, Color(0xFFE6DCF0).copy(alpha = 0.3f))
        }
    }

    // Modifier order matters here. Scale applies to the whole key, and clip comes before clickable
    // so the ripple stays inside the rounded corners.
    var keyModifier = Modifier
        .weight(1f)
        .height(50.dp)
        .scale(scale)
        .clip(RoundedCornerShape(12.dp))
    // Only enabled keys react to touches
    if (isEnabled) {
        // Without clickable, a disabled key gets no ripple, no press state and no click, so its
        // callback cannot fire while the keypad is locked.
        keyModifier = keyModifier.clickable(
            interactionSource = interactionSource,
            indication = ripple(),
            onClick = onClick
        )
    }

    // The test tag is applied last, so tests find the key whether or not clickable was added. A
    // shadow appears only on enabled keys in the light theme.
    Surface(
        modifier = keyModifier.testTag(testTag),
        shape = RoundedCornerShape(12.dp),
        color = containerColor,
        shadowElevation = if (!isDark && isEnabled) 1.dp else 0.dp,
        border = borderModifier
    ) {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = text,
                color = contentColor,
                fontSize = 21.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}

/**
 * Draws the fingerprint key. Unlike the other keys, its scale and rotation use explicit springs,
 * and its press animation does not check isEnabled.
 */
@Composable
private fun RowScope.BiometricKeypadKey(
    isEnabled: Boolean,
    isDark: Boolean,
    onClick: () -> Unit,
    testTag: String
) {
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    // A low-stiffness, medium-bouncy spring shrinks the key to 88 percent and lets it overshoot
    // slightly on release.
    val scale by animateFloatAsState(
        targetValue = if (isPressed) 0.88f else 1f,
        animationSpec = spring(dampingRatio = Spring.DampingRatioMediumBouncy, stiffness = Spring.StiffnessLow),
        label = "biometric_scale"
    )

    // The icon tilts 12 degrees counterclockwise while pressed and springs back upright on
    // release.
    val rotation by animateFloatAsState(
        targetValue = if (isPressed) -12f else 0f,
        animationSpec = spring(dampingRatio = Spring.DampingRatioMediumBouncy),
        label = "biometric_rotation"
    )

    val contentColor = Color.White.copy(alpha = if (isEnabled) 1f else 0.3f)
    val containerColor = brandPurple.copy(alpha = if (isEnabled) 1f else 0.4f)

    // The modifier order matches the digit key: scale, then clip, then clickable, so the ripple
    // follows the rounded corners.
    Surface(
        modifier = Modifier
            .weight(1f)
            .height(50.dp)
            .scale(scale)
            .clip(RoundedCornerShape(12.dp))
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(),
                enabled = isEnabled,
                onClick = onClick
            )
            .testTag(testTag),
        shape = RoundedCornerShape(12.dp),
        color = containerColor,
        shadowElevation = 0.dp,
        border = if (isEnabled) BorderStroke(1.dp, Color.White.copy(alpha = 0.35f)) else BorderStroke(1.dp, Color.White.copy(alpha = 0.15f))
    ) {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                imageVector = Icons.Default.Fingerprint,
                contentDescription = "Empreinte biométrique",
                modifier = Modifier
                    .size(24.dp)
                    .rotate(rotation),
                tint = contentColor
            )
        }
    }
}

/**
 * Draws the backspace key with the same sizing, colors and enable rules as a digit key, but shows
 * an icon instead of text.
 */
@Composable
private fun RowScope.BackspaceKeypadKey(
    isDark: Boolean,
    isEnabled: Boolean,
    onClick: () -> Unit,
    testTag: String
) {
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    // A press shrinks this key to 90 percent, slightly more than a digit key's 92 percent.
    val scale by animateFloatAsState(
        targetValue = if (isPressed && isEnabled) 0.90f else 1f,
        label = "backspace_scale"
    )

    val containerColor = brandPurple.copy(alpha = if (isEnabled) 1f else 0.4f)
    val borderModifier = if (isDark) {
        BorderStroke(1.dp, Color.White.copy(alpha = if (isEnabled) 0.35f else 0.15f))
    } else {
        if (isEnabled) {
            BorderStroke(1.dp, Color(0xFF7A22D4).copy(alpha = 0.25f))
        } else {
            BorderStroke(1.dp, Color(0xFFE6DCF0).copy(alpha = 0.3f))
        }
    }
    val contentColor = Color.White.copy(alpha = if (isEnabled) 1f else 0.3f)

    // As with digit keys, clip precedes clickable, and clickable is added only when the key is
    // enabled, so a locked keypad cannot erase input.
    var keyModifier = Modifier
        .weight(1f)
        .height(50.dp)
        .scale(scale)
        .clip(RoundedCornerShape(12.dp))
    // Only an enabled key reacts to touches
    if (isEnabled) {
        keyModifier = keyModifier.clickable(
            interactionSource = interactionSource,
            indication = ripple(),
            onClick = onClick
        )
    }

    Surface(
        modifier = keyModifier.testTag(testTag),
        shape = RoundedCornerShape(12.dp),
        color = containerColor,
        shadowElevation = if (!isDark && isEnabled) 1.dp else 0.dp,
        border = borderModifier
    ) {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // The auto-mirrored icon flips its arrow in right-to-left layouts.
            Icon(
                imageVector = Icons.AutoMirrored.Filled.Backspace,
                contentDescription = "Effacer",
                modifier = Modifier.size(22.dp),
                tint = contentColor
            )
        }
    }
}
