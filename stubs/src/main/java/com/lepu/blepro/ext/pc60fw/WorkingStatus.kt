// Stand-in for the Lepu BlePro SDK's oximeter working status: the run status the real-time
// parameters report, posted when it changes.
package com.lepu.blepro.ext.pc60fw

data class WorkingStatus(val runStatus: Int)
