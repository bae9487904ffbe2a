/*
 * Keeps HealthActivity records in greenDAO and scopes every query and delete to one device id. One
 * lazily created shared instance fetches its DAO from the base class session on each call, so no
 * DAO reference is cached here. save looks up a record with the same date and time fields. If none
 * exists it inserts the entity; otherwise it copies the found id into the entity and overwrites
 * that row, so through save a device keeps at most one record per second.
 */
package com.vallelia.ble.health;

import com.vallelia.ble.storage.health.api.ActivityRecordApi;
import com.vallelia.ble.storage.health.impl.base.HealthManagerBase;
import com.vallelia.ble.data.manage.database.HealthActivity;
import com.vallelia.ble.data.manage.database.HealthActivityDao;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class ActivityRecordManager extends HealthManagerBase implements ActivityRecordApi {

    /**
     * Shared instance, created on the first getInstance call; getInstance is synchronized, so
     * concurrent first calls cannot build two.
     */
    private static ActivityRecordManager instance;

    private ActivityRecordManager() {

    }

    public synchronized static ActivityRecordManager getInstance() {
        if (instance == null) {
            instance = new ActivityRecordManager();
        }
        return instance;
    }

    /**
     * Fetched again on every use from the session that HealthManagerBase provides.
     */
    private HealthActivityDao getDao() {
        return getDaoSession().getHealthActivityDao();
    }

    @Override
    public HealthActivity findByDateTime(long deviceId, int year, int month, int day, int hour, int minute, int second) {
        QueryBuilder<HealthActivity> builder = getDao().queryBuilder();
        builder.where(builder.and(HealthActivityDao.Properties.DId.eq(deviceId),
                HealthActivityDao.Properties.Year.eq(year), HealthActivityDao.Properties.Month.eq(month),
                HealthActivityDao.Properties.Day.eq(day), HealthActivityDao.Properties.Hour.eq(hour),
                HealthActivityDao.Properties.Minute.eq(minute), HealthActivityDao.Properties.Second.eq(second)));
        // unique returns null when no row matches and throws a greenDAO DaoException when more
        // than one does, so duplicate rows for the same second break this lookup and also save,
        // which relies on it.
        return builder.unique();
    }

    @Override
    public List<HealthActivity> findByYear(long deviceId, int year) {
        QueryBuilder<HealthActivity> builder = getDao().queryBuilder();
        builder.where(builder.and(HealthActivityDao.Properties.DId.eq(deviceId), HealthActivityDao.Properties.Year.eq(year)));
        // Newest first by the Date column; findByDay applies no ordering, so the order of its
        // result is left to the database.
        builder.orderDesc(HealthActivityDao.Properties.Date);
        return builder.list();
    }

    @Override
    public List<HealthActivity> findByMonth(long deviceId, int year, int month) {
        Date startDate = getMonthStart(year, month);
        Date endDate = getMonthEnd(year, month);
        QueryBuilder<HealthActivity> builder = getDao().queryBuilder();
        // Matches on the stored Date column between the month bounds, inclusive at both ends,
        // while findByYearAndMonth matches the Year and Month fields, so the two return the same
        // rows only when each row's Date agrees with its fields.
        builder.where(builder.and(HealthActivityDao.Properties.DId.eq(deviceId),
                HealthActivityDao.Properties.Date.ge(startDate), HealthActivityDao.Properties.Date.le(endDate)));
        builder.orderDesc(HealthActivityDao.Properties.Date);
        return builder.list();
    }

    @Override
    public List<HealthActivity> findByDay(long deviceId, int year, int month, int day) {
        QueryBuilder<HealthActivity> builder = getDao().queryBuilder();
        builder.where(builder.and(HealthActivityDao.Properties.DId.eq(deviceId),
                HealthActivityDao.Properties.Year.eq(year), HealthActivityDao.Properties.Month.eq(month),
                HealthActivityDao.Properties.Day.eq(day)));
        return builder.list();
    }

    @Override
    public List<HealthActivity> findByConditions(long deviceId, WhereCondition cond, WhereCondition... condMore) {
        QueryBuilder<HealthActivity> builder = getDao().queryBuilder();
        // The device condition is ANDed with the caller's conditions, the varargs array is passed
        // on as given, and no ordering is applied.
        builder.where(builder.and(HealthActivityDao.Properties.DId.eq(deviceId), cond, condMore));
        return builder.list();
    }

    @Override
    public void save(long deviceId, HealthActivity entity) {
        if (entity == null) {
            return;
        }
        // The key is the full date and time, down to the second; other fields of the entity play
        // no part in the match.
        HealthActivity sourceActivity = findByDateTime(deviceId, entity.getYear(), entity.getMonth(), entity.getDay(),
                entity.getHour(), entity.getMinute(), entity.getSecond());
        if (sourceActivity == null) {
            entity.setDId(deviceId);
            // greenDAO insert writes the new row's key back into the entity.
            getDao().insert(entity);
        } else {
            // Copying the found id turns the caller's entity into a replacement for the stored
            // row; without it, update would return without writing, because it requires a non-null
            // id.
            entity.setActivityId(sourceActivity.getActivityId());
            update(deviceId, entity);
        }
    }

    @Override
    public List<HealthActivity> findByYearAndMonth(long deviceId, int year, int month) {
        QueryBuilder<HealthActivity> builder = getDao().queryBuilder();
        builder.where(builder.and(HealthActivityDao.Properties.DId.eq(deviceId),
                HealthActivityDao.Properties.Year.eq(year), HealthActivityDao.Properties.Month.eq(month)));
        builder.orderDesc(HealthActivityDao.Properties.Date);
        return builder.list();
    }

    @Override
    public void deleteByDay(long deviceId, int year, int month, int day) {
        QueryBuilder<HealthActivity> builder = getDao().queryBuilder();
        builder.where(builder.and(HealthActivityDao.Properties.DId.eq(deviceId),
                HealthActivityDao.Properties.Year.eq(year), HealthActivityDao.Properties.Month.eq(month),
                HealthActivityDao.Properties.Day.eq(day)));
        DeleteQuery<HealthActivity> deleteQuery = builder.buildDelete();
        // Removes the matching rows in one statement; instances of those rows already loaded by
        // the session stay attached to its identity scope.
        deleteQuery.executeDeleteWithoutDetachingEntities();
    }

    @Override
    public void deleteByDateTime(long deviceId, int year, int month, int day, int hour, int minute, int second) {
        QueryBuilder<HealthActivity> builder = getDao().queryBuilder();
        builder.where(builder.and(HealthActivityDao.Properties.DId.eq(deviceId),
                HealthActivityDao.Properties.Year.eq(year), HealthActivityDao.Properties.Month.eq(month),
                HealthActivityDao.Properties.Day.eq(day), HealthActivityDao.Properties.Hour.eq(hour),
                HealthActivityDao.Properties.Minute.eq(minute), HealthActivityDao.Properties.Second.eq(second)));
        DeleteQuery<HealthActivity> deleteQuery = builder.buildDelete();
        deleteQuery.executeDeleteWithoutDetachingEntities();
    }

    @Override
    public void update(long deviceId, HealthActivity entity) {
        // An entity without an id is skipped silently instead of being inserted, so new records
        // have to go through save.
        if (entity == null || entity.getActivityId() == null) {
            return;
        }
        entity.setDId(deviceId);
        getDao().update(entity);
    }
}
