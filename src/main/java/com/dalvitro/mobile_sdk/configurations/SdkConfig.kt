package com.dalvitro.mobile_sdk.configurations

object SdkConfig {
    /**
     * Puts value in place of each "%@" of template, e.g. ("collector-%@.", "app") gives
     * "collector-app.".
     */
    fun format(template: String, value: String): String = template.replace("%@", value)
}
