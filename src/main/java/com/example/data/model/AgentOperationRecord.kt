package com.example.data.model

import com.squareup.moshi.JsonClass
import java.util.UUID

// ─── Models locaux ────────────────────────────────────────────────────────────

/** Une opération effectuée par l'agent */
@JsonClass(generateAdapter = true)
data class AgentOperationRecord(
    val id        : String = UUID.randomUUID().toString(),
    val type        : String,
    val title       : String,
    val clientRef   : String? = null,   // reference du client selectionne
    val amount      : Double,
    val currency    : String,
    val commission  : Double = 0.0,
    val reference   : String? = null,
    val date        : String = "",
    val status      : String = "Complété"
)
