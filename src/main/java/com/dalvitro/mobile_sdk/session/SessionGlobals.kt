package com.dalvitro.mobile_sdk.session

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.dalvitro.mobile_sdk.DalviTroErrorType
import com.dalvitro.mobile_sdk.api_data.ActivityReason
import com.dalvitro.mobile_sdk.doctor_app.DoctorApp
import com.dalvitro.mobile_sdk.local_data.DataStoreLocalStorage
import com.dalvitro.mobile_sdk.local_data.LocalStorage
import com.dalvitro.mobile_sdk.local_data.SharedPreferencesLocalStorage
import com.dalvitro.mobile_sdk.local_data.StorageKey
import com.dalvitro.mobile_sdk.logger.SdkLogger
import com.dalvitro.mobile_sdk.main.policy.HSPolicy
import com.dalvitro.mobile_sdk.main.policy.HSStorageMethod
import com.dalvitro.mobile_sdk.requests_interceptor.RequestInterceptorState
import com.dalvitro.mobile_sdk.web_view_interception.WebViewRegistry
import com.dalvitro.mobile_sdk.web_view_interception.WebViewStorage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.UUID

/**
 * The SDK's process-wide state: one SessionManager per started app id.
 */
object SessionGlobals : SessionManagerProtocol {
    private val sessions = LinkedHashMap<String, SessionManager>()
    private var dataStoreStorage: DataStoreLocalStorage? = null

    var application: Application? = null
    val pxUuid: String = UUID.randomUUID().toString()
    var challengeReferenceId: String? = null
    val webViewRegistry = WebViewRegistry()
    var hybridMode = WebViewStorage.COOKIES
    private var startedActivities = 0
    private var inBackground = false

    /**
     * Notices the app going to the background (no activity started) and coming back to the
     * foreground, and hands both on to every session.
     */
    private val appLifecycle = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityStarted(activity: Activity) {
            startedActivities++
            if (inBackground) {
                inBackground = false
                forEachSession { it.returnFromBackground() }
            }
        }

        override fun onActivityStopped(activity: Activity) {
            startedActivities = maxOf(0, startedActivities - 1)
            if (startedActivities == 0 && !inBackground) {
                inBackground = true
                forEachSession { it.enqueueActivity(ActivityReason.APP_WENT_TO_BACKGROUND_ACTIVITY) }
            }
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    private fun forEachSession(action: suspend (SessionManager) -> Unit) {
        val managers = synchronized(this) { sessions.values.toList() }
        CoroutineScope(Dispatchers.Default).launch {
            managers.forEach { action(it) }
        }
    }

    /**
     * Chooses the storage that the policy names, moves values over from the other one, then
     * creates and fetches a session for each app id.
     */
    @Synchronized
    fun start(application: Application, appIds: ArrayList<String>, policy: HSPolicy) {
        if (this.application !== application) {
            startedActivities = 0
            inBackground = false
            application.registerActivityLifecycleCallbacks(appLifecycle)
        }
        this.application = application
        LocalStorage.application = application
        // DataStore allows one instance per file in a process.
        val dataStore = dataStoreStorage ?: DataStoreLocalStorage(application).also { dataStoreStorage = it }
        val sharedPreferences = SharedPreferencesLocalStorage(application)
        val (storage, oldStorage) = when (policy.storageMethod) {
            HSStorageMethod.DATA_STORE -> dataStore to sharedPreferences
            HSStorageMethod.SHARED_PREFERENCES -> sharedPreferences to dataStore
        }
        LocalStorage.storage = storage
        LocalStorage.migrateStorage(oldStorage, appIds)
        storage.setBoolean(true, StorageKey.STORAGE_ENABLED, "PXSDK")
        SdkLogger.label = appIds.firstOrNull()

        for (appId in appIds) {
            if (LocalStorage.getValue(StorageKey.INSTALL_ID, appId) == null) {
                LocalStorage.setValue(UUID.randomUUID().toString(), StorageKey.INSTALL_ID, appId)
            }
            storage.setInt((storage.getInt(StorageKey.LAUNCH_COUNT, appId) ?: 0) + 1, StorageKey.LAUNCH_COUNT, appId)
            val manager = SessionManager(application, this)
            manager.session.appId = appId
            manager.session.policy = policy
            sessions[appId] = manager
            CoroutineScope(Dispatchers.Default).launch {
                // A session that could not be fetched stays without a token, and its headers say so.
                try {
                    manager.fetchSession()
                } catch (_: Exception) {
                }
            }
        }
        RequestInterceptorState.rule = sessionFor(appIds.firstOrNull())
        RequestInterceptorState.handler = sessionFor(appIds.firstOrNull())
        if (policy.doctorAppPolicy.enabled) {
            DoctorApp(application, policy).start()
        }
    }

    /**
     * The session of appId, or of the first started app when appId is null.
     */
    @Synchronized
    fun sessionFor(appId: String?): SessionManager? =
        if (appId == null) sessions.values.firstOrNull() else sessions[appId]

    fun ensureInitialized(appId: String?) {
        if (sessions.isEmpty()) {
            throw Exception(DalviTroErrorType.START_WAS_NOT_CALLED.message())
        }
    }

    /**
     * The apps now have web root domains from the collector: their cookies are built and set again.
     */
    fun updateHybridApps(appIds: ArrayList<String>) {
        for (appId in appIds) {
            val manager = sessionFor(appId) ?: continue
            manager.session.mobileData = null
            manager.updateMobileData()
        }
    }
}
