/*
 * Persists login flags, tokens, user ID, email and a promo image URL in one preferences file named
 * credentials, encrypted from API 23. Each setter writes through its own edit block, and getters
 * fall back to a default when a key is missing. saveTokenExpirationTimestamp stores expiry as an
 * absolute time in milliseconds, and isTokenExpired compares it with the clock, so it reports
 * expired until a timestamp has been saved. deleteCredentials removes the authentication keys in
 * one batch.
 */
package com.bellera.vaccinlive.shared

import android.content.Context
import android.os.Build
import androidx.core.content.edit
import androidx.security.crypto.EncryptedSharedPreferences

import java.util.Calendar
import java.util.GregorianCalendar

class SharedPreferencesManager {
    // Keys and values are encrypted with the Android Keystore's master key, which MasterKeys
    // gives from API 23 on; older devices keep the plain file.
    private val sharedPrefs = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) EncryptedSharedPreferences.create(
        "credentials",
        masterKeyAlias,
        MyApplication.appContext,
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
    ) else MyApplication.appContext.getSharedPreferences("credentials", Context.MODE_PRIVATE)

    fun setUserAuthenticated(authenticated: Boolean) {
        sharedPrefs.edit {
            putBoolean(USER_AUTHENTICATED, authenticated)
        }
    }

    /**
     * Returns false when the flag was never set or has been removed by deleteCredentials.
     */
    fun userAuthenticated(): Boolean = sharedPrefs.getBoolean(USER_AUTHENTICATED, false)

    fun setUserValidated(validated: Boolean) {
        sharedPrefs.edit {
            putBoolean(USER_VALIDATED, validated)
        }
    }

    fun userValidated(): Boolean = sharedPrefs.getBoolean(USER_VALIDATED, false)

    fun saveRefreshToken(token: String) {
        sharedPrefs.edit {
            putString(REFRESH_TOKEN_KEY, token)
        }
    }

    /**
     * A missing key yields the empty-string default rather than null, which gives the non-null
     * String return type.
     */
    fun getRefreshToken(): String = sharedPrefs.getString(REFRESH_TOKEN_KEY, "")!!


    fun savePromoImgUrl(promoImgUrl: String) {
        sharedPrefs.edit {
            putString(PROMO_IMG_URL, promoImgUrl)
        }
    }

    /**
     * Null means no URL has been saved, and deleteCredentials leaves this key in place.
     */
    fun getPromoImgUrl(): String? {
        return sharedPrefs.getString(PROMO_IMG_URL, null)
    }

    fun saveEmail(email: String) {
        sharedPrefs.edit {
            putString(EMAIL_KEY, email)
        }
    }

    /**
     * Both keys go into one editor, so they are applied together, through apply, because edit's
     * commit flag defaults to false.
     */
    fun saveCredentials(email: String, password: String) {
        sharedPrefs.edit {
            putString(EMAIL_KEY, email)
            putString(PASSWORD_KEY, password)
        }
    }

    fun getEmail(): String = sharedPrefs.getString(EMAIL_KEY, "")!!

    fun saveAccessToken(token: String) {
        sharedPrefs.edit {
            putString(ACCESS_TOKEN_KEY, token)
        }
    }

    fun getAccessToken(): String = sharedPrefs.getString(ACCESS_TOKEN_KEY, "")!!

    fun saveUserID(id: String) {
        sharedPrefs.edit {
            putString(USER_ID, id)
        }
    }

    /**
     * Unlike the token getters, this returns null rather than an empty string when no ID is
     * stored.
     */
    fun getUserID(): String? = sharedPrefs.getString(USER_ID, null)

    fun saveTokenExpirationTimestamp(expiresInSeconds: Int) {
        // Calculate the timestamp when the token expires and
        // subtract ten seconds from it, so the token is
        // considered expired slightly before it actually is.
        val cal: Calendar = GregorianCalendar()
        // For expiresInSeconds 3600, the stored time is now plus 3590 seconds. A value under 10
        // gives a past time, so isTokenExpired is true at once.
        cal.add(Calendar.SECOND, expiresInSeconds - 10)
        val tokenExpirationTimestamp: Long = cal.timeInMillis

        sharedPrefs.edit {
            putLong(TOKEN_EXPIRATION_TIMESTAMP, tokenExpirationTimestamp)
        }
    }

    fun isTokenExpired(): Boolean {
        val currentTokenExpirationTimestamp: Long = sharedPrefs.getLong(
            TOKEN_EXPIRATION_TIMESTAMP,
            -1
        )
        val nowTimestamp = GregorianCalendar().timeInMillis
        // With no saved timestamp, the default -1 is always below the current time, so the token
        // counts as expired.
        return currentTokenExpirationTimestamp < nowTimestamp
    }

    /**
     * Clears every key defined in the companion except PROMO_IMG_URL, all in one edit.
     */
    fun deleteCredentials() {
        sharedPrefs.edit {
            remove(EMAIL_KEY)
            remove(USER_ID)
            remove(PASSWORD_KEY)
            remove(USER_AUTHENTICATED)
            remove(USER_VALIDATED)
            remove(ACCESS_TOKEN_KEY)
            remove(TOKEN_EXPIRATION_TIMESTAMP)
            remove(REFRESH_TOKEN_KEY)
        }
    }

    /**
     * Removes any single key, typically one of the companion constants, and does nothing if the
     * key is absent.
     */
    fun delete(key: String) {
        sharedPrefs.edit {
            remove(key)
        }
    }

    /**
     * These strings are the stored key names, so renaming one leaves values saved under the old
     * name unreachable.
     */
    companion object {
        const val ACCESS_TOKEN_KEY = "accessToken"
        const val REFRESH_TOKEN_KEY = "refreshToken"
        const val TOKEN_EXPIRATION_TIMESTAMP = "TOKEN_EXPIRATION_TIMESTAMP"
        const val USER_VALIDATED = "USER_VALIDATED"
        const val USER_AUTHENTICATED = "USER_AUTHENTICATED"
        const val USER_ID = "USER_ID"
        const val PASSWORD_KEY = "password"
        const val EMAIL_KEY = "email"
        const val PROMO_IMG_URL = "PROMO_IMG_URL"
    }
}
