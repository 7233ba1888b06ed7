/*
 * The kinds of network link a device can have, including none.
 */
package com.dalvitro.mobile_sdk.reachability

enum class ConnectionType {
    NONE,
    WIFI,
    CELLULAR,
    OTHER
}
