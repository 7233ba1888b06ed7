/*
 * Provides the SDK's public entry point: starting sessions for one or several app ids under a
 * policy, reading a session's vid, and preparing a WebView. setupWebView records the WebView in
 * the shared registry, routes its page loads through an intercepting client and exposes a
 * JavaScript object to its pages.
 */
package com.dalvitro.mobile_sdk

import android.app.Application
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dalvitro.mobile_sdk.main.HSAccountDefender
import com.dalvitro.mobile_sdk.main.HSBotDefender
import com.dalvitro.mobile_sdk.main.policy.HSPolicy
import com.dalvitro.mobile_sdk.session.SessionGlobals
import com.dalvitro.mobile_sdk.web_view_interception.HSJavaScriptInterface
import com.dalvitro.mobile_sdk.web_view_interception.InterceptingWebViewClient
import com.dalvitro.mobile_sdk.web_view_interception.WebViewEntry

object DalviTro {
    val BD = HSBotDefender
    val AD = HSAccountDefender

    fun setupWebView(webView: WebView, webViewClient: WebViewClient?) {
        val registry = SessionGlobals.webViewRegistry

        // Add initially passed web view in the web view registry.
        registry.lock.lock()
        // The lookup and the add both run under the registry lock, so calling setupWebView twice
        // on the same WebView still leaves a single entry.
        if (registry.webViews.find { it.webView == webView } == null) {
            registry.webViews.add(WebViewEntry(webView))
        }
        registry.lock.unlock()

        // Setup Interceptor of loading events on the web view.
        InterceptingWebViewClient().apply {
            this.webViewRegistry = registry;
            this.delegate = webViewClient;
            // The caller's client, which may be null, is kept as the delegate instead of being
            // installed on the WebView.
            webView.webViewClient = this;
        }

        // Setup the JavaScript interface on the web view.
        webView.settings.javaScriptEnabled = true;
        HSJavaScriptInterface().apply {
            this.registry = registry
            // JavaScript is enabled first so that page scripts can call this object under the name
            // "pxCaptcha".
            webView.addJavascriptInterface(this, "pxCaptcha");
        }
    }

    @Throws(Exception::class)
    fun start(application: Application, appId: String, policy: HSPolicy) {
        // The single app id is wrapped in a one-element list so both start overloads go through
        // the same SessionGlobals.start.
        SessionGlobals.start(application, arrayListOf(appId), policy)
    }

    /**
     * Yields null when sessionFor finds no session; appId defaults to null.
     */
    fun vid(appId: String? = null): String? =
        SessionGlobals.sessionFor(appId)?.getVid()

    @Throws(Exception::class)
    fun start(application: Application, appIds: ArrayList<String>, policy: HSPolicy){
        SessionGlobals.start(application, appIds, policy)
    }

    fun sdkVersion(): String {
        return "4.0.1"
    }
}
