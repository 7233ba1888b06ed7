/*
 * Builds a fresh DeviceInfo snapshot on each call to collect. It reads Build constants, system
 * services, secure settings, the default locale and time zone, JVM properties, the connectivity
 * state and the sticky battery broadcast. Nothing is cached between calls. A missing system
 * service leads to a null, zero or empty value in the result.
 */
package com.dalvitro.mobile_sdk.detections.device

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.BatteryManager
import android.os.Build
import android.os.SystemClock
import android.provider.Settings
import android.telephony.TelephonyManager
import com.dalvitro.mobile_sdk.local_data.LocalStorage
import com.dalvitro.mobile_sdk.local_data.StorageKey
import com.dalvitro.mobile_sdk.reachability.ConnectionType
import com.dalvitro.mobile_sdk.session.SessionState
import java.util.Locale
import java.util.TimeZone

/**
 * Reads the device's facts; the install id only with a session.
 */
class DeviceInfoCollector(private val session: SessionState?, signals: DeviceSignals) {

    fun collect(context: Context): DeviceInfo {
        val metrics = context.resources.displayMetrics
        // This is null when the service is missing; the carrier then becomes empty and
        // networkGeneration becomes null.
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        val memory = ActivityManager.MemoryInfo()
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?)?.getMemoryInfo(memory)
        // totalMemory is 0 when ActivityManager was missing, because MemoryInfo then keeps its
        // default. isEmulator is true when any one of four Build checks matches, for example a
        // fingerprint starting with "generic". isDebuggable tests the app's own flag, not the
        // device's. cpuAbi is the first supported ABI, or empty if there is none. installId is
        // null without a session. networkGeneration is null when reading it throws
        // SecurityException, as happens without phone-state permission.
        return DeviceInfo(
            uuid = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID),
            osVersion = Build.VERSION.RELEASE,
            fingerprint = Build.FINGERPRINT,
            model = Build.MODEL,
            width = metrics.widthPixels,
            height = metrics.heightPixels,
            density = metrics.density,
            cpuCount = Runtime.getRuntime().availableProcessors(),
            totalMemory = memory.totalMem,
            timezone = TimeZone.getDefault().id,
            kernelVersion = System.getProperty("os.version"),
            languageTag = Locale.getDefault().toLanguageTag(),
            uptimeMillis = SystemClock.uptimeMillis(),
            cpuAbi = Build.SUPPORTED_ABIS.firstOrNull() ?: "",
            carrier = telephony?.networkOperatorName ?: "",
            brand = Build.BRAND,
            hardware = Build.HARDWARE,
            product = Build.PRODUCT,
            board = Build.BOARD,
            bootloader = Build.BOOTLOADER,
            isEmulator = Build.FINGERPRINT.startsWith("generic") || Build.HARDWARE.contains("goldfish") ||
                Build.HARDWARE.contains("ranchu") || Build.PRODUCT.contains("sdk"),
            isDebuggable = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0,
            // No part of the SDK records touches or motion yet, so the signals find no events.
            touchEvents = emptyList(),
            motionEvents = emptyList(),
            connection = connection(context),
            installId = session?.let { LocalStorage.getValue(StorageKey.INSTALL_ID, it.appId) },
            serialNumbers = "",
            networkGeneration = try { telephony?.dataNetworkType } catch (e: SecurityException) { null },
            battery = battery(context)
        )
    }

    /**
     * Returns null without a ConnectivityManager, and NONE when the active network has no
     * capabilities. Wi-Fi is checked first, so a network with both Wi-Fi and cellular reports
     * WIFI.
     */
    private fun connection(context: Context): ConnectionType? {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return null
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return ConnectionType.NONE
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> ConnectionType.WIFI
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> ConnectionType.CELLULAR
            else -> ConnectionType.OTHER
        }
    }

    private fun battery(context: Context): BatteryInfo? {
        // A null receiver returns the last sticky battery broadcast without registering anything;
        // the result is null if none exists.
        val intent = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED)) ?: return null
        // Temperature comes in tenths of a degree Celsius and voltage in millivolts; a missing
        // extra gives -1 or 0.
        return BatteryInfo(
            level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1),
            health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, -1),
            plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1),
            status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1),
            technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY),
            temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0),
            voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0)
        )
    }

}
