/*
 * Holds fixed Compose pieces (icons, a placeholder line, a button body) as private top-level
 * lambdas, so one instance is reused by every slot that takes it rather than a new lambda on each
 * recomposition.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.PersonAdd
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.ui.theme.mulishFontFamily

/**
 * The second argument is the content description read by accessibility services, and 0xFF as the
 * top byte makes the tint fully opaque.
 */
private val refreshIcon: @Composable () -> Unit = { Icon(Icons.Default.Refresh, "Actualiser", tint = Color(0xFFA66BE0)) }

private val closeIcon: @Composable () -> Unit = { Icon(Icons.Default.Close, "Fermer", tint = Color(0xFF94A3B8)) }

private val searchPlaceholder: @Composable () -> Unit = {
    Text("Rechercher par nom, téléphone, Wallet ID...", color = Color(0xFF7B42AD), fontSize = 13.sp)
}

/**
 * A null description marks the icon as decorative, so screen readers skip it.
 */
private val searchIcon: @Composable () -> Unit = {
    Icon(Icons.Default.Search, null, tint = Color(0xFFA66BE0))
}

/**
 * The RowScope receiver matches a Button content slot, so the icon, the 6dp gap and the bold label
 * lay out left to right.
 */
private val createClientButtonContent: @Composable RowScope.() -> Unit = {
    Icon(Icons.Default.PersonAdd, null, modifier = Modifier.size(18.dp), tint = Color(0xFF190A28))
    Spacer(Modifier.width(6.dp))
    Text("Créer un compte Client", color = Color(0xFF190A28), fontWeight = FontWeight.Bold, fontFamily = mulishFontFamily)
}

private val copyIcon: @Composable () -> Unit = { Icon(Icons.Default.ContentCopy, "Copier", modifier = Modifier.size(16.dp), tint = Color(0xFF00E676)) }
