/*
 * The two ways a user is identified: by phone or by wallet ID.
 */
package com.example.ui.viewmodel

enum class AuthMethod { PHONE, WALLET_ID }
