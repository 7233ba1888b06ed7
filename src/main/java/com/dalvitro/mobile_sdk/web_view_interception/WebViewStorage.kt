package com.dalvitro.mobile_sdk.web_view_interception

/**
 * How SDK data reaches web pages: as cookies, or by refreshing the registered web views.
 */
enum class WebViewStorage {
    COOKIES,
    REFRESH
}
