/*
 * Request body that completes an account registration: phone and country, account type, identity,
 * address, ID document and the pictures as Base64.
 */
package com.example.data.model

data class RegisterRequest(
    val action: String,
    val phone: String,
    val phoneCountry: String,
    val phoneCountryName: String,
    val accountType: String,
    val language: String,
    val company: String? = null,
    val profession: String? = null,
    val firstName: String? = null,
    val middleName: String? = null,
    val lastName: String? = null,
    val gender: String? = null,
    val birthDate: String? = null,
    val maritalStatus: String? = null,
    val nationality: String,
    val email: String? = null,
    val city: String? = null,
    val address: String? = null,
    val idType: String? = null,
    val idNumber: String? = null,
    val idFrontBase64: String? = null,
    val profilePhotoBase64: String? = null,
    val signatureBase64: String? = null
)
