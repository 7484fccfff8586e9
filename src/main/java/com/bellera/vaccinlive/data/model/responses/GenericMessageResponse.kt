package com.bellera.vaccinlive.data.model.responses

import com.google.gson.annotations.SerializedName

/**
 * The server's plain answer: a message, and the user's id where the call gives one.
 */
data class GenericMessageResponse(
    @SerializedName("message") val message: String?,
    @SerializedName("ID") val id: String?
)
