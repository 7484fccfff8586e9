/*
 * An IOException whose message is looked up from string resources through appContext on each
 * access.
 */
package com.bellera.vaccinlive.shared

import com.bellera.vaccinlive.R

import java.io.IOException

class NoConnectivityException : IOException() {
    override val message: String
        get() = MyApplication.appContext.getString(R.string.no_network)
}
