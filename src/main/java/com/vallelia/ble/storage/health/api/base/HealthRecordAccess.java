/*
 * Generic contract for a per-device record store: each method takes the device id first, and reads
 * return one record for a day or lists by year, month or custom conditions.
 */
package com.vallelia.ble.storage.health.api.base;

import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

public interface HealthRecordAccess<T> {

    T findByDate(long deviceId, int year, int month, int day);

    List<T> findByYear(long deviceId, int year);

    List<T> findByMonth(long deviceId, int year, int month);

    List<T> findByConditions(long deviceId, WhereCondition cond, WhereCondition... condMore);

    /**
     * In BloodPressedRecordManager this inserts the record or replaces the one stored for the same
     * day.
     */
    void save(long deviceId, T entity);

    List<T> findByYearAndMonth(long deviceId, int year, int month);

    void deleteByDay(long deviceId, int year, int month, int day);

    void update(long deviceId, T entity);
}
