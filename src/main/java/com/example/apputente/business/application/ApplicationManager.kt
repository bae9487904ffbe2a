/*
 * Holds one lazily created instance and reports the app's login state, read from the session
 * preference application_Login_State and mapped to ApplicationLoginStateEnum. An empty stored
 * value maps to FirstTime; any other value must match an enum constant name exactly, because
 * valueOf looks it up.
 */
package com.example.apputente.business.application

import com.example.apputente.common.session.SessionManager
import com.example.apputente.data.application.ApplicationLoginStateEnum

class ApplicationManager private constructor() {
    companion object {
        /**
         * Volatile so that a thread skipping the lock still sees an instance fully built by
         * another thread.
         */
        @Volatile
        private var instance: ApplicationManager? = null

        init {
            println("ApplicationManager class invoked.")
        }

        fun getInstance(): ApplicationManager {
            if (instance == null) {
                synchronized(this) {
                    // Checked again inside the lock because another thread may have created the
                    // instance while this one waited.
                    if (instance == null) {
                        instance = ApplicationManager()
                    }
                }
            }
            return instance!!
        }

    }

    fun getApplicationState(): ApplicationLoginStateEnum {
        val applicationState =
            SessionManager.getInstance().getPreference("application_Login_State")
        val applicationLoginState: ApplicationLoginStateEnum = if (applicationState == "") {
            ApplicationLoginStateEnum.FirstTime
        } else {
            ApplicationLoginStateEnum.valueOf(applicationState ?: "")
        }

        return applicationLoginState
    }
}
