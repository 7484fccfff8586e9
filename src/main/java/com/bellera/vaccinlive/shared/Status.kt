/*
 * The three states a Resource reports: success, error or loading.
 */
package com.bellera.vaccinlive.shared

enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
