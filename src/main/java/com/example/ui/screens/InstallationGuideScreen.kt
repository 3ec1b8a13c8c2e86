/*
 * Shows a paged onboarding walkthrough: a header with a logo and page counter, the current page's
 * artwork, a scrollable title and description, dot indicators, and back and forward buttons. A
 * single saved integer index drives every part. The buttons only change that index, and the whole
 * screen recomposes from the page it selects. On the last page the forward button calls onFinished
 * instead of advancing. Pages come from a fixed private list, so their count and order are set in
 * code.
 */
package com.example.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.R

@Composable
fun InstallationGuideScreen(onFinished: () -> Unit) {
    // rememberSaveable keeps the page position across configuration changes and saved-state
    // restoration, so rotating the device does not send the user back to the first page, which is
    // where it starts.
    var savedIndex by rememberSaveable { mutableIntStateOf(0) }
    // Clamping keeps a restored value inside the list: a saved 7 with five pages becomes 4.
    // Everything below reads index rather than savedIndex. coerceIn throws on an empty range, so
    // guidePages must stay non-empty.
    val index = savedIndex.coerceIn(guidePages.indices)
    val page = guidePages[index]

    // The background comes before the system-bar padding, so the black fill extends under the
    // status and navigation bars while the content stays clear of them.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
            .statusBarsPadding()
            .navigationBarsPadding(),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(id = R.drawable.cashpay_logo_white),
                contentDescription = "CashPay",
                modifier = Modifier.width(105.dp).height(30.dp),
                contentScale = ContentScale.Fit,
            )
            // The counter is 1-based, so index 0 shows "1 / 5".
            Text("${index + 1} / ${guidePages.size}", color = Color(0xFFA66BE0), fontSize = 13.sp)
        }
        // weight(1f) gives the artwork whatever height the header and bottom controls leave over.
        // On small screens the image shrinks while the text and buttons keep their size.
        Image(
            painter = painterResource(id = page.image),
            contentDescription = page.title,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .testTag("guide_artwork"),
            contentScale = ContentScale.Fit,
        )
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // key(index) drops the inner column's remembered state when the page changes.
            // rememberScrollState then starts fresh, so a new page's text opens at the top instead
            // of keeping the previous page's scroll offset.
            key(index) {
                // Capping the height at 160dp makes long descriptions scroll inside this box
                // instead of pushing the dots and buttons off screen.
                Column(
                    modifier = Modifier
                        .heightIn(max = 160.dp)
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = page.title,
                        fontSize = 24.sp,
                        fontWeight = FontWeight.Bold,
                        color = Color.White,
                        textAlign = TextAlign.Center,
                    )
                    Text(
                        text = page.description,
                        color = Color(0xFFD8D0DE),
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center,
                        lineHeight = 21.sp,
                    )
                }
            }
            Row(
                modifier = Modifier.padding(vertical = 6.dp),
                horizontalArrangement = Arrangement.spacedBy(7.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Draws one dot per page. The current page's dot is larger (9dp instead of 6dp)
                // and uses GuideViolet.
                repeat(guidePages.size) { idx ->
                    Box(
                        modifier = Modifier
                            .size(if (idx == index) 9.dp else 6.dp)
                            .clip(CircleShape)
                            .background(if (idx == index) GuideViolet else Color(0xFF44344F)),
                    )
                }
            }
            Row(
                modifier = Modifier.fillMaxWidth().padding(bottom = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // There is no back button on the first page, so the forward button's weight(1f)
                // lets it span the whole row there.
                if (index > 0) {
                    OutlinedButton(
                        onClick = { savedIndex = index - 1 },
                        modifier = Modifier.heightIn(min = 48.dp).testTag("guide_prev_btn"),
                        colors = ButtonDefaults.outlinedButtonColors(contentColor = Color.White),
                    ) { Text("Précédent") }
                }
                // On the last page (index 4 of 5) a click calls onFinished and leaves the index
                // unchanged; on any other page it advances by one. The label switches on the same
                // lastIndex check, so the text always matches the action.
                Button(
                    onClick = {
                        if (index == guidePages.lastIndex) onFinished() else savedIndex = index + 1
                    },
                    modifier = Modifier.weight(1f).heightIn(min = 48.dp).testTag("guide_next_btn"),
                    colors = ButtonDefaults.buttonColors(containerColor = GuideViolet, contentColor = Color.White),
                ) { Text(if (index == guidePages.lastIndex) "Commencer" else "Suivant") }
            }
        }
    }
}

/**
 * Shared by the current-page dot and the forward button so that both use the same colour.
 */
private val GuideViolet = Color(0xFF7A22D4)

/**
 * List order is page order. Each entry holds a drawable resource, a title and a description, and
 * the title also serves as the artwork's content description.
 */
private val guidePages = listOf(
    GuidePage(
        R.drawable.guide_illustration_welcome,
        "Bienvenue chez CashPay",
        "Votre portefeuille et vos services réunis dans une seule application. Découvrez comment utiliser votre compte.",
    ),
    GuidePage(
        R.drawable.guide_illustration_account,
        "Créez ou retrouvez votre compte",
        "Renseignez vos informations ou votre identifiant, puis suivez les étapes de vérification proposées par CashPay.",
    ),
    GuidePage(
        R.drawable.guide_illustration_security,
        "Protégez votre accès",
        "Gardez votre code PIN confidentiel. Vérifiez les informations de chaque opération avant de confirmer.",
    ),
    GuidePage(
        R.drawable.guide_illustration_wallet,
        "Votre portefeuille et vos cartes",
        "Consultez vos soldes par devise et vos opérations. Retrouvez vos cartes après leur attribution à votre compte.",
    ),
    GuidePage(
        R.drawable.guide_illustration_services,
        "Découvrez vos services",
        "Transferts, dépôts et retraits, scan, factures, achats, cartes et demandes de crédit. L’espace agent est réservé aux comptes autorisés. Disponibilité selon votre compte et votre pays.",
    ),
)
