/*
 * Names each stored value by its key string and the type it is stored as.
 * SharedPreferencesLocalStorage places the key string after the app id and a dot. valueType()
 * exposes the type.
 */
package com.dalvitro.mobile_sdk.local_data

/**
 * A stored value's key, with the type of the value.
 */
enum class StorageKey(val key: String, private val type: ValueType) {
    STORAGE_ENABLED("storage_enabled", ValueType.BOOLEAN),
    VID("vid", ValueType.STRING),
    VID_TTL("vid_ttl", ValueType.LONG),
    VID_PARENT_DOMAIN("vid_parent_domain", ValueType.BOOLEAN),
    TOKEN("token", ValueType.STRING),
    LAUNCH_COUNT("launch_count", ValueType.INT),
    USER_ID("user_id", ValueType.STRING),
    OLD_USER_ID("old_user_id", ValueType.STRING),
    INSTALL_ID("install_id", ValueType.STRING),
    COLLECTOR_WEB_ROOT_DOMAINS("collector_web_root_domains", ValueType.SET_STRING);

    fun valueType(): ValueType = type
}
