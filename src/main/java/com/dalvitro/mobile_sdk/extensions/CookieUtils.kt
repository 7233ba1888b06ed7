package com.dalvitro.mobile_sdk.extensions

import android.webkit.CookieManager

object CookieUtils {
    private const val DOMAIN = "; Domain="

    /**
     * A cookie for host and its subdomains, in Set-Cookie form.
     */
    fun build(host: String, name: String, value: String): String = "$name=$value$DOMAIN${host.removePrefix(".")}; Path=/"

    /**
     * Puts each built cookie into the web views' cookie store under its domain.
     */
    fun setCookies(cookies: List<String>) {
        val manager = CookieManager.getInstance()
        for (cookie in cookies) {
            val host = cookie.substringAfter(DOMAIN).substringBefore(";")
            manager.setCookie("https://$host", cookie)
        }
        manager.flush()
    }
}
