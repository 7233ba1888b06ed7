/*
 * Turns collected device, app, usage, fingerprint and activity data into collector requests and
 * sends them over a Ktor HttpClient. sendActivity flattens these groups into one data object under
 * a type code chosen from the activity reason and session state. It wraps that as a one-element
 * JSON array, Base64-encodes it, posts it form-encoded with the session identifiers and parses the
 * reply into a CollectorResponse. sharePolicy goes through the same path with only the session
 * configuration, and reportError sends a short GET error report. Every request passes through
 * executeRequest, which adds retry timing attributes only to POSTs flagged as retryable.
 */
package com.dalvitro.mobile_sdk.api_data

import android.os.BatteryManager
import android.os.Build
import android.telephony.TelephonyManager.NETWORK_TYPE_1xRTT
import android.telephony.TelephonyManager.NETWORK_TYPE_CDMA
import android.telephony.TelephonyManager.NETWORK_TYPE_EDGE
import android.telephony.TelephonyManager.NETWORK_TYPE_EHRPD
import android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_0
import android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_A
import android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_B
import android.telephony.TelephonyManager.NETWORK_TYPE_GPRS
import android.telephony.TelephonyManager.NETWORK_TYPE_HSDPA
import android.telephony.TelephonyManager.NETWORK_TYPE_HSPA
import android.telephony.TelephonyManager.NETWORK_TYPE_HSPAP
import android.telephony.TelephonyManager.NETWORK_TYPE_HSUPA
import android.telephony.TelephonyManager.NETWORK_TYPE_IDEN
import android.telephony.TelephonyManager.NETWORK_TYPE_LTE
import android.telephony.TelephonyManager.NETWORK_TYPE_NR
import android.telephony.TelephonyManager.NETWORK_TYPE_UMTS
import com.dalvitro.mobile_sdk.DalviTro
import com.dalvitro.mobile_sdk.DalviTroErrorType
import com.dalvitro.mobile_sdk.configurations.HttpVerb
import com.dalvitro.mobile_sdk.configurations.ParamName
import com.dalvitro.mobile_sdk.configurations.PxHeaderKey
import com.dalvitro.mobile_sdk.configurations.PxHeaderValue
import com.dalvitro.mobile_sdk.configurations.ReportKind
import com.dalvitro.mobile_sdk.configurations.RequestAttribute
import com.dalvitro.mobile_sdk.configurations.SdkConfig
import com.dalvitro.mobile_sdk.configurations.UrlSeparator
import com.dalvitro.mobile_sdk.detections.app.AppDetector
import com.dalvitro.mobile_sdk.detections.app.AppInfo
import com.dalvitro.mobile_sdk.detections.device.DeviceInfo
import com.dalvitro.mobile_sdk.detections.device.DeviceInfoCollector
import com.dalvitro.mobile_sdk.detections.device.DeviceSignals
import com.dalvitro.mobile_sdk.logger.LogKey
import com.dalvitro.mobile_sdk.logger.SdkLogger
import com.dalvitro.mobile_sdk.models.CollectorResponse
import com.dalvitro.mobile_sdk.reachability.ConnectionType
import com.dalvitro.mobile_sdk.session.SessionGlobals
import com.dalvitro.mobile_sdk.session.SessionState
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.headers
import io.ktor.client.request.prepareGet
import io.ktor.client.request.preparePost
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.util.AttributeKey
import java.net.URLEncoder
import java.util.Base64
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/**
 * Keeps no mutable state of its own; every method builds its request from its arguments and the
 * session objects passed in.
 */
internal class ApiDataClient {
    /**
     * Exposed as a plain Java field and read from HttpClientFactory once, when the instance is
     * constructed.
     */
    @JvmField
    val httpClient: HttpClient = HttpClientFactory.httpClient

