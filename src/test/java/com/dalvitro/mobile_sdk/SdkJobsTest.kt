/*
 * Robolectric tests that drive the SDK's public calls end to end against CollectorStandIn, and
 * check what reaches the collector, local storage, started activities and web views. Sessions live
 * in the process-wide SessionGlobals, so each test starts its own app id and reads only the
 * requests that carry it. Every test acts and then awaits a condition while idling the main
 * looper, because fetches and events run on background coroutines and their results come back
 * through posted main-thread work.
 */
package com.dalvitro.mobile_sdk

import android.app.Activity
import android.app.ActivityManager
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import android.os.Process
import android.webkit.WebView
import android.webkit.WebViewClient
import collector.CollectorStandIn
import com.dalvitro.mobile_sdk.block.ChallengeActivity
import com.dalvitro.mobile_sdk.configurations.PxHeaderKey
import com.dalvitro.mobile_sdk.configurations.PxHeaderValue
import com.dalvitro.mobile_sdk.detections.app.AppDetector
import com.dalvitro.mobile_sdk.detections.device.DeviceInfoCollector
import com.dalvitro.mobile_sdk.detections.device.DeviceSignals
import com.dalvitro.mobile_sdk.doctor_app.DoctorApp
import com.dalvitro.mobile_sdk.doctor_app.ui.HSDoctorActivity
import com.dalvitro.mobile_sdk.local_data.LocalStorage
import com.dalvitro.mobile_sdk.local_data.SharedPreferencesLocalStorage
import com.dalvitro.mobile_sdk.local_data.StorageKey
import com.dalvitro.mobile_sdk.logger.FailureReport
import com.dalvitro.mobile_sdk.main.HSAccountDefender
import com.dalvitro.mobile_sdk.main.HSBotDefender
import com.dalvitro.mobile_sdk.main.HSBotDefenderChallengeResult
import com.dalvitro.mobile_sdk.main.HSBotDefenderDelegate
import com.dalvitro.mobile_sdk.main.HSBotDefenderErrorType
import com.dalvitro.mobile_sdk.main.HSInterceptor
import com.dalvitro.mobile_sdk.main.policy.HSAutomaticInterceptorType
import com.dalvitro.mobile_sdk.main.policy.HSPolicy
import com.dalvitro.mobile_sdk.main.policy.HSStorageMethod
import com.dalvitro.mobile_sdk.session.SessionGlobals
import com.dalvitro.mobile_sdk.web_view_interception.HSJavaScriptInterface
import com.dalvitro.mobile_sdk.web_view_interception.InterceptingWebViewClient
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.SensorEventBuilder
import java.net.InetSocketAddress

/**
 * Each job as an app runs it, against the collector stand-in; each test uses its own app id.
 */
@RunWith(RobolectricTestRunner::class)
class SdkJobsTest {
    /**
     * SessionGlobals.start registers its lifecycle callbacks only when it is handed a different
     * application object from the one it last saw.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Polls the condition for up to 20 s. Each round runs pending main-looper work, where activity
     * starts and delegate calls land, then sleeps 20 ms so background coroutines can move on. The
     * last idle runs work posted just as the condition turned true.
     */
    private fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The session fetch runs on a background coroutine after start returns, so a stored TOKEN is
     * the sign that it finished.
     */
    private fun start(appId: String, policy: HSPolicy = HSPolicy()) {
        CollectorStandIn.start(appId)
        DalviTro.start(app, appId, policy)
        await { LocalStorage.getValue(StorageKey.TOKEN, appId) != null }
    }

    /**
     * Awaits a PX1204 request for this app id whose data passes the predicate. Callers treat a
     * null result as no matching event.
     */
    private fun event(appId: String, predicate: (JSONObject) -> Boolean) =
        CollectorStandIn.awaitRequest(20_000) { it.params["appid"] == appId && it.type == "PX1204" && predicate(it.data!!) }

