package com.bellera.vaccinlive.data.model.requests

/**
 * Body to be used in an authentication request
 */
data class AuthRequest(val email: String, val password: String, val register_app: Boolean = true)
