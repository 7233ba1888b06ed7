/*
 * Stores typed values (boolean, int, long, string and string set) in one Preferences DataStore
 * file, reached through the application context, and exposes them through the synchronous
 * KeyValueStorage interface. Every public setter and getter first turns the StorageKey and app id
 * into a namespaced string with prefixKey. It then wraps the suspending DataStore call in
 * runBlocking, so the caller's thread waits until the read or write finishes. Setters hand off to
 * the private save helpers, which write a non-null value and remove the entry on null. Getters
 * read one snapshot of the data flow, and clearAll reuses the setters with null to delete every
 * known key for one app id.
 */
package com.dalvitro.mobile_sdk.local_data

import android.app.Application
import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.dalvitro.mobile_sdk.configurations.SdkConfig
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

class DataStoreLocalStorage(private val application: Application) : KeyValueStorage {
    /**
     * Extension property delegate that binds a DataStore named after the SDK package to the
     * Context it is read on; every method reads it through application, so all reads and writes
     * share one file.
     */
    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "com.dalvitro.mobile_sdk")

    /**
     * Passing null deletes the entry instead of storing null, e.g. setBoolean(null, key, "a")
     * removes the boolean stored under the prefixed name for app "a"; the other setters behave the
     * same way for their types.
     */
    override fun setBoolean(value: Boolean?, key: StorageKey, appId: String) {
        runBlocking {
            saveBoolean(application, prefixKey(key.key, appId), value)
        }
    }

    override fun setInt(value: Int?, key: StorageKey, appId: String) {
        runBlocking {
            saveInt(application, prefixKey(key.key, appId), value)
        }
    }

    override fun setString(value: String?, key: StorageKey, appId: String) {
        runBlocking {
            saveString(application, prefixKey(key.key, appId), value)
        }
    }

    override fun setStringSet(value: Set<String>?, key: StorageKey, appId: String) {
        runBlocking {
            saveStringSet(application, prefixKey(key.key, appId), value)
        }
    }

    override fun setLong(value: Long?, key: StorageKey, appId: String) {
        runBlocking {
            saveLong(application, prefixKey(key.key, appId), value)
        }
    }

    override fun getBoolean(key: StorageKey, appId: String): Boolean? {
        return runBlocking {
            val preferencesKey = booleanPreferencesKey(prefixKey(key.key, appId))
            // first() takes the current snapshot of the data flow and stops collecting; the lookup
            // yields null when nothing is stored under that prefixed name, and the other getters
            // read the same way with their own key type.
            application.dataStore.data.first()[preferencesKey]
        }
    }

    override fun getInt(key: StorageKey, appId: String): Int? {
        return runBlocking {
            val preferencesKey = intPreferencesKey(prefixKey(key.key, appId))
            application.dataStore.data.first()[preferencesKey]
        }
    }

    override fun getString(key: StorageKey, appId: String): String? {
        return runBlocking {
            val preferencesKey = stringPreferencesKey(prefixKey(key.key, appId))
            application.dataStore.data.first()[preferencesKey]
        }
    }

    override fun getStringSet(key: StorageKey, appId: String): Set<String>? {
        return runBlocking {
            val preferencesKey = stringSetPreferencesKey(prefixKey(key.key, appId))
            application.dataStore.data.first()[preferencesKey]
        }
    }

    override fun getLong(key: StorageKey, appId: String): Long? {
        return runBlocking {
            val preferencesKey = longPreferencesKey(prefixKey(key.key, appId))
            application.dataStore.data.first()[preferencesKey]
        }
    }

    /**
     * Removes only this app id's entries: for each StorageKey it picks the setter that matches the
     * declared ValueType and passes null. Each setter blocks on its own runBlocking inside this
     * outer one, so entries are deleted one edit at a time, and entries of other app ids stay
     * untouched.
     */
    override fun clearAll(appId: String) {
        runBlocking {
            StorageKey.values().forEach {
                when (it.valueType()) {
                    ValueType.BOOLEAN -> setBoolean(null, it, appId)
                    ValueType.INT -> setInt(null, it, appId)
                    ValueType.STRING -> setString(null, it, appId)
                    ValueType.SET_STRING -> setStringSet(null, it, appId)
                    ValueType.LONG -> setLong(null, it, appId)
                }
            }
        }
    }

    // Builds the stored key from the app-specific prefix and the key name
    private fun prefixKey(name: String, appId: String): String {
        // The stored name is the formatted app-specific part, then a dot, then the key name, so
        // the same StorageKey gets a different stored name for each app id whose formatted part
        // differs.
        return SdkConfig.format("com.dalvitro.mobile_sdk.%@", appId) + "." + name
    }

    /**
     * Each save helper runs one DataStore edit transaction: a non-null value is written under a
     * key typed for that value, and null removes the entry with that type and name. The four
     * helpers below differ only in the key type they build.
     */
    private suspend fun saveString(context: Context, key: String, value: String?) {
        if (value != null) {
            context.dataStore.edit { preferences -> preferences[stringPreferencesKey(key)] = value }
        } else {
            context.dataStore.edit { preferences -> preferences.remove(stringPreferencesKey(key)) }
        }
    }

    private suspend fun saveInt(context: Context, key: String, value: Int?) {
        if (value != null) {
            context.dataStore.edit { preferences -> preferences[intPreferencesKey(key)] = value }
        } else {
            context.dataStore.edit { preferences -> preferences.remove(intPreferencesKey(key)) }
        }
    }

    private suspend fun saveLong(context: Context, key: String, value: Long?) {
        if (value != null) {
            context.dataStore.edit { preferences -> preferences[longPreferencesKey(key)] = value }
        } else {
            context.dataStore.edit { preferences -> preferences.remove(longPreferencesKey(key)) }
        }
    }

    private suspend fun saveBoolean(context: Context, key: String, value: Boolean?) {
        if (value != null) {
            context.dataStore.edit { preferences -> preferences[booleanPreferencesKey(key)] = value }
        } else {
            context.dataStore.edit { preferences -> preferences.remove(booleanPreferencesKey(key)) }
        }
    }

    private suspend fun saveStringSet(context: Context, key: String, value: Set<String>?) {
        if (value != null) {
            context.dataStore.edit { preferences -> preferences[stringSetPreferencesKey(key)] = value }
        } else {
            context.dataStore.edit { preferences -> preferences.remove(stringSetPreferencesKey(key)) }
        }
    }
}