    /**
     * Builds and posts one collector activity and returns the parsed reply. Each data group is
     * filled into its own JSONObject and then copied key by key into dataValueObj, so an absent
     * group adds no keys. Transport and body-reading failures propagate unchanged; only a reply
     * that cannot be turned into a CollectorResponse is converted into a generic Exception.
     */
    suspend fun sendActivity(payload: RequestPayload): CollectorResponse {
        val sessionMetadata = payload.sessionMetadata

        val appId = sessionMetadata.session.appId
        // The formatted prefix built from the app id sits directly before the fixed collector
        // host, so it has to end with the dot that the format string supplies.
        val baseUrlPlaceholder = SdkConfig.format("collector-%@.", appId)
        val urlStr =
            "https://${baseUrlPlaceholder}perimeterx.net/api/v1/collector/mobile"

        val typeValueObj = JSONObject()

        val dataValueObj = JSONObject()

        // initial data values
        val activityReasonType = when (sessionMetadata.activityReason) {
            // The when has no else branch, so adding an ActivityReason constant stops compilation
            // until it is mapped here.
            ActivityReason.NEW_SESSION_ACTIVITY -> ParamName.ACTIVITY_REASON_NEW_SESSION
            ActivityReason.TOKEN_UPDATED_ACTIVITY -> ParamName.ACTIVITY_REASON_TOKEN_SCHEDULED_UPDATE
            ActivityReason.APP_RETURNED_FROM_BACKGROUND_ACTIVITY -> ParamName.ACTIVITY_REASON_APP_RETURNED_FROM_BACKGROUND
            ActivityReason.MISSING_TOKEN_AFTER_CHALLENGE_SOLVED_ACTIVITY -> ParamName.ACTIVITY_REASON_MISSING_TOKEN_AFTER_CHALLENGE_SOLVED
            ActivityReason.FIRST_TOUCH_EVENT_ACTIVITY -> ParamName.ACTIVITY_REASON_FIRST_TOUCH_EVENT
            ActivityReason.SCHEDULED_REPORT_ACTIVITY -> ParamName.ACTIVITY_REASON_SCHEDULED_REPORT
            ActivityReason.CAPACITY_IS_FULL_ACTIVITY -> ParamName.ACTIVITY_REASON_CAPACITY_IS_FULL
            ActivityReason.APP_WENT_TO_BACKGROUND_ACTIVITY -> ParamName.ACTIVITY_REASON_APP_WENT_TO_BACKGROUND
            ActivityReason.HYBRID_APP_EVENT_ACTIVITY -> ParamName.ACTIVITY_REASON_HYBRID_APP_EVENT
            ActivityReason.ACCOUNT_DEFENDER_EVENT_ACTIVITY -> ParamName.ACTIVITY_REASON_ACCOUNT_DEFENDER_EVENT
            ActivityReason.SEND_APP_CONFIG_ACTIVITY -> ParamName.ACTIVITY_REASON_SEND_APP_CONFIG
        }

        // PX330 is written for every activity, including requests that carry no fingerprint data.
        dataValueObj.putOpt("PX330", activityReasonType.value())

        val fingerprint = payload.fingerprintData

        // When the payload has no fingerprint data, as in sharePolicy's requests, the device, app,
        // usage, fingerprint and error groups are all skipped.
        if (fingerprint != null) {
            val deviceInfoData = fingerprint.detection?.deviceInfo
            val appInfoData = fingerprint.detection?.appInfo
            val configData = sessionMetadata.session.policy

            // device info values
            val deviceInfoObj = JSONObject()
            // On Android, JSONObject.put with a null value removes the key, and putOpt skips it,
            // so a null field is simply left out of the group.
            deviceInfoData?.let {
                deviceInfoObj.putOpt("PX1214", deviceInfoData.uuid)
                deviceInfoObj.put("PX91", deviceInfoData.width)
                deviceInfoObj.put("PX92", deviceInfoData.height)
                deviceInfoObj.put("PX21215", deviceInfoData.density)
                deviceInfoObj.put("PX316", deviceInfoData.cpuCount)
                deviceInfoObj.putOpt("PX318", deviceInfoData.totalMemory.toString())
                deviceInfoObj.putOpt("PX319", deviceInfoData.timezone)
                deviceInfoObj.putOpt("PX320", deviceInfoData.model)
                deviceInfoObj.putOpt("PX339", deviceInfoData.kernelVersion)
                deviceInfoObj.put("PX321", deviceInfoData.languageTag)
                // Converts milliseconds to seconds; with an integral field the remainder is
                // dropped, e.g. 125999 becomes 125.
                deviceInfoObj.put("PX323", deviceInfoData.uptimeMillis / 1000)
                deviceInfoObj.put("PX322", ParamName.ANDROID.value())
                deviceInfoObj.put("PX337", deviceInfoData.cpuAbi)
                deviceInfoObj.put("PX336", deviceInfoData.carrier)
                deviceInfoObj.put("PX335", deviceInfoData.brand)
                deviceInfoObj.put("PX334", deviceInfoData.hardware)
                deviceInfoObj.put("PX333", deviceInfoData.product)
                deviceInfoObj.put("PX331", deviceInfoData.board)
                deviceInfoObj.put("PX332", deviceInfoData.bootloader)
                // Booleans are sent as the TRUE_VALUE or FALSE_VALUE strings, not as JSON
                // booleans.
                val isEmulator = if (deviceInfoData.isEmulator) ParamName.TRUE_VALUE else ParamName.FALSE_VALUE
                deviceInfoObj.putOpt("PX421", isEmulator.value())
                val isDebuggable = if (deviceInfoData.isDebuggable) ParamName.TRUE_VALUE else ParamName.FALSE_VALUE
                deviceInfoObj.putOpt("PX442", isDebuggable.value())

                // put touch & motion events
                val pxTouchEvents = deviceInfoData.touchEvents.map { it.toString() }
                // Each event is stringified and the array is then serialized again, so PX21218
                // holds a string containing JSON, not a nested array; an empty list gives "[]".
                deviceInfoObj.putOpt(
                    "PX21218",
                    JSONArray(pxTouchEvents).toString()
                )

                val pxMotionEvents = deviceInfoData.motionEvents.map { it.toString() }
                deviceInfoObj.putOpt(
                    "PX21217",
                    JSONArray(pxMotionEvents).toString()
                )

                // Reflects the session policy, not whether any touch events were actually
                // collected.
                val pxTouchDetectionEnabled = if (configData.detectionPolicy.allowTouchDetection) ParamName.TRUE_VALUE else ParamName.FALSE_VALUE
                deviceInfoObj.putOpt(
                    "PX21224",
                    pxTouchDetectionEnabled.value()
                )

                // Motion is reported as enabled only when both touch and device motion detection
                // are allowed; touch false with motion true gives FALSE_VALUE.
                val pxMotionDetectionEnabled = if (configData.detectionPolicy.allowTouchDetection && configData.detectionPolicy.allowDeviceMotionDetection) ParamName.TRUE_VALUE else ParamName.FALSE_VALUE
                deviceInfoObj.putOpt(
                    "PX21221",
                    pxMotionDetectionEnabled.value()
                )

                // connection type and value
                val connectionType = deviceInfoData.connection
                // Only WIFI and CELLULAR are mapped; every other ConnectionType becomes null and
                // is reported as NOT_AVAILABLE below.
                val connection = when (connectionType) {
                    ConnectionType.WIFI -> {
                        ParamName.WIFI
                    }
                    ConnectionType.CELLULAR -> {
                        ParamName.CELLULAR
                    }
                    else -> null
                }
                // putOpt returns the object itself, never null, so the elvis branch runs only when
                // connection is null.
                connection?.let {
                    deviceInfoObj.putOpt(
                        "PX317",
                        it.value()
                    )
                } ?: deviceInfoObj.putOpt(
                    "PX317",
                    ParamName.NOT_AVAILABLE.value()
                )

                // A missing install id is replaced by the ERROR_MISSING_VALUE marker, so PX344 is
                // present whenever device info is.
                val deviceInstallId = deviceInfoData.installId ?: ParamName.ERROR_MISSING_VALUE.value()

                deviceInfoObj.putOpt(
                    "PX344",
                    deviceInstallId
                )

                // The list always holds exactly one entry: the marker when serialNumbers is empty,
                // otherwise the whole serialNumbers string, e.g. "" gives a one-element array
                // holding the marker.
                val serials = mutableListOf<String>()
                if (deviceInfoData.serialNumbers.isEmpty()) {
                    serials.add(ParamName.ERROR_MISSING_VALUE.value())
                } else {
                    serials.add(deviceInfoData.serialNumbers)
                }

                deviceInfoObj.putOpt(
                    "PX347",
                    JSONArray(serials).toString()
                )

                // The stored generation is converted to Int and matched against TelephonyManager
                // network types. Types outside the listed groups map to NETWORK_UNKNOWN, and a
                // null generation reaches the same value through the elvis branch.
                deviceInfoData.networkGeneration?.let { generation ->
                    val networkGen = when (generation.toInt()) {
                        NETWORK_TYPE_NR -> ParamName.NETWORK_5G
                        NETWORK_TYPE_LTE -> ParamName.NETWORK_4G
                        NETWORK_TYPE_UMTS, NETWORK_TYPE_EVDO_0, NETWORK_TYPE_EVDO_A, NETWORK_TYPE_HSDPA, NETWORK_TYPE_HSUPA,
                        NETWORK_TYPE_HSPA, NETWORK_TYPE_EVDO_B, NETWORK_TYPE_EHRPD, NETWORK_TYPE_HSPAP -> ParamName.NETWORK_3G
                        NETWORK_TYPE_GPRS, NETWORK_TYPE_EDGE, NETWORK_TYPE_CDMA, NETWORK_TYPE_1xRTT, NETWORK_TYPE_IDEN -> ParamName.NETWORK_2G
                        else -> ParamName.NETWORK_UNKNOWN
                    }

                    deviceInfoObj.putOpt(
                        "PX343",
                        networkGen.value()
                    )
                } ?: deviceInfoObj.putOpt(
                    "PX343",
                    ParamName.NETWORK_UNKNOWN.value()
                )

                // Without battery data, none of PX413 to PX420 are written.
                deviceInfoData.battery?.let { battery ->
                    deviceInfoObj.put("PX415", battery.level)

                    // Any health code besides the seven listed constants is reported as
                    // BATTERY_HEALTH_MISSING.
                    val health = when (battery.health) {
                        BatteryManager.BATTERY_HEALTH_COLD -> ParamName.BATTERY_HEALTH_COLD
                        BatteryManager.BATTERY_HEALTH_DEAD -> ParamName.BATTERY_HEALTH_DEAD
                        BatteryManager.BATTERY_HEALTH_GOOD -> ParamName.BATTERY_HEALTH_GOOD
                        BatteryManager.BATTERY_HEALTH_OVERHEAT -> ParamName.BATTERY_HEALTH_OVERHEAT
                        BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE -> ParamName.BATTERY_HEALTH_OVER_VOLTAGE
                        BatteryManager.BATTERY_HEALTH_UNKNOWN -> ParamName.BATTERY_HEALTH_UNKNOWN
                        BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE -> ParamName.BATTERY_HEALTH_UNSPECIFIED_FAILURE
                        else -> ParamName.BATTERY_HEALTH_MISSING
                    }

                    deviceInfoObj.putOpt("PX413", health.value())

                    // Only the three single-source constants are matched; any other plugged value
                    // is reported as BATTERY_PLUGGED_MISSING.
                    val plugged = when (battery.plugged) {
                        BatteryManager.BATTERY_PLUGGED_AC -> ParamName.BATTERY_PLUGGED_AC
                        BatteryManager.BATTERY_PLUGGED_USB -> ParamName.BATTERY_PLUGGED_USB
                        BatteryManager.BATTERY_PLUGGED_WIRELESS -> ParamName.BATTERY_PLUGGED_WIRELESS
                        else -> ParamName.BATTERY_PLUGGED_MISSING
                    }

                    deviceInfoObj.putOpt(
                        "PX416",
                        plugged.value()
                    )

                    // Status codes besides the four listed ones, including BatteryManager's own
                    // unknown status, map to BATTERY_STATUS_UNKNOWN.
                    val status = when (battery.status) {
                        BatteryManager.BATTERY_STATUS_CHARGING -> ParamName.BATTERY_STATUS_CHARGING
                        BatteryManager.BATTERY_STATUS_DISCHARGING -> ParamName.BATTERY_STATUS_DISCHARGING
                        BatteryManager.BATTERY_STATUS_FULL -> ParamName.BATTERY_STATUS_FULL
                        BatteryManager.BATTERY_STATUS_NOT_CHARGING -> ParamName.BATTERY_STATUS_NOT_CHARGING
                        else -> ParamName.BATTERY_STATUS_UNKNOWN
                    }
                    deviceInfoObj.putOpt("PX414", status.value())

                    // Technology is written only when it is non-null.
                    battery.technology?.let {
                        deviceInfoObj.putOpt("PX419", it)
                    }

                    // BatteryManager reports temperature in tenths of a degree Celsius, so 315
                    // becomes 31.5.
                    deviceInfoObj.put(
                        "PX418",
                        battery.temperature.toFloat() / 10
                    )
                    // BatteryManager reports voltage in millivolts, so 3850 becomes 3.85.
                    deviceInfoObj.put(
                        "PX420",
                        battery.voltage.toFloat() / 1000
                    )
                }
            }

            // Copying into dataValueObj would overwrite any key an earlier group already set; the
            // groups here use distinct keys, so nothing is lost.
            val iterator = deviceInfoObj.keys()
            while (iterator.hasNext()) {
                val key = iterator.next()
                dataValueObj.putOpt(key, deviceInfoObj.get(key))
            }

            // app info values
            val appInfoObj = JSONObject()
            appInfoData?.let {
                // The SDK version is prefixed with "v", e.g. "2.1.0" is sent as "v2.1.0".
                appInfoObj.putOpt("PX340", "v${appInfoData.sdkVersion}")
                appInfoObj.putOpt(
                    "PX342",
                    appInfoData.buildVersion
                )
                appInfoObj.putOpt(
                    "PX341",
                    appInfoData.appVersion
                )
                appInfoObj.putOpt(
                    "PX348",
                    appInfoData.bundleId
                )
                appInfoObj.put(
                    "PX1159",
                    appInfoData.installSource
                )
            }

            val appIteration = appInfoObj.keys()
            while (appIteration.hasNext()) {
                val key = appIteration.next()
                dataValueObj.putOpt(key, appInfoObj.get(key))
            }

            // usage info value
            val usageInfoObj = JSONObject()
            // Launch count and foreground time are added only when usage data was detected.
            fingerprint.detection?.usage?.let {
                usageInfoObj.put(
                    "PX345",
                    it.launchCount
                )
                usageInfoObj.put(
                    "PX351",
                    it.foregroundTime
                )
            }

            val usageIteration = usageInfoObj.keys()
            while (usageIteration.hasNext()) {
                val key = usageIteration.next()
                dataValueObj.putOpt(key, usageInfoObj.get(key))
            }

            // fingerprint values
            val fingerprintObj = JSONObject()
            // These three keys depend only on the fingerprint itself, so they are written whenever
            // fingerprint data exists and are skipped only for null values.
            fingerprintObj.putOpt("PX326", fingerprint.fingerprint.hardwareId)
            fingerprintObj.putOpt(
                "PX327",
                fingerprint.fingerprint.fingerprintHash
            )
            fingerprintObj.putOpt(
                "PX328",
                fingerprint.fingerprint.fingerprintVersion
            )

            val fingerprintIteration = fingerprintObj.keys()
            while (fingerprintIteration.hasNext()) {
                val key = fingerprintIteration.next()
                dataValueObj.putOpt(key, fingerprintObj.get(key))
            }

            // error data & score values
            val errorDataObj = JSONObject()
            // The code and the message are checked separately, so a model info without a message
            // still sends PX259.
            fingerprint.modelInfo?.let {
                errorDataObj.put("PX259", it.code)
            }
            fingerprint.modelInfo?.message?.let {
                errorDataObj.putOpt("PX256", it)
            }
            // The score is converted with toInt before being stringified; for a fractional score
            // this truncates, e.g. 87.9 gives "87".
            fingerprint.score?.let {
                errorDataObj.putOpt("PX257", it.toInt().toString())
            }

            val modelInfoIteration = errorDataObj.keys()
            while (modelInfoIteration.hasNext()) {
                val key = modelInfoIteration.next()
                dataValueObj.putOpt(key, errorDataObj.get(key))
            }
        }

        // activity info values
        val activityObj = JSONObject()
        // PX1163 and PX1186 are written only when the activity has a name; a missing viaHybridApp
        // falls back to the FALSE_VALUE string.
        payload.activityData?.let {
            it.activityName?.let { activityName ->
                activityObj.putOpt(
                    "PX1163",
                    activityName
                )
                activityObj.putOpt(
                    "PX1186",
                    it.viaHybridApp ?: ParamName.FALSE_VALUE.value()
                )
            }
        }
        // PX1208 is always sent, as a JSON array string that is "[]" when there is no activity or
        // object data.
        val activityObjectData = payload.activityData?.objectData?.let {
            JSONArray(it).toString()
        } ?: JSONArray(listOf<String>()).toString()

        activityObj.putOpt("PX1208", activityObjectData)

        // PX21219 is always sent, as a JSON object string built from the message map, or "{}" when
        // there is none.
        val activityMessageData = payload.activityData?.messageData?.let {
            val activityMessageDataObj = JSONObject()
            it.forEach { (k, v) ->
                activityMessageDataObj.put(k, v)
            }
            activityMessageDataObj.toString()
        } ?: JSONObject().toString()

        activityObj.putOpt("PX21219", activityMessageData)

        val activityIteration = activityObj.keys()
        while (activityIteration.hasNext()) {
            val key = activityIteration.next()
            dataValueObj.putOpt(key, activityObj.get(key))
        }

        // The session configuration is attached only to app-config activities, which sharePolicy
        // produces.
        if (sessionMetadata.activityReason == ActivityReason.SEND_APP_CONFIG_ACTIVITY) {
            val session = sessionMetadata.session
            val sessionConfigObj = JSONObject()

            // Enum-like policy values are sent as their lowercased toString text.
            sessionConfigObj.putOpt(
                "PX21227",
                session.policy.automaticInterceptorPolicy.interceptorType.toString().lowercase()
            )

            sessionConfigObj.putOpt(
                "PX21228",
                session.policy.automaticInterceptorPolicy.interceptedDomains(session.appId),
            )

            sessionConfigObj.putOpt(
                "PX21229",
                session.policy.hybridAppPolicy.allowJavaScriptEvaluation
            )

            // Combines the policy's web root domains for this app id with the session's own list
            // using +.
            sessionConfigObj.putOpt(
                "PX21231",
                session.policy.hybridAppPolicy.webRootDomains(session.appId) + session.webRootDomains
            )

            sessionConfigObj.putOpt(
                "PX21232",
                session.policy.detectionPolicy.allowTouchDetection
            )

            sessionConfigObj.putOpt(
                "PX21233",
                session.policy.detectionPolicy.allowDeviceMotionDetection
            )

            sessionConfigObj.putOpt(
                "PX21238",
                session.policy.storageMethod.toString().lowercase()
            )

            val sessionConfigIteration = sessionConfigObj.keys()
            while (sessionConfigIteration.hasNext()) {
                val key = sessionConfigIteration.next()
                dataValueObj.putOpt(key, sessionConfigObj.get(key))
            }
        }

        // The first matching rule wins: a named activity gives PX1204, and app config gives
        // PX21226. Without a policy state the result is PX329 or PX315, depending on model info.
        // The four listed reasons give PX21223 or PX21222, and everything else gives PX325. For
        // example, TOKEN_UPDATED_ACTIVITY with a policy state and no activity name yields PX325.
        val typeValue = if (payload.activityData?.activityName != null) {
            "PX1204"
        } else if (sessionMetadata.activityReason == ActivityReason.SEND_APP_CONFIG_ACTIVITY) {
            "PX21226"
        } else if (sessionMetadata.session.policyState == null) {
            if (payload.fingerprintData?.modelInfo != null) {
                "PX329"
            } else {
                "PX315"
            }
        } else if (sessionMetadata.activityReason in arrayOf(ActivityReason.FIRST_TOUCH_EVENT_ACTIVITY, ActivityReason.SCHEDULED_REPORT_ACTIVITY, ActivityReason.CAPACITY_IS_FULL_ACTIVITY, ActivityReason.APP_WENT_TO_BACKGROUND_ACTIVITY)) {
            if (sessionMetadata.activityReason == ActivityReason.FIRST_TOUCH_EVENT_ACTIVITY) {
                "PX21223"
            } else {
                "PX21222"
            }
        } else {
            "PX325"
        }

        // The single report object has the shape {TYPE: typeValue, DATA: dataValueObj}.
        typeValueObj.putOpt(ParamName.TYPE.value(), typeValue)

        typeValueObj.putOpt(ParamName.DATA.value(), dataValueObj)

        // Even a single report is wrapped in a JSON array.
        val arrayData = JSONArray().apply {
            put(typeValueObj)
        }
        // Kotlin's toByteArray uses UTF-8 by default.
        val byteArrayData = arrayData.toString().toByteArray()

        // Both branches produce standard-alphabet, padded Base64 with no line breaks, so the
        // payload is identical on every API level; java.util.Base64 needs API 26.
        val encodeValue = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Base64.getEncoder().encodeToString(byteArrayData)
        } else {
            android.util.Base64.encode(byteArrayData, android.util.Base64.NO_WRAP).toString(Charsets.UTF_8)
        }

