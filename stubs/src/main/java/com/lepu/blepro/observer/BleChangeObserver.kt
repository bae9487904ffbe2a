// Stand-in for the Lepu BlePro SDK's BleChangeObserver: told when a device of a model connects (1) or disconnects (0).
package com.lepu.blepro.observer

interface BleChangeObserver {
    fun onBleStateChanged(model: Int, state: Int)
}
