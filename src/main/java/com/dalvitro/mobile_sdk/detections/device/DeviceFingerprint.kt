package com.dalvitro.mobile_sdk.detections.device

import java.security.MessageDigest

class DeviceFingerprint(val hardwareId: String, model: String?) {
    /**
     * Hex SHA-256 over the hardware id and the model.
     */
    val fingerprintHash: String = MessageDigest.getInstance("SHA-256")
        .digest("$hardwareId:$model".toByteArray())
        .joinToString("") { "%02x".format(it) }

    val fingerprintVersion = "1"
}
