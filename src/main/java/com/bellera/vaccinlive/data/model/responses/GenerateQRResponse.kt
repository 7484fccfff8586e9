/*
 * Holds the QR string a response returns, read from the JSON key "QR" into qr.
 */
package com.bellera.vaccinlive.data.model.responses

import com.google.gson.annotations.SerializedName

data class GenerateQRResponse (@SerializedName("QR") val qr: String)
