package com.velveria.pclinklibrary.meter.record;

/**
 * A record stored in a meter.
 */
public abstract class AbstractRecord {
}
