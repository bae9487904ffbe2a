/*
 * Chooses whether formatWithUnit writes the unit after or before the value.
 */
package com.meldalio.measurement.format

enum class UnitPlacement { APPEND_UNIT, PREPEND_UNIT, }
