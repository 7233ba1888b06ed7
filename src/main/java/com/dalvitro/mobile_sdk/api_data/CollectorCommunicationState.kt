/*
 * Names four states of talking to the collector, two of them failure kinds.
 */
package com.dalvitro.mobile_sdk.api_data

enum class CollectorCommunicationState {
    UNKNOWN,
    STABLE,
    CONNECTION_ERROR,
    PINNING_ERROR
}
