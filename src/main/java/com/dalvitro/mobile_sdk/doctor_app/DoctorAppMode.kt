/*
 * The two modes a doctor app can run in; DoctorApp starts in BOT_DEFENDER.
 */
package com.dalvitro.mobile_sdk.doctor_app

enum class DoctorAppMode {
    BOT_DEFENDER,
    ACCOUNT_DEFENDER
}
