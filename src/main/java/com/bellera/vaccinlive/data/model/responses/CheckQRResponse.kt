/*
 * Reply to a QR check: an integer valid flag, a message, an optional ID and html.
 */
package com.bellera.vaccinlive.data.model.responses

data class CheckQRResponse (val valid: Int, val message: String, val ID: String?, val html: String)
