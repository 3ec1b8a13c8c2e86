/*
 * Defines a bold green label for an update action as a private composable lambda that is built
 * once.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The padding enlarges the label's own area around the words.
 */
private val updateText: @Composable () -> Unit = {
    Text(
        "Mettre à jour",
        modifier = Modifier.padding(horizontal = 10.dp, vertical = 5.dp),
        color = Color(0xFF16A34A),
        fontSize = 11.sp,
        fontWeight = FontWeight.Bold
    )
}
