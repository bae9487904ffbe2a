/*
 * Binds the Log object, unscoped, as the logger dependency.
 */
package com.meldalio.bluecandy.glucometer.sdk.objectgraph

import com.meldalio.monitoring.log.Log
import dagger.Module
import dagger.Provides

@Module
class GlucometerModule {

    @Provides
    fun provideLogger() = Log
}
