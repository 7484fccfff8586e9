/*
 * Covers Buletin and the certificate upload screen in a running MainActivity: the EU certificate
 * link, the upload form's enabling rules, a full upload, and each error branch. Uploads go through
 * the fragment's real document picker: its started intent is answered with a content URI served by
 * a small in-test ContentProvider, so the screen reads the name and bytes as it would from a
 * documents app.
 */
package com.bellera.vaccinlive

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.OpenableColumns
import android.text.Spanned
import android.text.style.URLSpan
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.bellera.vaccinlive.shared.SharedPreferencesManager
import com.google.android.material.checkbox.MaterialCheckBox
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BuletinTest {

    private fun MainActivity.destination() = navController.currentDestination?.id

    /**
     * Launches, taps the card and idles the looper so navigation has happened before the check;
     * callers log in first so launch lands on Buletin.
     */
    private fun openUploadScreen(): MainActivity {
        val activity = launch()
        activity.findViewById<View>(R.id.infoCardView).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.createBuletinFragment, activity.destination())
        return activity
    }

    /** A documents app's provider, as the picker hands it on: the file's name, and no file path. */
    class DocumentsProvider : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?,
                           selectionArgs: Array<out String>?, sortOrder: String?) =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME)).apply { addRow(arrayOf(uri.lastPathSegment)) }
        override fun getType(uri: Uri) = "application/pdf"
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
    }

    /** Picks the file through the fragment's own picker request, ticks the box and uploads. */
    private fun MainActivity.upload(content: String) {
        findViewById<Button>(R.id.chooseFileBtn).performClick()
        val picker = shadowOf(this).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)
        assertEquals("application/pdf", picker.intent.type)
        val file = File.createTempFile("certificate", ".pdf").apply { writeText(content) }
        // Registers the provider under the authority the URI below uses, so name queries on it
        // reach DocumentsProvider.
        Robolectric.setupContentProvider(DocumentsProvider::class.java, "documents.test")
        // The temp file's absolute path becomes the URI path, so its last segment equals
        // file.name, which the assertion below relies on.
        val document = Uri.parse("content://documents.test" + file.path)
        // Robolectric's resolver serves the bytes from this supplier; the provider only answers
        // the name query.
        shadowOf(contentResolver).registerInputStreamSupplier(document) { file.inputStream() }
        // Delivers the pick as if the user chose the document, answering the fragment's own picker
        // request.
        shadowOf(this).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(document))
        assertEquals(file.name, findViewById<TextView>(R.id.fileNameTextView).text.toString())
        findViewById<MaterialCheckBox>(R.id.materialCheckBox).isChecked = true
        findViewById<Button>(R.id.verifyBuletinButton).performClick()
    }

    @Test
    fun buletinShowsTheEuCertificateLinkAndTheCardOpensTheUploadScreen() {
        // Logged in first so launch starts on Buletin rather than Login.
        logInUser()
        val activity = launch()

        val text = activity.findViewById<TextView>(R.id.tvDownloadEuCertificate).text as Spanned
        val link = text.getSpans(0, text.length, URLSpan::class.java).single()
        assertEquals(activity.getString(R.string.create_buletin_eu_ceritficate_download_link), link.url)

        activity.findViewById<View>(R.id.infoCardView).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.createBuletinFragment, activity.destination())
    }

    @Test
    fun uploadingAPdfStoresTheUserAndReturnsToBuletin() {
        logInUser()
        val prefs = SharedPreferencesManager()
        val userId = prefs.getUserID()
        // The stored user id is removed so the later check proves the upload writes it back.
        prefs.delete(SharedPreferencesManager.USER_ID)
        val activity = openUploadScreen()
        val button = activity.findViewById<Button>(R.id.verifyBuletinButton)
        assertFalse(button.isEnabled)

        activity.findViewById<MaterialCheckBox>(R.id.materialCheckBox).isChecked = true
        // The ticked box alone does not enable the button; the missing file is flagged on the file
        // name view.
        assertFalse(button.isEnabled)
        assertEquals(activity.getString(R.string.c_b_i_file_not_selected),
            activity.findViewById<TextView>(R.id.fileNameTextView).error)
        // Unticked again so that upload's tick is a real change and fires the checkbox listener.
        activity.findViewById<MaterialCheckBox>(R.id.materialCheckBox).isChecked = false

        activity.upload("%PDF-1.4 certificate")

        waitUntil("buletin") { activity.destination() == R.id.navigation_buletin }
        assertTrue(prefs.userValidated())
        assertEquals(userId, prefs.getUserID())
    }

    @Test
    fun uploadErrorsTakeTheirBranches() {
        // Already validated, so the good-PDF uploads below reach the already-validated branch.
        logInUser(validated = true)
        val activity = openUploadScreen()

        // a file that is not a PDF: the server's message, and the form back
        activity.upload("just text")
        waitUntil("error") { activity.findViewById<View>(R.id.mainView).visibility == View.VISIBLE }
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("is not a PDF file."))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progressBar).visibility)

        // already validated: the message, then back to Buletin
        activity.upload("%PDF-1.4 certificate")
        waitUntil("toast") { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.c_b_i_user_already_validated) }
        // The return to Buletin comes a while after the toast, so two seconds of looper time are
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(R.id.navigation_buletin, activity.destination())

        // already validated, and the user goes back before the two seconds are over
        ShadowToast.reset()
        activity.findViewById<View>(R.id.infoCardView).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        activity.upload("%PDF-1.4 certificate")
        waitUntil("toast") { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.c_b_i_user_already_validated) }
        // Leaving before the delay ends must not crash when it fires; the test application
        // rethrows uncaught exceptions, so a crash here fails the test.
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(R.id.navigation_buletin, activity.destination())

        // a refused token refresh logs the user out
        SharedPreferencesManager().apply {
            // An unknown refresh token with a timestamp already in the past forces a refresh that
            // the server refuses.
            saveRefreshToken("unknown")
            saveTokenExpirationTimestamp(-100)
        }
        activity.findViewById<View>(R.id.infoCardView).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        activity.upload("%PDF-1.4 certificate")
        // A refused refresh clears the session and sends the user to Login.
        waitUntil("login") { activity.destination() == R.id.navigation_login }
        assertFalse(SharedPreferencesManager().userAuthenticated())
    }
}