        // The body map collects the payload, uuid, app id, two fixed tag values, an optional sid
        // and vid, and every custom parameter. In custom parameter keys, "custom_param" is
        // replaced by P's value, so custom_param2 becomes P's value followed by 2.
        val requestParamsObj = JSONObject()
        requestParamsObj.putOpt(ParamName.PAYLOAD.value(), encodeValue)
        requestParamsObj.putOpt(ParamName.UUID.value(), sessionMetadata.pxUuid)
        requestParamsObj.putOpt(ParamName.APPID.value(), sessionMetadata.session.appId)
        requestParamsObj.putOpt(ParamName.TAG.value(), "mobile")
        requestParamsObj.putOpt(ParamName.FTAG.value(), "22")

        // request sid param
        sessionMetadata.sessionToken?.let {
            // The session token takes priority, and the policy state's sid is used only when the
            // token is null; with neither, no sid pair is sent.
            requestParamsObj.putOpt(
                ParamName.SID.value(),
                it
            )
        } ?: sessionMetadata.session.policyState?.sid?.let {
            requestParamsObj.putOpt(
                ParamName.SID.value(),
                it
            )
        }

        // request vid param
        sessionMetadata.clientId?.let {
            // The vid pair is added only when a client id exists.
            requestParamsObj.putOpt(
                ParamName.VID.value(),
                it
            )
        }

