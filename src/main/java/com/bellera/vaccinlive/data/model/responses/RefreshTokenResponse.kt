/*
 * Gson maps the JSON object under key "auth" into LoginAuthResponse.
 */
package com.bellera.vaccinlive.data.model.responses

import com.google.gson.annotations.SerializedName

data class RefreshTokenResponse(
    @SerializedName("auth") val auth: LoginAuthResponse
)
