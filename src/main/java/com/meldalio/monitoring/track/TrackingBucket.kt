/*
 * Lists the three categories an event can be filed under.
 */
package com.meldalio.monitoring.track

enum class TrackingBucket {
    MARKETING,
    OPTIMIZATION,
    SERVICE_DELIVERY
}
