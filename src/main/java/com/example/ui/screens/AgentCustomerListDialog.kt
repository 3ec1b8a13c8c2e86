/*
 * Holds fixed Compose pieces (icons, a placeholder line, a button body) as private top-level
 * lambdas, so one instance is reused by every slot that takes it rather than a new lambda on each
 * recomposition; and AgentCustomerListDialog, the customers the agent onboarded: search by name,
 * phone or wallet id, refresh, copy a wallet id, and "Créer un compte Client" for the onboarding.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.PersonAdd
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.data.model.AgentCustomerItemDto
import com.example.ui.theme.mulishFontFamily
import com.example.ui.viewmodel.DashboardViewModel

/**
 * The second argument is the content description read by accessibility services, and 0xFF as the
 * top byte makes the tint fully opaque.
 */
private val refreshIcon: @Composable () -> Unit = { Icon(Icons.Default.Refresh, "Actualiser", tint = Color(0xFFA66BE0)) }

private val closeIcon: @Composable () -> Unit = { Icon(Icons.Default.Close, "Fermer", tint = Color(0xFF94A3B8)) }

private val searchPlaceholder: @Composable () -> Unit = {
    Text("Rechercher par nom, téléphone, Wallet ID...", color = Color(0xFF7B42AD), fontSize = 13.sp)
}

/**
 * A null description marks the icon as decorative, so screen readers skip it.
 */
private val customerSearchIcon: @Composable () -> Unit = {
    Icon(Icons.Default.Search, null, tint = Color(0xFFA66BE0))
}

/**
 * The RowScope receiver matches a Button content slot, so the icon, the 6dp gap and the bold label
 * lay out left to right.
 */
private val createClientButtonContent: @Composable RowScope.() -> Unit = {
    Icon(Icons.Default.PersonAdd, null, modifier = Modifier.size(18.dp), tint = Color(0xFF190A28))
    Spacer(Modifier.width(6.dp))
    Text("Créer un compte Client", color = Color(0xFF190A28), fontWeight = FontWeight.Bold, fontFamily = mulishFontFamily)
}

private val copyIcon: @Composable () -> Unit = { Icon(Icons.Default.ContentCopy, "Copier", modifier = Modifier.size(16.dp), tint = Color(0xFF00E676)) }

@Composable
fun AgentCustomerListDialog(viewModel: DashboardViewModel, onClose: () -> Unit) {
    val clipboard = LocalClipboardManager.current
    var query by rememberSaveable { mutableStateOf("") }
    var customers by remember { mutableStateOf<List<AgentCustomerItemDto>>(emptyList()) }
    var error by remember { mutableStateOf<String?>(null) }
    var loading by remember { mutableStateOf(false) }
    var reload by remember { mutableIntStateOf(0) }
    var onboarding by rememberSaveable { mutableStateOf(false) }
    LaunchedEffect(reload) {
        loading = true
        viewModel.repository.getAgentCustomers().onSuccess { customers = it.customers; error = null }.onFailure { error = it.message }
        loading = false
    }
    val q = query.trim()
    val shown = customers.filter { c -> q.isEmpty() || listOf(c.fullName, c.phone, c.idWallet).any { it?.contains(q, ignoreCase = true) == true } }
    AgentSheet("Mes Clients (${customers.size})", closeIcon, onClose) {
        AgentField(query, { query = it }, { Text("Recherche") }, searchPlaceholder, customerSearchIcon,
            { IconButton({ reload++ }, content = refreshIcon) })
        AgentButton(onClick = { onboarding = true }, content = createClientButtonContent)
        if (loading) CircularProgressIndicator()
        error?.let { Text(it, color = Color(0xFFEF4444)) }
        if (!loading && shown.isEmpty()) Text("Aucun client trouvé.", color = Color(0xFF94A3B8))
        shown.forEach { c ->
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.weight(1f)) {
                    Text(c.fullName.orEmpty(), color = Color(0xFF190A28), fontWeight = FontWeight.Bold, fontFamily = mulishFontFamily)
                    Text("${c.phone.orEmpty()} · ${c.idWallet.orEmpty()} · ${c.province.orEmpty()}", color = Color(0xFF4A2B62), fontSize = 12.sp)
                }
                IconButton({ clipboard.setText(AnnotatedString(c.idWallet.orEmpty())) }, content = copyIcon)
            }
        }
    }
    if (onboarding) AgentCustomerOnboardingDialog(viewModel, onClose = { onboarding = false; reload++ })
}
