/*
 * Maps the JSON authentication reply onto Kotlin properties, using SerializedName to bind
 * snake_case keys and the capitalized ID key.
 */
package com.bellera.vaccinlive.data.model.responses

import com.google.gson.annotations.SerializedName

/**
 * id and img are nullable, and vaccinated comes out false when its key is absent.
 */
data class AuthResponse (
    @SerializedName("message") val message: String,
    @SerializedName("access_token") val accessToken: String,
    @SerializedName("refresh_token") val refreshToken: String,
    @SerializedName("token_type") val tokenType: String,
    @SerializedName("expires") val expires: Int,
    @SerializedName("email") val email: String,
    @SerializedName("vaccinated") val vaccinated: Boolean = false,
    @SerializedName("ID") val id: String?,
    @SerializedName("img") val img: String?,
    @SerializedName("generatedQR") val generatedQR: Int,
    @SerializedName("scans") val scans: Int
)
