/*
 * Creates AuthViewModel instances with the shared repository for ViewModelProvider and rejects any
 * other requested class.
 */
package com.example.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.example.data.repository.CashPayRepository

/**
 * Fabrique chargée d'injecter le Repository dans AuthViewModel via Constructeur.
 */
class AuthViewModelFactory(private val repository: CashPayRepository) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The check accepts AuthViewModel or any supertype of it, so the unchecked cast always
        // matches the requested type.
        if (modelClass.isAssignableFrom(AuthViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return AuthViewModel(repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
