/*
 * Robolectric tests of MainActivity's verify screen, which takes a QR code either from a hardware
 * scanner's broadcast or from a camera preview frame and shows the server's verdict as HTML in a
 * WebView. Every test logs in through logInUser, directly or via validatedUsersCode, and then
 * opens the verify tab through the bottom navigation, idling the main looper before anything is
 * sent. Camera tests must call allowTheCamera before clicking the verify button, and
 * showToTheCamera only works after that click, because it reads the Camera object the scanner
 * holds once it has been started. Results are read back from the WebView shadow, ShadowToast, the
 * button's state and the navigation controller's current destination.
 */
package com.bellera.vaccinlive

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.Camera
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.Button
import org.robolectric.RuntimeEnvironment
import com.bellera.vaccinlive.shared.SharedPreferencesManager
import com.bellera.vaccinlive.ui.verifybuletin.VerifyBuletinFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.skydoves.sandwich.ApiResponse
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class VerifyTest {

    /** The QR code of a user with a validated certificate; the verifier is logged in afterwards. */
    private fun validatedUsersCode(): String {
        logInUser(validated = true)
        // Any answer other than ApiResponse.Success makes this cast throw, so the test stops here
        // if the API refuses to give the user a code.
        val code = runBlocking { (api().generateQR() as ApiResponse.Success).data!!.qr }
        logInUser()
        return code
    }

    private fun openVerifyScreen(): MainActivity {
        val activity = launch()
        activity.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_verify_buletin
        // Idling runs the pending navigation on the main looper; without it the destination check
        // below would still see the previous screen.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.navigation_verify_buletin, activity.navController.currentDestination?.id)
        return activity
    }

    /**
     * lastLoadData is null until the fragment has called loadData on the WebView, which is what
     * waitForHtml polls for.
     */
    private fun MainActivity.shownHtml(): String? =
        shadowOf(findViewById<WebView>(R.id.verifyWebView)).lastLoadData?.data

    private fun MainActivity.waitForHtml(): String {
        waitUntil("the verdict") { shownHtml() != null }
        return shownHtml()!!
    }

    /**
     * This is the Honeywell action with a "data" extra. The first test also sends the Zebra action
     * and key taken from resources, so both broadcast paths reach the screen.
     */
    private fun honeywellScan(code: String) = Intent("com.bellera.vaccinlive.action.BARCODE_DATA").putExtra("data", code)

    @Test
    fun scannerBroadcastsShowTheServersVerdictWithTheSignatureSwitchState() {
        val code = validatedUsersCode()
        val activity = openVerifyScreen()

        // With the switch off, the verdict must contain "Signature not checked.", so the switch
        // state has to travel with the check request.
        activity.findViewById<SwitchMaterial>(R.id.verifySignatureSwitch).isChecked = false
        activity.sendBroadcast(honeywellScan(code))
        val html = activity.waitForHtml()
        assertTrue(html, html.contains("<h2>VALID</h2>") && html.contains("Signature not checked."))
        assertTrue(activity.findViewById<Button>(R.id.verifyBuletinButton).isEnabled)

        activity.findViewById<SwitchMaterial>(R.id.verifySignatureSwitch).isChecked = true
        // The code has the form prefix, id, ':', signature, so the appended suffix only alters the
        // signature part. The owner is still found, and with the switch on the signature test is
        // what fails.
        activity.sendBroadcast(Intent(activity.getString(R.string.zebra_intent_filter_action))
            .putExtra(activity.getString(R.string.datawedge_intent_key_data), code + "tampered"))
        // The WebView keeps the first page until the new answer is loaded, so the test waits for
        // the HTML to differ rather than for it to be non-null.
        waitUntil("the second verdict") { activity.shownHtml() != html }
        assertTrue(activity.shownHtml()!!.contains("The signature is not valid"))
    }

    private fun allowTheCamera() {
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.CAMERA)
        // Robolectric reports no cameras unless some are added. A back-facing camera with id 0 is
        // what the scanner's search for a back camera finds.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
    }

    /** Hands the started camera of the verify screen a preview frame that holds this QR code. */
    private fun MainActivity.showToTheCamera(code: String) {
        val fragment = currentFragment<VerifyBuletinFragment>()
        // The field names codeScanner and camera must match the private fields of the fragment and
        // of the scanner. The camera is null until the scanner has opened it, so the cast fails if
        // this runs before the button click.
        val scanner = VerifyBuletinFragment::class.java.getDeclaredField("codeScanner")
            .apply { isAccessible = true }.get(fragment)!!
        val camera = scanner.javaClass.getDeclaredField("camera").apply { isAccessible = true }.get(scanner) as Camera
        val size = camera.parameters.previewSize
        // The code is encoded at the preview size, so each matrix cell maps to exactly one
        // luminance byte.
        val matrix = QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, size.width, size.height)
        // an NV21 frame: the luminance plane, then neutral chroma
        val frame = ByteArray(size.width * size.height * 3 / 2) { 128.toByte() }
        for (y in 0 until size.height) for (x in 0 until size.width) {
            // matrix[x, y] takes the column first. Dark modules become luminance 0 and light ones
            // become 255.
            frame[y * size.width + x] = if (matrix[x, y]) 0 else 255.toByte()
        }
        // This delivers the frame through the preview callback the scanner registered when it
        // opened the camera, just as a real frame would arrive.
        shadowOf(camera).invokePreviewCallback(frame)
    }

    /** Leaves for Buletin before the camera's 1.5 s pause is over, then lets the pause run out. */
    private fun MainActivity.leaveRightAway() {
        findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_buletin
        // Advancing the clock by 2 s runs whatever the scan posted with a delay. The assertion
        // then checks that this did not pull the app back to the verify screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(R.id.navigation_buletin, navController.currentDestination?.id)
    }

    @Test
    fun aQrCodeInACameraFrameIsDecodedAndChecked() {
        val code = validatedUsersCode()
        allowTheCamera()
        val activity = openVerifyScreen()

        // The label switching to the stop text shows that the click started the scanner rather
        // than asking for a permission.
        activity.findViewById<Button>(R.id.verifyBuletinButton).performClick()
        assertEquals(activity.getString(R.string.v_b_stop_verify_buletin_Btn),
            activity.findViewById<Button>(R.id.verifyBuletinButton).text)
        activity.showToTheCamera(code)

        val html = activity.waitForHtml()
        assertTrue(html, html.contains("<h2>VALID</h2>") && html.contains("Signature checked."))
        activity.leaveRightAway()
    }

    @Test
    fun checkErrorsTakeTheirBranches() {
        validatedUsersCode()
        val activity = openVerifyScreen()
        val button = activity.findViewById<Button>(R.id.verifyBuletinButton)

        // An empty code still triggers a check: the button is disabled while the check runs and is
        // enabled again once the error arrives, which the next lines wait for.
        activity.sendBroadcast(honeywellScan(""))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(button.isEnabled)
        waitUntil("the error") { button.isEnabled }
        assertEquals("The QR code is empty.", ShadowToast.getTextOfLatestToast())

        // Storing an unknown refresh token and an expiry in the past means the next check has to
        // go through a token refresh that fails. The app must then drop the login and navigate to
        // the login screen.
        SharedPreferencesManager().apply {
            saveRefreshToken("unknown")
            saveTokenExpirationTimestamp(-100)
        }
        activity.sendBroadcast(honeywellScan("VL:someone:signature"))
        waitUntil("login") { activity.navController.currentDestination?.id == R.id.navigation_login }
        assertFalse(SharedPreferencesManager().userAuthenticated())
    }

    @Test
    fun aCameraScanThatEndsInAnErrorLeavesTheScreenFreeToGo() {
        logInUser()
        allowTheCamera()
        val activity = openVerifyScreen()
        activity.findViewById<Button>(R.id.verifyBuletinButton).performClick()

        // The failed check must still leave the WebView visible, and leaveRightAway then checks
        // that leaving the screen is not blocked.
        withoutInternet {
            activity.showToTheCamera("VL:someone:signature")
            waitUntil("the error") { activity.findViewById<View>(R.id.verifyWebView).visibility == View.VISIBLE }
        }
        activity.leaveRightAway()
    }

    @Test
    fun withoutTheCameraPermissionTheRefusalShowsItsText() {
        logInUser()
        val activity = openVerifyScreen()

        activity.findViewById<Button>(R.id.verifyBuletinButton).performClick()
        // The permission was never granted, so the click makes the activity request CAMERA. The
        // test answers that request itself with a denial.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_DENIED))

        assertEquals(activity.getString(R.string.v_b_qrcode_permission_denied), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun onAScannerDeviceThePromoImageShowsInsteadOfTheCamera() {
        // The manufacturer is set before the screen opens. A Honeywell device is treated as a
        // hardware scanner, so the camera view and the button are hidden.
        ShadowBuild.setManufacturer("Honeywell")
        logInUser()
        val activity = openVerifyScreen()

        assertEquals(View.GONE, activity.findViewById<View>(R.id.scanner_view).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.promoImgView).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.verifyBuletinButton).visibility)
    }
}
