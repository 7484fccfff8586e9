/*
 * Contract for showing validation HTML, a loading state or instructions.
 */
package com.bellera.vaccinlive.shared.views

interface CustomValidationViewInterface {
    fun showValidationResult(html: String)
    fun toggleProgressBar(visible: Boolean)
    fun toggleInstructionsView(visible: Boolean)
}
