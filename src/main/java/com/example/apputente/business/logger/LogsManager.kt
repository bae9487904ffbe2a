/*
 * Keeps one process-wide logger that echoes every message to Logcat and, when the configured level
 * admits its type, stores it as a row through the Room log DAO. init must run before log,
 * getAllLogs or deleteAllLogs, because it sets the lateinit DAO and caches the level read from
 * session preferences. Each stored row also records the current patient's id, operating system
 * details, device model and a minute-precision timestamp.
 */
package com.example.apputente.business.logger

import android.content.Context
import android.os.Build
import android.util.Log

import com.example.apputente.common.configuration.enums.LogLevel
import com.example.apputente.common.configuration.enums.LogType
import com.example.apputente.common.patientManager.PatientManager
import com.example.apputente.common.session.SessionManager
import com.example.apputente.data.application.ApplicationRoomDatabase
import com.example.apputente.data.logger.LogDao
import com.example.apputente.data.logger.LogEntity

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.UUID

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class LogsManager {

    companion object {
        @Volatile
        private var INSTANCE: LogsManager? = null

        /**
         * Renames the Java getter so it does not clash with the getInstance function, whose JVM
         * signature would otherwise be identical.
         */
        @get:JvmName("instance")
        val instance: LogsManager get() = getInstance()

        init {
            println("LogsManager class invoked.")
        }

        /**
         * Double-checked locking: the volatile field lets readers skip the lock once it is set,
         * and the second check inside synchronized stops two threads that both saw null from
         * building separate instances.
         */
        fun getInstance(): LogsManager {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: LogsManager().also { INSTANCE = it }
            }
        }

        // Allow resetting the instance
        fun resetInstance() {
            // The next getInstance builds a fresh object whose lateinit fields stay unset until
            // init is called again.
            INSTANCE = null
        }

    }

    private lateinit var logDao: LogDao
    private lateinit var logLevel: LogLevel

    fun init(context: Context){
        logDao = ApplicationRoomDatabase.getDatabase(context, CoroutineScope(Dispatchers.IO)).logDao()
        // Caches the level once, so later preference changes apply only when getLogLevel runs
        // again.
        getLogLevel()
    }

    // Save log message to the logs table
    suspend fun log(type: LogType, message: String) {
        try {
            Log.d("LOG $type", message);

            // Only the database write is filtered; the Logcat line above is printed for every
            // type.
            if (logLevel.shouldLog(type)) {
                val userId = PatientManager.getPatient()?.patientId
                val userIdUuid = convertUserIdOrNull(userId)

                // OS Info
                val osInfo = System.getProperty("os.name")!!
                val osVersion = System.getProperty("os.version")!!
                val model =
                    Build.MANUFACTURER + " " + Build.MODEL

                val timestampFormatted: String = LocalDateTime.now().format(
                    DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm")
                )

                // Create LogEntity and insert it into the database
                val logEntity = LogEntity(
                    user = userIdUuid,
                    operatingSystem = osInfo,
                    operatingSystemVersion = osVersion,
                    device = model,
                    message = message,
                    type = type,
                    level = logLevel,
                    timestamp = timestampFormatted
                )
                logDao.insert(logEntity)
            }
        } catch (e: Exception) {
            Log.d("LogsManager", "log: Error saving log: ${e.message}")
        }
    }

    /**
     * A null id and one that UUID.fromString rejects, such as "abc", both give null, so the row is
     * stored without a user.
     */
    private fun convertUserIdOrNull(input: String?): UUID? {
        return input?.let {
            try {
                UUID.fromString(it)
            } catch (e: IllegalArgumentException) {
                // Return null if conversion fails
                null
            }
        }
    }

    /**
     * Retrieves the current log level from the session preferences.
     * If no log level is set, defaults to LogLevel.ERROR.
     *
     * @return The current log level.
     */
    fun getLogLevel(): LogLevel {
        val logLevelPreference = SessionManager.getInstance().getPreference("log_level")
        // Fall back to ERROR when no log level preference is set
        logLevel = if (logLevelPreference == "" || logLevelPreference!!.isEmpty()) {
            LogLevel.ERROR
        } else {
            // valueOf matches constant names exactly and throws for any other text, and that
            // exception propagates out of init.
            LogLevel.valueOf(logLevelPreference)
        }
        return logLevel
    }

    suspend fun getAllLogs(): List<LogEntity>  = logDao.getAllLogs()

    suspend fun deleteAllLogs(): Int = logDao.deleteAllLogs()

}
