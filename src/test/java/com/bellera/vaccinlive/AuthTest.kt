/*
 * Drives the login and registration screens of a real MainActivity under Robolectric against the
 * test API server: a register-then-login round trip and what it leaves in
 * SharedPreferencesManager, the server's refusal messages, the client-side form rules, and the two
 * legal links on the register screen. The helpers fill fields through the same view ids the
 * fragments bind, so each setText runs the fragments' text listeners and validation at once.
 */
package com.bellera.vaccinlive

import android.content.Context
import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.bellera.vaccinlive.data.model.requests.AuthRequest
import com.bellera.vaccinlive.shared.SharedPreferencesManager
import com.bellera.vaccinlive.shared.Utils.Companion.isValidPassword
import com.google.android.material.checkbox.MaterialCheckBox
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AuthTest {

    private fun MainActivity.text(id: Int) = findViewById<EditText>(id)

    /**
     * The register screen uses the same username and password ids as login, plus repeatPassword
     * and the terms checkbox.
     */
    private fun MainActivity.fillRegisterForm(email: String, password: String, repeat: String, terms: Boolean) {
        text(R.id.username).setText(email)
        text(R.id.password).setText(password)
        text(R.id.repeatPassword).setText(repeat)
        findViewById<MaterialCheckBox>(R.id.materialCheckBox).isChecked = terms
    }

    private fun MainActivity.logIn(email: String, password: String) {
        text(R.id.username).setText(email)
        text(R.id.password).setText(password)
        findViewById<Button>(R.id.login).performClick()
    }

    private fun MainActivity.openRegister() {
        findViewById<View>(R.id.registerBtn).performClick()
        // Navigation runs on the main looper, so it is idled before the destination is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(R.id.navigation_register, navController.currentDestination?.id)
    }

    @Test
    fun registerThenLogInOpensBuletinAndStoresTheSession() {
        val activity = launch()
        val email = TestServer.newEmail()
        activity.openRegister()

        activity.fillRegisterForm(email, TestServer.PASSWORD, TestServer.PASSWORD, true)
        activity.findViewById<Button>(R.id.registerBtn).performClick()

        // The register call answers asynchronously, so the looper is pumped until Register has
        // moved back to Login, which must then show the success banner.
        waitUntil("login") { activity.navController.currentDestination?.id == R.id.navigation_login }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.registerSuccessMessage).visibility)

        activity.logIn(email, TestServer.PASSWORD)

        // Reaching Buletin is not enough: the session must be stored, unvalidated, with this
        // email, both tokens, a user id and a promo URL built from the server's address.
        waitUntil("buletin") { activity.navController.currentDestination?.id == R.id.navigation_buletin }
        val prefs = SharedPreferencesManager()
        assertTrue(prefs.userAuthenticated())
        assertFalse(prefs.userValidated())
        assertEquals(email, prefs.getEmail())
        assertTrue(prefs.getAccessToken().isNotEmpty())
        assertTrue(prefs.getRefreshToken().isNotEmpty())
        assertNotNull(prefs.getUserID())
        assertEquals(TestServer.server.url + "promo.png", prefs.getPromoImgUrl())
        // The raw preference file is read directly; neither the password nor the access token may
        // appear in its contents as written.
        val stored = activity.getSharedPreferences("credentials", Context.MODE_PRIVATE).all.toString()
        assertFalse(stored.contains(TestServer.PASSWORD) || stored.contains(prefs.getAccessToken()))
    }

    @Test
    fun serverRefusalsShowTheServersMessage() {
        val email = TestServer.newEmail()
        // The account is created straight through the API so the screens only meet the refusals.
        runBlocking { api().register(AuthRequest(email, TestServer.PASSWORD)) }
        val activity = launch()

        activity.logIn(email, "wrong-password")
        waitUntil("login error") { activity.text(R.id.username).error != null }
        // The text comes from the server's message field, not from an app string.
        assertEquals("Wrong e-mail address or password.", activity.text(R.id.username).error.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.mainView).visibility)

        activity.openRegister()
        activity.fillRegisterForm(email, TestServer.PASSWORD, TestServer.PASSWORD, true)
        activity.findViewById<Button>(R.id.registerBtn).performClick()
        waitUntil("register error") { activity.text(R.id.username).error != null }
        assertEquals("The e-mail address $email is already registered.", activity.text(R.id.username).error.toString())
        // A refused registration leaves the user on Register.
        assertEquals(R.id.navigation_register, activity.navController.currentDestination?.id)
    }

    @Test
    fun formRulesKeepTheButtonsDisabledWithTheErrorOnTheRightField() {
        val activity = launch()
        val login = activity.findViewById<Button>(R.id.login)
        // Each setText fires the text listener, so the error is checked right away without
        // waiting.
        activity.text(R.id.username).setText("ana@")
        assertEquals(activity.getString(R.string.invalid_username), activity.text(R.id.username).error)
        activity.text(R.id.username).setText("ana@test.example")
        // Five characters are refused and six accepted, so the login button only enables once both
        // fields pass.
        activity.text(R.id.password).setText("abcde")
        assertEquals(activity.getString(R.string.invalid_password), activity.text(R.id.password).error)
        assertFalse(login.isEnabled)
        activity.text(R.id.password).setText("abcdef")
        assertTrue(login.isEnabled)

        activity.openRegister()
        val register = activity.findViewById<Button>(R.id.registerBtn)
        val checkBox = activity.findViewById<MaterialCheckBox>(R.id.materialCheckBox)
        // Error texts in field order, username, password, repeat password, then the checkbox, with
        // null where a field shows none.
        fun errors() = listOf(R.id.username, R.id.password, R.id.repeatPassword)
            .map { activity.text(it).error?.toString() } + checkBox.error?.toString()

        // Each case breaks exactly one rule and expects the error on that field alone.
        activity.fillRegisterForm("ana@", "abcdef", "abcdef", true)
        assertEquals(listOf(activity.getString(R.string.invalid_username), null, null, null), errors())
        activity.fillRegisterForm("ana@test.example", "abc", "abc", true)
        assertEquals(listOf(null, activity.getString(R.string.invalid_password), null, null), errors())
        activity.fillRegisterForm("ana@test.example", "abcdef", "abcdeg", true)
        assertEquals(listOf(null, null, activity.getString(R.string.passwords_dont_match), null), errors())
        assertFalse(register.isEnabled)
        activity.fillRegisterForm("ana@test.example", "abcdef", "abcdef", false)
        assertEquals(listOf(null, null, null, activity.getString(R.string.terms_n_conditions_checkbox_not_checked)), errors())
        assertFalse(register.isEnabled)
        checkBox.isChecked = true
        assertTrue(register.isEnabled)

        assertTrue("Secret-1".isValidPassword())
    }

    @Test
    fun registerLinksOpenTheTermsAndTheGdprPages() {
        val activity = launch()
        activity.openRegister()

        activity.findViewById<TextView>(R.id.termsNConditions).performClick()
        // Tapping the terms text starts an ACTION_VIEW for the terms URL instead of navigating
        // inside the app.
        val terms = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, terms.action)
        assertEquals(activity.getString(R.string.terms_n_conditions_url), terms.dataString)

        val checkBox = activity.findViewById<MaterialCheckBox>(R.id.materialCheckBox)!!
        val text = checkBox.text as Spanned
        // The checkbox text must hold exactly one clickable span, the GDPR link; single() fails if
        // there are none or several.
        text.getSpans(0, text.length, ClickableSpan::class.java).single().onClick(checkBox)
        assertEquals(activity.getString(R.string.gdpr_url), shadowOf(activity).nextStartedActivity.dataString)
        // No third activity was started by the two taps.
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
