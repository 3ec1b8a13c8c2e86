/*
 * Defines three private composable content lambdas for a receive dialog: a grey close icon, the
 * inside of a copy-address button (black icon plus bold label) and the label of a text-style close
 * button. The two RowScope lambdas have the same shape as the content slot of Material 3 buttons,
 * so they can be passed straight in as button content.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * This lambda takes no receiver, so it fits slots such as an IconButton's content, and its
 * description lets screen readers announce the close action.
 */
private val closeIcon = @Composable {
    Icon(
        imageVector = Icons.Default.Close,
        contentDescription = "Fermer",
        modifier = Modifier.size(18.dp),
        tint = Color(0xFF94A3B8)
    )
}

/**
 * The icon's contentDescription is null because the label beside it already names the action, so
 * accessibility services treat the icon as decorative.
 */
private val copyButtonContent: @Composable RowScope.() -> Unit = {
    Icon(
        imageVector = Icons.Default.ContentCopy,
        contentDescription = null,
        modifier = Modifier.size(16.dp),
        tint = Color.Black
    )
    Spacer(modifier = Modifier.width(6.dp))
    Text(
        "Copier l'adresse", 
        color = Color.Black, 
        fontSize = 13.sp, 
        fontWeight = FontWeight.Bold,
        fontFamily = com.example.ui.theme.mulishFontFamily
    )
}

/**
 * Uses the same slate grey as the close icon, so both close controls match. Its 12.5 sp size sits
 * just under the copy label's 13 sp, which keeps it visually secondary.
 */
private val closeTextButton: @Composable RowScope.() -> Unit = {
    Text(
        "Fermer", 
        color = Color(0xFF94A3B8), 
        fontSize = 12.5.sp,
        fontFamily = com.example.ui.theme.mulishFontFamily
    )
}
