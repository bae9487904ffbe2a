package com.example.apputente.common.services.api

import com.example.apputente.common.configuration.extensions.logError
import com.example.apputente.common.managers.RefreshTokenManager
import com.example.apputente.common.session.SessionManager
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.delay
import retrofit2.Response

/**
 * Calls the care server again when a call fails for a reason that may pass: a lost connection or a
 * server error. An expired token (401) is refreshed once before the next try.
 */
class RetryHandler @Inject constructor(
    private val apiManager: APIManager,
    private val sessionManager: SessionManager
) {
    private sealed interface Outcome<out T> {
        class Success<T>(val data: T?) : Outcome<T>
        class Failure(val error: APIResponseEnum) : Outcome<Nothing>
        object TriesRunOut : Outcome<Nothing>
    }

    private suspend fun <T> run(apiCall: suspend () -> Response<ApiResponse<T>>): Outcome<T> {
        var refreshed = false
        // Up to 3 tries with a 1 s pause between them, so at most 2 s of waiting; after a 401 has
        // been refreshed, the next try starts at once.
        repeat(MAX_TRIES) { attempt ->
            val response = try {
                apiCall()
            } catch (e: IOException) {
                logError("RetryHandler - attempt ${attempt + 1} failed: $e")
                null
            }
            when {
                // An IOException counts as a lost try and falls through to the pause and the next
                // try.
                response == null -> {}
                response.isSuccessful -> return Outcome.Success(response.body()?.data)
                // Only the first 401 triggers a refresh; a second one reaches the under-500 branch
                // and fails with GLOBALERROR. A refresh on the last try leaves no try to use it,
                // so the result is TriesRunOut.
                response.code() == 401 && !refreshed -> {
                    refreshed = true
                    val tokens = runCatching { RefreshTokenManager(apiManager, sessionManager).refreshTokenAndCallAPIs() }
                    if (tokens.getOrNull()?.isSuccess != true) return Outcome.Failure(APIResponseEnum.GLOBALERROR)
                    return@repeat
                }
                response.code() == 400 -> return Outcome.Failure(APIResponseEnum.BADREQUEST)
                // A 5xx matches no branch, so it is retried.
                response.code() < 500 -> return Outcome.Failure(APIResponseEnum.GLOBALERROR)
            }
            if (attempt < MAX_TRIES - 1) delay(RETRY_DELAY_MS)
        }
        return Outcome.TriesRunOut
    }

    /**
     * Success gives onSuccess the answer's data; a refused request gives onError BADREQUEST, any
     * other 4xx GLOBALERROR; onMaxRetriesReached runs when every try failed.
     */
    suspend fun <T> executeWithRetry(
        apiCall: suspend () -> Response<ApiResponse<T>>,
        onSuccess: suspend (T?) -> Unit,
        onError: (APIResponseEnum) -> Unit,
        onMaxRetriesReached: () -> Unit
    ) {
        when (val outcome = run(apiCall)) {
            is Outcome.Success -> onSuccess(outcome.data)
            is Outcome.Failure -> onError(outcome.error)
            Outcome.TriesRunOut -> onMaxRetriesReached()
        }
    }

    /** The answer's data, or null when the call failed. */
    suspend fun <T> executeWithRetryAsync(apiCall: suspend () -> Response<ApiResponse<T>>): Deferred<T?> =
        CompletableDeferred((run(apiCall) as? Outcome.Success)?.data)

    private companion object {
        const val MAX_TRIES = 3
        const val RETRY_DELAY_MS = 1000L
    }
}
