package com.meldalio.measurement.glucose
