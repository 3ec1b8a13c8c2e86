/*
 * Holds fixed pieces of the withdrawal dialog's interface as composable lambdas, each stored once
 * in a val of a single object, so callers pass the same instance into a slot instead of building a
 * new lambda on each recomposition. None of them reads state or takes parameters, so every call
 * draws the same icons, labels and colors; behavior such as click handling belongs to the
 * composable that receives the slot. Lambdas typed with a RowScope receiver can only fill slots
 * whose content is laid out inside a Row.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Send
import androidx.compose.material.icons.filled.Storefront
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
import com.example.ui.theme.toofanGreen

// Stateless composable lambdas shared by the withdrawal dialog.
internal object `ComposableSingletons$WithdrawalDialogKt` {
    /**
     * Bold label "Précédent" for a Row-scoped slot, with no icon.
     */
    internal val previousLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = "Précédent",
            color = Color(0xFF94A3B8),
            fontWeight = FontWeight.Bold,
            fontFamily = mulishFontFamily
        )
    }

    /**
     * Icon and label share one Row-scoped slot; the 14dp icon has a null description because the
     * text beside it already says what the control does.
     */
    internal val transferMoneyButtonContent: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Default.Send,
            contentDescription = null,
            modifier = Modifier.size(14.dp)
        )
        Spacer(modifier = Modifier.width(6.dp))
        Text(
            text = "Faire un transfert d\'argent",
            fontSize = 11.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = mulishFontFamily
        )
    }

    /**
     * The Box centers the 20dp icon in whatever space the slot grants.
     */
    internal val storefrontIcon: @Composable () -> Unit = {
        Box(contentAlignment = Alignment.Center) {
            Icon(
                imageVector = Icons.Default.Storefront,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = toofanGreen
            )
        }
    }

    /**
     * Search icon with no size modifier, so it keeps the Icon default size.
     */
    internal val searchIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Search,
            contentDescription = null,
            tint = Color(0xFF7B42AD)
        )
    }

    /**
     * Only icon here with a content description, since no text accompanies it to tell
     * accessibility services what it does.
     */
    internal val closeIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = "Fermer",
            tint = Color(0xFF94A3B8)
        )
    }

    /**
     * Prompt text naming what the search accepts: a country or a dialing code.
     */
    internal val searchPlaceholder: @Composable () -> Unit = {
        Text(
            text = "Rechercher pays ou indicatif (+243, +225...)",
            color = Color(0xFF7B42AD),
            fontSize = 12.sp,
            fontFamily = mulishFontFamily
        )
    }

    /**
     * Plain "Annuler" label for a Row-scoped slot, without bold weight.
     */
    internal val cancelLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = "Annuler",
            color = Color(0xFF94A3B8),
            fontFamily = mulishFontFamily
        )
    }

    /**
     * Padding gives the pair some room around it, and vertical centering lines up the 11sp text
     * with the 16dp arrow.
     */
    internal val changeDropdownLabel: @Composable () -> Unit = {
        Row(
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Label and arrow use the same color so they read as one control.
            Text(
                text = "Changer",
                color = Color(0xFF7A22D4),
                fontSize = 11.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = mulishFontFamily
            )
            Icon(
                imageVector = Icons.Default.ArrowDropDown,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = Color(0xFF7A22D4)
            )
        }
    }

    /**
     * Small 16dp clear icon with a null description.
     */
    internal val clearIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Clear,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = Color(0xFF94A3B8)
        )
    }
}
