/*
 * Holds fixed pieces of composable UI content, such as icons, button labels and placeholder texts
 * in French, as lambdas stored in fields of one shared object. Callers pass these lambdas into
 * slots instead of writing a new lambda at each call site. Every field is an internal, mutable
 * @JvmField var. Assigning a new value therefore changes the content for every later reader in the
 * module. Lambdas typed with a RowScope receiver lay out an icon, a fixed-width Spacer and a Text
 * side by side. The others draw a single icon, text or centered box.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.Public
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

/**
 * A Kotlin object has exactly one instance, so all callers share the same field values.
 */
object ComposableSingletonsAgentCustomerOnboardingDialogKt {
  /**
   * Has a contentDescription, unlike the decorative icons below that pass null, so accessibility
   * services announce this back arrow.
   */
  @JvmField
  internal var backIcon: @Composable () -> Unit = { Icon(Icons.AutoMirrored.Filled.ArrowBack,
      "Précédent", tint = Color.White) }

  @JvmField
  internal var closeIcon: @Composable () -> Unit = { Icon(Icons.Default.Close, "Fermer", tint
      = Color(0xFF94A3B8)) }

  /**
   * The RowScope receiver means this lambda can only be invoked where a RowScope is in scope. The
   * 8.dp Spacer keeps the icon and label apart.
   */
  @JvmField
  internal var retryLabel: @Composable RowScope.() -> Unit = {
    Icon(Icons.Default.Refresh, null, tint = Color(0xFF190A28))
    Spacer(Modifier.width(8.dp))
    Text("Réessayer", color = Color(0xFF190A28), fontWeight = FontWeight.Bold, fontFamily =
        mulishFontFamily)
  }

  /**
   * Uses the same size, color and font as the hint at phonePlaceholder, so the two placeholders
   * match.
   */
  @JvmField
  internal var birthDatePlaceholder: @Composable () -> Unit = {
    Text("Choisir une date", fontSize = 13.5.sp, color = Color(0xFF7B42AD), fontFamily =
        mulishFontFamily)
  }

  @JvmField
  internal var calendarIcon: @Composable () -> Unit = { Icon(Icons.Default.DateRange, null,
      tint = Color(0xFF00E676)) }

  @JvmField
  internal var okLabel: @Composable RowScope.() -> Unit = { Text("OK") }

  @JvmField
  internal var cancelLabel: @Composable RowScope.() -> Unit = { Text("Annuler") }

  /**
   * Box has no size modifier, so it wraps the 22.dp icon. The centering only shows when the parent
   * imposes a larger minimum size.
   */
  @JvmField
  internal var countryIcon: @Composable () -> Unit = {
    Box(contentAlignment = Alignment.Center) {
      Icon(Icons.Default.Public, contentDescription = null, tint = Color(0xFF00E676), modifier =
          Modifier.size(22.dp))
    }
  }

  @JvmField
  internal var phonePlaceholder: @Composable () -> Unit = {
    Text("Ex: 841234567", fontSize = 13.5.sp, color = Color(0xFF7B42AD), fontFamily =
        mulishFontFamily)
  }

  @JvmField
  internal var provinceIcon: @Composable () -> Unit = { Icon(Icons.Default.LocationOn, null,
      tint = Color(0xFF00E676)) }

  @JvmField
  internal var noProvinceText: @Composable () -> Unit = { Text("Aucune province disponible",
      color = Color(0xFF94A3B8)) }

  /**
   * Differs from previousLabel in label text and icon size, 18.dp against 16.dp. The 6.dp gap
   * is the same in both.
   */
  @JvmField
  internal var editLabel: @Composable RowScope.() -> Unit = {
    Icon(Icons.AutoMirrored.Filled.ArrowBack, null, modifier = Modifier.size(18.dp))
    Spacer(Modifier.width(6.dp))
    Text("Modifier", fontWeight = FontWeight.Bold, fontFamily = mulishFontFamily)
  }

  @JvmField
  internal var previousLabel: @Composable RowScope.() -> Unit = {
    Icon(Icons.AutoMirrored.Filled.ArrowBack, null, modifier = Modifier.size(16.dp))
    Spacer(Modifier.width(6.dp))
    Text("Précédent", fontWeight = FontWeight.Bold, fontFamily = mulishFontFamily)
  }

  /**
   * Same Close icon as closeIcon, but with a null description and a different tint, so
   * screen readers skip it.
   */
  @JvmField
  internal var clearPhoneIcon: @Composable () -> Unit = { Icon(Icons.Default.Close, null, tint =
      Color.LightGray) }

  @JvmField
  internal var clearLabel: @Composable RowScope.() -> Unit = { Text("Effacer", fontSize =
      13.sp, color = Color(0xFFEF4444), fontFamily = mulishFontFamily) }

  @JvmField
  internal var confirmLabel: @Composable RowScope.() -> Unit = { Text("Confirmer", fontSize =
      13.sp, fontWeight = FontWeight.Bold, color = Color(0xFF190A28), fontFamily = mulishFontFamily)
      }

  /**
   * Same centered-Box pattern as countryIcon, with a 44.dp check icon instead of 22.dp.
   */
  @JvmField
  internal var successIcon: @Composable () -> Unit = {
    Box(contentAlignment = Alignment.Center) {
      Icon(Icons.Default.CheckCircle, contentDescription = null, tint = Color(0xFF00E676), modifier =
          Modifier.size(44.dp))
    }
  }

  @JvmField
  internal var copyWalletIdIcon: @Composable () -> Unit = { Icon(Icons.Default.ContentCopy, "Copier",
      modifier = Modifier.size(18.dp), tint = Color(0xFF34D399)) }

  /**
   * Identical to copyWalletIdIcon. Editing one leaves the other unchanged.
   */
  @JvmField
  internal var copyPhoneIcon: @Composable () -> Unit = { Icon(Icons.Default.ContentCopy, "Copier",
      modifier = Modifier.size(18.dp), tint = Color(0xFF34D399)) }

  @JvmField
  internal var finishLabel: @Composable RowScope.() -> Unit = { Text("Terminer", fontSize =
      15.sp, fontWeight = FontWeight.Bold, color = Color(0xFF190A28), fontFamily = mulishFontFamily)
      }

  /**
   * A smaller, 14.dp copy icon with a different tint from the two 18.dp copy icons above.
   */
  @JvmField
  internal var copyPinIcon: @Composable () -> Unit = { Icon(Icons.Default.ContentCopy, "Copier",
      modifier = Modifier.size(14.dp), tint = Color(0xFF00E676)) }
}
