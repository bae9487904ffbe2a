/*
 * Holds one process-wide cached thread pool that creates threads on demand and reuses idle ones.
 */
package com.dravanex.struct.blecenter.opera;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class OperaThreadPool {

    public static final ExecutorService INSTANCE = Executors.newCachedThreadPool();
}
