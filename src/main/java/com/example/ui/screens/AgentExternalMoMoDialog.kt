/*
 * Keeps the dialog's small fixed slot contents as reusable private lambdas: a close icon, two
 * sample-text placeholders and a currency suffix.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.ui.theme.mulishFontFamily

/**
 * Being private and top-level, it does not clash with the same-named val in another file of this
 * package.
 */
private val closeIcon: @Composable () -> Unit = { Icon(Icons.Default.Close, "Fermer", tint = Color(0xFF94A3B8)) }

private val plusPrefixText: @Composable () -> Unit = { Text("+243...", color = Color(0xFF7B42AD), fontFamily = mulishFontFamily) }

private val exampleText: @Composable () -> Unit = { Text("Ex: 50", color = Color(0xFF7B42AD), fontFamily = mulishFontFamily) }

/**
 * The 12dp end padding keeps the label off the field's trailing edge.
 */
private val usdLabel: @Composable () -> Unit = { Text("USD", modifier = Modifier.padding(end = 12.dp), color = Color(0xFF7A22D4), fontWeight = FontWeight.Bold, fontFamily = mulishFontFamily) }
