/*
 * Wraps a possibly null value with a Status so callers can branch on loading, success or error,
 * with optional error details.
 */
package com.bellera.vaccinlive.shared

data class Resource<out T>(
    val status: Status,
    val data: T?,
    val errorID: Int? = null,
    val message: String?,
    val stringResourceId: Int? = null
) {
    companion object {
        fun <T> success(data: T?): Resource<T> {
            return Resource(Status.SUCCESS, data, null, null)
        }

        /**
         * Only this factory sets errorID, message and stringResourceId, and data may still be
         * passed alongside the failure.
         */
        fun <T> error(
            data: T?,
            message: String?,
            errorID: Int? = null,
            stringResourceId: Int? = null
        ): Resource<T> {
            return Resource(Status.ERROR, data, errorID, message, stringResourceId)
        }

        fun <T> loading(data: T?): Resource<T> {
            return Resource(Status.LOADING, data, null, null)
        }
    }
}
