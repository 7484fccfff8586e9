/*
 * Declares the log tag used by the register ViewModel's debug output.
 */
package com.bellera.vaccinlive.ui.auth.register

val TAG: String = "RegisterViewModel"