    /**
     * Carries the three fields that BlockResponse reads. A non-null uuid makes validate return
     * blockScript, and for PXblock the uuid is ref-PXblock.
     */
    private fun blockBody(appId: String) =
        JSONObject().put("appId", appId).put("uuid", "ref-$appId").put("blockScript", "https://captcha.test/$appId").toString()

    /**
     * nextStartedActivity hands out each intent only once, so the loop keeps the first one it
     * finds. setup takes the activity through create, start and resume, so its web view and
     * interface exist.
     */
    private fun presentedChallenge(): ChallengeActivity {
        var intent = shadowOf(app).nextStartedActivity
        await { intent = intent ?: shadowOf(app).nextStartedActivity; intent != null }
        return Robolectric.buildActivity(ChallengeActivity::class.java, intent).setup().get()
    }

    @Test
    fun startFetchesASessionAndStoresItsVidAndToken() {
        val policy = HSPolicy().apply { storageMethod = HSStorageMethod.SHARED_PREFERENCES }
        start("PXstart", policy)
        assertTrue(LocalStorage.storage is SharedPreferencesLocalStorage)
        val vid = DalviTro.vid("PXstart")
        assertNotNull(vid)
        val answered = CollectorStandIn.requests.last { it.params["appid"] == "PXstart" }
        assertEquals(vid, answered.params["vid"])
        assertTrue(LocalStorage.getValue(StorageKey.TOKEN, "PXstart")!!.startsWith("3:"))
        assertEquals("4.0.1", DalviTro.sdkVersion())

        // Started again on the other storage, the values move over.
        DalviTro.start(app, "PXstart", HSPolicy())
        // A default HSPolicy names DATA_STORE, so this start swaps storage and migrateStorage
        // copies the shared-preferences values over. The VID read back is the one stored before
        // the swap.
        assertFalse(LocalStorage.storage is SharedPreferencesLocalStorage)
        assertEquals(vid, LocalStorage.getValue(StorageKey.VID, "PXstart"))
    }

    @Test
    fun aSessionFetchThatKeepsFailingReachesItsCallerAndCanBeTriedAgain() {
        CollectorStandIn.start()
        DalviTro.start(app, "PXunknown-fetch", HSPolicy())
        val manager = SessionGlobals.sessionFor("PXunknown-fetch")!!
        val attempts = { CollectorStandIn.requests.count { it.params["appid"] == "PXunknown-fetch" } }
        await { attempts() == 3 && manager.session.retryCount == 0 }
        // Called directly, fetchSession throws the INVALID_APP_ID message to the caller after its
        // own three attempts, so there are 3 + 3 = 6 requests in all.
        val failure = runCatching { runBlocking { manager.fetchSession() } }.exceptionOrNull()
        assertEquals(DalviTroErrorType.INVALID_APP_ID.message(), failure?.message)
        assertEquals(6, attempts())
    }

    @Test
    fun headersCarryTheSessionsTokenAndFallBackWithoutASession() {
        start("PXheaders")
        val headers = HSBotDefender.headersForURLRequest("PXheaders")
        assertEquals(LocalStorage.getValue(StorageKey.TOKEN, "PXheaders"), headers[PxHeaderKey.PX_AUTHORIZATION.value()])
        assertEquals(DalviTro.vid("PXheaders"), headers[PxHeaderKey.PX_VID.value()])
        // PXunknown has no session, yet its headers still come back with the no-token
        // authorization value and the SDK version.
        val fallback = HSBotDefender.headersForURLRequest("PXunknown")
        assertEquals(PxHeaderValue.PX_AUTHORIZATION_NO_TOKEN.value(), fallback[PxHeaderKey.PX_AUTHORIZATION.value()])
        assertEquals(DalviTro.sdkVersion(), fallback[PxHeaderKey.PX_MOBILE_SDK_VERSION.value()])
    }

