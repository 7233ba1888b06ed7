/*
 * Kinds of report; only a short kind is defined.
 */
package com.dalvitro.mobile_sdk.configurations

enum class ReportKind {
    Short
}
