/*
 * Keeps one SpO2 summary row per user and calendar day in greenDAO, behind a singleton that is
 * created on first use. save looks up the row that matches the record's Year, Month and Day, then
 * either inserts the record or copies that row's id onto it and updates it in place. Repeated
 * saves for the same day therefore replace the stored row instead of adding another. Reads and the
 * day delete are limited to the user's DId, and lists come back newest first by Date.
 */
package com.vallelia.ble.health;

import com.vallelia.ble.data.manage.database.HealthSpO2;
import com.vallelia.ble.data.manage.database.HealthSpO2Dao;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.WhereCondition;

import com.vallelia.ble.storage.health.api.base.HealthRecordAccess;
import com.vallelia.ble.storage.db.health.base.HealthManagerBase;

public class HealthSpO2Store extends HealthManagerBase implements HealthRecordAccess<HealthSpO2> {


    /**
     * Set only by getInstance on its first call and never cleared afterwards.
     */
    private static HealthSpO2Store mDefaultInstance;

    private HealthSpO2Store() {}

    public static synchronized HealthSpO2Store getInstance() {
        if (mDefaultInstance == null) {
            mDefaultInstance = new HealthSpO2Store();
        }
        return mDefaultInstance;
    }

    private HealthSpO2Dao getDao() {
        return getDaoSession().getHealthSpO2Dao();
    }

    @Override
    public HealthSpO2 findByDate(long userId, int year, int month, int day) {
        // greenDAO's unique() returns null when nothing matches and throws when more than one row
        // matches, so this relies on save keeping a single row per day.
        Query query = getDao().queryBuilder()
                .where(HealthSpO2Dao.Properties.DId.eq(userId),HealthSpO2Dao.Properties.Year.eq(year),HealthSpO2Dao.Properties.Month.eq(month),HealthSpO2Dao.Properties.Day.eq(day))
                .orderDesc(HealthSpO2Dao.Properties.Date).build();
        return (HealthSpO2) query.unique();
    }

    @Override
    public List<HealthSpO2> findByYear(long userId, int year) {
        Query query = getDao().queryBuilder()
                .where(HealthSpO2Dao.Properties.DId.eq(userId),HealthSpO2Dao.Properties.Year.eq(year))
                .orderDesc(HealthSpO2Dao.Properties.Date).build();
        return query.list();
    }

    @Override
    public List<HealthSpO2> findByMonth(long userId, int year, int month) {
        // Filters on the Date column with inclusive base-class bounds, while findByYearAndMonth
        // matches the stored Year and Month columns instead.
        Date startDate = getMonthStartDate(year, month);
        Date endDate = getMonthEndDate(year, month);
        Query query = getDao().queryBuilder()
                .where(HealthSpO2Dao.Properties.DId.eq(userId), HealthSpO2Dao.Properties.Date.ge(startDate), HealthSpO2Dao.Properties.Date.le(endDate))
                .orderDesc(HealthSpO2Dao.Properties.Date)
                .build();
        return query.list();
    }

    @Override
    public List<HealthSpO2> findByConditions(long userId, WhereCondition cond, WhereCondition... condMore) {
        // The caller's conditions are ANDed after the user filter and cannot widen the query past
        // this user's rows.
        Query query = getDao().queryBuilder()
                .where(HealthSpO2Dao.Properties.DId.eq(userId)).where(cond, condMore)
                .orderDesc(HealthSpO2Dao.Properties.Date).build();
        return query.list();
    }

    @Override
    public void save(long userId, HealthSpO2 recordData) {
        if (recordData == null) {
            return;
        }
        // The day key comes from the record's own Year, Month and Day values, not from its Date
        // field.
        HealthSpO2 data = findByDate(userId, recordData.getYear(), recordData.getMonth(), recordData.getDay());
        if(data == null) {
            recordData.setDId(userId);
            getDao().insert(recordData);
        } else {
            // Copying the id makes update overwrite the existing row; without it update would see
            // a null id and write nothing.
            recordData.setId(data.getId());
            update(userId, recordData);
        }
    }

    @Override
    public List<HealthSpO2> findByYearAndMonth(long userId, int year, int month) {
        Query query = getDao().queryBuilder()
                .where(HealthSpO2Dao.Properties.DId.eq(userId),HealthSpO2Dao.Properties.Year.eq(year),HealthSpO2Dao.Properties.Month.eq(month))
                .orderDesc(HealthSpO2Dao.Properties.Date).build();
        return query.list();
    }

    @Override
    public void deleteByDay(long userId, int year, int month, int day) {
        DeleteQuery<HealthSpO2> deleteQuery = getDao().queryBuilder()
                .where(HealthSpO2Dao.Properties.DId.eq(userId), HealthSpO2Dao.Properties.Year.eq(year),HealthSpO2Dao.Properties.Month.eq(month),HealthSpO2Dao.Properties.Day.eq(day))
                .buildDelete();
        // Deletes the rows in SQL without detaching entities the DAO has already loaded.
        deleteQuery.executeDeleteWithoutDetachingEntities();
    }

    @Override
    public void update(long userId, HealthSpO2 recordData) {
        // A null record, or a record with no id, is skipped silently, so an unsaved record is
        // never written through this path.
        if (recordData == null || recordData.getId() == null) {
            return;
        }
        recordData.setDId(userId);
        getDao().update(recordData);
    }
}
