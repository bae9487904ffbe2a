// Stand-in for the Lepu BlePro SDK's BIOL: keeps a BleChangeObserver registered for its models while
// the lifecycle it is added to lives.
package com.lepu.blepro.observer

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.lepu.blepro.ext.BleServiceHelper

class BIOL(private val observer: BleChangeObserver, private val models: IntArray) : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
        BleServiceHelper.getBleServiceHelper().addObserver(observer, models)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        BleServiceHelper.getBleServiceHelper().removeObserver(observer)
    }
}