        // request custom parameters
        sessionMetadata.session.customParameters.forEach { (key, value) ->
            requestParamsObj.putOpt(key.replace("custom_param", ParamName.P.value()), value)
        }

        // form encoded request body
        var queryParams = ""
        // Pairs are joined with OTHER_PARAM, with no separator before the first. Keys and values
        // are URL-encoded as UTF-8.
        val requestIteration = requestParamsObj.keys()
        while (requestIteration.hasNext()) {
            val key = requestIteration.next()
            // Because nothing precedes the first pair, keys a and b give "a=1", then OTHER_PARAM's
            // value, then "b=2".
            if (queryParams.isNotEmpty()) {
                queryParams += UrlSeparator.OTHER_PARAM.value()
            }
            // Every value is stringified before encoding; URLEncoder turns spaces into "+" and the
            // Base64 characters "+", "/" and "=" into %2B, %2F and %3D.
            queryParams += URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(requestParamsObj.get(key).toString(), "UTF-8")
        }

        // request headers
        val headers = HashMap<String, String>()
        // The user agent is the fixed prefix followed directly by the SDK version.
        headers[PxHeaderKey.USER_AGENT.value()] = "${PxHeaderValue.PX_USER_AGENT.value()}${DalviTro.sdkVersion()}"
        headers[PxHeaderKey.CONTENT_TYPE.value()] = PxHeaderValue.CONTENT_TYPE_APPLICATION_FORM.value()

