package com.dalvitro.mobile_sdk.detections.device

/**
 * Which optional signals a collection takes.
 */
class DeviceSignals {
    var touchDetection = false
    var motionDetection = false
}
