/*
 * The two storage backends a policy can choose; DATA_STORE is the default.
 */
package com.dalvitro.mobile_sdk.main.policy

enum class HSStorageMethod {
    SHARED_PREFERENCES,
    DATA_STORE
}
