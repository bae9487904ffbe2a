package com.example.apputente.common.services.api

/**
 * How a care-server call failed, as the view models handle it: BADREQUEST when the server refused
 * the request (for the login, no patient matched), CONNECTIONERROR when there is no network, and
 * GLOBALERROR for any other failure.
 */
enum class APIResponseEnum {
    /**
     * Only an HTTP 400 lands here, in APIManager and RetryHandler alike.
     */
    BADREQUEST,
    CONNECTIONERROR,
    GLOBALERROR
}
