/*
 * Loads the challenge URL, with the vid added, in a WebView that has JavaScript on. It reports to
 * the app id's session whether the page rendered. The same app id, read from the intent again,
 * finds the session to cancel when the user goes back.
 */
package com.dalvitro.mobile_sdk.block

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dalvitro.mobile_sdk.session.SessionGlobals
import com.dalvitro.mobile_sdk.web_view_interception.HSJavaScriptInterface

/**
 * Shows the challenge page. The page answers through the "pxCaptcha" interface; going back
 * cancels the challenge.
 */
class ChallengeActivity : Activity() {
    lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val appId = intent.getStringExtra(APP_ID)
        // A null session turns every notification below into a no-op through the safe calls.
        val session = SessionGlobals.sessionFor(appId)
        webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            // This runs on each finished load, so a page that loads more than once reports
            // rendered each time.
            override fun onPageFinished(view: WebView, url: String?) {
                session?.notifyRendered(true)
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                // A failed sub-resource leaves the page rendered; only the page itself failing counts.
                if (request.isForMainFrame) {
                    session?.notifyRendered(false)
                }
            }
        }
        // The bridge is given finish as its callback, so the page can close this screen through
        // it.
        webView.addJavascriptInterface(HSJavaScriptInterface { finish() }, "pxCaptcha")
        setContentView(webView)
        // For example, vid "abc" turns the URL into ...?vid=abc, and a missing vid gives ...?vid=
        // with an empty value.
        val url = Uri.parse(intent.getStringExtra(URL)).buildUpon()
            .appendQueryParameter("vid", intent.getStringExtra(VID) ?: "")
            .build()
        webView.loadUrl(url.toString())
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Cancels through the session before the default handling closes the activity.
        SessionGlobals.sessionFor(intent.getStringExtra(APP_ID))?.cancelChallenge()
        super.onBackPressed()
    }

    companion object {
        const val APP_ID = "appId"
        const val URL = "url"
        const val VID = "vid"
    }
}
