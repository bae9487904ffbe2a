/*
 * Stores HealthBloodPressedItem rows per device through greenDAO and scopes every query and delete
 * by device id. Inserts here never look for an existing row, so several rows can be kept for the
 * same day. The day-range methods turn a date into day bounds from TimeUtil and delegate to
 * findByDateRange or deleteByDateRange, so the read path and the delete path cover the same rows.
 * Batch writes go through insertInTx and updateInTx, and every list query returns rows newest
 * first by Date.
 */
package com.vallelia.ble.health;

import com.vallelia.ble.storage.health.api.BloodPressedItemRecordApi;
import com.vallelia.ble.storage.health.impl.base.HealthManagerBase;
import com.vallelia.ble.common.TimeUtil;
import com.vallelia.ble.data.manage.database.HealthBloodPressedItem;
import com.vallelia.ble.data.manage.database.HealthBloodPressedItemDao;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class BloodPressedItemRecordManager extends HealthManagerBase implements BloodPressedItemRecordApi {

    /**
     * Shared instance, created lazily under the synchronized getInstance.
     */
    private static BloodPressedItemRecordManager instance;

    private BloodPressedItemRecordManager() {

    }

    public synchronized static BloodPressedItemRecordManager getInstance() {
        if (instance == null) {
            instance = new BloodPressedItemRecordManager();
        }
        return instance;
    }

    private HealthBloodPressedItemDao getDao() {
        return getDaoSession().getHealthBloodPressedItemDao();
    }

    @Override
    public List<HealthBloodPressedItem> findByYear(long deviceId, int year) {
        QueryBuilder<HealthBloodPressedItem> builder = getDao().queryBuilder();
        builder.where(builder.and(HealthBloodPressedItemDao.Properties.DId.eq(deviceId),
                HealthBloodPressedItemDao.Properties.Year.eq(year)));
        builder.orderDesc(HealthBloodPressedItemDao.Properties.Date);
        return builder.list();
    }

    @Override
    public List<HealthBloodPressedItem> findByMonth(long deviceId, int year, int month) {
        Date startDate = getMonthStart(year, month);
        Date endDate = getMonthEnd(year, month);
        QueryBuilder<HealthBloodPressedItem> builder = getDao().queryBuilder();
        builder.where(builder.and(HealthBloodPressedItemDao.Properties.DId.eq(deviceId),
                HealthBloodPressedItemDao.Properties.Date.ge(startDate), HealthBloodPressedItemDao.Properties.Date.le(endDate)));
        builder.orderDesc(HealthBloodPressedItemDao.Properties.Date);
        return builder.list();
    }

    @Override
    public List<HealthBloodPressedItem> findByDay(long deviceId, int year, int month, int day) {
        QueryBuilder<HealthBloodPressedItem> builder = getDao().queryBuilder();
        builder.where(builder.and(HealthBloodPressedItemDao.Properties.DId.eq(deviceId),
                HealthBloodPressedItemDao.Properties.Year.eq(year), HealthBloodPressedItemDao.Properties.Month.eq(month),
                HealthBloodPressedItemDao.Properties.Day.eq(day)));
        builder.orderDesc(HealthBloodPressedItemDao.Properties.Date);
        return builder.list();
    }

    @Override
    public List<HealthBloodPressedItem> findByDayRange(long deviceId, int year, int month, int day, int hour, int minute, int second) {
        // The day bounds come from TimeUtil, and the result is exactly findByDateRange over them,
        // inclusive at both ends and newest first.
        Date startDate = TimeUtil.getStartDate(year, month, day);
        Date endDate = TimeUtil.getEndDate(year, month, day);
        return findByDateRange(deviceId, startDate, endDate);
    }

    @Override
    public List<HealthBloodPressedItem> findByConditions(long deviceId, WhereCondition cond, WhereCondition... condMore) {
        QueryBuilder<HealthBloodPressedItem> builder = getDao().queryBuilder();
        // The device condition is ANDed with the caller's conditions before they are applied.
        builder.where(builder.and(HealthBloodPressedItemDao.Properties.DId.eq(deviceId), cond, condMore));
        builder.orderDesc(HealthBloodPressedItemDao.Properties.Date);
        return builder.list();
    }

    @Override
    public void insert(long deviceId, HealthBloodPressedItem entity) {
        if (entity == null) {
            return;
        }
        // The device id passed in replaces any DId the entity carried, and no duplicate check is
        // made before the insert.
        entity.setDId(deviceId);
        getDao().insert(entity);
    }

    @Override
    public void deleteByDateRange(long deviceId, Date startDate, Date endDate) {
        QueryBuilder<HealthBloodPressedItem> builder = getDao().queryBuilder();
        builder.where(builder.and(HealthBloodPressedItemDao.Properties.DId.eq(deviceId),
                HealthBloodPressedItemDao.Properties.Date.ge(startDate), HealthBloodPressedItemDao.Properties.Date.le(endDate)));
        DeleteQuery<HealthBloodPressedItem> deleteQuery = builder.buildDelete();
        // Removes the matching rows in one statement, without detaching any instances of them that
        // the session has already loaded.
        deleteQuery.executeDeleteWithoutDetachingEntities();
    }

    @Override
    public void updateAll(long deviceId, List<HealthBloodPressedItem> entityList) {
        // A null or empty list is a no-op, so no transaction is opened for it.
        if (entityList == null || entityList.size() <= 0) {
            return;
        }
        // A single item without an id cancels the whole update.
        for (HealthBloodPressedItem item : entityList) {
            // Items are checked in list order, so items before the one with a null id already have
            // their DId rewritten in memory even though nothing is written. Every element must be
            // non-null.
            if (item.getBloodPressedItemId() == null) {
                return;
            }
            item.setDId(deviceId);
        }
        // Writes all items in one transaction.
        getDao().updateInTx(entityList);
    }

    @Override
    public List<HealthBloodPressedItem> findByYearAndMonth(long deviceId, int year, int month) {
        QueryBuilder<HealthBloodPressedItem> builder = getDao().queryBuilder();
        // Matches the Year and Month fields rather than a Date range.
        builder.where(builder.and(HealthBloodPressedItemDao.Properties.DId.eq(deviceId),
                HealthBloodPressedItemDao.Properties.Year.eq(year), HealthBloodPressedItemDao.Properties.Month.eq(month)));
        builder.orderDesc(HealthBloodPressedItemDao.Properties.Date);
        return builder.list();
    }

    @Override
    public List<HealthBloodPressedItem> findByDateRange(long deviceId, Date startDate, Date endDate) {
        QueryBuilder<HealthBloodPressedItem> builder = getDao().queryBuilder();
        builder.where(builder.and(HealthBloodPressedItemDao.Properties.DId.eq(deviceId),
                HealthBloodPressedItemDao.Properties.Date.ge(startDate), HealthBloodPressedItemDao.Properties.Date.le(endDate)));
        builder.orderDesc(HealthBloodPressedItemDao.Properties.Date);
        return builder.list();
    }

    @Override
    public void deleteByDay(long deviceId, int year, int month, int day) {
        QueryBuilder<HealthBloodPressedItem> builder = getDao().queryBuilder();
        builder.where(builder.and(HealthBloodPressedItemDao.Properties.DId.eq(deviceId),
                HealthBloodPressedItemDao.Properties.Year.eq(year), HealthBloodPressedItemDao.Properties.Month.eq(month),
                HealthBloodPressedItemDao.Properties.Day.eq(day)));
        DeleteQuery<HealthBloodPressedItem> deleteQuery = builder.buildDelete();
        deleteQuery.executeDeleteWithoutDetachingEntities();
    }

    @Override
    public void deleteByDayRange(long deviceId, int year, int month, int day, int hour, int minute, int second) {
        Date startDate = TimeUtil.getStartDate(year, month, day);
        Date endDate = TimeUtil.getEndDate(year, month, day);
        // Uses the same bounds as findByDayRange, so it deletes exactly the rows that call would
        // return.
        deleteByDateRange(deviceId, startDate, endDate);
    }

    @Override
    public void update(long deviceId, HealthBloodPressedItem entity) {
        // An entity without an id is skipped silently; the row must already exist.
        if (entity == null || entity.getBloodPressedItemId() == null) {
            return;
        }
        entity.setDId(deviceId);
        getDao().update(entity);
    }

    @Override
    public void insertAll(long deviceId, List<HealthBloodPressedItem> entityList) {
        if (entityList == null || entityList.size() <= 0) {
            return;
        }
        // Every item is stamped with the device id before the batch, which insertInTx writes in a
        // single transaction.
        for (HealthBloodPressedItem item : entityList) {
            item.setDId(deviceId);
        }
        getDao().insertInTx(entityList);
    }
}
