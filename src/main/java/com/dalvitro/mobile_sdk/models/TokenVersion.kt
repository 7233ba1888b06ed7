package com.dalvitro.mobile_sdk.models

enum class TokenVersion(private val number: Int) {
    V1(1),
    V2(2),
    V3(3);

    fun value(): Int = number

    companion object {
        /**
         * Null when the version names none of the known numbers.
         */
        fun parse(version: String?): TokenVersion? = values().find { it.number.toString() == version }
    }
}
