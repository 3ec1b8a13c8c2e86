/*
 * File-private holder pairing a title and role, with rules defaulting to empty text and the FAQ
 * absent; and AgentRoleInfo, the agent hub's card that shows it for the signed-in agent's role.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.data.model.isGlobalAgentRole
import com.example.ui.theme.mulishFontFamily

private data class InfoContent(
    val title: String,
    val role: String,
    val rules: String = "",
    val faq: String? = null
)

/** The role, rules and FAQ of the agent's space; a global agent also serves other agents. */
@Composable
internal fun AgentRoleInfo(role: String?) {
    val info = InfoContent(
        title = "Espace Agent CashPay",
        role = if (role.isGlobalAgentRole()) "Agent Global" else "Agent",
        rules = "Vérifiez l'identité du client avant chaque opération. Chaque dépôt et chaque retrait vous rapporte une commission.",
        faq = if (role.isGlobalAgentRole()) "Vous pouvez aussi approvisionner les agents de votre réseau." else null
    )
    Surface(Modifier.fillMaxWidth().padding(horizontal = 20.dp), RoundedCornerShape(12.dp), color = Color(0xFFEDE4F7)) {
        Column(Modifier.padding(12.dp)) {
            Text("${info.title} · ${info.role}", color = Color(0xFF190A28), fontWeight = FontWeight.Bold, fontFamily = mulishFontFamily)
            Text(info.rules, color = Color(0xFF4A2B62), fontSize = 12.sp)
            info.faq?.let { Text(it, color = Color(0xFF4A2B62), fontSize = 12.sp) }
        }
    }
}
