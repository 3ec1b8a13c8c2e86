/*
 * The brand colours that the screens import: CashPay's purple, and the loan screens' dark text,
 * green accent, grey body text and light grey, taken from the palette the screens hard-code.
 */
package com.example.ui.theme

import androidx.compose.ui.graphics.Color

val brandPurple = Color(0xFF7A22D4)
val toofanMainDark = Color(0xFF190A28)
val toofanGreen = Color(0xFF00E676)
val toofanBodyText = Color(0xFF94A3B8)
val toofanGrey1 = Color(0xFF64748B)