    @Test
    fun aHandledBlockEndsAsTheChallengeDoes() {
        start("PXblock")
        val calls = ArrayList<String>()
        HSBotDefender.delegate = object : HSBotDefenderDelegate {
            override fun botDefenderRequestBlocked(url: String, appId: String) { calls.add("blocked") }
            override fun botDefenderChallengeSolved(appId: String) { calls.add("solved") }
            override fun botDefenderChallengeCancelled(appId: String) { calls.add("cancelled") }
            override fun botDefenderChallengeRendered(appId: String) { calls.add("rendered") }
            override fun botDefenderChallengeRenderFailed(appId: String) { calls.add("render failed") }
            override fun botDefenderDidUpdateHeaders(headers: HashMap<String, String>, appId: String) {}
        }
        val results = ArrayList<HSBotDefenderChallengeResult>()
        // Function references that take the interface and an app id. The first round answers as
        // solved and the second as cancelled, the way the page's JavaScript would.
        val answers = listOf(HSJavaScriptInterface::onChallengeSolved, HSJavaScriptInterface::onChallengeCancelled)
        for ((index, answer) in answers.withIndex()) {
            assertTrue(HSBotDefender.canHandleResponse(blockBody("PXblock")))
            // The block body names this app, so handleResponse takes it and starts a
            // ChallengeActivity. The callback gets the result later.
            assertTrue(HSBotDefender.handleResponse(blockBody("PXblock")) { results.add(it) })
            val activity = presentedChallenge()
            assertEquals("ref-PXblock", HSBotDefender.challengeReferenceId())
            // Calls the answer on the object registered as pxCaptcha on the challenge web view, as
            // page JavaScript would.
            answer(shadowOf(activity.webView).getJavascriptInterface("pxCaptcha") as HSJavaScriptInterface, "PXblock")
            await { results.size == index + 1 }
            assertTrue(activity.isFinishing)
        }
        assertEquals(listOf(HSBotDefenderChallengeResult.SOLVED, HSBotDefenderChallengeResult.CANCELLED), results)
        // Each round tells the delegate of the block before its outcome. No rendered or
        // render-failed call is expected here.
        assertEquals(listOf("blocked", "solved", "blocked", "cancelled"), calls)
        HSBotDefender.delegate = null
        // With no appId field, BlockResponse.appId is null, so the body is refused even though
        // uuid and blockScript are present.
        assertFalse(HSBotDefender.canHandleResponse("{\"uuid\":\"x\",\"blockScript\":\"https://c.test\"}"))
        // errorType must read back, from each error body, the type that body was made for.
        for (type in HSBotDefenderErrorType.values()) {
            assertEquals(type, HSBotDefender.errorType(HSBotDefender.errorBody(type)))
        }
    }

    @Test
    fun aBlockHandledInTheBackgroundIsPresentedOnReturn() {
        start("PXbackground")
        val screen = Robolectric.buildActivity(Activity::class.java).setup()
        val processes = shadowOf(app.getSystemService(ActivityManager::class.java))
        val process = ActivityManager.RunningAppProcessInfo().apply { pid = Process.myPid() }
        // The process reports itself as cached, so the app counts as outside the foreground when
        // the block arrives.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED
        processes.setProcesses(listOf(process))
        // Stopping the only started activity takes the count to zero, marks the app as in the
        // background and queues APP_WENT_TO_BACKGROUND_ACTIVITY for each session.
        screen.pause().stop()
        val results = ArrayList<HSBotDefenderChallengeResult>()
        assertTrue(HSBotDefender.handleResponse(blockBody("PXbackground")) { results.add(it) })
        // In the background the block is parked in pendingBlockResponse and no challenge opens.
        await { SessionGlobals.sessionFor("PXbackground")!!.session.pendingBlockResponse != null }
        assertNull(shadowOf(app).nextStartedActivity)

        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        // Restarting the screen calls onActivityStarted while inBackground is set, so each
        // session's returnFromBackground runs and the parked block is presented.
        screen.start()
        val challenge = presentedChallenge()
        (shadowOf(challenge.webView).getJavascriptInterface("pxCaptcha") as HSJavaScriptInterface).onChallengeSolved("PXbackground")
        await { results.isNotEmpty() }
        assertEquals(listOf(HSBotDefenderChallengeResult.SOLVED), results)
        // A new block is presented at once, showing that nothing was left parked.
        assertTrue(HSBotDefender.handleResponse(blockBody("PXbackground")) {})
        presentedChallenge()
    }

