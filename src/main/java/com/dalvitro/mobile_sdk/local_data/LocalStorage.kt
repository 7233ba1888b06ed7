/*
 * Holds the process-wide application and storage backend. Both are lateinit, so they must be
 * assigned before use, since reading them earlier throws. setValue and getValue pass string values
 * straight to the current backend. migrateStorage copies every StorageKey for the given app ids
 * out of another backend into this one, then wipes them from the old one.
 */
package com.dalvitro.mobile_sdk.local_data

import android.app.Application

object LocalStorage {
    lateinit var application: Application
    lateinit var storage: KeyValueStorage

    fun setValue(value: String?, key: StorageKey, appId: String) {
        storage.setString(value, key, appId)
    }

    fun getValue(key: StorageKey, appId: String): String? {
        return storage.getString(key, appId)
    }

    // Moves all values of the given app ids from the old storage into the current one
    // and clears them from the old storage
    fun migrateStorage(
        oldStorage: KeyValueStorage,
        appIds: ArrayList<String>
    ) {
        // Migration runs only when the old backend holds true under STORAGE_ENABLED for the fixed
        // id "PXSDK"; null or false skips everything below.
        val migrationNeeded = oldStorage.getBoolean(StorageKey.STORAGE_ENABLED, "PXSDK")
        if (migrationNeeded != null && migrationNeeded != false) {
            // Setting the flag to false before copying means any later call returns early,
            // whatever happens during the copy that follows.
            oldStorage.setBoolean(false, StorageKey.STORAGE_ENABLED, "PXSDK")

            // For every key and app id, a present value is copied under the same key and app id,
            // and the old entry is removed afterwards even if it was absent. For example, a stored
            // int for app "a" is written with setInt and then deleted with setInt(null).
            StorageKey.values().forEach { key ->
                appIds.forEach { appId ->
                    when (key.valueType()) {
                        ValueType.BOOLEAN -> {
                            oldStorage.getBoolean(key, appId)?.let {
                                storage.setBoolean(it, key, appId)
                            }
                            oldStorage.setBoolean(null, key, appId)
                        }
                        ValueType.INT -> {
                            oldStorage.getInt(key, appId)?.let {
                                storage.setInt(it, key, appId)
                            }
                            oldStorage.setInt(null, key, appId)
                        }
                        ValueType.LONG -> {
                            oldStorage.getLong(key, appId)?.let {
                                storage.setLong(it, key, appId)
                            }
                            oldStorage.setLong(null, key, appId)
                        }
                        ValueType.STRING -> {
                            oldStorage.getString(key, appId)?.let {
                                storage.setString(it, key, appId)
                            }
                            oldStorage.setString(null, key, appId)
                        }
                        ValueType.SET_STRING -> {
                            oldStorage.getStringSet(key, appId)?.let {
                                storage.setStringSet(it, key, appId)
                            }
                            oldStorage.setStringSet(null, key, appId)
                        }
                    }
                }
            }

            // clearAll then deletes, per app id, whatever the loop above left in the old backend
            // for the known keys.
            appIds.forEach {
                oldStorage.clearAll(it)
            }
        }
    }
}
