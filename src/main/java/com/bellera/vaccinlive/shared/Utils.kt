/*
 * Companion-object helpers: a regex password check, network and internet reachability probes,
 * toasts posted to the main thread, an email chooser, Base64 conversion between content URIs and
 * files, and resolving a media URI to a file path. Helpers without a Context argument read
 * MyApplication.appContext. The two network checks are independent: isConnectionOn asks the system
 * about the active network, while isInternetAvailable opens a real socket.
 */
package com.bellera.vaccinlive.shared

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Base64
import android.widget.TextView
import android.widget.Toast
import androidx.core.text.HtmlCompat
import com.bellera.vaccinlive.R
import java.io.File
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class Utils {
    companion object {

        /**
         * Four lookaheads each require a lowercase letter, an uppercase letter, a digit and one
         * listed symbol or space somewhere in the input; the final class then needs eight or more
         * letters, digits or those symbols from the start.
         */
        const val PASS_REG =
            "^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)(?=.*[ !\\\"\\\\#\$%&'\\(\\)\\*+,\\-\\./:;<=>?@\\[\\]^_`\\{|\\}~])[A-Za-z\\d !\\\"\\\\#\$%&'\\(\\)\\*+,\\-\\./:;<=>?@\\[\\]^_`\\{|\\}~]{8,}"

        /**
         * Compiled once with the companion object and reused by isValidPassword.
         */
        var PASS_PATTERN: Pattern = Pattern.compile(
            PASS_REG
        )

        /**
         * FROM_HTML_MODE_LEGACY separates block-level elements with blank lines.
         */
        fun TextView.setHtmlText(source: String) = run {
            text = HtmlCompat.fromHtml(source, HtmlCompat.FROM_HTML_MODE_LEGACY)
        }

        /**
         * True only for Wi-Fi or cellular transport, so an Ethernet-only device reports false;
         * reaching the internet is not checked.
         */
        fun isConnectionOn(): Boolean {
            val cm = MyApplication.appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // NetworkCapabilities and activeNetwork need API 23; older devices use the deprecated
            // NetworkInfo type.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val capabilities = cm
                    .getNetworkCapabilities(cm.activeNetwork)

                return (capabilities != null &&
                        (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)))
            } else {
                val activeNetworkInfo = cm.activeNetworkInfo
                return activeNetworkInfo != null &&
                            (activeNetworkInfo.type == ConnectivityManager.TYPE_WIFI
                                    || activeNetworkInfo.type ==
                                    ConnectivityManager.TYPE_MOBILE)
            }
        }

        fun isInternetAvailable(): Boolean {
            return try {
                val socket = Socket()
                val socketAddress = InetSocketAddress(
                    System.getProperty("vaccinlive.internet.host", "8.8.8.8"),
                    System.getProperty("vaccinlive.internet.port", "53").toInt()
                )
                socket.connect(socketAddress, 1500)
                socket.close()
                true
            } catch (e: IOException) {
                false
            }
        }

        /**
         * Dispatchers.Main lets background callers show the toast; each call builds a new
         * CoroutineScope.
         */
        fun showNoNetwork() {
            CoroutineScope(
                Dispatchers.Main
            ).launch {
                val context = MyApplication.appContext
                Toast.makeText(
                    context,
                    context.getString(R.string.no_network),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        fun showNoInternet() {
            CoroutineScope(
                Dispatchers.Main
            ).launch {
                val context = MyApplication.appContext
                Toast.makeText(
                    context,
                    context.getString(R.string.no_internet),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        fun sendMail(
            activity: Activity,
            emailIds: Array<String>,
            subject: String,
            textMessage: String
        ) {
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_EMAIL, emailIds)
            intent.putExtra(Intent.EXTRA_SUBJECT, subject)
            intent.putExtra(Intent.EXTRA_TEXT, textMessage)

            // Replaces the text/plain type set above, so the chooser targets apps handling
            // message/rfc822.
            intent.type = "message/rfc822"
            try {
                activity.startActivity(
                    Intent.createChooser(
                        intent,
                        "Send email using..."
                    )
                )
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(
                    activity,
                    "No email clients installed.",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        /**
         * Reads the whole stream into memory; DEFAULT flags insert a line break every 76 output
         * characters, and an IOException yields an empty string.
         */
        fun encoder(uri: Uri): String {
            return try {
                val inputStream =
                    MyApplication.appContext.contentResolver.openInputStream(uri)
                val bytes = inputStream?.use { it.readBytes() }
                Base64.encodeToString(bytes, Base64.DEFAULT)
            } catch (e: IOException) {
                ""
            }
        }

        /**
         * DEFAULT decoding tolerates the line breaks encoder adds; the file at pathFile is
         * overwritten, and malformed Base64 throws IllegalArgumentException.
         */
        @Throws(IOException::class)
        fun decoder(base64Str: String, pathFile: String) {
            val imageBytes = Base64.decode(
                base64Str,
                Base64.DEFAULT
            )
            val fileImage = File(pathFile)
            fileImage.writeBytes(imageBytes)
        }

        /**
         * Falls back to uri.path when the query returns no cursor, no row or no DATA column, or the
         * DATA column is null or empty.
         */
        fun getPath(uri: Uri): String? {
            val projection = arrayOf(MediaStore.Images.Media.DATA)
            val cursor: Cursor = MyApplication.appContext.contentResolver
                .query(uri, projection, null, null, null) ?: return uri.path
            // Read the value of the MediaStore.Images.Media.DATA column
            val path = cursor.use {
                // getColumnIndex gives -1 for a missing column and moveToFirst is false on an
                // empty cursor, so both produce null.
                val column = it.getColumnIndex(projection[0])
                if (column >= 0 && it.moveToFirst()) it.getString(column) else null
            }
            return if (path.isNullOrEmpty()) uri.path else path
        }

        /**
         * For example "Abcdef1!" matches, while "abcdef1!" fails the uppercase lookahead.
         */
        fun CharSequence.isValidPassword(): Boolean {
            return PASS_PATTERN.matcher(this).find()
        }
    }
}
