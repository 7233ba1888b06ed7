/*
 * Implements KeyValueStorage on one private SharedPreferences file. Every call builds the stored
 * name from the app id and the key. Writes go through edit, which removes the entry on null and
 * commits at once. Reads go through read, which returns null for an absent entry.
 */
package com.dalvitro.mobile_sdk.local_data

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

/**
 * Stores every value in one SharedPreferences file, with each key prefixed by its appId.
 */
class SharedPreferencesLocalStorage(application: Application) : KeyValueStorage {
    private val preferences: SharedPreferences =
        application.getSharedPreferences("com.dalvitro.mobile_sdk", Context.MODE_PRIVATE)

    /**
     * For example, app id "app" with VID gives "app.vid", which keeps each app id's entries apart.
     */
    private fun name(key: StorageKey, appId: String) = "$appId.${key.key}"

    private fun edit(key: StorageKey, appId: String, value: Any?, put: SharedPreferences.Editor.(String) -> Unit) {
        val editor = preferences.edit()
        // A null value removes the entry. Otherwise put stores it, so the non-null assertions in
        // the setters' lambdas run only when the value is not null.
        if (value == null) editor.remove(name(key, appId)) else editor.put(name(key, appId))
        // commit writes synchronously and blocks the calling thread until the file is written.
        editor.commit()
    }

    private fun <T> read(key: StorageKey, appId: String, get: SharedPreferences.(String) -> T): T? =
        if (preferences.contains(name(key, appId))) preferences.get(name(key, appId)) else null

    override fun setBoolean(value: Boolean?, key: StorageKey, appId: String) =
        edit(key, appId, value) { putBoolean(it, value!!) }

    override fun setInt(value: Int?, key: StorageKey, appId: String) =
        edit(key, appId, value) { putInt(it, value!!) }

    override fun setString(value: String?, key: StorageKey, appId: String) =
        edit(key, appId, value) { putString(it, value) }

    override fun setStringSet(value: Set<String>?, key: StorageKey, appId: String) =
        edit(key, appId, value) { putStringSet(it, value) }

    override fun setLong(value: Long?, key: StorageKey, appId: String) =
        edit(key, appId, value) { putLong(it, value!!) }

    override fun getBoolean(key: StorageKey, appId: String): Boolean? = read(key, appId) { getBoolean(it, false) }

    override fun getInt(key: StorageKey, appId: String): Int? = read(key, appId) { getInt(it, 0) }

    override fun getString(key: StorageKey, appId: String): String? = read(key, appId) { getString(it, null) }

    override fun getStringSet(key: StorageKey, appId: String): Set<String>? = read(key, appId) { getStringSet(it, null) }

    override fun getLong(key: StorageKey, appId: String): Long? = read(key, appId) { getLong(it, 0L) }

    override fun clearAll(appId: String) {
        val editor = preferences.edit()
        // Removes every StorageKey for this app id in one commit, leaving other app ids' entries
        // in place.
        StorageKey.values().forEach { editor.remove(name(it, appId)) }
        editor.commit()
    }
}
