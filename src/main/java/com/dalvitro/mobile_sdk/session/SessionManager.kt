/*
 * Runs one app's bot-defense session. It gathers device detections, sends activity reports through
 * ApiDataClient, stores the returned vid, tokens and cookie settings, and publishes request
 * headers to the delegate on the main thread. As a RequestRule and RequestHandler it decides which
 * URLs are intercepted, adds headers to them, recognizes block responses and suspends blocked
 * callers until a challenge ends. SessionState holds the shared state, and one coroutine Mutex
 * guards its activity queue, account defender event queue and challenge flag, plus the waiting
 * channels. Both queues are drained one entry at a time by recursive calls.
 */
package com.dalvitro.mobile_sdk.session

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.dalvitro.mobile_sdk.DalviTro
import com.dalvitro.mobile_sdk.DalviTroErrorType
import com.dalvitro.mobile_sdk.api_data.AccountDefenderEvent
import com.dalvitro.mobile_sdk.api_data.ActivityReason
import com.dalvitro.mobile_sdk.api_data.ApiDataClient
import com.dalvitro.mobile_sdk.api_data.CollectorCommunicationState
import com.dalvitro.mobile_sdk.api_data.ConnectionStateHolder
import com.dalvitro.mobile_sdk.api_data.FingerprintData
import com.dalvitro.mobile_sdk.api_data.RequestPayload
import com.dalvitro.mobile_sdk.api_data.SessionMetadata
import com.dalvitro.mobile_sdk.block.BlockManager
import com.dalvitro.mobile_sdk.block.BlockResponse
import com.dalvitro.mobile_sdk.business_logic.BusinessLogicManager
import com.dalvitro.mobile_sdk.business_logic.BusinessLogicManagerProtocol
import com.dalvitro.mobile_sdk.business_logic.RequestSource
import com.dalvitro.mobile_sdk.configurations.PxHeaderKey
import com.dalvitro.mobile_sdk.configurations.PxHeaderValue
import com.dalvitro.mobile_sdk.configurations.SdkConfig
import com.dalvitro.mobile_sdk.detections.DetectionResult
import com.dalvitro.mobile_sdk.detections.DetectionsManager
import com.dalvitro.mobile_sdk.detections.device.DeviceFingerprint
import com.dalvitro.mobile_sdk.detections.device.DeviceInfoCollector
import com.dalvitro.mobile_sdk.detections.device.DeviceSignals
import com.dalvitro.mobile_sdk.doctor_app.DoctorApp
import com.dalvitro.mobile_sdk.doctor_app.DoctorAppMode
import com.dalvitro.mobile_sdk.extensions.ContextUtils
import com.dalvitro.mobile_sdk.extensions.CookieUtils
import com.dalvitro.mobile_sdk.extensions.TimeBasedId
import com.dalvitro.mobile_sdk.local_data.LocalStorage
import com.dalvitro.mobile_sdk.local_data.StorageKey
import com.dalvitro.mobile_sdk.main.HSBotDefender
import com.dalvitro.mobile_sdk.main.HSBotDefenderErrorType
import com.dalvitro.mobile_sdk.main.policy.HSAutomaticInterceptorType
import com.dalvitro.mobile_sdk.models.ApiEventData
import com.dalvitro.mobile_sdk.models.MobileData
import com.dalvitro.mobile_sdk.models.ScoreComparator
import com.dalvitro.mobile_sdk.models.SessionPolicyState
import com.dalvitro.mobile_sdk.models.TokenVersion
import com.dalvitro.mobile_sdk.requests_interceptor.RequestHandler
import com.dalvitro.mobile_sdk.requests_interceptor.RequestRule
import com.dalvitro.mobile_sdk.web_view_interception.WebViewStorage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONObject
import java.io.IOException
import java.net.URL
import java.util.Date
import java.util.Timer
import java.util.UUID
import javax.net.ssl.SSLPeerUnverifiedException

/**
 * sessionManagerProtocol may be null. When it is, cookies and web views are not updated, hybrid
 * apps are not registered, and an INVALID_APP_ID failure does not cancel the timer.
 */