    @Test
    fun customParametersGoWithTheNextActivity() {
        start("PXcustom")
        // custom_param1 goes out as p1 with its ampersand and plus intact, but custom_param11 is
        // not sent as p11.
        HSBotDefender.setCustomParameters(hashMapOf("custom_param1" to "one & two+three", "custom_param11" to "eleven"), "PXcustom")
        // Setting a user id sends an activity, and that activity carries the parameters set before
        // it.
        HSAccountDefender.setUserId("user", "PXcustom")
        val sent = event("PXcustom") { true }!!
        assertEquals("one & two+three", sent.params["p1"])
        assertFalse(sent.params.containsKey("p11"))
    }

    @Test
    fun userIdAndAdditionalDataEventsReachTheCollector() {
        start("PXuser")
        HSAccountDefender.setUserId("first", "PXuser")
        // With no earlier user id, the previous-id field reads "false".
        assertNotNull(event("PXuser") { it.optString("PX1163") == "first" && it.optString("PX1186") == "false" })
        HSAccountDefender.setUserId("second", "PXuser")
        // The id set before becomes the previous id of the second event.
        assertNotNull(event("PXuser") { it.optString("PX1163") == "second" && it.optString("PX1186") == "first" })
        HSAccountDefender.setAdditionalData(hashMapOf("plan" to "gold"), "PXuser")
        assertNotNull(event("PXuser") { it.optString("PX21219").contains("\"plan\":\"gold\"") })
        HSAccountDefender.registerOutgoingUrlRequest("https://shop.com/cart", "PXuser")
        assertNotNull(event("PXuser") { JSONArray(it.getString("PX1208")).optString(0) == "https://shop.com/cart" })
    }

    @Test
    fun userIdBranchesStoreAndSendOnlyOnChange() {
        start("PXbranch")
        // An empty id stores nothing.
        HSAccountDefender.setUserId("", "PXbranch")
        assertNull(LocalStorage.getValue(StorageKey.USER_ID, "PXbranch"))
        HSAccountDefender.setUserId("same", "PXbranch")
        assertNotNull(event("PXbranch") { it.optString("PX1163") == "same" })
        // The same id again sends no second event. null clears USER_ID while OLD_USER_ID keeps the
        // last id.
        HSAccountDefender.setUserId("same", "PXbranch")
        HSAccountDefender.setUserId(null, "PXbranch")
        assertNull(LocalStorage.getValue(StorageKey.USER_ID, "PXbranch"))
        assertEquals("same", LocalStorage.getValue(StorageKey.OLD_USER_ID, "PXbranch"))
        // Gives any stray event time to arrive, so a count of exactly one shows that only the
        // first same-id call was sent.
        Thread.sleep(500)
        assertEquals(1, CollectorStandIn.requests.count { it.params["appid"] == "PXbranch" && it.type == "PX1204" })
    }

