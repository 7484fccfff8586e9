/*
 * Carries the server's answer to a token refresh: a new access token and refresh token, the token
 * type and an expiry value.
 */
package com.bellera.vaccinlive.data.model.responses

import com.google.gson.annotations.SerializedName

data class RefreshResponse(
    @SerializedName("access_token") val access_token: String,
    @SerializedName("refresh_token") val refresh_token: String,
    @SerializedName("token_type") val token_type: String,
    @SerializedName("expires") val expires: Int,
)
