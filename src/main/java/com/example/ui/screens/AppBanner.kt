package com.example.ui.screens

/** A dynamic UI banner served by GET /api/v1/banners. */
data class AppBanner(
    val id: Int,
    val placement: String,
    val title: String,
    val message: String,
    val mediaType: String,
    val imageUrl: String,
    val videoUrl: String,
    val linkUrl: String,
    val versionName: String,
    val versionCode: Int,
    val forceUpdate: Boolean,
    val dismissible: Boolean,
    val repeatHours: Int,
)
