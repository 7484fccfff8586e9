package com.bellera.vaccinlive

import android.os.Looper
import android.util.Base64
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import apiserver.StubApiServer
import com.bellera.vaccinlive.data.RetrofitBuilder
import com.bellera.vaccinlive.data.model.requests.AuthRequest
import com.bellera.vaccinlive.data.model.requests.UploadCertificateRequest
import com.bellera.vaccinlive.shared.MyApplication
import com.bellera.vaccinlive.shared.Status
import com.bellera.vaccinlive.ui.auth.AuthRepository
import com.bellera.vaccinlive.ui.auth.login.LoginViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.InputStream
import java.io.OutputStream
import java.net.ServerSocket
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.Security
import java.security.cert.Certificate
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import javax.crypto.KeyGenerator

/** The app under test (robolectric.properties): MyApplication, with the test key store in place. */
class TestApplication : MyApplication() {
    override fun onCreate() {
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(object :
            Provider("AndroidKeyStore", 1.0, "the tests' key store") {
            init { put("KeyStore.AndroidKeyStore", TestKeyStore::class.java.name) }
        })
        // An exception that would end the app on a phone fails the test.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> throw e }
        super.onCreate()
    }
}

/** Robolectric has no Android Keystore: this one holds an AES key for each alias, made when first asked for. */
class TestKeyStore : KeyStoreSpi() {
    private companion object { val keys = ConcurrentHashMap<String, Key>() }

    override fun engineGetKey(alias: String, password: CharArray?): Key =
        keys.getOrPut(alias) { KeyGenerator.getInstance("AES").apply { init(256) }.generateKey() }
    override fun engineContainsAlias(alias: String) = true
    override fun engineIsKeyEntry(alias: String) = true
    override fun engineIsCertificateEntry(alias: String) = false
    override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys)
    override fun engineSize() = keys.size
    override fun engineDeleteEntry(alias: String) { keys.remove(alias) }
    override fun engineLoad(stream: InputStream?, password: CharArray?) {}
    override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
    override fun engineGetCertificate(alias: String): Certificate? = null
    override fun engineGetCertificateAlias(cert: Certificate): String? = null
    override fun engineGetCreationDate(alias: String): Date? = null
    override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) =
        throw UnsupportedOperationException()
    override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) =
        throw UnsupportedOperationException()
    override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
    override fun engineStore(stream: OutputStream?, password: CharArray?) = throw UnsupportedOperationException()
}

/** The stand-in API server, started once; the app's settings point at it before RetrofitBuilder is built. */
object TestServer {
    val server: StubApiServer by lazy {
        StubApiServer().start().also {
            System.setProperty("vaccinlive.api.url", it.url)
            System.setProperty("vaccinlive.internet.host", "127.0.0.1")
            System.setProperty("vaccinlive.internet.port", it.port.toString())
        }
    }
    private val users = AtomicInteger()

    const val PASSWORD = "secret-1"
    fun newEmail() = "user${users.incrementAndGet()}@test.example"
}

val PDF_BASE64: String = Base64.encodeToString("%PDF-1.4 test".toByteArray(), Base64.DEFAULT)

/** The app's ApiService, built once the settings point at the stand-in server. */
fun api() = TestServer.server.let { RetrofitBuilder.api!! }

/** Registers a user through the app's ApiService and logs in through the app's own LoginViewModel. */
fun logInUser(validated: Boolean = false): String {
    val email = TestServer.newEmail()
    val api = api()
    runBlocking { api.register(AuthRequest(email, TestServer.PASSWORD)) }
    val login = LoginViewModel(AuthRepository(api))
    login.login(email, TestServer.PASSWORD)
    waitUntil("login") { login.loginResponse.value?.status == Status.SUCCESS }
    if (validated) runBlocking { api.uploadCertificate(UploadCertificateRequest("c.pdf", PDF_BASE64)) }
    return email
}

/** Runs the block with the internet check pointed at a closed port, as when the network has no internet. */
fun withoutInternet(block: () -> Unit) {
    System.setProperty("vaccinlive.internet.port", ServerSocket(0).use { it.localPort }.toString())
    try {
        block()
    } finally {
        System.setProperty("vaccinlive.internet.port", TestServer.server.port.toString())
    }
}

fun launch(): MainActivity {
    TestServer.server
    return Robolectric.buildActivity(MainActivity::class.java).setup().get()
}

val MainActivity.navHost: NavHostFragment
    get() = supportFragmentManager.findFragmentById(R.id.nav_host_container) as NavHostFragment

val MainActivity.navController: NavController get() = navHost.navController

@Suppress("UNCHECKED_CAST")
fun <T : Fragment> MainActivity.currentFragment(): T =
    navHost.childFragmentManager.primaryNavigationFragment as T

/** Runs the main looper until the condition holds: network answers come back through Dispatchers.Main. */
fun waitUntil(what: String = "condition", condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        if (System.currentTimeMillis() > deadline) fail("Timed out waiting for $what")
        Thread.sleep(10)
    }
}
