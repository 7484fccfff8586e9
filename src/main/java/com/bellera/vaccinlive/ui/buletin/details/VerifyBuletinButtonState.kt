/*
 * Validation result with two nullable Int errors, defaulting null, plus a validity flag that
 * defaults false.
 */
package com.bellera.vaccinlive.ui.buletin.details

data class VerifyBuletinButtonState(
    val checkBoxNotCheckedError: Int? = null,
    val fileNotSelectedError: Int? = null,
    val isDataValid: Boolean = false
)
