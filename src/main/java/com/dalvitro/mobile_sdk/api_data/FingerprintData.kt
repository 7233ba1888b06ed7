/*
 * Bundles a device fingerprint with a detection result, error model info and a score, each of
 * which may be null.
 */
package com.dalvitro.mobile_sdk.api_data

import com.dalvitro.mobile_sdk.detections.DetectionResult
import com.dalvitro.mobile_sdk.detections.device.DeviceFingerprint
import com.dalvitro.mobile_sdk.models.ApiErrorData

class FingerprintData (
    val fingerprint: DeviceFingerprint,
    val detection: DetectionResult?,
    val modelInfo: ApiErrorData?,
    val score: Int?
)
