package com.dalvitro.mobile_sdk.doctor_app.state

/**
 * One screen of the doctor app: a title and the text under it.
 */
class DoctorState(val title: String, val text: String)

class DoctorStateStack {
    private val states = ArrayList<DoctorState>()

    fun push(state: DoctorState) {
        states.add(state)
    }

    fun lastState(): DoctorState? = states.lastOrNull()
}

class DoctorStateHolder {
    val stack = DoctorStateStack()
}
