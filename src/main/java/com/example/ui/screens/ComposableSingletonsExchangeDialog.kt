/*
 * Holds fixed, parameterless composable lambdas for a currency-exchange info dialog's title, body,
 * icon, hint and button slots. Each is built once as a property of the object, so every caller
 * reuses the same instance instead of allocating a new lambda on each recomposition. The lambdas
 * share no state and need no call order; each only emits Material3 Text or Icon content with
 * hardcoded French strings, ARGB colours and the shared mulish font family. Two take a RowScope
 * receiver, so they fit only Row-scoped slots such as a Material3 button's content.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.ui.theme.mulishFontFamily

object `ComposableSingletons$ExchangeDialogKt` {

    /**
     * Sets bold weight but no fontSize or font family, so size and font come from the surrounding
     * text style.
     */
    internal val acknowledgeButtonLabel: @Composable RowScope.() -> Unit = {
        Text(
            "J'ai compris",
            color = Color(0xFF00E676),
            fontWeight = FontWeight.Bold
        )
    }

    internal val titleRow: @Composable () -> Unit = {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null contentDescription makes accessibility services skip this icon and announce
            // only the title text beside it.
            Icon(Icons.Default.Info, contentDescription = null, tint = Color(0xFF00E676))
            Text(
                "CashPay Exchange",
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = mulishFontFamily
            )
        }
    }

    internal val descriptionBody: @Composable () -> Unit = {
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // An 18.sp lineHeight on 12.5.sp text adds about 5.5 sp of leading per wrapped line of
            // the description.
            Text(
                "Conversion instantanée entre devises au taux officiel en temps réel avec 0% de frais cachés.",
                color = Color(0xFFCBD5E1),
                fontSize = 12.5.sp,
                fontFamily = mulishFontFamily,
                lineHeight = 18.sp
            )
        }
    }

    /**
     * Unlike the title icon, this one has a contentDescription, so screen readers announce it.
     */
    internal val infoIcon: @Composable () -> Unit = {
        Icon(
            Icons.Outlined.Info,
            contentDescription = "Info",
            modifier = Modifier.size(18.dp),
            tint = Color(0xFF00E676)
        )
    }

    /**
     * Uses the same grey as the cancel label below, so both dismiss controls look alike.
     */
    internal val closeIcon: @Composable () -> Unit = {
        Icon(
            Icons.Default.Close,
            contentDescription = "Fermer",
            modifier = Modifier.size(18.dp),
            tint = Color(0xFF94A3B8)
        )
    }

    internal val amountPlaceholder: @Composable () -> Unit = {
        Text(
            "Ex: 50",
            color = Color(0xFF7B42AD),
            fontSize = 12.sp,
            fontFamily = mulishFontFamily
        )
    }

    /**
     * Matches the description's 12.5.sp size rather than the acknowledgement label's inherited
     * size.
     */
    internal val cancelButtonLabel: @Composable RowScope.() -> Unit = {
        Text(
            "Annuler",
            color = Color(0xFF94A3B8),
            fontSize = 12.5.sp,
            fontFamily = mulishFontFamily
        )
    }
}
