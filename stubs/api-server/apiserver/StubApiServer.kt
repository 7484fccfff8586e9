/*
 * Stand-in for the app's backend API, which can't be had here: a small working server on the JDK's
 * com.sun.net.httpserver with Gson, its state in memory. It serves every call of ApiService (users,
 * tokens and their refresh, the certificate upload, the signed QR code and its check) and the promo
 * image, and computes each answer from what it was sent and what it stored.
 * Start: mvn -q compile exec:java -Dexec.args=PORT (README).
 */
package apiserver

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.security.SecureRandom
import java.util.Base64
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import javax.imageio.ImageIO

class StubApiServer(port: Int = 0) {

    private class User(val id: String, val email: String, val password: String) {
        var validated = false
        var generatedQR = 0
        var scans = 0
    }

    private class Session(val user: User, val expiresAt: Long)

    private class Answer(val code: Int, val body: Any)

    private val server: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    private val gson = Gson()
    private val signingKey = ByteArray(32).also { SecureRandom().nextBytes(it) }
    private val usersByEmail = HashMap<String, User>()
    private val accessTokens = HashMap<String, Session>()
    private val refreshTokens = HashMap<String, User>()

    /** How long an access token lives, in seconds. */
    var tokenLifetimeSeconds = 3600

    val port: Int get() = server.address.port
    val url: String get() = "http://127.0.0.1:$port/"

    init {
        // One handler, on the server's single dispatcher thread, so the maps need no locks.
        server.createContext("/") { exchange ->
            val answer = try {
                route(exchange)
            } catch (e: RuntimeException) {
                Answer(400, message("Bad request: ${e.message}"))
            }
            if (answer.body is ByteArray) {
                exchange.responseHeaders.add("Content-Type", "image/png")
                send(exchange, answer.code, answer.body)
            } else {
                exchange.responseHeaders.add("Content-Type", "application/json")
                send(exchange, answer.code, gson.toJson(answer.body).toByteArray())
            }
        }
    }

    fun start(): StubApiServer = apply { server.start() }

    fun stop() = server.stop(0)

