/*
 * Request body carrying a QR string and its verifySignature value, serialized under those exact
 * field names.
 */
package com.bellera.vaccinlive.data.model.requests

data class CheckQRRequest (val QR: String, val verifySignature: String)
