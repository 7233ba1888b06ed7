/*
 * Holds one detection pass: device facts, app facts, and the launch count with the foreground
 * time.
 */
package com.dalvitro.mobile_sdk.detections

import com.dalvitro.mobile_sdk.detections.app.AppInfo
import com.dalvitro.mobile_sdk.detections.device.DeviceInfo

class Usage(val launchCount: Int, val foregroundTime: Long)

class DetectionResult(
    val deviceInfo: DeviceInfo?,
    val appInfo: AppInfo?,
    val usage: Usage?
)
