/*
 * Runs one detection pass for a session and keeps the newest result in lastDetectionResult.
 */
package com.dalvitro.mobile_sdk.detections

import android.content.Context
import android.os.SystemClock
import com.dalvitro.mobile_sdk.detections.app.AppDetector
import com.dalvitro.mobile_sdk.detections.device.DeviceInfoCollector
import com.dalvitro.mobile_sdk.detections.device.DeviceSignals
import com.dalvitro.mobile_sdk.local_data.LocalStorage
import com.dalvitro.mobile_sdk.local_data.StorageKey
import com.dalvitro.mobile_sdk.session.SessionState

class DetectionsManager(private val context: Context) {
    var lastDetectionResult: DetectionResult? = null

    /**
     * Collects device, app and usage facts for the session: its launch count and the time since
     * this process started.
     */
    fun detect(session: SessionState, signals: DeviceSignals): DetectionResult {
        // A missing count reads as 0, for example before any count was stored for this app id.
        val launchCount = LocalStorage.storage.getInt(StorageKey.LAUNCH_COUNT, session.appId) ?: 0
        // Both values use the elapsed-realtime clock, so this is milliseconds since the process
        // started, with sleep time included.
        val foregroundTime = SystemClock.elapsedRealtime() - android.os.Process.getStartElapsedRealtime()
        val result = DetectionResult(
            DeviceInfoCollector(session, signals).collect(context),
            AppDetector.collect(context),
            Usage(launchCount, foregroundTime)
        )
        // Overwritten on every call, so readers see only the most recent pass.
        lastDetectionResult = result
        return result
    }
}
