package com.example.apputente.data.generic

import androidx.room.PrimaryKey

/**
 * Base of entities keyed by a generated row id; an id of 0 lets the insert assign it.
 */
open class BaseEntity {
    /**
     * A non-zero id makes the insert store that value instead of assigning one.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
}
