/*
 * Provides fixed pieces of composable UI for the public invoices dialog: a close icon, an
 * availability notice, a short example label, an empty-result card, an information banner and a
 * card for an upcoming electricity service. Each value is a lambda that takes no parameters and
 * captures nothing, so one instance can be passed as a slot wherever it is needed. The two
 * LazyItemScope lambdas are list-item bodies that wrap other entries in a Surface. They look up
 * the inner lambda only when they are composed, not when the object is initialised.
 */
package com.example.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.outlined.Bolt
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.icons.outlined.Public
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Shared, capture-free composable contents used by the public invoices dialog.
object `ComposableSingletons$PublicInvoicesDialogKt` {
  /**
   * Content for an icon-only slot: an 18 dp white close icon with a French content description for
   * screen readers. It has no click handling of its own.
   */
  internal val closeIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.Close,
        contentDescription = "Fermer",
        modifier = Modifier.size(18.dp),
        tint = Color.White)
  }

  /**
   * Centred notice. spacedBy(10.dp) puts two 10 dp gaps between its three children, so no Spacer
   * is needed.
   */
  internal val drcOnlyNotice: @Composable () -> Unit = {
    Column(
        modifier = Modifier.padding(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
      // A null contentDescription keeps this decorative icon out of accessibility, because the
      // title below carries the meaning.
      Icon(
          imageVector = Icons.Outlined.Public,
          contentDescription = null,
          modifier = Modifier.size(44.dp),
          tint = Color(0xFFF59E0B))
      Text(text = "Service disponible en RDC", color = Color.White, fontSize = 16.sp,
          fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
      // A lineHeight of 18 sp on 13 sp text gives the centred paragraph extra space between lines
      // when it wraps.
      Text(text = "La consultation des factures REGIDESO est actuellement configurée pour les abonnés en République Démocratique du Congo. L'ouverture pour d'autres pays sera prochainement disponible.",
          color = Color(0xFF94A3B8), fontSize = 13.sp, textAlign = TextAlign.Center, lineHeight = 18.sp)
    }
  }

  /**
   * Small example label with fixed colour and 12 sp size. It takes no input, so the same example
   * appears wherever it is placed.
   */
  internal val subscriptionNumberPlaceholder: @Composable () -> Unit = {
    Text(text = "Ex: 83262", color = Color(0xFF7B42AD), fontSize = 12.sp)
  }

  /**
   * Empty-result message. Arrangement.Top with explicit Spacers sets each gap on its own: 8 dp
   * under the icon and 4 dp between the two texts.
   */
  internal val noUnpaidInvoicesMessage: @Composable () -> Unit = {
    Column(
        modifier = Modifier.padding(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
      Icon(
          imageVector = Icons.Outlined.CheckCircle,
          contentDescription = null,
          modifier = Modifier.size(36.dp),
          tint = BrandGreen)
      Spacer(modifier = Modifier.height(8.dp))
      Text(text = "Aucune facture impayée trouvée", color = Color.White, fontSize = 13.sp,
          fontWeight = FontWeight.Bold)
      Spacer(modifier = Modifier.height(4.dp))
      Text(text = "Toutes vos factures pour cet abonnement sont à jour.", color = Color(0xFF94A3B8),
          fontSize = 12.sp, textAlign = TextAlign.Center)
    }
  }

  /**
   * List item for the no-unpaid-invoices case: a full-width card with 12 dp corners whose content
   * is the message above. Its LazyItemScope receiver lets it be used directly as a lazy list item
   * body.
   */
  internal val noUnpaidInvoicesItem: @Composable LazyItemScope.() -> Unit = {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        color = DarkCardBg,
        border = BorderStroke(1.dp, DarkBorderColor),
        content = noUnpaidInvoicesMessage
    )
  }

  /**
   * Banner row. CenterVertically lines the 16 dp icon up with the middle of the wrapped text
   * block, not with its first line.
   */
  internal val infoBannerRow: @Composable () -> Unit = {
    Row(
        modifier = Modifier.padding(10.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
      Icon(
          imageVector = Icons.Outlined.Info,
          contentDescription = null,
          modifier = Modifier.size(16.dp),
          tint = Color(0xFF94A3B8))
      Text(text = "Ce service permet de consulter vos factures réelles. Le règlement direct depuis votre portefeuille CashPay sera ouvert lors du prochain déploiement.",
          color = Color(0xFF94A3B8), fontSize = 11.sp, lineHeight = 15.sp)
    }
  }

  /**
   * Card around the banner above. It has 10 dp corners and a fixed background, while the
   * empty-result card uses 12 dp corners and DarkCardBg.
   */
  internal val infoBannerItem: @Composable LazyItemScope.() -> Unit = {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(10.dp),
        color = Color(0xFF190A28),
        border = BorderStroke(1.dp, DarkBorderColor),
        content = infoBannerRow
    )
  }

  /**
   * Badge label. Its own 10 dp horizontal and 4 dp vertical padding sets the pill's size, because
   * the Surface around it adds no padding.
   */
  internal val comingSoonBadgeText: @Composable () -> Unit = {
    Text(text = "Bientôt disponible", modifier = Modifier.padding(horizontal = 10.dp, vertical = 4.dp),
        color = ElectricYellow,
        fontWeight = FontWeight.Bold,
        fontSize = 11.sp)
  }

  /**
   * Card content for the electricity service: a circled icon, a title, a badge and a description,
   * stacked with explicit spacers of 14, 6 and 12 dp.
   */
  internal val snelComingSoonContent: @Composable () -> Unit = {
    Column(
        modifier = Modifier.padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
      // size(56.dp) comes before background, so the circular fill is exactly 56 dp. The centred 32
      // dp icon leaves 12 dp of fill on each side.
      Box(
          modifier = Modifier.size(56.dp).background(
              color = ElectricYellow.copy(alpha = 0.2f),
              shape = CircleShape
          ),
          contentAlignment = Alignment.Center) {
        Icon(
            imageVector = Icons.Outlined.Bolt,
            contentDescription = null,
            modifier = Modifier.size(32.dp),
            tint = ElectricYellow)
      }
      Spacer(modifier = Modifier.height(14.dp))
      Text(text = "SNEL (Électricité)", color = Color.White, fontSize = 17.sp, fontWeight = FontWeight.Bold)
      Spacer(modifier = Modifier.height(6.dp))
      // Badge surface filled with ElectricYellow at 0.15 alpha, a little fainter than the 0.2 used
      // behind the icon. Its content is the badge label defined above.
      Surface(
          shape = RoundedCornerShape(8.dp),
          color = ElectricYellow.copy(alpha = 0.15f),
          content = comingSoonBadgeText
      )
      Spacer(modifier = Modifier.height(12.dp))
      Text(text = "L'interconnexion avec la Société Nationale d'Électricité (SNEL) pour le paiement et le rechargement de vos compteurs à prépaiement et post-paiement sera disponible très prochainement.",
          color = Color(0xFF94A3B8), fontSize = 13.sp, textAlign = TextAlign.Center, lineHeight = 18.sp)
    }
  }
}