        // Only the plain PX325 activity type is sent with retry attributes; every other type, such
        // as app config or scheduled reports, is not.
        val response = executeRequest(
            url = urlStr,
            type = HttpVerb.POST,
            headers = headers,
            payload = queryParams,
            allowRetry = typeValueObj.optString(ParamName.TYPE.value()) == "PX325"
        )

        // Reads the whole reply as text before parsing, so the raw body is still available for the
        // error report.
        val responseBody = response.body<String>()

        // JSONObject throws if the reply is not a JSON object, and CollectorResponse may throw as
        // well; both land in the catch below.
        try {
            return CollectorResponse(JSONObject(responseBody))
        } catch (e: Exception) {
            val userInfo = HashMap<String, String>()

            userInfo[LogKey.USER_INFO.value()] =
                "failed to decode token. response = $responseBody"

            userInfo[LogKey.ERROR.value()] =
                e.message ?: "<unknown exception>"

            // An error report is sent only when both the logger label and the application are set;
            // the label is passed as reportError's appId argument.
            SdkLogger.label?.let { sdkLabel ->
                SessionGlobals.application?.let { application ->
                    val report = JSONObject().apply {
                        userInfo.forEach { (k, v) ->
                            putOpt(k, v)
                        }
                    }
                    // Device and app info are collected synchronously on the calling coroutine
                    // before the report is launched.
                    val deviceInfo = DeviceInfoCollector(null, DeviceSignals()).collect(application)
                    val appInfo = AppDetector.collect(application)
                    // The report runs in a new scope on Dispatchers.Default, unrelated to the
                    // caller's job, so sendActivity does not wait for it and cancelling the caller
                    // does not stop it.
                    CoroutineScope(Dispatchers.Default).launch {
                        reportError(sdkLabel, report.toString(), false, deviceInfo, appInfo)
                    }
                }
            }

            // Thrown after the report is scheduled; callers see only INTERNAL_ERROR's message, not
            // the parsing exception.
            throw Exception(DalviTroErrorType.INTERNAL_ERROR.message())
        }
    }

    /**
     * Sends the session's configuration to the collector.
     */
    suspend fun sharePolicy(session: SessionState, pxUuid: String, vid: String?, sid: String?): CollectorResponse {
        // With no fingerprint or activity data, the request holds only PX330, PX1208 "[]", PX21219
        // "{}" and the session configuration keys, under type PX21226.
        val metadata = SessionMetadata(session, pxUuid, vid, sid, ActivityReason.SEND_APP_CONFIG_ACTIVITY)
        return sendActivity(RequestPayload(metadata))
    }

    /**
     * Sends a one-shot error report as a GET to the client error endpoint and ignores the reply.
     * Request failures propagate to the caller.
     */
    suspend fun reportError(
        appId: String,
        message: String,
        isSdkCrash: Boolean,
        deviceInfo: DeviceInfo,
        appInfo: AppInfo
    ) {
        val requestBody = JSONObject()
        requestBody.putOpt(
            ParamName.MESSAGE.value(), message
        )
        requestBody.putOpt(
            ParamName.SDK_CRASH.value(),
            (if (isSdkCrash) {
            ParamName.TRUE_VALUE
        } else {
            ParamName.FALSE_VALUE
        }).value()
        )
        requestBody.putOpt(ParamName.TAG.value(), "${PxHeaderValue.PX_USER_AGENT.value()}${DalviTro.sdkVersion()}")
        requestBody.putOpt(ParamName.APPID.value(), appId)
        requestBody.putOpt(ParamName.SDK_VERSION.value(), appInfo.sdkVersion)
        requestBody.putOpt(ParamName.DEVICE_MODEL.value(), deviceInfo.model)
        requestBody.putOpt(ParamName.DEVICE_OS_VERSION.value(), deviceInfo.osVersion)
        requestBody.putOpt(ParamName.DEVICE_OS_NAME.value(), ParamName.ANDROID.value())

        val reportJsonString = requestBody.toString()

        // The report kind is fixed to Short, so the when below always takes its single branch.
        val reportKind = ReportKind.Short

        when (reportKind) {
            ReportKind.Short -> {
                // The whole JSON report is URL-encoded into one query value, so no request body is
                // needed.
                val encodedJsonString = URLEncoder.encode(reportJsonString, "UTF-8")

                val baseUrlPlaceholder = SdkConfig.format("collector-%@.", appId)
                val baseUrlStr =
                    "https://${baseUrlPlaceholder}perimeterx.net/api/v1/collector/clientError"

                // The URL is the base, then FIRST_PARAM, then G=0, then OTHER_PARAM, then R set to
                // the encoded report.
                val urlStr = "$baseUrlStr${UrlSeparator.FIRST_PARAM.value()}${ParamName.G.value()}=0${UrlSeparator.OTHER_PARAM.value()}${ParamName.R.value()}=${encodedJsonString}"

                val headers = HashMap<String, String>()
                // Only a user agent is sent here; the GET has no content type because it has no
                // body.
                headers[PxHeaderKey.USER_AGENT.value()] = "${PxHeaderValue.PX_USER_AGENT.value()}${DalviTro.sdkVersion()}"

                // The response is discarded, and retries are disabled.
                executeRequest(
                    url = urlStr,
                    type = HttpVerb.GET,
                    headers = headers,
                    payload = null,
                    allowRetry = false
                )
            }
        }
    }

    /**
     * Prepares a GET or POST with the given headers and executes it once, returning the response.
     * The payload is used only for POST, and the retry attributes only for POST with allowRetry.
     */
    suspend fun executeRequest(
        url: String,
        type: HttpVerb,
        headers: HashMap<String, String>,
        payload: String?,
        allowRetry: Boolean,
    ): HttpResponse {
        val statement = when (type) {
            HttpVerb.GET -> {
                httpClient.prepareGet {
                    url(url)
                    // Inside this block, headers refers to the function's map parameter, because a
                    // parameter takes precedence over the builder's members.
                    headers {
                        headers.forEach { (k, v) ->
                            append(k, v)
                        }
                    }
                }
            }
            HttpVerb.POST -> {
                httpClient.preparePost {
                    url(urlString = url)
                    // POST requires a payload; passing null throws a NullPointerException before
                    // any request is made.
                    setBody<Any>(payload!!)

                    headers {
                        headers.forEach { (k, v) ->
                            append(k, v)
                        }
                    }

                    // The start time and the values 10000 and 300000 are attached as Long request
                    // attributes under the retry delay and retry interval keys.
                    if (allowRetry) {
                        attributes.put(
                            AttributeKey<Long>(RequestAttribute.REQUEST_START_TIME.value()),
                            System.currentTimeMillis()
                        )
                        attributes.put(
                            AttributeKey<Long>(RequestAttribute.REQUEST_RETRY_DELAY.value()),
                            10000L
                        )
                        attributes.put(
                            AttributeKey<Long>(RequestAttribute.REQUEST_RETRY_INTERVAL.value()),
                            300000L
                        )
                    }
                }
            }
        }

        // Executing without a response block returns an HttpResponse whose body can still be read
        // afterward, which sendActivity does.
        return statement.execute()
    }
}
