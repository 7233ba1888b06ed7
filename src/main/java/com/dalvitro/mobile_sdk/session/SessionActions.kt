package com.dalvitro.mobile_sdk.session

import com.dalvitro.mobile_sdk.block.BlockResponse
import com.dalvitro.mobile_sdk.main.HSBotDefenderChallengeResult
import com.dalvitro.mobile_sdk.models.ApiEventData
import kotlinx.coroutines.sync.withLock

/**
 * Where a block came from: the app's own handleResponse call or the request interceptor.
 */
enum class BlockSource {
    MANUAL,
    INTERCEPTOR
}

/**
 * What a SessionManager is started by.
 */
interface SessionManagerProtocol

suspend fun updateAdditionalData(manager: SessionManager, data: HashMap<String, String>) {
    manager.mutex.withLock {
        manager.session.data = data
    }
}

/**
 * The parameters go out with the session's next activity.
 */
suspend fun updateCustomParameters(manager: SessionManager, parameters: HashMap<String, String>) {
    manager.mutex.withLock {
        manager.session.customParameters = parameters
    }
}

suspend fun sendDataEvent(manager: SessionManager, event: ApiEventData) = manager.addAccountDefenderEvent(event)

suspend fun sendUserIdSet(manager: SessionManager, event: ApiEventData) = manager.addAccountDefenderEvent(event)

suspend fun sendUserIdChange(manager: SessionManager, event: ApiEventData) = manager.addAccountDefenderEvent(event)

/**
 * Presents the block's challenge and tells the callback how it ended.
 */
suspend fun handleBlockMetadata(
    manager: SessionManager,
    blockResponse: BlockResponse,
    source: BlockSource,
    callback: ((result: HSBotDefenderChallengeResult) -> Unit)?
) {
    val solved = manager.handleBlock(blockResponse, blockResponse.blockUrl() ?: "", source)
    callback?.invoke(if (solved == true) HSBotDefenderChallengeResult.SOLVED else HSBotDefenderChallengeResult.CANCELLED)
}
