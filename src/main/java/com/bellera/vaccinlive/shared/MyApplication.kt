/*
 * Keeps the application context in a static field, set in onCreate, for code that holds no
 * Context.
 */
package com.bellera.vaccinlive.shared

import android.app.Application
import android.content.Context

open class MyApplication : Application() {
    companion object {
        /**
         * Reading this before onCreate has run throws, because lateinit has no default.
         */
        lateinit var appContext: Context
    }

    override fun onCreate() {
        super.onCreate()
        appContext = applicationContext
    }
}
