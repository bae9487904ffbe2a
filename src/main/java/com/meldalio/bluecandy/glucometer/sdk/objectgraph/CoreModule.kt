/*
 * Holds the Android Context given when the graph is built and exposes it as a singleton binding.
 */
package com.meldalio.bluecandy.glucometer.sdk.objectgraph

import android.content.Context
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class CoreModule(private val context: Context) {

    @Provides
    @Singleton
    fun providesContext(): Context = context

}
