/*
 * The two HTTP methods the SDK's requests can use.
 */
package com.dalvitro.mobile_sdk.configurations

enum class HttpVerb {
    GET,
    POST
}
