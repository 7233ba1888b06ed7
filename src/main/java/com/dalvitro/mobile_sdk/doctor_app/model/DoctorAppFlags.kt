package com.dalvitro.mobile_sdk.doctor_app.model

/**
 * Checks that are recorded even while no doctor app runs.
 */
object DoctorAppFlags {
    var additionalDataSet = false
}
