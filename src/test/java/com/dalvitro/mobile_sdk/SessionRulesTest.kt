package com.dalvitro.mobile_sdk

import com.dalvitro.mobile_sdk.api_data.CollectorCommunicationState
import com.dalvitro.mobile_sdk.api_data.ConnectionStateHolder
import com.dalvitro.mobile_sdk.business_logic.RequestSource
import com.dalvitro.mobile_sdk.configurations.PxHeaderKey
import com.dalvitro.mobile_sdk.configurations.PxHeaderValue
import com.dalvitro.mobile_sdk.local_data.DataStoreLocalStorage
import com.dalvitro.mobile_sdk.local_data.LocalStorage
import com.dalvitro.mobile_sdk.local_data.SharedPreferencesLocalStorage
import com.dalvitro.mobile_sdk.local_data.StorageKey
import com.dalvitro.mobile_sdk.main.HSBotDefender
import com.dalvitro.mobile_sdk.main.HSBotDefenderErrorType
import com.dalvitro.mobile_sdk.main.policy.HSAutomaticInterceptorType
import com.dalvitro.mobile_sdk.models.SessionPolicyState
import com.dalvitro.mobile_sdk.models.TokenEntry
import com.dalvitro.mobile_sdk.session.SessionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.URL
import java.util.Base64

@RunWith(RobolectricTestRunner::class)
class SessionRulesTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun manager(): SessionManager {
        LocalStorage.application = app
        LocalStorage.storage = SharedPreferencesLocalStorage(app)
        return SessionManager(app, null).apply { session.appId = "PXrules" }
    }

    private fun token(score: Int) = Base64.getEncoder().encodeToString("{\"score\":$score}".toByteArray())

    private fun SessionManager.authorization() = buildHeaders(false)[PxHeaderKey.PX_AUTHORIZATION.value()]

    @Test
    fun authorizationTakesTheHighestScoredTokenThenTheStoredOne() {
        val manager = manager()
        manager.session.policyState = SessionPolicyState(
            "sid", "vid", arrayListOf(TokenEntry("1", token(50)), TokenEntry("3", token(80)), TokenEntry("2", "not a token"))
        )
        assertEquals("3:" + token(80), manager.authorization())
        manager.session.policyState = SessionPolicyState("sid", "vid", arrayListOf(TokenEntry("7", "abc")))
        assertEquals("-1:abc", manager.authorization())
        manager.session.policyState = null
        LocalStorage.setValue("2:stored", StorageKey.TOKEN, "PXrules")
        assertEquals("2:stored", manager.authorization())
        LocalStorage.setValue(null, StorageKey.TOKEN, "PXrules")
        assertEquals(PxHeaderValue.PX_AUTHORIZATION_NO_TOKEN.value(), manager.authorization())
    }

    @Test
    fun interceptedDomainsMatchTheHostAndItsSubdomainsOnly() {
        val manager = manager()
        val policy = manager.session.policy.automaticInterceptorPolicy
        assertFalse(manager.isAllowed(URL("https://shop.com/"), RequestSource.AUTOMATIC))
        policy.interceptorType = HSAutomaticInterceptorType.INTERCEPT
        assertTrue(manager.isAllowed(URL("https://any.org/"), RequestSource.AUTOMATIC))
        policy.setInterceptedDomains(setOf(".shop.com"), "PXrules")
        assertTrue(manager.isAllowed(URL("https://shop.com/"), RequestSource.AUTOMATIC))
        assertTrue(manager.isAllowed(URL("https://api.shop.com/"), RequestSource.AUTOMATIC))
        assertFalse(manager.isAllowed(URL("https://badshop.com/"), RequestSource.AUTOMATIC))
        assertFalse(manager.isAllowed(URL("https://collector-a.collector.example/"), RequestSource.AUTOMATIC))
        assertFalse(manager.isAllowed(URL("https://web.shop.com/"), RequestSource.HYBRID))
        manager.session.webRootDomains = setOf("web.shop.com")
        assertTrue(manager.isAllowed(URL("https://web.shop.com/"), RequestSource.HYBRID))
    }

    @Test
    fun blockIsReportedForRetryOnlyAfterASolvedChallenge() {
        val manager = manager()
        val solved = HSBotDefender.errorBody(HSBotDefenderErrorType.CHALLENGE_WAS_SOLVED)
        assertFalse(manager.isBlocked(URL("https://shop.com/"), solved))
        manager.session.policy.automaticInterceptorPolicy.interceptorType = HSAutomaticInterceptorType.INTERCEPT_AND_RETRY_REQUEST
        assertTrue(manager.isBlocked(URL("https://shop.com/"), solved))
        assertFalse(manager.isBlocked(URL("https://shop.com/"), HSBotDefender.errorBody(HSBotDefenderErrorType.CHALLENGE_WAS_CANCELLED)))
    }

    @Test
    fun migrationMovesEachValueOnceWhenTheOldStorageIsFlagged() {
        val old = SharedPreferencesLocalStorage(app)
        LocalStorage.storage = DataStoreLocalStorage(app)
        old.setString("v1", StorageKey.VID, "A")
        old.setLong(60L, StorageKey.VID_TTL, "A")
        old.setStringSet(setOf("shop.com"), StorageKey.COLLECTOR_WEB_ROOT_DOMAINS, "A")
        LocalStorage.migrateStorage(old, arrayListOf("A"))
        assertNull(LocalStorage.storage.getString(StorageKey.VID, "A"))

        old.setBoolean(true, StorageKey.STORAGE_ENABLED, "PXSDK")
        LocalStorage.migrateStorage(old, arrayListOf("A"))
        assertEquals("v1", LocalStorage.storage.getString(StorageKey.VID, "A"))
        assertEquals(60L, LocalStorage.storage.getLong(StorageKey.VID_TTL, "A"))
        assertEquals(setOf("shop.com"), LocalStorage.storage.getStringSet(StorageKey.COLLECTOR_WEB_ROOT_DOMAINS, "A"))
        assertNull(old.getString(StorageKey.VID, "A"))
        assertEquals(false, old.getBoolean(StorageKey.STORAGE_ENABLED, "PXSDK"))
    }

    @Test
    fun aPinningErrorIsNotReplacedByAConnectionError() {
        ConnectionStateHolder.update(CollectorCommunicationState.PINNING_ERROR)
        ConnectionStateHolder.update(CollectorCommunicationState.CONNECTION_ERROR)
        assertEquals(CollectorCommunicationState.PINNING_ERROR, ConnectionStateHolder.state)
        ConnectionStateHolder.update(CollectorCommunicationState.STABLE)
        assertEquals(CollectorCommunicationState.STABLE, ConnectionStateHolder.state)
    }
}
