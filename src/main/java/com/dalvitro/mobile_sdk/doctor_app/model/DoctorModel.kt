/*
 * Holds the checker's results: boolean checks that all start false, and a model that ties a run id
 * to those checks and marks completion.
 */
package com.dalvitro.mobile_sdk.doctor_app.model

/**
 * The integration checks the doctor app has seen pass.
 */
class DoctorStatus {
    var requestBlocked = false
    var bypassHeadersSent = false
    var deviceFingerprintSent = false
    var userIdSent = false
    var additionalDataSet = false
    var additionalDataSent = false
    var cookiesSet = false
    var sessionUpdated = false
    var userEventsSent = false

    /**
     * Renders one line per check in a fixed order, for example "[x] cookies set" when the check
     * passed and "[ ] cookies set" when it did not, joined by newlines.
     */
    override fun toString(): String = listOf(
        "request blocked" to requestBlocked,
        "bypass headers sent" to bypassHeadersSent,
        "device fingerprint sent" to deviceFingerprintSent,
        "user id sent" to userIdSent,
        "additional data set" to additionalDataSet,
        "additional data sent" to additionalDataSent,
        "cookies set" to cookiesSet,
        "session updated" to sessionUpdated,
        "user events sent" to userEventsSent
    ).joinToString("\n") { (name, passed) -> (if (passed) "[x] " else "[ ] ") + name }
}

class DoctorModel(val uuid: String, val status: DoctorStatus?) {
    var completed = false
}
