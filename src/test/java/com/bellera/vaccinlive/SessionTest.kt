/*
 * Exercises session and error handling below the screens, mostly by building ViewModels directly
 * over the app's ApiService: QR generation before and after a certificate upload, an expired token
 * being refreshed and the call retried, the two offline error texts, and error bodies that cannot
 * be read as a server message.
 */
package com.bellera.vaccinlive

import android.content.Context
import android.net.ConnectivityManager
import android.widget.Button
import android.widget.EditText
import com.bellera.vaccinlive.data.ApiService
import com.bellera.vaccinlive.data.model.requests.UploadCertificateRequest
import com.bellera.vaccinlive.shared.SharedPreferencesManager
import com.bellera.vaccinlive.shared.Status
import com.bellera.vaccinlive.ui.buletin.BuletinRepository
import com.bellera.vaccinlive.ui.auth.AuthRepository
import com.bellera.vaccinlive.ui.auth.login.LoginViewModel
import com.bellera.vaccinlive.ui.auth.register.RegisterViewModel
import com.bellera.vaccinlive.ui.buletin.BuletinViewModel
import com.bellera.vaccinlive.ui.buletin.details.CreateBuletinViewModel
import com.bellera.vaccinlive.ui.verifybuletin.VerifyBuletinViewModel
import com.skydoves.sandwich.ApiResponse
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Response
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class SessionTest {

    /**
     * Builds a fresh BuletinViewModel each time and pumps the looper until its answer has left
     * LOADING.
     */
    private fun generateQR(): BuletinViewModel {
        val viewModel = BuletinViewModel(BuletinRepository(api()))
        viewModel.generateQR()
        waitUntil("the QR answer") { viewModel.generateQRResponse.value?.status != Status.LOADING }
        return viewModel
    }

    @Test
    fun generateQrGivesTheUsersCodeOnceTheCertificateIsUploaded() {
        logInUser()

        val before = generateQR().generateQRResponse.value!!
        assertEquals(Status.ERROR, before.status)
        // Before any upload the server refuses the QR with its own message.
        assertEquals("Upload your vaccination certificate first.", before.message)

        runBlocking { api().uploadCertificate(UploadCertificateRequest("c.pdf", PDF_BASE64)) }
        val after = generateQR().generateQRResponse.value!!
        assertEquals(Status.SUCCESS, after.status)
        // The QR text is colon-separated with the user id second; for VL:ana:signature, split
        // gives [VL, ana, signature] and index 1 is ana.
        assertEquals(SharedPreferencesManager().getUserID(), after.data!!.qr.split(":")[1])
    }

    @Test
    fun anExpiredTokenIsRefreshedStoredAndTheCallRetried() {
        logInUser(validated = true)
        val prefs = SharedPreferencesManager()
        val accessToken = prefs.getAccessToken()
        val refreshToken = prefs.getRefreshToken()
        // A timestamp in the past marks the token expired without waiting.
        prefs.saveTokenExpirationTimestamp(-100)

        assertEquals(Status.SUCCESS, generateQR().generateQRResponse.value!!.status)
        // The call only succeeded after a refresh: both tokens were replaced and the new expiry
        // lies ahead.
        assertNotEquals(accessToken, prefs.getAccessToken())
        assertNotEquals(refreshToken, prefs.getRefreshToken())
        assertFalse(prefs.isTokenExpired())
    }

    @Test
    fun offlineCallsEndInTheirErrorTexts() {
        val activity = launch()
        // Submits a fresh account and returns the error text shown under the username.
        fun logInError(): String {
            activity.findViewById<EditText>(R.id.username).setText(TestServer.newEmail())
            activity.findViewById<EditText>(R.id.password).setText(TestServer.PASSWORD)
            activity.findViewById<Button>(R.id.login).performClick()
            waitUntil("the error") { activity.findViewById<EditText>(R.id.username).error != null }
            return activity.findViewById<EditText>(R.id.username).error.toString()
        }

        // The network is up but the internet check's port is closed, which gives no_internet.
        withoutInternet { assertEquals(activity.getString(R.string.no_internet), logInError()) }

        val connectivity = RuntimeEnvironment.getApplication()
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network at all the text switches to no_network, so the app tells the two
        // cases apart.
        shadowOf(connectivity).setDefaultNetworkActive(false)
        shadowOf(connectivity).setActiveNetworkInfo(null)
        assertEquals(activity.getString(R.string.no_network), logInError())
    }

    @Test
    fun errorBodiesThatAreEmptyOrNotJsonGiveTheGenericMessage() {
        val generic = RuntimeEnvironment.getApplication().getString(R.string.network_request_failed_generic_message)
        // An empty body and an HTML page both fail to parse as the server's JSON message.
        for (body in listOf("", "<html><body><h1>502 Bad Gateway</h1></body></html>")) {
            // every call answers as a gateway in front of the server does
            val api = Proxy.newProxyInstance(ApiService::class.java.classLoader, arrayOf(ApiService::class.java)) { _, _, _ ->
                ApiResponse.Failure.Error(Response.error<Any>(502, body.toResponseBody()))
            } as ApiService
            val answers = listOf(
                LoginViewModel(AuthRepository(api)).apply { login("ana@test.example", "secret") }.loginResponse,
                RegisterViewModel(AuthRepository(api)).apply { register("ana@test.example", "secret") }.registerResponse,
                BuletinViewModel(BuletinRepository(api)).apply { generateQR() }.generateQRResponse,
                CreateBuletinViewModel(BuletinRepository(api))
                    .apply { uploadCertificate(UploadCertificateRequest("c.pdf", PDF_BASE64)) }.uploadCertificateResponse,
                VerifyBuletinViewModel(BuletinRepository(api)).apply { checkQR("VL:ana:signature", true) }.checkQRResponse
            )
            // Waits until every answer has reached ERROR, then requires the generic text in all
            // five.
            waitUntil("the errors") { answers.all { it.value?.status == Status.ERROR } }
            assertEquals(List(answers.size) { generic }, answers.map { it.value!!.message })
        }
    }
}
