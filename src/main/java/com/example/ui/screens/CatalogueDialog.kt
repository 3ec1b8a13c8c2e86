/*
 * The public product catalogue: the server's products, each drawn by ProductCardContent with its
 * seller's wallet.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.example.data.model.ProductDto
import com.example.ui.viewmodel.DashboardViewModel
import com.example.ui.viewmodel.loadPublicCatalog

/**
 * Loads the public catalogue once when the dialog appears and shows one of four outcomes in a
 * scrolling column: a spinner while nothing has returned, the failure message, an empty-list
 * notice, or one dark rounded card per product. Both outcomes of the call are kept in local state.
 */
@Composable
fun CatalogueDialog(viewModel: DashboardViewModel, onClose: () -> Unit) {
    var products by remember { mutableStateOf<List<ProductDto>?>(null) }
    var error by remember { mutableStateOf<String?>(null) }
    // Runs once per entry into composition. A success stores the server's list, and a failure
    // stores its message.
    LaunchedEffect(Unit) {
        viewModel.loadPublicCatalog().onSuccess { products = it.products }.onFailure { error = it.message }
    }
    AlertDialog(
        onDismissRequest = onClose,
        confirmButton = { TextButton(onClick = onClose) { Text("Fermer") } },
        title = { Text("Catalogue") },
        text = {
            Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
                // The spinner shows only while neither result has arrived. A failure with a null
                // message leaves both null, so the spinner stays.
                if (products == null && error == null) CircularProgressIndicator()
                // Only a successful empty list shows this notice; a failure, where products stays
                // null, does not.
                if (products?.isEmpty() == true) Text("Aucun produit pour le moment.")
                products.orEmpty().forEach { dto ->
                    Surface(shape = RoundedCornerShape(12.dp), color = Color(0xFF2A1740)) {
                        // Builds a ProductCardContent for the product and calls its Content inside
                        // the card's column.
                        Column { ProductCardContent(dto).run { Content() } }
                    }
                }
            }
        }
    )
}
