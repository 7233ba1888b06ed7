// Stand-in for the SDK's collector server, an outside server that is not rebuilt here. start() makes it
// the JVM's HTTPS proxy: each CONNECT is tunnelled to an HTTPS server on 127.0.0.1 whose certificate
// is made for the host name the CONNECT names and signed by a CA that start() puts into the JVM's
// trust store. It keeps sessions, sets challenges, checks their answers, hands out
// tokens and records every request.
package collector

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.math.BigInteger
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URLDecoder
import java.nio.ByteBuffer
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.MessageDigest
import java.security.PublicKey
import java.security.SecureRandom
import java.security.cert.X509Certificate
import java.util.Base64
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import kotlin.concurrent.thread
import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.asn1.x509.BasicConstraints
import org.bouncycastle.asn1.x509.Extension
import org.bouncycastle.asn1.x509.GeneralName
import org.bouncycastle.asn1.x509.GeneralNames
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder
import org.json.JSONArray
import org.json.JSONObject

/** One request as the collector got it: the payload's type and data, or the error report. */
data class CollectorRequest(
    val path: String,
    val params: Map<String, String>,
    val type: String?,
    val data: JSONObject?,
    val report: JSONObject?
)

object CollectorStandIn {
    val requests: MutableList<CollectorRequest> = CopyOnWriteArrayList()

    private class Session(val vid: String, var challenge: JSONObject?, var tokens: JSONArray = JSONArray())

    private val random = SecureRandom()
    private val appIds = ConcurrentHashMap.newKeySet<String>()
    private val sessions = ConcurrentHashMap<String, Session>()
    private var started = false

    private val caName = X500Name("CN=Collector stand-in CA")
    private val caKeys = keyPair()
    private val ca = certificate(caName, caKeys.public, null)
    private val leafKeys = keyPair()
    private val servers = ConcurrentHashMap<String, HttpsServer>()

    /** Starts the proxy once and sets the JVM's HTTPS proxy and trust store to them; knows appIds. */
    @Synchronized
    fun start(vararg knownAppIds: String) {
        appIds += knownAppIds
        if (started) return
        started = true
        val proxy = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
        thread(isDaemon = true, name = "collector-proxy") {
            while (true) {
                val client = proxy.accept()
                thread(isDaemon = true) { tunnel(client) }
            }
        }

        val password = "collector"
        val trustStore = File.createTempFile("collector-ca", ".p12").apply { deleteOnExit() }
        KeyStore.getInstance("PKCS12").apply {
            load(null, null)
            setCertificateEntry("collector-ca", ca)
            trustStore.outputStream().use { store(it, password.toCharArray()) }
        }
        System.setProperty("https.proxyHost", "127.0.0.1")
        System.setProperty("https.proxyPort", proxy.localPort.toString())
        System.setProperty("javax.net.ssl.trustStore", trustStore.path)
        System.setProperty("javax.net.ssl.trustStorePassword", password)
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
    }

    fun clear() = requests.clear()

