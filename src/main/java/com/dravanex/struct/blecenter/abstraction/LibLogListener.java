package com.dravanex.struct.blecenter.abstraction;

/**
 * 库输出日志自定义处理
 */
@FunctionalInterface
public interface LibLogListener {

    /**
     * 获取输出日志
     *
     * @param text Log Text
     */
    void onLog(String text);

}
