/*
 * Tells whether a request came from the hybrid or the automatic path.
 */
package com.dalvitro.mobile_sdk.business_logic

enum class RequestSource {
    HYBRID,
    AUTOMATIC
}
