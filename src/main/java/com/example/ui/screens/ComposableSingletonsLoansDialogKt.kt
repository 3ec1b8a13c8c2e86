/*
 * Defines fixed, parameter-free composable lambdas for the static parts of the loans dialog: a
 * title row, an eligibility banner, an empty-offers message, two section headings and a check
 * badge. Each value is built once, when the object is first used, and is then reused on every
 * composition. None of them reads state, so changing what they show means changing these lambdas
 * directly. Colors and the font family come from the theme, so restyling is done there.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.MonetizationOn
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.ui.theme.brandPurple
import com.example.ui.theme.mulishFontFamily
import com.example.ui.theme.toofanBodyText
import com.example.ui.theme.toofanGreen
import com.example.ui.theme.toofanMainDark

@Suppress("unused")
object `ComposableSingletons$LoansDialogKt` {
    /**
     * Title row with a 24 dp purple icon and a bold 18 sp label, 10 dp apart; the icon has a null
     * contentDescription, so accessibility services read only the text.
     */
    internal val loansTitleRow: @Composable () -> Unit = {
        androidx.compose.foundation.layout.Row(
            verticalAlignment = androidx.compose.ui.Alignment.CenterVertically,
            horizontalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(10.dp)
        ) {
            Icon(Icons.Default.MonetizationOn, contentDescription = null, modifier = Modifier.size(24.dp), tint = brandPurple)
            Text("Prêts CashPay", fontSize = 18.sp, fontWeight = androidx.compose.ui.text.font.FontWeight.Bold, color = toofanMainDark, fontFamily = mulishFontFamily)
        }
    }

    /**
     * The ColumnScope receiver means this can only be invoked inside a Column; the 10 dp padding
     * sits on the Row itself.
     */
    internal val eligibilityBanner: @Composable ColumnScope.() -> Unit = {
        androidx.compose.foundation.layout.Row(
            modifier = Modifier.padding(10.dp),
            verticalAlignment = androidx.compose.ui.Alignment.CenterVertically,
            horizontalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(8.dp)
        ) {
            Icon(Icons.Default.CheckCircle, contentDescription = null, modifier = Modifier.size(20.dp), tint = toofanGreen)
            Text("✓ Félicitations ! Vous êtes éligible à un prêt.", fontSize = 11.sp, fontWeight = androidx.compose.ui.text.font.FontWeight.Bold, color = toofanGreen, fontFamily = mulishFontFamily)
        }
    }

    /**
     * Without fillMaxWidth the text would only be as wide as its content, and TextAlign.Center
     * would have no visible effect.
     */
    internal val noLoanOfferText: @Composable LazyItemScope.() -> Unit = {
        Text("Aucune offre de prêt disponible pour le moment.", modifier = Modifier.fillMaxWidth(), color = toofanBodyText, fontSize = 12.sp, fontFamily = mulishFontFamily, textAlign = androidx.compose.ui.text.style.TextAlign.Center)
    }

    /**
     * Same style as the other lazy-list heading, so keep the two in step when restyling.
     */
    internal val paymentHistoryHeading: @Composable LazyItemScope.() -> Unit = {
        Text("Historique des paiements", fontSize = 12.sp, fontWeight = androidx.compose.ui.text.font.FontWeight.Bold, color = toofanMainDark, fontFamily = mulishFontFamily)
    }

    /**
     * The Box centers the 16 dp icon within whatever size the caller gives this slot.
     */
    internal val repaidCheckIcon: @Composable () -> Unit = {
        androidx.compose.foundation.layout.Box(contentAlignment = androidx.compose.ui.Alignment.Center) {
            Icon(Icons.Default.Check, contentDescription = null, modifier = Modifier.size(16.dp), tint = toofanGreen)
        }
    }

    internal val installmentPlanHeading: @Composable LazyItemScope.() -> Unit = {
        Text("Plan d'échéances", fontSize = 12.sp, fontWeight = androidx.compose.ui.text.font.FontWeight.Bold, color = toofanMainDark, fontFamily = mulishFontFamily)
    }
}
