package com.dalvitro.mobile_sdk.models

import java.security.MessageDigest

/**
 * A challenge from the collector: a code and a message to be answered with the device model.
 */
class ApiErrorData(val code: Int, val message: String?) {
    /**
     * The answer is the first four bytes of SHA-256 over "message:model:code", as an int.
     */
    fun solve(model: String?): Int {
        val digest = MessageDigest.getInstance("SHA-256").digest("$message:$model:$code".toByteArray())
        return digest.take(4).fold(0) { acc, byte -> (acc shl 8) or (byte.toInt() and 0xff) }
    }
}
