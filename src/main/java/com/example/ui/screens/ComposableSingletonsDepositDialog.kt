/*
 * Supplies the fixed composable content for a deposit dialog: header and tab icons, field
 * placeholders and adornments, a pending-deposit card and action-button labels. Each piece is a
 * lambda stored in a val of one object. None of them takes parameters or reads state, so every
 * lambda is created once when the object is first touched and the same instance is reused wherever
 * it is passed. The three tab lambdas share one layout, and the last two are RowScope extensions
 * so they can fill a button's content slot.
 */
package com.example.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.CreditCard
import androidx.compose.material.icons.filled.PhoneAndroid
import androidx.compose.material.icons.filled.Public
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.ui.theme.mulishFontFamily

@Suppress("ktlint:standard:class-naming", "ktlint:standard:property-naming")
internal object ComposableSingletonsDepositDialog {

    // Close icon of the dialog header
    @Suppress("ktlint:standard:function-naming")
    val closeIcon: @Composable () -> Unit = {
        Icon(
            Icons.Default.Close,
            contentDescription = "Fermer",
            tint = Color(0xFF94A3B8),
        )
    }

    // Mobile Money payment method tab
    @Suppress("ktlint:standard:function-naming")
    val mobileMoneyTabLabel: @Composable () -> Unit = {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // A null contentDescription marks the icon as decorative, so accessibility services
            // announce only the Text beside it.
            Icon(
                Icons.Default.PhoneAndroid,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
            )
            // The 16 dp icon and 6 dp gap are repeated in the card and PayPal tabs. A change here
            // without matching changes there makes the three tabs look different.
            Spacer(Modifier.width(6.dp))
            // The 12 sp semi-bold Mulish style matches the other two tab labels, so the three tab
            // labels keep one text style.
            Text(
                text = "Mobile Money",
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = mulishFontFamily,
            )
        }
    }

    // Card payment method tab
    @Suppress("ktlint:standard:function-naming")
    val cardTabLabel: @Composable () -> Unit = {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Decorative like the Mobile Money icon; only the glyph differs.
            Icon(
                Icons.Default.CreditCard,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
            )
            Spacer(Modifier.width(6.dp))
            // The label is a fixed string, so any translation or renaming has to happen here.
            Text(
                text = "Carte CB",
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = mulishFontFamily,
            )
        }
    }

    // PayPal payment method tab
    @Suppress("ktlint:standard:function-naming")
    val payPalTabLabel: @Composable () -> Unit = {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The PayPal tab uses the generic Public globe glyph, sized and spaced like the other
            // tabs.
            Icon(
                Icons.Default.Public,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
            )
            Spacer(Modifier.width(6.dp))
            // Same text style as the other tabs, so only the string changes between them.
            Text(
                text = "PayPal",
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = mulishFontFamily,
            )
        }
    }

    // Phone number field placeholder
    @Suppress("ktlint:standard:function-naming")
    val phonePlaceholder: @Composable () -> Unit = {
        Text(
            text = "+243... ou 081...",
            color = Color(0xFF7B42AD),
            fontFamily = mulishFontFamily,
        )
    }

    // Phone number field leading icon
    @Suppress("ktlint:standard:function-naming")
    val phoneLeadingIcon: @Composable () -> Unit = {
        Icon(
            Icons.Default.PhoneAndroid,
            contentDescription = null,
            tint = Color(0xFF00E676),
        )
    }

    // Amount field placeholder
    @Suppress("ktlint:standard:function-naming")
    val amountPlaceholder: @Composable () -> Unit = {
        Text(
            text = "Ex: 50",
            color = Color(0xFF7B42AD),
            fontFamily = mulishFontFamily,
        )
    }

    // Amount field currency suffix
    @Suppress("ktlint:standard:function-naming")
    val usdCurrencySuffix: @Composable () -> Unit = {
        Text(
            text = "USD",
            modifier = Modifier.padding(end = 12.dp),
            color = Color(0xFF00E676),
            fontWeight = FontWeight.Bold,
            fontFamily = mulishFontFamily,
        )
    }

    // Processing card shown while the deposit is pending
    @Suppress("ktlint:standard:function-naming")
    val processingDepositCard: @Composable () -> Unit = {
        Surface(
            modifier =
                Modifier
                    .fillMaxWidth(0.88f)
                    .clip(RoundedCornerShape(24.dp)),
            color = Color(0xFF190A28),
            shadowElevation = 24.dp,
            border = BorderStroke(1.dp, Color(0xFF00E676).copy(alpha = 0.4f)),
        ) {
            // The content is centred inside a surface that is 0.88 of the available width. For
            // example, a 400 dp container gives a 352 dp card, leaving 296 dp for text after 28 dp
            // of padding on each side.
            Column(
                modifier = Modifier.fillMaxWidth().padding(28.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // No progress value is passed, so the indicator is indeterminate and keeps
                // spinning for as long as this card is composed. The same green appears in the
                // border and the last line.
                CircularProgressIndicator(
                    modifier = Modifier.size(60.dp),
                    color = Color(0xFF00E676),
                    strokeWidth = 5.dp,
                )
                // The gaps are 22 dp under the spinner, then 8 dp and 12 dp between the texts.
                // This keeps the title visually tied to the spinner and spaces out the two
                // explanatory lines.
                Spacer(modifier = Modifier.height(22.dp))
                // The text is centre-aligned so that wrapped lines stay centred under the spinner
                // on narrow screens.
                Text(
                    text = "Traitement du dépôt...",
                    color = Color.White,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = mulishFontFamily,
                    textAlign = TextAlign.Center,
                )
                Spacer(modifier = Modifier.height(8.dp))
                // A 18 sp line height on 13 sp text adds 5 sp between wrapped lines, so this
                // longer message stays readable when it breaks across several lines.
                Text(
                    text = "Envoi de la requête au serveur et attente du réseau MaxiCash...",
                    color = Color(0xFFCBD5E1),
                    fontSize = 13.sp,
                    fontFamily = mulishFontFamily,
                    textAlign = TextAlign.Center,
                    lineHeight = 18.sp,
                )
                // A wider gap than the one above it sets the USSD instruction apart as the step
                // the user must act on.
                Spacer(modifier = Modifier.height(12.dp))
                // This line is in the accent green, unlike the grey line above it, so it reads as
                // an instruction rather than status text.
                Text(
                    text = "Veuillez valider le message d'autorisation USSD sur votre téléphone portable.",
                    color = Color(0xFF00E676),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = mulishFontFamily,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }

    // Label of the button closing the dialog after a successful deposit
    @Suppress("ktlint:standard:function-naming")
    val closeAndViewBalanceButtonLabel: @Composable RowScope.() -> Unit = {
        Text(
            "Fermer & Voir Mon Solde",
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = mulishFontFamily,
        )
    }

    // Label of the retry button after a failed deposit
    @Suppress("ktlint:standard:function-naming")
    val retryButtonLabel: @Composable RowScope.() -> Unit = {
        Text(
            "Réessayer / Modifier",
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = mulishFontFamily,
        )
    }
}
