/*
 * Pairs session metadata with optional fingerprint data and activity data.
 */
package com.dalvitro.mobile_sdk.api_data

class RequestPayload(val sessionMetadata : SessionMetadata, val fingerprintData : FingerprintData? = null, val activityData : AccountDefenderEvent? = null)
