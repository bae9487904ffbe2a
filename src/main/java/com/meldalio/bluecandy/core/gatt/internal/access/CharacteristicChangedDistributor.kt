/*
 * Fans characteristic-change values out to one hot stream per characteristic Id, routing each
 * delivery through the ActionQueue so it runs in order with the other queued actions. next only
 * enqueues; the value reaches subscribers when the action runs, and only if getObservable has
 * already created a stream for that Id. dispose completes every stream and forgets them all, after
 * which getObservable starts fresh ones.
 */
package com.meldalio.bluecandy.core.gatt.internal.access

import com.meldalio.binarydata.DataReader
import com.meldalio.bluecandy.core.gatt.internal.actions.Action
import com.meldalio.bluecandy.core.gatt.internal.actions.ActionQueue
import java.util.concurrent.ConcurrentHashMap
import rx.Observable
import rx.subjects.PublishSubject
import rx.subjects.SerializedSubject
import com.meldalio.bluecandy.api.gatt.access.Characteristic as BlueCandyCharacteristic

class CharacteristicChangedDistributor(private val actionQueue: ActionQueue) {

    private val characteristicChangedSubjects =
        ConcurrentHashMap<BlueCandyCharacteristic.Id, CharacteristicChangedSubject>()

    fun next(characteristicId: BlueCandyCharacteristic.Id, dataReader: DataReader) {
        actionQueue.enqueue(ReportCharacteristicChangedAction(characteristicId, dataReader))
    }

    fun getObservable(characteristicId: BlueCandyCharacteristic.Id): Observable<DataReader> {
        // If two threads miss at the same time, putIfAbsent keeps the first subject stored and the
        // other caller adopts it, so both get the same stream.
        var characteristicChangedSubject = characteristicChangedSubjects[characteristicId]
        if (characteristicChangedSubject == null) {
            characteristicChangedSubject = CharacteristicChangedSubject()
            val raceInsertion =
                characteristicChangedSubjects.putIfAbsent(characteristicId, characteristicChangedSubject)
            if (raceInsertion != null) {
                characteristicChangedSubject = raceInsertion
            }
        }
        return characteristicChangedSubject.observable
    }

    fun dispose() {
        characteristicChangedSubjects.values.forEach { subject ->
            subject.complete()
        }
        characteristicChangedSubjects.clear()
    }

    private inner class ReportCharacteristicChangedAction(
        val characteristicId: BlueCandyCharacteristic.Id,
        val dataReader: DataReader
    ) : Action() {
        override fun onRun() {
            // With no stream for this Id the value is dropped, yet the action still succeeds.
            characteristicChangedSubjects[characteristicId]?.next(dataReader)
            succeed()
        }
    }

    private class CharacteristicChangedSubject() {
        /**
         * A PublishSubject passes on only values emitted after a subscriber joins; serializing it
         * lets onNext and onCompleted be called from different threads.
         */
        private val subject: SerializedSubject<DataReader, DataReader> =
            PublishSubject.create<DataReader>().toSerialized()
        val observable: Observable<DataReader> = subject.asObservable()

        fun next(dataReader: DataReader) {
            subject.onNext(dataReader)
        }

        fun complete() {
            subject.onCompleted()
        }
    }

}
