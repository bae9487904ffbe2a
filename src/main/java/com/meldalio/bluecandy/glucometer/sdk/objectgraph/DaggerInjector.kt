/*
 * Keeps one lazily created BlueCandyComponent in a companion property, built with a CoreModule for
 * the given Context.
 */
package com.meldalio.bluecandy.glucometer.sdk.objectgraph

import android.content.Context

class DaggerInjector private constructor() {

    companion object {
        var blueCandyComponent: BlueCandyComponent? = null

        /**
         * Only the first call's context is used, and later calls return the stored component
         * regardless of their argument.
         */
        fun buildComponent(context: Context): BlueCandyComponent? {
            if (blueCandyComponent == null) {
                blueCandyComponent = DaggerBlueCandyComponent.builder()
                    .coreModule(CoreModule(context = context))
                    .build()
            }
            return blueCandyComponent
        }

    }
}
