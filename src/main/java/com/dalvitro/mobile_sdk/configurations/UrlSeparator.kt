/*
 * Separators placed before a URL's first query parameter and each later one.
 */
package com.dalvitro.mobile_sdk.configurations

enum class UrlSeparator(private val separator: String) {
    FIRST_PARAM("?"),
    OTHER_PARAM("&");

    fun value(): String = separator
}
