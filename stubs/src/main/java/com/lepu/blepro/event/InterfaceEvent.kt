// Stand-in for the Lepu BlePro SDK's InterfaceEvent: what a device of a model sent, as posted to LiveEventBus.
package com.lepu.blepro.event

class InterfaceEvent(val model: Int, val data: Any)
