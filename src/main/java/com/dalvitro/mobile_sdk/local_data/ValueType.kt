/*
 * The five value types a StorageKey can declare for its entry.
 */
package com.dalvitro.mobile_sdk.local_data

enum class ValueType {
    BOOLEAN,
    INT,
    LONG,
    STRING,
    SET_STRING
}
