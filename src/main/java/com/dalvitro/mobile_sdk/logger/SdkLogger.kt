package com.dalvitro.mobile_sdk.logger

object SdkLogger {
    /**
     * The app id that error reports are sent under; set by start.
     */
    var label: String? = null
}
