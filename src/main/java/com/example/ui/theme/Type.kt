/*
 * The Mulish font family (res/font/mulish.ttf), under the two names the screens import.
 */
package com.example.ui.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.example.R

val mulishFontFamily = FontFamily(Font(R.font.mulish))
@get:JvmName("getCapitalMulishFontFamily")
val MulishFontFamily = mulishFontFamily
