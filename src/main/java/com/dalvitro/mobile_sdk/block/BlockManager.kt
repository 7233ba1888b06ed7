/*
 * Opens the challenge screen for a blocked request. It stores the challenge's reference id in
 * SessionGlobals, then starts ChallengeActivity with the session's app id, the challenge URL and
 * the vid. sessionManager must be assigned before present runs, or reading it throws.
 */
package com.dalvitro.mobile_sdk.block

import android.content.Intent
import com.dalvitro.mobile_sdk.session.SessionGlobals
import com.dalvitro.mobile_sdk.session.SessionManager

/**
 * Presents a session's challenge in [ChallengeActivity].
 */
class BlockManager {
    lateinit var sessionManager: SessionManager

    fun present(blockResponse: BlockResponse, vid: String?) {
        SessionGlobals.challengeReferenceId = blockResponse.uuid
        // The context may not be an activity, which is why the intent adds FLAG_ACTIVITY_NEW_TASK.
        val context = sessionManager.context
        val intent = Intent(context, ChallengeActivity::class.java)
            .putExtra(ChallengeActivity.APP_ID, sessionManager.session.appId)
            .putExtra(ChallengeActivity.URL, blockResponse.blockUrl())
            .putExtra(ChallengeActivity.VID, vid)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
