/*
 * Two null-tolerant role checks on strings; a null receiver normalizes to null, so both checks
 * return false.
 */
package com.example.data.model

/**
 * Role ที่นับเป็นตัวแทน: `agent` และ `globalAgent` เทียบแบบตัดช่องว่างหัวท้าย
 * และไม่สนตัวพิมพ์เล็กใหญ่.
 */
fun String?.isAgentRole(): Boolean {
    val normalized = this?.trim()?.lowercase()
    return normalized == "agent" || normalized == "globalagent"
}

fun String?.isGlobalAgentRole(): Boolean = this?.trim()?.lowercase() == "globalagent"