    @Test
    fun interceptorAddsHeadersToGuardedRequestsAndHandlesABlock() {
        start("PXokhttp", HSPolicy().apply {
            automaticInterceptorPolicy.interceptorType = HSAutomaticInterceptorType.INTERCEPT
            // Only requests to the local test server get headers and block handling.
            automaticInterceptorPolicy.setInterceptedDomains(setOf("127.0.0.1"), "PXokhttp")
        })
        val authorizations = ArrayList<String?>()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Records each request's authorization header. /blocked answers 403 with a block body, and
        // any other path answers ok.
        server.createContext("/") { exchange ->
            authorizations.add(exchange.requestHeaders.getFirst(PxHeaderKey.PX_AUTHORIZATION.value()))
            val body = (if (exchange.requestURI.path == "/blocked") blockBody("PXokhttp") else "ok").toByteArray()
            exchange.sendResponseHeaders(if (exchange.requestURI.path == "/blocked") 403 else 200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            val client = OkHttpClient.Builder().addInterceptor(HSInterceptor()).build()
            val base = "http://127.0.0.1:${server.address.port}"
            assertEquals("ok", client.newCall(Request.Builder().url("$base/page").build()).execute().body.string())
            // single also shows that the server has seen exactly one request so far, and that it
            // carried the stored token.
            assertEquals(LocalStorage.getValue(StorageKey.TOKEN, "PXokhttp"), authorizations.single())
            val blocked = client.newCall(Request.Builder().url("$base/blocked").build()).execute().body.string()
            // INTERCEPT is not INTERCEPT_AND_RETRY_REQUEST, so shouldWaitForChallenge is false and
            // the request does not wait. proceed maps the handler's null to the
            // REQUEST_WAS_BLOCKED error body.
            assertEquals(HSBotDefenderErrorType.REQUEST_WAS_BLOCKED, HSBotDefender.errorType(blocked))
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun setupWebViewWrapsTheAppsClientAndAddsTheInterface() {
        val webView = WebView(app)
        val loaded = ArrayList<String?>()
        val appClient = object : WebViewClient() {
            override fun onLoadResource(view: WebView, url: String?) {
                loaded.add(url)
            }
        }
        DalviTro.setupWebView(webView, appClient)
        // A second setup of the same web view must not register it twice, as checked below.
        DalviTro.setupWebView(webView, appClient)
        val client = shadowOf(webView).webViewClient as InterceptingWebViewClient
        // The installed client keeps the app's client as its delegate and passes calls such as
        // onLoadResource on to it.
        assertSame(appClient, client.delegate)
        client.onLoadResource(webView, "https://shop.test/app.js")
        assertEquals(listOf("https://shop.test/app.js"), loaded)
        assertTrue(shadowOf(webView).getJavascriptInterface("pxCaptcha") is HSJavaScriptInterface)
        assertEquals(1, SessionGlobals.webViewRegistry.webViews.count { it.webView == webView })
    }

    @Test
    fun aShakeReopensTheDoctorAppsLastState() {
        val sensors = app.getSystemService(SensorManager::class.java)!!
        // The accelerometer has to exist before start so the doctor app can listen for shakes.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
        start("PXdoctor", HSPolicy().apply { doctorAppPolicy.enabled = true })
        // With the doctor app enabled, start opens HSDoctorActivity at once.
        val first = shadowOf(app).nextStartedActivity
        assertEquals(HSDoctorActivity::class.java.name, first.component!!.className)
        val screen = Robolectric.buildActivity(HSDoctorActivity::class.java, first).setup().get()
        // Stopping the doctor app finishes the open screen and starts exactly one summary screen.
        DoctorApp.instance!!.stop()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.isFinishing)
        val summary = shadowOf(app).nextStartedActivity
        assertNull(shadowOf(app).nextStartedActivity)
        Robolectric.buildActivity(HSDoctorActivity::class.java, summary).setup().get().onBackPressed()
        // Readings of 20 on all three axes make a strong jolt for the shake listener.
        val shake = SensorEventBuilder.newBuilder()
            .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)!!)
            .setValues(floatArrayOf(20f, 20f, 20f))
            .build()
        shadowOf(sensors).sendSensorEventToListeners(shake)
        // The shake opens HSDoctorActivity again.
        val reopened = shadowOf(app).nextStartedActivity
        assertEquals(HSDoctorActivity::class.java.name, reopened.component!!.className)
    }

    @Test
    fun reportFailureSendsAnErrorReport() {
        CollectorStandIn.start("PXreport")
        val payload = JSONObject().put("failure", "report me")
        runBlocking {
            // The report is built from the collected device and app data and sent by invoking it,
            // with no session started.
            FailureReport("PXreport", payload, DeviceInfoCollector(null, DeviceSignals()).collect(app), AppDetector.collect(app))()
        }
        val report = CollectorStandIn.awaitRequest(20_000) { it.report?.optString("appid") == "PXreport" }!!.report!!
        // The report's message is the payload's JSON text.
        assertEquals(payload.toString(), report.getString("message"))
    }
}
