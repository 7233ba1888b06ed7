package com.dalvitro.mobile_sdk.web_view_interception

import android.webkit.JavascriptInterface
import com.dalvitro.mobile_sdk.session.SessionGlobals

/**
 * Reached by page JavaScript as "pxCaptcha": the challenge page reports its outcome for an app id.
 */
class HSJavaScriptInterface(private val onDone: (() -> Unit)? = null) {
    var registry: WebViewRegistry? = null

    @JavascriptInterface
    fun onChallengeSolved(appId: String) {
        SessionGlobals.sessionFor(appId)?.startSession()
        registry?.refresh()
        onDone?.invoke()
    }

    @JavascriptInterface
    fun onChallengeCancelled(appId: String) {
        SessionGlobals.sessionFor(appId)?.cancelChallenge()
        onDone?.invoke()
    }
}
