/*
 * Drives the glucose GATT service. On start it subscribes to measurement notifications, to
 * measurement context notifications when that characteristic is present, and to record access
 * control point responses, and it writes each characteristic's client configuration. A measurement
 * goes to the current import stream once the report command write has succeeded, and otherwise to
 * the live stream. A measurement flagged as having context to follow is held in a single cache
 * slot until a context with the same sequence number arrives, and is then published together with
 * that context. Only one import can run at a time: it is started by import or importAll and ends
 * when the control point answers the report request or when the device disconnects, and a
 * disconnect also completes the live stream.
 */
package com.meldalio.bluecandy.service.glucose

import com.meldalio.async.rx.onSuccess
import com.meldalio.binarydata.safeToUInt16
import com.meldalio.bluecandy.api.BluetoothException
import com.meldalio.bluecandy.api.gatt.dataconverters.ClientCharacteristicConfigurationValue
import com.meldalio.bluecandy.converter.racp.RacpOpCode
import com.meldalio.bluecandy.converter.racp.RacpQuery
import com.meldalio.bluecandy.converter.racp.RacpResponseCode
import com.meldalio.bluecandy.converter.racp.RacpValue
import com.meldalio.bluecandy.core.gatt.protocol.Protocol
import com.meldalio.bluecandy.service.glucose.glucosemeassurement.GlucoseMeasurement
import com.meldalio.bluecandy.service.glucose.glucosemeassurement.GlucoseMeasurementContext
import com.meldalio.bluecandy.service.glucose.glucosemeassurement.GlucoseMeasurementValue
import com.meldalio.monitoring.log.Log
import rx.Observable
import rx.subjects.PublishSubject

class GlucoseProtocol : Protocol<GlucoseServiceDefinition>(GlucoseServiceDefinition) {
	private val onLiveMeasurementSubject = PublishSubject.create<GlucoseMeasurement>()

	/**
	 * Non-null only while an import is running, and isImporting is derived from it.
	 */
	private var currentMeasurementImport: PublishSubject<GlucoseMeasurement>? = null
	/**
	 * Holds at most one measurement waiting for its context, so a later flagged measurement
	 * replaces an earlier one that is still waiting.
	 */
	private var glucoseMeasurementCache: GlucoseMeasurement? = null

	/**
	 * Becomes true only after the report command write succeeds, so measurements that arrive
	 * before then still go to the live stream.
	 */
	internal var isImportCommandSent = false

	private val isImporting get() = currentMeasurementImport != null

	val onLiveMeasurement: Observable<GlucoseMeasurement> = onLiveMeasurementSubject.asObservable()

	override fun onDisconnected() {
		finishImport()
		onLiveMeasurementSubject.onCompleted()
	}

	override fun onStart() = setup()

	private fun setup() {
		with(GlucoseServiceDefinition.glucoseMeasurement) {
			observeChangesRx().subscribe({ value: GlucoseMeasurementValue -> onReceivedGlucoseMeasurement(value) }, { throwable -> Log.logNonFatalCrash(throwable)  })
			configuration.writeRx(ClientCharacteristicConfigurationValue(true, false))
		}

		GlucoseServiceDefinition.glucoseMeasurementContext.ifPresentRx {
			val glucoseMeasurementContext = observeChangesRx()
			glucoseMeasurementContext.subscribe({
				value: GlucoseMeasurementContext ->
				onReceivedGlucoseMeasurementContext(value)
			}, { throwable ->
				Log.logNonFatalCrash(throwable)
			})
			configuration.writeRx(ClientCharacteristicConfigurationValue(true, false))
		}

		with(GlucoseServiceDefinition.recordAccessControlPoint) {
			observeChangesRx().subscribe({ value: RacpValue -> onRecordAccessControlPointResponse(value) }, { throwable -> Log.logNonFatalCrash(throwable)  })
			configuration.writeRx(ClientCharacteristicConfigurationValue(false, true))
		}
	}

	@Throws(BluetoothException::class)
	fun import(startSequenceNumber: Int): Observable<GlucoseMeasurement> {
		// The start number is narrowed to an unsigned 16-bit value for the greater-or-equal
		// sequence number query.
		return startImport(RacpQuery.GreaterThanOrEqualToSequenceNumber(safeToUInt16(startSequenceNumber)))
	}

