/*
 * Log is a singleton facade that forwards error, warning, info and debug messages, non-fatal
 * crashes and key/value pairs to an Engine supplied through init. init must run before any other
 * call, because reading the lateinit engine or verbosity earlier throws
 * UninitializedPropertyAccessException. After that, every call is dropped silently while
 * engine.isInitialized() is false, and w, i and d are also filtered by verbosity. When a caller
 * passes no tag, it is derived from the calling class.
 */
package com.meldalio.monitoring.log

object Log {
    private lateinit var engine: Engine
    private lateinit var verbosity: Verbosity

    // Simple class name of the caller, taken from the stack trace; inlined so that frame 1 is the caller
    private inline val callerTag: String
        get() {
            val stackTrace = Throwable().stackTrace
            // Fails with IllegalStateException when there is no caller frame at index 1.
            check(stackTrace.size >= 2) { "Stacktrace didn't have enough elements: are you using proguard?" }
            val className = stackTrace[1].className!!
            // Drops any nested or lambda suffix after "$" and then the package, so
            // "com.x.Foo$bar$1" becomes "Foo".
            return className.split("$").first().split(".").last()
        }

    fun init(engine: Engine, verbosity: Verbosity) {
        this.engine = engine
        this.verbosity = verbosity
    }

    /**
     * Compares by enum declaration order, so with verbosity WARN, isLoggable(INFO) is false while
     * isLoggable(WARN) and isLoggable(ERROR) are true.
     */
    private fun isLoggable(verbosity: Verbosity): Boolean {
        return verbosity >= Log.verbosity
    }

    fun logNonFatalCrash(error: Throwable) {
        if (!engine.isInitialized()) return
        engine.logNonFatalCrash(callerTag, error)
    }

    /**
     * The original error becomes the cause of a new exception that carries the message, so both
     * reach the engine together.
     */
    fun logNonFatalCrash(error: Throwable, message: String) {
        if (!engine.isInitialized()) return
        engine.logNonFatalCrash(callerTag, createNonFatalException(message, error))
    }

    /**
     * The new exception has a null cause, so only the message and the trimmed stack trace identify
     * the report.
     */
    fun logNonFatalCrash(message: String) {
        if (!engine.isInitialized()) return
        engine.logNonFatalCrash(callerTag, createNonFatalException(message, null))
    }

    /**
     * None of the e overloads checks verbosity, so errors are forwarded at every setting.
     */
    fun e(tag: String, message: String, throwable: Throwable) {
        if (!engine.isInitialized()) return
        engine.e(tag, message, throwable)
    }

    fun e(message: String) {
        if (!engine.isInitialized()) return
        engine.e(callerTag, message, null)
    }

    fun e(tag: String, message: String) {
        if (!engine.isInitialized()) return
        engine.e(tag, message, null)
    }

    fun w(message: String) {
        if (!engine.isInitialized() || !isLoggable(Verbosity.WARN)) return
        engine.w(callerTag, message)
    }

    fun w(tag: String, message: String) {
        if (!engine.isInitialized() || !isLoggable(Verbosity.WARN)) return
        engine.w(tag, message)
    }

    fun w(tag: String, message: String, throwable: Throwable) {
        if (!engine.isInitialized() || !isLoggable(Verbosity.WARN)) return
        engine.w(tag, message, throwable)
    }

    fun i(message: String) {
        if (!engine.isInitialized() || !isLoggable(Verbosity.INFO)) return
        engine.i(callerTag, message)
    }

    fun i(tag: String, message: String) {
        if (!engine.isInitialized() || !isLoggable(Verbosity.INFO)) return
        engine.i(tag, message)
    }

    fun i(tag: String, message: String, throwable: Throwable) {
        if (!engine.isInitialized() || !isLoggable(Verbosity.INFO)) return
        engine.i(tag, message, throwable)
    }

    fun d(message: String) {
        if (!engine.isInitialized() || !isLoggable(Verbosity.DEBUG)) return
        engine.d(callerTag, message)
    }

    fun d(tag: String, message: String) {
        if (!engine.isInitialized() || !isLoggable(Verbosity.DEBUG)) return
        engine.d(tag, message)
    }

    fun d(tag: String, message: String, throwable: Throwable) {
        if (!engine.isInitialized() || !isLoggable(Verbosity.DEBUG)) return
        engine.d(tag, message, throwable)
    }

    /**
     * Values are forwarded regardless of verbosity, and only the initialization check applies.
     */
    fun setValue(key: String, value: String) {
        if (!engine.isInitialized()) return
        engine.setValue(key, value)
    }

    fun setValue(key: String, value: Boolean) {
        if (!engine.isInitialized()) return
        engine.setValue(key, value)
    }

    fun setValue(key: String, value: Int) {
        if (!engine.isInitialized()) return
        engine.setValue(key, value)
    }

    fun setValue(key: String, value: Float) {
        if (!engine.isInitialized()) return
        engine.setValue(key, value)
    }

    fun setValue(key: String, value: Double) {
        if (!engine.isInitialized()) return
        engine.setValue(key, value)
    }

    /**
     * The declaration order defines severity for isLoggable, so reordering these constants changes
     * which messages pass.
     */
    enum class Verbosity {
        DEBUG,
        INFO,
        WARN,
        ERROR
    }

    interface Engine {
        fun isInitialized(): Boolean
        fun logNonFatalCrash(tag: String, throwable: Throwable)
        /**
         * The null default lets implementations be called without a throwable, which is how the
         * two-argument overloads in Log reach them.
         */
        fun e(tag: String, message: String, throwable: Throwable? = null)
        fun w(tag: String, message: String, throwable: Throwable? = null)
        fun i(tag: String, message: String, throwable: Throwable? = null)
        fun d(tag: String, message: String, throwable: Throwable? = null)

        fun setValue(key: String, value: String)
        fun setValue(key: String, value: Boolean)
        fun setValue(key: String, value: Int)
        fun setValue(key: String, value: Float)
        fun setValue(key: String, value: Double)
    }
}
