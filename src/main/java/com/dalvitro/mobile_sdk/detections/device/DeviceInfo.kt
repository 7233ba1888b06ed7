/*
 * Plain holders for device facts and battery readings, which DeviceInfoCollector fills.
 */
package com.dalvitro.mobile_sdk.detections.device

import com.dalvitro.mobile_sdk.reachability.ConnectionType

/**
 * Values come from the battery broadcast. A missing reading shows as -1 for the state fields and 0
 * for temperature and voltage.
 */
class BatteryInfo(
    val level: Int,
    val health: Int,
    val plugged: Int,
    val status: Int,
    val technology: String?,
    val temperature: Int,
    val voltage: Int
)

/**
 * Nullable fields are those the collector may not obtain, such as the install id when there is no
 * session.
 */
class DeviceInfo(
    val uuid: String?,
    val osVersion: String?,
    val fingerprint: String?,
    val model: String?,
    val width: Int,
    val height: Int,
    val density: Float,
    val cpuCount: Int,
    val totalMemory: Long,
    val timezone: String?,
    val kernelVersion: String?,
    val languageTag: String,
    val uptimeMillis: Long,
    val cpuAbi: String,
    val carrier: String,
    val brand: String,
    val hardware: String,
    val product: String,
    val board: String,
    val bootloader: String,
    val isEmulator: Boolean,
    val isDebuggable: Boolean,
    val touchEvents: List<Any>,
    val motionEvents: List<Any>,
    val connection: ConnectionType?,
    val installId: String?,
    val serialNumbers: String,
    val networkGeneration: Int?,
    val battery: BatteryInfo?
)