	@Throws(BluetoothException::class)
	fun importAll(): Observable<GlucoseMeasurement> = startImport(RacpQuery.AllRecords)

	@Synchronized
	@Throws(BluetoothException::class)
	private fun startImport(query: RacpQuery): Observable<GlucoseMeasurement> {
		// Because this is synchronized with finishImport, two callers cannot both create a
		// subject, and a second call throws until the first import ends.
		if (isImporting) {
			throw BluetoothException("Already importing")
		}

		currentMeasurementImport = PublishSubject.create<GlucoseMeasurement>()
		// A PublishSubject drops items emitted before anyone subscribes, so the report command is
		// written only when a subscription happens.
		return currentMeasurementImport!!.asObservable().doOnSubscribe {
			GlucoseServiceDefinition.recordAccessControlPoint.writeRx(RacpValue.ReportStoredRecords(query))
					.onSuccess { isImportCommandSent = true }
		}
	}

	@Synchronized
	private fun finishImport() {
		isImportCommandSent = false
		// Completing the subject ends the caller's import stream, and clearing the field lets a
		// new import start.
		currentMeasurementImport?.onCompleted()
		currentMeasurementImport = null
	}

	// A measurement announcing a following context is held back until that context arrives.
	@Synchronized
	private fun publishOrBufferMeasurement(onNext: () -> Unit, glucoseMeasurement: GlucoseMeasurementValue) {
		glucoseMeasurement.contextInformationFollows.let {
			if (!it) onNext()
			else glucoseMeasurementCache = GlucoseMeasurement(glucoseMeasurement)
		}
	}

	@Synchronized
	private fun onReceivedGlucoseMeasurement(glucoseMeasurement: GlucoseMeasurementValue) {
		// A measurement is routed to the import only when an import exists and its command has
		// been sent.
		val subject = currentMeasurementImport
		val result = GlucoseMeasurement(glucoseMeasurement)
		if (subject != null && isImportCommandSent) {
			publishOrBufferMeasurement({ subject.onNext(result) }, glucoseMeasurement)
		} else {
			publishOrBufferMeasurement({onLiveMeasurementSubject.onNext(result) }, glucoseMeasurement)
		}
	}

	@Synchronized
	internal fun onReceivedGlucoseMeasurementContext(glucoseMeasurementContext: GlucoseMeasurementContext) {
		val subject = currentMeasurementImport
		glucoseMeasurementCache.let {
			cachedGlucoseMeasurement ->
			when (cachedGlucoseMeasurement) {
				null -> Log.logNonFatalCrash(Throwable("Unexpected glucose measurement context response in GlucoseProtocol received.\n"))
				else -> if (cachedGlucoseMeasurement.glucoseMeasurementValue.sequenceNumber == glucoseMeasurementContext.sequenceNumber) {
					cachedGlucoseMeasurement.glucoseMeasurementContext = glucoseMeasurementContext
					if (subject != null && isImportCommandSent) {
						subject.onNext(cachedGlucoseMeasurement)
					} else {
						onLiveMeasurementSubject.onNext(cachedGlucoseMeasurement)
					}
				}
			}
		}
	}

	private fun onRecordAccessControlPointResponse(racpValue: RacpValue) {
		// Any ResponseCode to ReportStoredRecords ends the import, whatever its response code, so
		// a failed report also completes the stream normally.
		if (isImporting && racpValue.isExpectedImportResponse) {
			finishImport()
			return
		}
		// Reached for any other control point value, or when no import is running, and the value
		// is only logged.
		logUnexpectedRacpResponse(RacpValue.ResponseCode(RacpOpCode.ReportStoredRecords, RacpResponseCode.Success), racpValue, isImporting)
	}

	fun logUnexpectedRacpResponse(expected: RacpValue, actual: RacpValue, activeImport: Boolean) {
		Log.logNonFatalCrash(Throwable("Unexpected racp response in GlucoseProtocol received.\n" +
				"activeImport=$activeImport" +
				"\n" +
				"expected=$expected" +
				"\n" +
				"actual=$actual"))
	}

}

/**
 * True only for a ResponseCode that answers a ReportStoredRecords request; other value kinds or op
 * codes give false.
 */
val RacpValue.isExpectedImportResponse: Boolean
	get() = this is RacpValue.ResponseCode && requestOpCode == RacpOpCode.ReportStoredRecords
