/*
 * Checks the Settings screen of a logged-in user: the shown email, the terms and GDPR cards
 * opening the in-app web view with the right title and URL, the About Us mail link, and the
 * log-out dialog, where only the positive button deletes the session.
 */
package com.bellera.vaccinlive

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.bellera.vaccinlive.shared.SharedPreferencesManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    private fun openSettings(): MainActivity {
        val activity = launch()
        // Selecting the bottom-bar item navigates to Settings; the looper is idled so the fragment
        // is shown.
        activity.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_settings
        idle()
        return activity
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun settingsShowTheEmailAndOpenTermsGdprAndAboutUs() {
        val email = logInUser()
        val activity = openSettings()
        assertEquals(email, activity.findViewById<TextView>(R.id.emailAddress).text.toString())

        // Each card is tried in turn and popped back off, so the next one starts from Settings
        // again.
        for ((card, title, url) in listOf(
            Triple(R.id.termsNConditionsCardView, R.string.settings_termns_n_conditions_title, R.string.terms_n_conditions_url),
            Triple(R.id.gdprCardView, R.string.settings_gdpr_title, R.string.gdpr_url))) {
            activity.findViewById<View>(card).performClick()
            idle()
            assertEquals(R.id.customWebViewFragment, activity.navController.currentDestination?.id)
            // The action bar shows the card's title and the web view has loaded the card's URL.
            assertEquals(activity.getString(title), activity.supportActionBar?.title)
            assertEquals(activity.getString(url), shadowOf(activity.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
            activity.navController.popBackStack()
            idle()
        }

        activity.findViewById<View>(R.id.aboutUs).performClick()
        idle()
        assertEquals(R.id.aboutUsFragment, activity.navController.currentDestination?.id)
        activity.findViewById<View>(R.id.emailAddress).performClick()
        // Tapping the address starts a chooser wrapping a mail intent of type message/rfc822 to a
        // single contact address.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("message/rfc822", mail.type)
        assertArrayEquals(arrayOf("contact@app.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
    }

    @Test
    fun logOutAsksAndOnlyOkDeletesTheCredentials() {
        logInUser()
        val activity = openSettings()
        // Taps log out, presses the given dialog button and idles so any resulting navigation has
        // happened.
        fun answer(button: Int) {
            activity.findViewById<View>(R.id.logOutBtn).performClick()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
            idle()
        }

        // Cancelling keeps the session and the screen.
        answer(DialogInterface.BUTTON_NEGATIVE)
        assertTrue(SharedPreferencesManager().userAuthenticated())
        assertEquals(R.id.navigation_settings, activity.navController.currentDestination?.id)

        answer(DialogInterface.BUTTON_POSITIVE)
        assertFalse(SharedPreferencesManager().userAuthenticated())
        // An empty access token shows the credentials were removed, not just the flag reset.
        assertEquals("", SharedPreferencesManager().getAccessToken())
        assertEquals(R.id.navigation_login, activity.navController.currentDestination?.id)
    }
}
