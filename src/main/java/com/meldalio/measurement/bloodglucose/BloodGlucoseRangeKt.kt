package com.meldalio.measurement.bloodglucose
