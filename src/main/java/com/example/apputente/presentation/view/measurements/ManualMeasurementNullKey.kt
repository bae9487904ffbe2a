package com.example.apputente.presentation.view.measurements

// Every item shares the same (null) content type; the item is still looked up.
internal class ManualMeasurementNullKey(
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The read makes an out-of-range index throw, as the key lookup does.
        items[index]
        return null
    }
}
