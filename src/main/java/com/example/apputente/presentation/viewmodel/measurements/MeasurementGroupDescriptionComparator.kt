/*
 * Orders ManualGroupMeasurement items by description by passing both descriptions to a supplied
 * comparator that accepts null strings.
 */
package com.example.apputente.presentation.viewmodel.measurements

import com.example.apputente.data.models.local.measurementModel.ManualGroupMeasurement

import java.util.Comparator

class MeasurementGroupDescriptionComparator<T>(private val comparator: Comparator<String?>) : Comparator<T> {

    override fun compare(o1: T, o2: T): Int {
        // Any other item type fails this cast with ClassCastException.
        return comparator.compare(((o1 as ManualGroupMeasurement).description), (o2 as ManualGroupMeasurement).description)
    }

}
