package com.dalvitro.mobile_sdk.logger

import com.dalvitro.mobile_sdk.api_data.ApiDataClient
import com.dalvitro.mobile_sdk.detections.app.AppInfo
import com.dalvitro.mobile_sdk.detections.device.DeviceInfo
import org.json.JSONObject

class FailureReport(
    private val appId: String,
    private val payload: JSONObject,
    private val deviceDetections: DeviceInfo,
    private val appDetections: AppInfo
) {

    /**
     * Sends the payload as an error report. Never throws, because any exception from the client is
     * swallowed.
     */
    suspend operator fun invoke() {
        try {
            val client = ApiDataClient()
            client.reportError(
                appId = appId,
                message = payload.toString(),
                isSdkCrash = false,
                deviceInfo = deviceDetections,
                appInfo = appDetections
            )
        } catch (e: Exception) {
            // Reporting is best effort; a failure here is dropped
        }
    }
}