    private fun send(exchange: HttpExchange, code: Int, bytes: ByteArray) {
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun route(exchange: HttpExchange): Answer {
        val call = "${exchange.requestMethod} ${exchange.requestURI.path}"
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val json = if (body.isBlank()) JsonObject() else gson.fromJson(body, JsonObject::class.java)
        val bearer = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
        return when (call) {
            "PUT /v2/user/add" -> register(json)
            "POST /v2/user/auth" -> login(json)
            "GET /v2/token/refresh" -> refresh(bearer)
            "GET /promo.png" -> Answer(200, promoImage())
            else -> {
                val session = accessTokens[bearer]
                    ?.takeIf { it.expiresAt > System.currentTimeMillis() }
                    ?: return Answer(401, message("The session has expired. Please log in again."))
                when (call) {
                    "POST /v2/user/uploadCertificate" -> uploadCertificate(session.user, json)
                    "GET /v2/user/QR" -> generateQR(session.user)
                    "POST /v2/user/checkQR" -> checkQR(session.user, json)
                    else -> Answer(404, message("No such call: $call"))
                }
            }
        }
    }

    private fun register(json: JsonObject): Answer {
        val email = json.get("email")?.asString.orEmpty()
        val password = json.get("password")?.asString.orEmpty()
        if (!email.matches(Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) || password.length < 6) {
            return Answer(422, message("A valid e-mail address and a password of at least 6 characters are needed."))
        }
        if (usersByEmail.containsKey(email)) {
            return Answer(409, message("The e-mail address $email is already registered."))
        }
        usersByEmail[email] = User(UUID.randomUUID().toString(), email, password)
        return Answer(200, message("The account $email was created."))
    }

    private fun login(json: JsonObject): Answer {
        val user = usersByEmail[json.get("email")?.asString]
        if (user == null || user.password != json.get("password")?.asString) {
            return Answer(401, message("Wrong e-mail address or password."))
        }
        val tokens = issueTokens(user)
        return Answer(200, tokens + mapOf(
            "message" to "Welcome, ${user.email}.",
            "email" to user.email,
            "vaccinated" to user.validated,
            "ID" to user.id,
            "img" to "${url}promo.png",
            "generatedQR" to user.generatedQR,
            "scans" to user.scans
        ))
    }

    private fun refresh(refreshToken: String?): Answer {
        val user = refreshTokens.remove(refreshToken)
            ?: return Answer(401, message("Unknown refresh token."))
        return Answer(200, mapOf("auth" to issueTokens(user)))
    }

    private fun issueTokens(user: User): Map<String, Any> {
        val accessToken = UUID.randomUUID().toString()
        val refreshToken = UUID.randomUUID().toString()
        accessTokens[accessToken] =
            Session(user, System.currentTimeMillis() + tokenLifetimeSeconds * 1000L)
        refreshTokens[refreshToken] = user
        return mapOf(
            "access_token" to accessToken,
            "refresh_token" to refreshToken,
            "token_type" to "Bearer",
            "expires" to tokenLifetimeSeconds
        )
    }

    private fun uploadCertificate(user: User, json: JsonObject): Answer {
        val data = Base64.getMimeDecoder().decode(json.get("base64_data")?.asString.orEmpty())
        if (!data.copyOf(4).contentEquals("%PDF".toByteArray())) {
            return Answer(400, message("${json.get("filename")?.asString} is not a PDF file."))
        }
        if (user.validated) {
            return Answer(400, message(ALREADY_VALIDATED))
        }
        user.validated = true
        return Answer(200, mapOf("message" to "The certificate was validated.", "ID" to user.id))
    }

    private fun generateQR(user: User): Answer {
        if (!user.validated) {
            return Answer(400, message("Upload your vaccination certificate first."))
        }
        user.generatedQR++
        return Answer(200, mapOf("QR" to "$QR_PREFIX${user.id}:${sign(user.id)}"))
    }

    /** A code is QR_PREFIX, the user's id, ':' and the server's HMAC of the id. */
    private fun checkQR(verifier: User, json: JsonObject): Answer {
        val code = json.get("QR")?.asString.orEmpty()
        if (code.isBlank()) {
            return Answer(400, message("The QR code is empty."))
        }
        verifier.scans++
        val parts = code.removePrefix(QR_PREFIX).split(":")
        val checkSignature = json.get("verifySignature")?.asString == "true"
        val owner = usersByEmail.values.firstOrNull { it.id == parts[0] }
        val verdict = when {
            owner == null || parts.size != 2 -> "No such certificate"
            checkSignature && parts[1] != sign(owner.id) -> "The signature is not valid"
            !owner.validated -> "The certificate is not validated"
            else -> null
        }
        val signatureNote = if (checkSignature) "Signature checked." else "Signature not checked."
        val html = "<html><body><h2>${verdict ?: "VALID"}</h2><p>$signatureNote</p></body></html>"
        return Answer(200, mapOf(
            "valid" to if (verdict == null) 1 else 0,
            "message" to (verdict ?: "The certificate is valid."),
            "ID" to owner?.id?.takeIf { verdict == null },
            "html" to html
        ))
    }

    private fun sign(id: String): String {
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(signingKey, "HmacSHA256"))
        return mac.doFinal(id.toByteArray()).joinToString("") { "%02x".format(it) }
    }

    private fun promoImage(): ByteArray {
        val image = BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 64) for (y in 0 until 64) image.setRGB(x, y, 0x6200EE)
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    private fun message(text: String) = mapOf("message" to text)

    companion object {
        /** The app compares this answer with its own c_b_i_user_already_validated text. */
        const val ALREADY_VALIDATED = "Your certificate has already been validated."
        const val QR_PREFIX = "VL:"

        @JvmStatic
        fun main(args: Array<String>) {
            val server = StubApiServer(args.firstOrNull()?.toInt() ?: 8080).start()
            println("Stand-in API server on ${server.url}")
        }
    }
}
