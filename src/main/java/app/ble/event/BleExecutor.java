/*
 * Shared single-thread executor that handles scan results one at a time, in submission order.
 */
package app.ble.event;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 处理扫描结果的单线程执行器
 */
public class BleExecutor {

   public static final ExecutorService executor = Executors.newSingleThreadExecutor();
}
