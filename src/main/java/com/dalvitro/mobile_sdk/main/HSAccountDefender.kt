package com.dalvitro.mobile_sdk.main

import com.dalvitro.mobile_sdk.DalviTroErrorType
import com.dalvitro.mobile_sdk.doctor_app.DoctorApp
import com.dalvitro.mobile_sdk.doctor_app.model.DoctorAppFlags
import com.dalvitro.mobile_sdk.local_data.LocalStorage
import com.dalvitro.mobile_sdk.local_data.StorageKey
import com.dalvitro.mobile_sdk.models.ApiEventData
import com.dalvitro.mobile_sdk.session.SessionGlobals
import com.dalvitro.mobile_sdk.session.sendDataEvent
import com.dalvitro.mobile_sdk.session.sendUserIdChange
import com.dalvitro.mobile_sdk.session.sendUserIdSet
import com.dalvitro.mobile_sdk.session.updateAdditionalData

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

object HSAccountDefender {
    /**
     * Registers an outgoing URL request with the session of the given app.
     */
    fun registerOutgoingUrlRequest(url: String, appId: String?) {
        SessionGlobals.ensureInitialized(appId)
        val hostedSession = SessionGlobals.sessionFor(appId)
            ?: throw Exception(DalviTroErrorType.START_WAS_NOT_CALLED.message())
        hostedSession.registerOutgoingUrlRequest(url)
    }

    /**
     * Register additional data.
     * Stores the given key - value pairs in the session of the given app and, when a user id
     * is stored, sends a data event for it.
     */
    fun setAdditionalData(
        parameters: HashMap<String, String>,
        appId: String?
    ) {
        SessionGlobals.ensureInitialized(appId)
        // These flags are raised before the session lookup, so they stay set even when the call
        // then throws for a missing session.
        DoctorAppFlags.additionalDataSet = true
        DoctorApp.instance?.model?.status?.additionalDataSet = true
        val hostedSession = SessionGlobals.sessionFor(appId)
            ?: throw Exception(DalviTroErrorType.START_WAS_NOT_CALLED.message())
        // The session receives its own copy of the entries rather than the caller's map.
        val newAdditionalData = HashMap<String, String>()
        for ((key, value) in parameters) {
            newAdditionalData[key] = value
        }
        // Blocks the calling thread until the update finishes, so the data event below is only
        // launched after it.
        runBlocking { updateAdditionalData(hostedSession, newAdditionalData) }

        // An empty stored id counts as no id, so no data event is sent for it.
        val userId = LocalStorage.getValue(key = StorageKey.USER_ID, appId = hostedSession.session.appId)?.ifEmpty { null }

        if (userId != null) {
            val eventData = ApiEventData(userId, null, null)
            // Fire-and-forget on the default dispatcher. The method returns before the event is
            // sent, and the caller never sees send errors.
            CoroutineScope(Dispatchers.Default).launch {
                sendDataEvent(hostedSession, eventData)
            }
        }
    }

    /**
     * Set user id.
     * Stores the user id and sends a user id set or change event when it differs
     * from the stored one.
     */
    fun setUserId(userId: String?, appId: String?) {
        SessionGlobals.ensureInitialized(appId)
        val hostedSession = SessionGlobals.sessionFor(appId)
            ?: throw Exception(DalviTroErrorType.START_WAS_NOT_CALLED.message())

        // Normalize incoming value
        val newUserId: String? = userId?.takeIf { it.isNotEmpty() }

        // Read previous user id
        val prevUserId: String? =
            LocalStorage.getValue(key = StorageKey.USER_ID, appId = hostedSession.session.appId)?.ifEmpty { null }

        when {
            // 1) User ID was set (not null)
            newUserId != null -> {
                // An empty input and an empty stored value both count as absent, so "" behaves
                // like null in every branch below.
                if (prevUserId != null) {
                    // a) Previous user exists
                    if (newUserId != prevUserId) {
                        // a1) user changed
                        // Save previous user id to OLD_USER_ID
                        LocalStorage.setValue(prevUserId, StorageKey.OLD_USER_ID, hostedSession.session.appId)
                        // Save the new user id
                        LocalStorage.setValue(newUserId, StorageKey.USER_ID, hostedSession.session.appId)

                        // The change event carries the new id first, then the previous one.
                        val eventData = ApiEventData(newUserId, prevUserId, null)
                        CoroutineScope(Dispatchers.Default).launch {
                            sendUserIdChange(hostedSession, eventData)
                        }
                    } else {
                        // a2) same as before, no-op
                    }
                } else {
                    // b) previous user id was null
                    LocalStorage.setValue(newUserId, StorageKey.USER_ID, hostedSession.session.appId)
                    val eventData = ApiEventData(newUserId, null, null)
                    CoroutineScope(Dispatchers.Default).launch {
                        sendUserIdSet(hostedSession, eventData)
                    }
                }
            }

            else -> {
                // 2) User ID set to null
                if (prevUserId != null) {
                    // Clearing only writes when an id was stored. The old id moves to OLD_USER_ID,
                    // and no event is sent.
                    LocalStorage.setValue(prevUserId, StorageKey.OLD_USER_ID, hostedSession.session.appId)
                    LocalStorage.setValue(newUserId, StorageKey.USER_ID, hostedSession.session.appId)
                }
            }
        }

    }

}
