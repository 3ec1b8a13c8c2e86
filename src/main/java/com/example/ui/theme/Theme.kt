/*
 * CashPayTheme: the Material 3 theme that MainActivity wraps the app in, a light scheme built on
 * the brand purple, with Mulish as the text font.
 */
package com.example.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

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
