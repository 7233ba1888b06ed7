package com.dalvitro.mobile_sdk.api_data

import android.os.Handler
import android.os.Looper
import java.util.concurrent.locks.ReentrantLock

object ConnectionStateHolder {

    val lock = ReentrantLock()
    var state: CollectorCommunicationState = CollectorCommunicationState.UNKNOWN
        private set

    fun update(state: CollectorCommunicationState) {
        lock.lock()
        // A pinning error is not replaced by a following connection error.
        if (state != CollectorCommunicationState.UNKNOWN && !(this.state == CollectorCommunicationState.PINNING_ERROR && state == CollectorCommunicationState.CONNECTION_ERROR)) {
            this.state = state
            // The listener runs later on the main thread, never while lock is held.
            Handler(Looper.getMainLooper()).post {
                onStateChanged()
            }
        }
        lock.unlock()
    }

    @Suppress("EmptyFunctionBlock")
    private fun onStateChanged() {}
}
