/*
 * Adapts a key function of (index, item) to take only an index.
 */
package com.example.apputente.presentation.view.measurements

internal class ManualMeasurementKey(
    private val key: (Int, Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
