/*
 * Registers the converters the glucose service uses when the set is created, each keyed by the
 * value type it handles: measurements, measurement contexts and record access control point
 * values.
 */
package com.meldalio.bluecandy.service.glucose

import com.meldalio.bluecandy.api.gatt.dataconverters.DataConverterSet
import com.meldalio.bluecandy.converter.racp.RacpDataConverter
import com.meldalio.bluecandy.converter.racp.RacpValue
import com.meldalio.bluecandy.service.glucose.glucosemeassurement.GlucoseMeasurementContext
import com.meldalio.bluecandy.service.glucose.glucosemeassurement.GlucoseMeasurementContextDataConverter
import com.meldalio.bluecandy.service.glucose.glucosemeassurement.GlucoseMeasurementDataConverter
import com.meldalio.bluecandy.service.glucose.glucosemeassurement.GlucoseMeasurementValue

class GlucoseDataConverterSet : DataConverterSet(){

	override fun onCreate() {
		// The measurement and control point converters take an argument from get(), while the
		// context converter takes none.
		add<GlucoseMeasurementValue>(GlucoseMeasurementDataConverter(get()))
		add<GlucoseMeasurementContext>(GlucoseMeasurementContextDataConverter())
		add<RacpValue>(RacpDataConverter(get()))
	}
}
