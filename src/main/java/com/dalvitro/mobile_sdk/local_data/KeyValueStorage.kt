/*
 * Storage contract keyed by StorageKey and app id, with one setter and one getter per value type,
 * plus clearAll for a single app id.
 */
package com.dalvitro.mobile_sdk.local_data

/**
 * Typed values per app id; setting null removes the value.
 */
interface KeyValueStorage {
    fun setBoolean(value: Boolean?, key: StorageKey, appId: String)
    fun setInt(value: Int?, key: StorageKey, appId: String)
    fun setString(value: String?, key: StorageKey, appId: String)
    fun setStringSet(value: Set<String>?, key: StorageKey, appId: String)
    fun setLong(value: Long?, key: StorageKey, appId: String)
    /**
     * Getters return nullable values, so callers handle an absent entry themselves; for example,
     * the launch count falls back to 0.
     */
    fun getBoolean(key: StorageKey, appId: String): Boolean?
    fun getInt(key: StorageKey, appId: String): Int?
    fun getString(key: StorageKey, appId: String): String?
    fun getStringSet(key: StorageKey, appId: String): Set<String>?
    fun getLong(key: StorageKey, appId: String): Long?
    fun clearAll(appId: String)
}
