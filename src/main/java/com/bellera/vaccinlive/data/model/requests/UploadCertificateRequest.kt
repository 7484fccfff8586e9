package com.bellera.vaccinlive.data.model.requests

/**
 * Structure for uploading a certificate to our API Service.
 */
data class UploadCertificateRequest (val filename: String, val base64_data: String)