    // One HTTPS server per host name that a client connects to, with a certificate for that name.
    private fun server(host: String): HttpsServer = servers.getOrPut(host) {
        val password = "collector".toCharArray()
        val keys = KeyStore.getInstance("PKCS12").apply {
            load(null, null)
            setKeyEntry(host, leafKeys.private, password, arrayOf(certificate(X500Name("CN=$host"), leafKeys.public, host), ca))
        }
        val keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keys, password) }.keyManagers
        val https = HttpsServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        https.httpsConfigurator = HttpsConfigurator(SSLContext.getInstance("TLS").apply { init(keyManagers, null, null) })
        https.executor = Executors.newCachedThreadPool { Thread(it).apply { isDaemon = true } }
        https.createContext("/api/v1/collector/mobile") { respond(it, mobile(it)) }
        https.createContext("/api/v1/collector/clientError") { respond(it, clientError(it)) }
        https.start()
        https
    }

    /** Polls the recorded requests until one matches, or null after timeoutMillis. */
    fun awaitRequest(timeoutMillis: Long, predicate: (CollectorRequest) -> Boolean): CollectorRequest? {
        val end = System.currentTimeMillis() + timeoutMillis
        while (true) {
            requests.firstOrNull(predicate)?.let { return it }
            if (System.currentTimeMillis() > end) return null
            Thread.sleep(50)
        }
    }

    // Activity reports: a URL-encoded form body, the payload being Base64 of
    // [{"type": ..., "data": {...}}].
    private fun mobile(exchange: HttpExchange): JSONObject {
        val params = pairs(exchange.requestBody.readBytes().toString(Charsets.UTF_8))
        val item = JSONArray(String(Base64.getDecoder().decode(params["payload"]), Charsets.UTF_8)).getJSONObject(0)
        val data = item.getJSONObject("data")
        requests += CollectorRequest(exchange.requestURI.path, params, item.getString("type"), data, null)

        if (params["appid"] !in appIds) return JSONObject().put("invalidAppId", true)
        val sid = params["sid"]
        val session = sid?.let { sessions[it] }
        if (sid == null || session == null) {
            val newSid = id()
            val newSession = Session(params["vid"] ?: id(), challenge())
            sessions[newSid] = newSession
            return answer(newSid, newSession).put("challenge", newSession.challenge)
        }
        val challenge = session.challenge
        if (challenge != null && data.has("PX259")) {
            if (data.getInt("PX259") != challenge.getInt("code") || data.optString("PX257") != solution(challenge, data.opt("PX320"))) {
                session.challenge = challenge()
                return answer(sid, session).put("challenge", session.challenge)
            }
            val score = 1 + random.nextInt(100)
            session.challenge = null
            session.tokens = JSONArray().put(token("3", score)).put(token("1", random.nextInt(score)))
            return answer(sid, session).put("vidTtl", 3600).put("vidParentDomain", false)
        }
        return answer(sid, session)
    }

    // Error reports: the JSON report URL-encoded in the query's "r".
    private fun clientError(exchange: HttpExchange): JSONObject {
        val params = pairs(exchange.requestURI.rawQuery)
        val report = JSONObject(params["r"])
        requests += CollectorRequest(exchange.requestURI.path, params, null, null, report)
        return JSONObject()
    }

    private fun pairs(text: String) = text.split('&').associate {
        URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
    }

    private fun answer(sid: String, session: Session) = JSONObject().put("sid", sid).put("vid", session.vid).put("tokens", session.tokens)

    private fun challenge() = JSONObject().put("code", random.nextInt()).put("message", id())

    // First four bytes of SHA-256 over "message:model:code", big-endian, as a decimal string.
    private fun solution(challenge: JSONObject, model: Any?): String {
        val text = "${challenge.getString("message")}:$model:${challenge.getInt("code")}"
        return ByteBuffer.wrap(MessageDigest.getInstance("SHA-256").digest(text.toByteArray())).int.toString()
    }

    private fun token(version: String, score: Int) = JSONObject().put("version", version)
        .put("token", Base64.getEncoder().encodeToString(JSONObject().put("score", score).toString().toByteArray()))

    private fun id() = BigInteger(128, random).toString(16)

    private fun respond(exchange: HttpExchange, answer: JSONObject) {
        val bytes = answer.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    // An HTTP CONNECT: read the request head, answer 200, then carry bytes both ways to the HTTPS
    // server of the host it names.
    private fun tunnel(client: Socket) {
        val input = client.getInputStream()
        val head = StringBuilder()
        while (!head.endsWith("\r\n\r\n")) head.append(input.read().takeIf { it >= 0 }?.toChar() ?: return client.close())
        val host = head.split(' ')[1].substringBeforeLast(':')
        val server = Socket(InetAddress.getLoopbackAddress(), server(host).address.port)
        client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".toByteArray())
        thread(isDaemon = true) { pipe(server, client) }
        pipe(client, server)
    }

    private fun pipe(from: Socket, to: Socket) {
        runCatching { from.getInputStream().copyTo(to.getOutputStream()) }
        from.close()
        to.close()
    }

    private fun keyPair(): KeyPair = KeyPairGenerator.getInstance("EC").apply { initialize(256) }.generateKeyPair()

    // The CA's own certificate when host is null, else a leaf for host signed by the CA.
    private fun certificate(subject: X500Name, key: PublicKey, host: String?): X509Certificate {
        val now = System.currentTimeMillis()
        val builder = JcaX509v3CertificateBuilder(caName, BigInteger(64, random), Date(now - 3_600_000), Date(now + 86_400_000), subject, key)
        if (host == null) builder.addExtension(Extension.basicConstraints, true, BasicConstraints(true))
        else builder.addExtension(Extension.subjectAlternativeName, false, GeneralNames(GeneralName(GeneralName.dNSName, host)))
        return JcaX509CertificateConverter().getCertificate(builder.build(JcaContentSignerBuilder("SHA256withECDSA").build(caKeys.private)))
    }
}
