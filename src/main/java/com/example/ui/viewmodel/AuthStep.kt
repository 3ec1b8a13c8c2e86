/*
 * Stages of the authentication flow; each ordinal follows declaration order, ending at COMPLETED.
 */
package com.example.ui.viewmodel

enum class AuthStep { IDENTIFICATION, REGISTER_FORM, REGISTER_SUCCESS, OTP_CHANNEL_SELECT, OTP_VERIFICATION, PROFILE_INSTALLATION, PIN_ENTRY, COMPLETED }
