/*
 * CashPayTheme: the Material 3 theme that MainActivity wraps the app in, a light scheme built on
 * the brand purple, with Mulish as the text font; and the field, button and chip colours of the dialogs
 * drawn on the dark surface.
 */
package com.example.ui.theme

import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Typography
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

private val baseTypography = Typography()

@Composable
fun CashPayTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = lightColorScheme(primary = brandPurple, secondary = toofanGreen),
        typography = Typography(
            titleMedium = baseTypography.titleMedium.copy(fontFamily = mulishFontFamily),
            bodyMedium = baseTypography.bodyMedium.copy(fontFamily = mulishFontFamily),
            bodySmall = baseTypography.bodySmall.copy(fontFamily = mulishFontFamily)
        ),
        content = content
    )
}

/** Text fields on the dark dialog surface ([toofanMainDark]): light text, as SendBtcDialog has them. */
@Composable
fun darkSurfaceFieldColors() = OutlinedTextFieldDefaults.colors(
    focusedTextColor = Color.White, unfocusedTextColor = Color.White, focusedContainerColor = toofanMainDark,
    unfocusedContainerColor = toofanMainDark, focusedBorderColor = Color(0xFFA66BE0), unfocusedBorderColor = Color(0xFF4A2B62),
    focusedLabelColor = Color(0xFFA66BE0), unfocusedLabelColor = toofanBodyText, focusedPlaceholderColor = toofanGrey1,
    unfocusedPlaceholderColor = toofanGrey1, cursorColor = Color.White
)

/** Buttons on the dark dialog surface: a disabled one stays visible, as in SendBtcDialog. */
@Composable
fun darkSurfaceButtonColors() = ButtonDefaults.buttonColors(
    containerColor = brandPurple, disabledContainerColor = Color(0xFF6C527D), disabledContentColor = Color(0xFFCBD5E1)
)

/** Filter chips on the dark dialog surface: an unselected choice stays readable. */
@Composable
fun darkSurfaceChipColors() = FilterChipDefaults.filterChipColors(labelColor = Color(0xFFCBD5E1))
