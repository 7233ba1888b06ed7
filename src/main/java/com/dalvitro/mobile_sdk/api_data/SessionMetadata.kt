/*
 * Holds session state, pxUuid, activity reason, and a nullable clientId and sessionToken.
 */
package com.dalvitro.mobile_sdk.api_data

import com.dalvitro.mobile_sdk.session.SessionState

class SessionMetadata(
	val session: SessionState, val pxUuid: String, val clientId: String?, val sessionToken: String?, val activityReason: ActivityReason)
