/*
 * Stands in for a Retrofit Call by holding one fixed Response and handing it back from both the
 * blocking and the callback path, with no network request made. The companion object builds
 * instances for a success body or for an HTTP error code.
 */
package com.example.apputente.common.services.api.MockApi

import okhttp3.Request
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implementação mockada de um objeto Call.
 * Esta classe simula as operações de requisição e devolve respostas simuladas.
 */
class MockCall<T>(private val response: Response<T>) : Call<T> {
    override fun execute(): Response<T> {
        return response
    }

    override fun enqueue(callback: Callback<T>) {
        // The callback runs at once on the calling thread, before enqueue returns, rather than on
        // a background thread.
        callback.onResponse(this, response)
    }

    override fun cancel() {}

    override fun isExecuted(): Boolean = true

    override fun isCanceled(): Boolean = false

    /**
     * A clone is this same instance, so it returns the same response and already reports itself
     * executed.
     */
    override fun clone(): Call<T> = this

    /**
     * Builds a placeholder request with a fixed URL, only so callers that inspect the request get
     * a valid object.
     */
    override fun request(): Request = Request.Builder().url("http://mock").build()

    override fun timeout(): Timeout = Timeout.NONE

    companion object {
        // Para respostas bem-sucedidas
        fun <T> successResponse(body: T): MockCall<T> {
            return MockCall(Response.success(body))
        }

        // Para simular erros
        fun <T> errorResponse(code: Int, message: String): MockCall<T> {
            // Retrofit's Response.error rejects codes below 400, so pass a value such as 404 or
            // 500; the message becomes the error body with no content type.
            return MockCall(Response.error(code, message.toResponseBody()))
        }
    }
}