class SessionManager(
    val context: Context,
    val sessionManagerProtocol: SessionManagerProtocol?
) : RequestRule, RequestHandler {

    /**
     * Refers to the LocalStorage object itself. Values are read both through getValue here and
     * through the typed getters on LocalStorage.storage.
     */
    val localStorage: LocalStorage = LocalStorage
    /**
     * Mutable state shared by every method and coroutine in this class. Only the fields touched
     * inside mutex.withLock are guarded.
     */
    val session = SessionState()
    val blockManager = BlockManager()
    val businessLogicManager: BusinessLogicManagerProtocol = BusinessLogicManager()
    val detectionsManager = DetectionsManager(context)
    /**
     * Only cancelled and cleared here, when an account defender send fails with INVALID_APP_ID.
     */
    var timer: Timer? = null
    /**
     * Holds one channel per caller suspended in handleBlock. finishChallenge sends the outcome to
     * each channel and then empties the list.
     */
    val blockChannels = ArrayList<Channel<Boolean>>()
    /**
     * Kotlin's Mutex is not reentrant, so every method here releases it before calling another
     * method that takes it again.
     */
    val mutex = Mutex()

    init {
        // Gives BlockManager a back reference to this manager.
        blockManager.sessionManager = this
    }

    /**
     * Ends a challenge as solved: every caller waiting in handleBlock receives true, the delegate
     * is told on the main thread, and DoctorApp is stopped.
     */
    fun startSession() {
        // finishChallenge suspends while it hands each waiting channel its value. It therefore
        // runs in its own coroutine so this non-suspending call returns at once.
        CoroutineScope(Dispatchers.Default).launch {
            finishChallenge(true)
        }

        // appId is captured before posting, so the delegate gets the value from the time of the
        // call.
        val appId = session.appId
        Handler(Looper.getMainLooper()).post {
            HSBotDefender.delegate?.botDefenderChallengeSolved(appId)
        }

        DoctorApp.instance?.stop()
    }

    /**
     * Queues the URL as an account defender event for the stored USER_ID. Nothing is recorded when
     * no user id is stored or it is empty. runBlocking blocks the calling thread until the lock is
     * taken.
     */
    fun registerOutgoingUrlRequest(url: String) {
        val userId = localStorage.getValue(StorageKey.USER_ID, session.appId)
        if (userId != null && userId.isNotEmpty()) {
            runBlocking {
                mutex.withLock {
                    session.accountDefenderEvents.add(ApiEventData(userId, null, listOf(url)))
                }
            }
            // Before the session is ready the event stays queued. sendActivity launches the drain
            // once it sets isReady.
            runBlocking {
                if (session.isReady) {
                    sendAccountDefenderEvent()
                }
            }
        }
    }

    /**
     * Builds a MobileData snapshot from fresh device info and the stored vid settings. Only when
     * it differs from the saved snapshot is it stored and pushed as a cookie to each web root
     * domain.
     */
    fun updateMobileData() {
        val deviceInfo = DeviceInfoCollector(session, DeviceSignals()).collect(context)
        val appId = session.appId

        val vid = LocalStorage.storage.getString(StorageKey.VID, appId)

        val vidTtl = LocalStorage.storage.getLong(StorageKey.VID_TTL, appId)

        val vidParentDomain = LocalStorage.storage.getBoolean(StorageKey.VID_PARENT_DOMAIN, appId)

        val mobileData = MobileData(
            deviceInfo.osVersion,
            deviceInfo.fingerprint,
            session.policy.doctorAppPolicy.enabled,
            vid,
            vidTtl,
            vidParentDomain
        )

        // Compares the six fields one by one, so a snapshot equal in every field causes no cookie
        // work.
        val existing = session.mobileData
        if (existing == null ||
            !(existing.osVersion == mobileData.osVersion &&
                existing.deviceFingerprint == mobileData.deviceFingerprint &&
                existing.doctorAppEnabled == mobileData.doctorAppEnabled &&
                existing.vid == mobileData.vid &&
                existing.vidTtl == mobileData.vidTtl &&
                existing.vidParentDomain == mobileData.vidParentDomain)
        ) {
            session.mobileData = mobileData

            // One cookie is built per host, from the policy's web root domains plus those returned
            // by the collector. If building throws, only the cookies built before the failure are
            // kept.
            val cookies = ArrayList<String>()
            try {
                val hosts = session.policy.hybridAppPolicy
                    .webRootDomains(session.appId) + session.webRootDomains
                for (host in hosts) {
                    val cookie = CookieUtils.build(
                        host,
                        "_pxmd",
                        mobileData.toCookieValue()
                    )
                    cookies.add(cookie)
                }
            } catch (_: Exception) {
            }

            // Cookie and web view work is posted to the main thread with the cookie list captured.
            Handler(Looper.getMainLooper()).post {
                // Nothing is pushed without a protocol. The hybrid mode picks between setting
                // cookies directly and refreshing the registered web views.
                if (sessionManagerProtocol != null) {
                    when (SessionGlobals.hybridMode) {
                        WebViewStorage.COOKIES -> {
                            CookieUtils.setCookies(cookies)
                            DoctorApp.instance?.onCookiesSet()
                        }
                        WebViewStorage.REFRESH -> SessionGlobals.webViewRegistry.refresh()
                    }
                }
            }
        }
    }

    /**
     * Treats an empty stored vid the same as a missing one and returns null for both.
     */
    fun getVid(): String? {
        val vid = localStorage.getValue(StorageKey.VID, session.appId)
        return if (vid == null || vid.isEmpty()) null else vid
    }

    suspend fun fetchSession() {
        // Each call counts one attempt on the session before trying. Starting from 0, attempts 1,
        // 2 and 3 run; the counter starts again from 0 once the session is fetched or the attempts
        // are used up.
        session.retryCount++
        try {
            collectAndSendActivity(ActivityReason.NEW_SESSION_ACTIVITY)
            session.retryCount = 0
        } catch (e: Exception) {
            // The exception from the last allowed attempt reaches the caller.
            if (session.retryCount < 3) {
                // The retry runs at once, with no delay between attempts.
                fetchSession()
            } else {
                session.retryCount = 0
                throw e
            }
        }
    }

    /**
     * Reports the result of rendering the challenge to the delegate on the main thread.
     */
    fun notifyRendered(rendered: Boolean) {
        Handler(Looper.getMainLooper()).post {
            if (rendered) {
                HSBotDefender.delegate?.botDefenderChallengeRendered(session.appId)
            } else {
                HSBotDefender.delegate?.botDefenderChallengeRenderFailed(session.appId)
            }
        }
    }

    /**
     * Builds the base headers, then one authorization value, then the bypass headers when asked.
     * Authorization comes from the policy state's best token, written as "version:token" with -1
     * when the version does not parse. Without a token it falls back to the stored TOKEN, and
     * without that to the no-token value. For example, a version whose value() is 3 and the token
     * abc give "3:abc".
     */
    fun buildHeaders(forceBypassMonitor: Boolean): LinkedHashMap<String, String> {
        val storedToken = localStorage.getValue(StorageKey.TOKEN, session.appId)

        // The connection state is read under the holder's lock, so it is read as one consistent
        // value.
        ConnectionStateHolder.lock.lock()
        val connectionState = ConnectionStateHolder.state
        ConnectionStateHolder.lock.unlock()

        // Before the first detection this is null, and the OS version, fingerprint and model
        // headers are left out.
        val detection = detectionsManager.lastDetectionResult
        val pxUuid = SessionGlobals.pxUuid

        val headers = HashMap<String, String>()
        headers[PxHeaderKey.PX_OS.value()] = PxHeaderValue.PX_ANDROID_VALUE.value()
        headers[PxHeaderKey.PX_MOBILE_SDK_VERSION.value()] = DalviTro.sdkVersion()
        headers[PxHeaderKey.PX_UUID.value()] = pxUuid

        detection?.deviceInfo?.osVersion?.let {
            headers[PxHeaderKey.PX_OS_VERSION.value()] = it
        }

        val vid = LocalStorage.storage.getString(StorageKey.VID, session.appId)
        if (vid != null && vid.isNotEmpty()) {
            headers[PxHeaderKey.PX_VID.value()] = vid
        }

        detection?.deviceInfo?.fingerprint?.let {
            headers[PxHeaderKey.PX_DEVICE_FP.value()] = it
        }
        detection?.deviceInfo?.model?.let {
            headers[PxHeaderKey.PX_DEVICE_MODEL.value()] = it
        }

        // Only the pinning and connection errors add an error header, each with a code passed
        // through BusinessLogicManager.encode. STABLE and any other state add nothing.
        when (connectionState) {
            CollectorCommunicationState.PINNING_ERROR -> {
                val errorCode = BusinessLogicManager.encode(PxHeaderValue.PX_PINNING_ERROR_CODE.value())
                headers[PxHeaderKey.PX_ERROR.value()] = errorCode
            }
            CollectorCommunicationState.CONNECTION_ERROR -> {
                val errorCode = BusinessLogicManager.encode(PxHeaderValue.PX_CONNECTION_ERROR_CODE.value())
                headers[PxHeaderKey.PX_ERROR.value()] = errorCode
            }
            else -> {}
        }

        val sessionPolicyState = session.policyState
        val pxAuthorizationHeader = LinkedHashMap<String, String>()
        if (sessionPolicyState != null) {
            // The highest ranked token is the last one after sorting
            val tokens = sessionPolicyState.tokens
            // An empty token list gives no entry, and the code falls through to the stored token.
            val tokenEntry = if (tokens.isEmpty()) {
                null
            } else synchronized(tokens) {
                if (tokens.size > 1) {
                    // This sorts the session's own token list in place, under its lock, so its
                    // order also changes for sendSessionState and no two sorts run at once.
                    tokens.sortWith(ScoreComparator(sessionPolicyState))
                }
                tokens.last()
            }
            // The base headers are added first so the authorization header comes last in the
            // LinkedHashMap.
            if (tokenEntry != null) {
                val version = TokenVersion.parse(tokenEntry.version)
                val prefix = version?.value() ?: -1
                val authValue = "$prefix:${tokenEntry.token}"
                val authHeader = HashMap<String, String>()
                authHeader[PxHeaderKey.PX_AUTHORIZATION.value()] = authValue
                pxAuthorizationHeader.putAll(headers)
                pxAuthorizationHeader.putAll(authHeader)
            } else if (storedToken != null && storedToken.isNotEmpty()) {
                val authHeader = HashMap<String, String>()
                authHeader[PxHeaderKey.PX_AUTHORIZATION.value()] = storedToken
                pxAuthorizationHeader.putAll(headers)
                pxAuthorizationHeader.putAll(authHeader)
            } else {
                val authHeader = HashMap<String, String>()
                authHeader[PxHeaderKey.PX_AUTHORIZATION.value()] =
                    PxHeaderValue.PX_AUTHORIZATION_NO_TOKEN.value()
                pxAuthorizationHeader.putAll(headers)
                pxAuthorizationHeader.putAll(authHeader)
            }
        } else if (storedToken != null && storedToken.isNotEmpty()) {
            val authHeader = HashMap<String, String>()
            authHeader[PxHeaderKey.PX_AUTHORIZATION.value()] = storedToken
            pxAuthorizationHeader.putAll(headers)
            pxAuthorizationHeader.putAll(authHeader)
        } else {
            val authHeader = HashMap<String, String>()
            authHeader[PxHeaderKey.PX_AUTHORIZATION.value()] =
                PxHeaderValue.PX_AUTHORIZATION_NO_TOKEN.value()
            pxAuthorizationHeader.putAll(headers)
            pxAuthorizationHeader.putAll(authHeader)
        }

        // Only getHeaders passes true, so headers published through notifyHeaders never carry
        // bypass values. Bypass applies only when DoctorApp is active in BOT_DEFENDER mode. It
        // then replaces the authorization and user agent headers with a value formatted from the
        // DoctorApp model's uuid, and sets the configured bypass key to "1" if there is one.
        if (forceBypassMonitor) {
            val doctorApp = DoctorApp.instance
            if (doctorApp != null && doctorApp.mode == DoctorAppMode.BOT_DEFENDER && doctorApp.isActive()) {
                doctorApp.model.status?.bypassHeadersSent = true
                val bypassValue = SdkConfig.format("PhantomJS/%@", doctorApp.model.uuid)

                val bypassHeader = HashMap<String, String>()
                val bypassKey = doctorApp.policy.doctorAppPolicy.bypassMonitorHeaderKey
                if (bypassKey != null && bypassKey.isNotEmpty()) {
                    bypassHeader[bypassKey] = "1"
                }
                bypassHeader[PxHeaderKey.PX_AUTHORIZATION.value()] = bypassValue
                bypassHeader[PxHeaderKey.USER_AGENT.value()] = bypassValue

                // Keys that already exist are overwritten and keep their place in the
                // LinkedHashMap. New keys are appended at the end.
                for (k in bypassHeader.keys) {
                    pxAuthorizationHeader[k] = bypassHeader[k]!!
                }
            }
        }

        return pxAuthorizationHeader
    }

    /**
     * The delegate is called only when the new headers differ from the last ones stored on the
     * session. The new headers are stored before the post.
     */
    fun notifyHeaders() {
        val appId = session.appId
        val headers = buildHeaders(false)
        if (session.headers != headers) {
            session.headers = headers
            Handler(Looper.getMainLooper()).post {
                HSBotDefender.delegate?.botDefenderDidUpdateHeaders(headers, appId)
            }
        }
    }

    /**
     * Sends one activity report. If the response carries a sid, a vid and tokens, those become the
     * returned state. Otherwise the response's challenge is solved and sent once more. The call
     * throws INTERNAL_ERROR when neither reply gives tokens, and INVALID_APP_ID when the collector
     * rejects the app. detectionResult must carry deviceInfo, or the !! throws.
     */
    suspend fun sendActivity(
        reason: ActivityReason,
        clientId: String?,
        detectionResult: DetectionResult
    ): SessionPolicyState {
        val pxUuid = SessionGlobals.pxUuid
        val model = detectionResult.deviceInfo!!.model
        // Time based id, never reusing the previous timestamp
        var now = System.currentTimeMillis()
        // Two ids made in the same millisecond would collide, so the time moves one past the last
        // one used when it is not later. For example, three calls at 1000 ms get 1000, 1001 and 1002.
        synchronized(TimeBasedId::class.java) {
            if (now <= TimeBasedId.lastTime) now = TimeBasedId.lastTime + 1L
            TimeBasedId.lastTime = now
        }
        // The UUID takes the time as its high 64 bits and 1 as its low 64 bits. For example, now =
        // 1002 gives 00000000-0000-03ea-0000-000000000001.
        val fingerprint = DeviceFingerprint(UUID(now, 1L).toString(), model)

        val sessionMetadata = SessionMetadata(session, pxUuid, clientId, null, reason)
        val fingerprintData = FingerprintData(fingerprint, detectionResult, null, null)
        val apiDataClient = ApiDataClient()
        val response = apiDataClient.sendActivity(RequestPayload(sessionMetadata, fingerprintData))

        // A missing vid falls back to the one passed in, and a missing sid falls back to the
        // current policy state's sid.
        val vid = response.vid ?: clientId
        val sid = response.sid ?: session.policyState?.sid
        // This check runs before anything is stored, so a rejected app id leaves the stored vid
        // settings untouched.
        if (response.invalidAppId) {
            throw Exception(DalviTroErrorType.INVALID_APP_ID.message())
        }
        response.vidParentDomain?.let {
            LocalStorage.storage.setBoolean(it, StorageKey.VID_PARENT_DOMAIN, session.appId)
        }
        response.vidTtl?.let {
            LocalStorage.storage.setLong(it.toLong(), StorageKey.VID_TTL, session.appId)
        }
        if (vid != null) {
            localStorage.setValue(vid, StorageKey.VID, session.appId)
        }
        // The vid is stored first, so the refreshed headers and mobile data cookie already carry
        // it.
        notifyHeaders()
        updateMobileData()

        // Runs only until the session first becomes ready. It stores the web root domains, or
        // clears the stored set when the response has none, and registers the app for hybrid
        // handling. Policy sharing runs in its own coroutine and its failures are ignored.
        if (!session.isReady) {
            val webRootDomains = response.webRootDomains
            if (webRootDomains != null) {
                session.webRootDomains = webRootDomains
                LocalStorage.storage.setStringSet(webRootDomains, StorageKey.COLLECTOR_WEB_ROOT_DOMAINS, session.appId)
                if (!webRootDomains.isEmpty() && sessionManagerProtocol != null) {
                    val appIds = arrayListOf(session.appId)
                    SessionGlobals.updateHybridApps(appIds)
                }
            } else {
                LocalStorage.storage.setStringSet(null, StorageKey.COLLECTOR_WEB_ROOT_DOMAINS, session.appId)
            }
            if (session.policy.allowSharingPolicyWithHuman) {
                CoroutineScope(Dispatchers.Default).launch {
                    try {
                        apiDataClient.sharePolicy(session, pxUuid, vid, sid)
                    } catch (_: Exception) {
                    }
                }
            }
        }
        // The session is marked ready before tokens are checked, so a reply without tokens still
        // lets queued account defender events go out.
        session.isReady = true
        CoroutineScope(Dispatchers.Default).launch {
            sendAccountDefenderEvent()
        }

        val stateSid = response.sid ?: sid
        val stateVid = response.vid ?: vid
        if (stateSid != null && stateVid != null && !response.tokens.isEmpty()) {
            return SessionPolicyState(stateSid, stateVid, response.tokens)
        }

        // No token yet: answer the collector's challenge and send again
        val challenge = response.challenge
            ?: throw Exception(DalviTroErrorType.INTERNAL_ERROR.message())
        // The solution comes from the device model. The second request reuses the same fingerprint
        // id and the first reply's vid and sid.
        val solution = challenge.solve(detectionResult.deviceInfo!!.model)
        val challengeMetadata = SessionMetadata(session, pxUuid, vid, sid, reason)
        val challengeData = FingerprintData(fingerprint, detectionResult, challenge, solution)
        val challengeResponse = apiDataClient.sendActivity(RequestPayload(challengeMetadata, challengeData))

        val challengeSid = challengeResponse.sid ?: sid
        val challengeVid = challengeResponse.vid ?: vid
        if (challengeSid != null && challengeVid != null && !challengeResponse.tokens.isEmpty()) {
            return SessionPolicyState(challengeSid, challengeVid, challengeResponse.tokens)
        }
        throw Exception(DalviTroErrorType.INTERNAL_ERROR.message())
    }

    /**
     * Discards the result and swallows only INTERNAL_ERROR, which is what a reply without tokens
     * gives. Touch reports therefore never change the policy state, and every other error still
     * reaches the caller.
     */
    suspend fun sendActivitySafely(
        reason: ActivityReason,
        clientId: String?,
        detectionResult: DetectionResult
    ) {
        try {
            sendActivity(reason, clientId, detectionResult)
        } catch (e: Exception) {
            if (e.message != DalviTroErrorType.INTERNAL_ERROR.message()) {
                throw e
            }
        }
    }

    /**
     * Detects, refreshes headers and mobile data, and sends the report. It then sets the
     * connection state that buildHeaders turns into an error header.
     */
    suspend fun collectAndSendActivity(reason: ActivityReason) {
        try {
            val signals = DeviceSignals()
            val touchReport = reason in arrayOf(
                ActivityReason.FIRST_TOUCH_EVENT_ACTIVITY,
                ActivityReason.SCHEDULED_REPORT_ACTIVITY,
                ActivityReason.CAPACITY_IS_FULL_ACTIVITY,
                ActivityReason.APP_WENT_TO_BACKGROUND_ACTIVITY
            )
            // The touch, scheduled, capacity and background reasons collect touch data, and motion
            // data only along with it, when the policy allows touch detection.
            if (touchReport &&
                session.policy.detectionPolicy.allowTouchDetection
            ) {
                signals.touchDetection = true
                signals.motionDetection = session.policy.detectionPolicy.allowDeviceMotionDetection
            }
            // Detection runs before notifyHeaders, so the headers use the newest OS version,
            // fingerprint and model.
            val detectionResult = detectionsManager.detect(session, signals)
            notifyHeaders()
            updateMobileData()

            var vid = localStorage.getValue(StorageKey.VID, session.appId)
            if (vid == null || vid.isEmpty()) {
                vid = null
            }

            // Touch-type reports are sent without storing any result. Every other reason stores
            // the returned policy state and notifies DoctorApp.
            if (touchReport) {
                sendActivitySafely(reason, vid, detectionResult)
            } else {
                val sessionPolicyState = sendActivity(reason, vid, detectionResult)
                sendSessionState(sessionPolicyState)
                DoctorApp.instance?.onSessionUpdated()
            }

            // Success sets STABLE, so the next headers no longer carry an error code.
            ConnectionStateHolder.update(CollectorCommunicationState.STABLE)
        } catch (e: Exception) {
            // SSLPeerUnverifiedException is a subclass of IOException, so it must be checked first
            // to be marked as a pinning error. Other exceptions leave the state as it was, and
            // every exception is rethrown.
            if (e is SSLPeerUnverifiedException) {
                ConnectionStateHolder.update(CollectorCommunicationState.PINNING_ERROR)
            } else if (e is IOException) {
                ConnectionStateHolder.update(CollectorCommunicationState.CONNECTION_ERROR)
            }
            throw e
        }
    }

    /**
     * Every call starts its own drain. Concurrent drains take different entries because each
     * removal happens under the mutex.
     */
    suspend fun enqueueActivity(reason: ActivityReason) {
        mutex.withLock {
            session.activityQueue.add(reason)
        }
        CoroutineScope(Dispatchers.Default).launch {
            processActivityQueue()
        }
    }

    /**
     * The app is back in the foreground: a block kept while it was in the background is presented
     * now, then the return is reported.
     */
    suspend fun returnFromBackground() {
        // The kept response is taken and cleared in one locked step, so it is presented at most
        // once.
        val kept = mutex.withLock { session.pendingBlockResponse.also { session.pendingBlockResponse = null } }
        if (kept != null) {
            blockManager.present(kept, getVid())
        }
        enqueueActivity(ActivityReason.APP_RETURNED_FROM_BACKGROUND_ACTIVITY)
    }

    /**
     * Removes and sends one queued reason, then calls itself until the queue is empty. While touch
     * detection is not allowed it returns at once and the queue keeps growing. A failed send is
     * not put back in the queue.
     */
    suspend fun processActivityQueue() {
        if (!session.policy.detectionPolicy.allowTouchDetection) {
            return
        }
        var reason: ActivityReason? = null
        mutex.withLock {
            if (!session.activityQueue.isEmpty()) {
                reason = session.activityQueue.removeFirst()
            }
        }
        val element = reason ?: return
        try {
            collectAndSendActivity(element)
        } catch (_: Exception) {
        }
        processActivityQueue()
    }

    suspend fun addAccountDefenderEvent(event: ApiEventData) {
        mutex.withLock {
            session.accountDefenderEvents.add(event)
        }
        if (session.isReady) {
            sendAccountDefenderEvent()
        }
    }

    /**
     * Sends the queued events, oldest first, until the queue is empty or a send fails.
     */
    suspend fun sendAccountDefenderEvent() {
        var event: ApiEventData? = null
        mutex.withLock {
            if (!session.accountDefenderEvents.isEmpty()) {
                event = session.accountDefenderEvents.removeFirst()
            }
        }
        val currentEvent = event ?: return

        val application = SessionGlobals.application ?: return
        // A separate DetectionsManager on the application runs with default signals, without touch
        // or motion data.
        val detectionResult = DetectionsManager(application).detect(session, DeviceSignals())
        val pxUuid = SessionGlobals.pxUuid
        val model = detectionResult.deviceInfo!!.model
        var now = System.currentTimeMillis()
        synchronized(TimeBasedId::class.java) {
            if (now <= TimeBasedId.lastTime) now = TimeBasedId.lastTime + 1L
            TimeBasedId.lastTime = now
        }
        val fingerprint = DeviceFingerprint(UUID(now, 1L).toString(), model)

        try {
            val sessionMetadata = SessionMetadata(
                session,
                pxUuid,
                getVid(),
                session.policyState?.sid,
                ActivityReason.ACCOUNT_DEFENDER_EVENT_ACTIVITY
            )
            val fingerprintData = FingerprintData(fingerprint, detectionResult, null, null)

            val userId = currentEvent.userId
            val userEvents = currentEvent.userEvents
            // Extra session data travels with every account defender event.
            val extras = session.data
            val data = AccountDefenderEvent(
                userId,
                currentEvent.oldUserId,
                userEvents,
                extras
            )

            // Marks on DoctorApp which kinds of data this send carries: fingerprint, user id,
            // extras and user events.
            val doctorApp = DoctorApp.instance
            if (doctorApp != null) {
                if (detectionResult.deviceInfo?.fingerprint != null) {
                    doctorApp.model.status?.deviceFingerprintSent = true
                    doctorApp.checklist.deviceFingerprintSent = true
                }
                if (userId != null) {
                    doctorApp.model.status?.userIdSent = true
                    doctorApp.checklist.userIdSent = true
                }
                if (extras != null && !extras.isEmpty() && doctorApp.isActive()) {
                    doctorApp.model.status?.additionalDataSent = true
                }
                if (userEvents != null && !userEvents.isEmpty()) {
                    doctorApp.onUserEventsSent()
                }
            }
            val apiDataClient = ApiDataClient()
            apiDataClient.sendActivity(
                RequestPayload(sessionMetadata, fingerprintData, data)
            )
        } catch (e: Exception) {
            // After INVALID_APP_ID the event is dropped. When a protocol is set, the timer is also
            // stopped.
            if (e.message == DalviTroErrorType.INVALID_APP_ID.message() && sessionManagerProtocol != null) {
                timer?.cancel()
                timer = null
            }
            // Any other failure puts the event back at the head of the queue for the next send.
            if (e.message != DalviTroErrorType.INVALID_APP_ID.message()) {
                mutex.withLock { session.accountDefenderEvents.add(0, currentEvent) }
            }
            // Returning here stops the drain. The event put back at the head goes out first on the
            // next send.
            return
        } finally {
            // The stored old user id is cleared whether or not the send succeeded; the event
            // keeps it.
            if (currentEvent.oldUserId != null) {
                localStorage.setValue(null, StorageKey.OLD_USER_ID, session.appId)
            }
        }
        // Moves on to the next queued event.
        sendAccountDefenderEvent()
    }

    /**
     * Stores the state and the update time even when the state is null. The best token is
     * persisted as "version:token", and headers and mobile data are refreshed only when a token
     * exists. The activity queue is drained in every case.
     */
    fun sendSessionState(sessionPolicyState: SessionPolicyState?) {
        session.policyState = sessionPolicyState
        session.lastUpdateTime = Date().time

        if (sessionPolicyState != null) {
            val tokens = sessionPolicyState.tokens
            val tokenEntry = if (tokens.isEmpty()) {
                null
            } else synchronized(tokens) {
                if (tokens.size > 1) {
                    // Uses the same in-place sort and lock on the token list as buildHeaders.
                    tokens.sortWith(ScoreComparator(sessionPolicyState))
                }
                tokens.last()
            }
            if (tokenEntry != null) {
                val tokenKey = TokenVersion.parse(tokenEntry.version)?.value() ?: -1
                val token = "$tokenKey:${tokenEntry.token}"
                localStorage.setValue(
                    token,
                    StorageKey.TOKEN,
                    session.appId
                )

                notifyHeaders()
                updateMobileData()
            }
        }

        CoroutineScope(Dispatchers.Default).launch {
            processActivityQueue()
        }
    }

    /**
     * Reports the blocked URL to the delegate and presents the challenge for the first blocked
     * request only. MANUAL callers always wait for the outcome. Other sources wait only when
     * shouldWaitForChallenge allows, and otherwise get null at once. A waiting caller gets true
     * when the challenge is solved and false when it is cancelled.
     */
    suspend fun handleBlock(blockResponse: BlockResponse, url: String, source: BlockSource): Boolean? {
        val doctorApp = DoctorApp.instance
        if (doctorApp != null && doctorApp.isActive()) {
            doctorApp.model.status?.requestBlocked = true
        }
        val appId = session.appId
        Handler(Looper.getMainLooper()).post {
            HSBotDefender.delegate?.botDefenderRequestBlocked(url, appId)
        }

        // Only the first blocked request presents the challenge
        var shouldPresent = false
        // The flag is tested and set under the lock, so two concurrent blocks cannot both present.
        // finishChallenge clears the flag again.
        mutex.withLock {
            if (!session.isChallengePresented) {
                session.isChallengePresented = true
                shouldPresent = true
            }
        }
        if (shouldPresent) {
            // When the app is in the background, the response is kept on the session and presented
            // once the app returns to the foreground (returnFromBackground).
            if (ContextUtils.isAppInForeground(context)) {
                blockManager.present(blockResponse, getVid())
            } else {
                session.pendingBlockResponse = blockResponse
            }
        }

        if (source != BlockSource.MANUAL) {
            if (!businessLogicManager.shouldWaitForChallenge(session)) {
                return null
            }
        }

        // Completed once the challenge is solved or cancelled
        val channel = Channel<Boolean>()
        mutex.withLock {
            blockChannels.add(channel)
        }
        return channel.receive()
    }

    /**
     * Ends a challenge as cancelled: every waiting caller receives false, and the delegate is told
     * on the main thread.
     */
    fun cancelChallenge() {
        CoroutineScope(Dispatchers.Default).launch {
            finishChallenge(false)
        }
        val appId = session.appId
        Handler(Looper.getMainLooper()).post {
            HSBotDefender.delegate?.botDefenderChallengeCancelled(appId)
        }
    }

    /**
     * Holds the mutex while sending, and each send waits until its receiver takes the value.
     * Clearing the flag lets the next blocked request present a new challenge.
     */
    private suspend fun finishChallenge(solved: Boolean) {
        mutex.withLock {
            session.isChallengePresented = false
            for (channel in blockChannels) {
                channel.send(solved)
            }
            blockChannels.clear()
        }
    }

    /**
     * A body counts as a block only if it parses as JSON and yields a block URL. Parse errors and
     * missing URLs both give null.
     */
    override fun resolveBlock(url: URL, response: String): BlockResponse? {
        try {
            val json = JSONObject(response)
            val blockResponse = BlockResponse(json)
            if (blockResponse.blockUrl() != null) {
                return blockResponse
            }
        } catch (_: Exception) {
        }
        return null
    }

    /**
     * Intercepted requests always ask for the bypass headers.
     */
    override fun getHeaders(url: URL): HashMap<String, String> {
        return buildHeaders(true)
    }

    override suspend fun handleRequest(url: URL, blockResponse: BlockResponse): Boolean? {
        return handleBlock(blockResponse, url.toString(), BlockSource.INTERCEPTOR)
    }

    override fun isAllowed(url: URL, source: RequestSource): Boolean {
        // The match is case-sensitive because ignoreCase is false.
        if (url.host.contains("collector.example", false)) {
            return false
        }

        val hosts: Set<String> = when (source) {
            RequestSource.HYBRID -> {
                val webRootDomains = session.policy.hybridAppPolicy
                    .webRootDomains(session.appId) + session.webRootDomains
                if (webRootDomains.isEmpty()) {
                    return false
                }
                webRootDomains
            }
            RequestSource.AUTOMATIC -> {
                val automaticInterceptorPolicy = session.policy.automaticInterceptorPolicy
                if (automaticInterceptorPolicy.interceptorType == HSAutomaticInterceptorType.NONE) {
                    return false
                }
                val interceptedDomains = automaticInterceptorPolicy.interceptedDomains(session.appId)
                // No intercepted domains configured means every domain is intercepted
                if (interceptedDomains.isEmpty()) {
                    return true
                }
                interceptedDomains
            }
        }

        for (d in hosts) {
            // A leading dot is removed so ".x.com" and "x.com" match the same hosts.
            val domain = d.removePrefix(".")
            val prefix = ".$domain"
            if (url.host == domain) return true
            if (url.host.endsWith(prefix)) return true
        }

        return false
    }

    /**
     * A request counts as blocked only when three things hold: the interceptor type is
     * INTERCEPT_AND_RETRY_REQUEST, the original response maps to CHALLENGE_WAS_SOLVED, and the
     * DoctorApp policy is disabled.
     */
    override fun isBlocked(url: URL, originalRequestResponse: String): Boolean {
        return session.policy.automaticInterceptorPolicy.interceptorType ==
                HSAutomaticInterceptorType.INTERCEPT_AND_RETRY_REQUEST &&
                DalviTro.BD
                    .errorType(originalRequestResponse) == HSBotDefenderErrorType.CHALLENGE_WAS_SOLVED &&
                !session.policy.doctorAppPolicy.enabled
    }

    /**
     * Every finished request is recorded as an account defender event for the current user, if one
     * is stored.
     */
    override fun onRequestDone(url: URL) {
        registerOutgoingUrlRequest(url.toString())
    }
}
