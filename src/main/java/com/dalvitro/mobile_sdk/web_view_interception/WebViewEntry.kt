package com.dalvitro.mobile_sdk.web_view_interception

import android.webkit.WebView
import java.util.concurrent.locks.ReentrantLock

class WebViewEntry(val webView: WebView)

/**
 * The web views set up with the SDK; read and changed under lock.
 */
class WebViewRegistry {
    val lock = ReentrantLock()
    val webViews = ArrayList<WebViewEntry>()

    /**
     * Reloads every registered web view on its own thread, so pages pick up new SDK data.
     */
    fun refresh() {
        lock.lock()
        val views = webViews.map { it.webView }
        lock.unlock()
        views.forEach { view -> view.post { view.reload() } }
    }
}
