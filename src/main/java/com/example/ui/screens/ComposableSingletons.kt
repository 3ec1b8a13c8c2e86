/*
 * Supplies the fixed pieces of the USDT receive dialog (labels, icons, button contents and a
 * network warning) as ready-made composable lambdas. None of them takes parameters or captures
 * changing state, so each is created once, when the object is first used, and the same instance
 * can be handed to a slot on every recomposition. Callers refer to each lambda by its exact name
 * and pass it to a slot whose receiver matches: plain lambdas go to ordinary slots, and RowScope
 * ones go to row-based content.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Refresh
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

/* Static composable content shared by the USDT receive dialog */
object ComposableSingletons {
    /**
     * Nesting under ComposableSingletons groups these lambdas by the dialog that uses them, so
     * every reference is written as ComposableSingletons.ReceiveUsdtDialogKt plus the lambda name.
     */
    object ReceiveUsdtDialogKt {
        internal val tronNetworkBadge: @Composable () -> Unit = {
            Text(
                text = "Réseau TRON (TRC20)",
                modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
                color = UsdtTeal,
                fontSize = 10.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = mulishFontFamily
            )
        }

        /**
         * The description "Fermer" is what accessibility services announce, because this icon has
         * no text label beside it.
         */
        internal val closeIcon: @Composable () -> Unit = {
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = "Fermer",
                modifier = Modifier.size(20.dp),
                tint = Color(0xFF94A3B8)
            )
        }

        /**
         * The RowScope receiver suits slots that lay their content out in a row, such as a
         * Material3 Button's content. The icon's null description stops screen readers from
         * announcing it twice, since the text next to it already names the action.
         */
        internal val generateAddressLabel: @Composable RowScope.() -> Unit = {
            Icon(
                imageVector = Icons.Default.Refresh,
                contentDescription = null,
                modifier = Modifier.size(16.dp)
            )
            Spacer(modifier = Modifier.width(6.dp))
            Text(
                text = "Générer mon adresse",
                fontSize = 12.sp,
                fontFamily = mulishFontFamily
            )
        }

        /**
         * This is a copy icon that stands on its own, so it keeps the "Copier" description for
         * screen readers.
         */
        internal val copyIcon: @Composable () -> Unit = {
            Icon(
                imageVector = Icons.Default.ContentCopy,
                contentDescription = "Copier",
                modifier = Modifier.size(18.dp),
                tint = UsdtTeal
            )
        }

        /**
         * This is a wider copy action than the lone icon above: the icon is silent to screen
         * readers and the white bold text gives the label.
         */
        internal val copyAddressLabel: @Composable RowScope.() -> Unit = {
            Icon(
                imageVector = Icons.Default.ContentCopy,
                contentDescription = null,
                modifier = Modifier.size(18.dp)
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = "Copier l'adresse TRC20",
                color = Color.White,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = mulishFontFamily
            )
        }

        /**
         * The top arrangement and start alignment are the Column defaults, written out here.
         */
        internal val trc20OnlyWarning: @Composable () -> Unit = {
            Column(
                modifier = Modifier.padding(10.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = "⚠️ Réseau TRON (TRC-20) uniquement",
                    color = Color(0xFFF59E0B),
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = mulishFontFamily
                )
                // The 2dp gap keeps the heading and its explanation visually grouped.
                Spacer(modifier = Modifier.height(2.dp))
                // A 14sp line height on 10sp text spaces out the wrapped lines of this long
                // warning.
                Text(
                    text = "Envoyez uniquement des USDT sur le protocole TRC20 à cette adresse. " +
                        "Les dépôts sur d'autres réseaux (ERC20, BEP20) ou d'autres jetons " +
                        "ne pourront pas être crédités.",
                    color = Color(0xFF94A3B8),
                    fontSize = 10.sp,
                    fontFamily = mulishFontFamily,
                    lineHeight = 14.sp
                )
            }
        }
    }
}
