package com.dalvitro.mobile_sdk

import android.os.Looper
import collector.CollectorStandIn
import com.dalvitro.mobile_sdk.local_data.LocalStorage
import com.dalvitro.mobile_sdk.local_data.StorageKey
import com.dalvitro.mobile_sdk.main.HSBotDefender
import com.dalvitro.mobile_sdk.main.policy.HSPolicy
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The README's start example: an app starts the SDK against the collector stand-in and prints
 * the headers it is to send. Run: mvn -B -q test -Dtest=SdkExample
 */
@RunWith(RobolectricTestRunner::class)
class SdkExample {
    @Test
    fun startAndPrintHeaders() {
        val appId = System.getProperty("appId") ?: "PXexample"
        CollectorStandIn.start(appId)
        DalviTro.start(RuntimeEnvironment.getApplication(), appId, HSPolicy())
        val end = System.currentTimeMillis() + 20_000
        while (LocalStorage.getValue(StorageKey.TOKEN, appId) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        println("vid: " + DalviTro.vid(appId))
        HSBotDefender.headersForURLRequest(appId).forEach { (name, value) -> println("$name: $value") }
    }
}
