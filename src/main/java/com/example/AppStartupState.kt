/*
 * Enumerates three startup phases: splash screen, onboarding, then the main app.
 */
package com.example

enum class AppStartupState {
    SPLASH, 
    ONBOARDING, 
    APP
}
