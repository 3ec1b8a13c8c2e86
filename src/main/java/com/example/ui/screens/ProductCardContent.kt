/*
 * Renders one product as a horizontal card row: a 56 dp thumbnail or fallback icon, then name,
 * price and stock text, and a seller wallet badge when a wallet id exists. All values are read
 * from the wrapped DTO at composition time. The class holds no state of its own.
 */
package com.example.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ShoppingBag
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.example.data.model.ProductDto

class ProductCardContent(private val dto: ProductDto) {
    @Composable
    fun ColumnScope.Content() {
        Row(
            modifier = Modifier.padding(12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 1. L'image
            val imageUrl = dto.images.firstOrNull() ?: dto.image
            // The first entry of images wins, and the single image is used only when that list is
            // empty. For example, images ["a", "b"] gives "a", while an empty images list and
            // image "c" gives "c".
            Box(
                modifier = Modifier
                    .size(56.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(Color(0xFF190A28)),
                contentAlignment = Alignment.Center
            ) {
                // A null URL and a blank URL are treated alike, so an image value of "" also falls
                // through to the shopping-bag icon.
                if (!imageUrl.isNullOrBlank()) {
                    // It fills the box, so the 8 dp rounded clip on the Box also crops the loaded
                    // picture.
                    AsyncImage(
                        model = imageUrl,
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize()
                    )
                } else {
                    Icon(
                        imageVector = Icons.Default.ShoppingBag,
                        contentDescription = null,
                        tint = Color(0xFF7B42AD)
                    )
                }
            }

            // 2. Les infos du produit
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = dto.name,
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold
                )
                // Joins the price and currency with a single space. For example, 12.5 and "EUR"
                // render as "12.5 EUR".
                Text(
                    text = "${dto.sellingPrice} ${dto.currency}",
                    color = Color(0xFF00E676),
                    fontSize = 13.5.sp,
                    fontWeight = FontWeight.ExtraBold
                )
                Text(
                    text = "En stock : ${dto.stock}",
                    color = Color(0xFF94A3B8),
                    fontSize = 11.5.sp
                )
            }

            // 3. Le numéro de wallet du vendeur
            if (dto.seller?.walletId != null) {
                // The badge is drawn only when a seller exists and its walletId is non-null.
                Surface(
                    shape = RoundedCornerShape(6.dp),
                    color = Color(0xFF190A28)
                ) {
                    // The null check just above lets walletId be passed here without a safe call.
                    SellerWalletContent(dto.seller.walletId)
                }
            }
        }
    }
}
