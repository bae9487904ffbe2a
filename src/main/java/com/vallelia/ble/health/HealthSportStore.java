/*
 * Keeps one daily sport summary row per user and calendar day in greenDAO, behind a singleton that
 * is created on first use. save looks up the row for the record's Year, Month and Day, then either
 * inserts the record or takes over that row's sportDataId and updates it in place. The update path
 * does nothing unless a sportDataId is set. Lists are limited to the user's DId and come back
 * newest first by Date.
 */
package com.vallelia.ble.health;

import com.vallelia.ble.data.manage.database.HealthSport;
import com.vallelia.ble.data.manage.database.HealthSportDao;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.WhereCondition;

import com.vallelia.ble.storage.health.api.HealthSportStoreApi;
import com.vallelia.ble.storage.db.health.base.HealthManagerBase;

public class HealthSportStore extends HealthManagerBase implements HealthSportStoreApi {


    /**
     * Set only by getInstance on its first call and never cleared afterwards.
     */
    private static HealthSportStore mDefaultInstance;

    private HealthSportStore() {}

    public static synchronized HealthSportStore getInstance() {
        if (mDefaultInstance == null) {
            mDefaultInstance = new HealthSportStore();
        }
        return mDefaultInstance;
    }

    private HealthSportDao getDao() {
        return getDaoSession().getHealthSportDao();
    }

    @Override
    public HealthSport getByDay(long userId, int year, int month, int day) {
        // greenDAO's unique() returns null when nothing matches and throws when several rows
        // match, so this relies on save keeping one row per day.
        Query query = getDao().queryBuilder()
                .where(HealthSportDao.Properties.DId.eq(userId),HealthSportDao.Properties.Year.eq(year),HealthSportDao.Properties.Month.eq(month),HealthSportDao.Properties.Day.eq(day))
                .build();
        return (HealthSport) query.unique();
    }

    @Override
    public List<HealthSport> getByYear(long userId, int year) {
        Query query = getDao().queryBuilder()
                .where(HealthSportDao.Properties.DId.eq(userId),HealthSportDao.Properties.Year.eq(year))
                .orderDesc(HealthSportDao.Properties.Date).build();
        return query.list();
    }

    @Override
    public List<HealthSport> getByMonth(long userId, int year, int month) {
        Date startDate = getMonthStartDate(year, month);
        Date endDate = getMonthEndDate(year, month);
        // Uses inclusive Date bounds from the base class, while getByYearMonth matches the stored
        // Year and Month columns.
        Query query = getDao().queryBuilder()
                .where(HealthSportDao.Properties.DId.eq(userId), HealthSportDao.Properties.Date.ge(startDate), HealthSportDao.Properties.Date.le(endDate))
                .orderDesc(HealthSportDao.Properties.Date)
                .build();
        return query.list();
    }

    @Override
    public List<HealthSport> queryWhere(long userId, WhereCondition cond, WhereCondition... condMore) {
        // The caller's conditions are ANDed onto the user filter and cannot widen the query past
        // this user's rows.
        Query query = getDao().queryBuilder()
                .where(HealthSportDao.Properties.DId.eq(userId)).where(cond, condMore)
                .orderDesc(HealthSportDao.Properties.Date).build();
        return query.list();
    }

    @Override
    public void save(long userId, HealthSport sport) {
        if (sport == null) {
            return;
        }

        // The day key comes from the record's own Year, Month and Day values, not from its Date
        // field.
        HealthSport existSport = getByDay(userId, sport.getYear(), sport.getMonth(), sport.getDay());
        if (existSport == null) {
            sport.setDId(userId);
            getDao().insert(sport);
        } else {
            // Taking over the stored sportDataId makes update overwrite that row; without it
            // update would skip a record with a null key.
            sport.setSportDataId(existSport.getSportDataId());
            update(userId, sport);
        }
    }

    @Override
    public List<HealthSport> getByYearMonth(long userId, int year, int month) {
        Query query = getDao().queryBuilder()
                .where(HealthSportDao.Properties.DId.eq(userId),HealthSportDao.Properties.Year.eq(year),HealthSportDao.Properties.Month.eq(month))
                .orderDesc(HealthSportDao.Properties.Date).build();
        return query.list();
    }

    @Override
    public void deleteByDay(long userId, int year, int month, int day) {
        DeleteQuery<HealthSport> deleteQuery = getDao().queryBuilder()
                .where(HealthSportDao.Properties.DId.eq(userId), HealthSportDao.Properties.Year.eq(year),HealthSportDao.Properties.Month.eq(month),HealthSportDao.Properties.Day.eq(day))
                .buildDelete();
        // Deletes the rows in SQL without detaching cached entities.
        deleteQuery.executeDeleteWithoutDetachingEntities();
    }

    @Override
    public void update(long userId, HealthSport sport) {
        // A null record, or one with no sportDataId, is skipped silently, so nothing is written.
        if(sport == null || sport.getSportDataId() == null) {
            return;
        }
        sport.setDId(userId);
        getDao().update(sport);
    }
}
