// Stand-in for the Lepu BlePro SDK's oximeter real-time parameters (spo2, pr, pi): the parameter block
// of the real-time data frame, as doac decodes it.
package com.lepu.blepro.ext.pc60fw

typealias RtParam = doac.RtParam
