package com.dravanex.struct.brivolio.constant;

/**
 * 美化秤数据通知类型
 *
 */
public enum BrivoLioDataType {
    /**
     * 实时重量
     */
    REAL_TIME_WEIGHT,
    /**
     * 测量脂肪中
     */
    MEASURING_FAT,
    /**
     * 测量脂肪中结束
     */
    FIRST_PHASE_END,
    /**
     * 测量结束
     */
    MEASURE_END,
    /**
     * 测量 婴儿 体重体脂结束
     */
    SECOND_PHASE_END_BABY,
    /**
     * 测量 成人 体重体脂结束
     */
    SECOND_PHASE_END_ADULT,
    /**
     * 存储数据
     */
    STORAGE;
}
