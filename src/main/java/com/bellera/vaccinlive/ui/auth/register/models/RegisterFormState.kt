package com.bellera.vaccinlive.ui.auth.register.models

/**
 * Data validation state of the register form.
 */
data class RegisterFormState(
    val usernameError: Int? = null,
    val passwordError: Int? = null,
    val repeatPasswordError: Int? = null,
    val checkBoxNotCheckedError: Int? = null,
    val isDataValid: Boolean = false
)
