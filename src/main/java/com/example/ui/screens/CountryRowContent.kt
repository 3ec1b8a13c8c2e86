/*
 * Draws one country row with the flag and a name block on the left, and a check icon on the right
 * only when the row is selected. The selection flag and the country are fixed private values, so a
 * changed selection or country needs a new instance. invoke is composable, so it must be called
 * from inside a composition.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.data.model.MobileMoneyCountry
import com.example.ui.theme.mulishFontFamily

internal class CountryRowContent(
    private val isSelected: Boolean,
    private val country: MobileMoneyCountry
) {
    @Composable
    operator fun invoke() {
        // SpaceBetween pushes the flag and text group to the start of the full-width row and the
        // optional check to its end.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // This inner row keeps the flag and the text column 10dp apart, vertically centred on
            // each other.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                Text(text = country.flagEmoji, fontSize = 24.sp)
                Column {
                    Text(
                        text = country.name,
                        fontFamily = mulishFontFamily,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Bold,
                        color = Color.White
                    )
                    // The subtitle joins operator names with joinToString's default ", "
                    // separator: dial code D with operators A and B gives "D • A, B", and no
                    // operators gives "D • ". Long lists are cut to one line with an ellipsis.
                    Text(
                        text = "${country.dialCode} • ${country.operators.joinToString(transform = OperatorNameFormatter)}",
                        fontFamily = mulishFontFamily,
                        fontSize = 10.sp,
                        color = Color(0xFF94A3B8),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                }
            }
            // When the row is not selected nothing is drawn at the end. The icon has a null
            // content description, so it is treated as decorative.
            if (isSelected) {
                Icon(
                    imageVector = Icons.Default.Check,
                    contentDescription = null,
                    tint = Color(0xFF7A22D4),
                    modifier = Modifier.size(18.dp)
                )
            }
        }
    }
}
