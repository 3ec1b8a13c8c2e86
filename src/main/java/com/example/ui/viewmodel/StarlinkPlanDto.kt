/*
 * One Starlink subscription plan offered on the Starlink screen: name, monthly price, description
 * and speed.
 */
package com.example.ui.viewmodel

data class StarlinkPlanDto(
    val id: String,
    val name: String,
    val price: Double,
    val currency: String,
    val description: String,
    val speed: String
)
