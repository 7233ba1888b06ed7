package com.dalvitro.mobile_sdk.main.policy

/**
 * What the app allows the SDK to do; given to DalviTro.start.
 */
class HSPolicy {
    var storageMethod = HSStorageMethod.DATA_STORE
    var allowSharingPolicyWithHuman = false
    val automaticInterceptorPolicy = HSAutomaticInterceptorPolicy()
    val hybridAppPolicy = HSHybridAppPolicy()
    val detectionPolicy = HSDetectionPolicy()
    val doctorAppPolicy = HSDoctorAppPolicy()
}

class HSAutomaticInterceptorPolicy {
    var interceptorType = HSAutomaticInterceptorType.NONE
    private val domains = HashMap<String, Set<String>>()

    /**
     * Domains whose requests HSInterceptor handles for the app; none set means every domain.
     */
    fun setInterceptedDomains(domains: Set<String>, appId: String) {
        this.domains[appId] = domains
    }

    fun interceptedDomains(appId: String): Set<String> = domains[appId] ?: emptySet()
}

class HSHybridAppPolicy {
    var allowJavaScriptEvaluation = false
    private val domains = HashMap<String, Set<String>>()

    /**
     * Domains of the app's web pages, which get the SDK's cookies.
     */
    fun setWebRootDomains(domains: Set<String>, appId: String) {
        this.domains[appId] = domains
    }

    fun webRootDomains(appId: String): Set<String> = domains[appId] ?: emptySet()
}

class HSDetectionPolicy {
    var allowTouchDetection = false
    var allowDeviceMotionDetection = false
}

class HSDoctorAppPolicy {
    var enabled = false
    var bypassMonitorHeaderKey: String? = null
}
