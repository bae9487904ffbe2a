/*
 * Keeps daily sleep rows through a greenDAO DAO from the HealthManagerBase session, each tied to a
 * masterKey through the DId column. saveSleep writes one row per key and day: it looks up the
 * stored row with getSleepOfDay and inserts the incoming object or updates the stored row under
 * its key. Reads filter on DId plus Year, Month and Day columns or a Date range. No query sets an
 * ordering, so lists come back in whatever order SQLite returns them.
 */
package com.vallelia.ble.health;

import com.vallelia.ble.storage.health.api.ISleepManager;
import com.vallelia.ble.storage.health.impl.base.HealthManagerBase;
import com.vallelia.ble.data.manage.database.HealthSleep;
import com.vallelia.ble.data.manage.database.HealthSleepDao;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class SleepManager extends HealthManagerBase implements ISleepManager {

    private static SleepManager instance;

    private SleepManager() {
        super();
    }

    public static synchronized SleepManager getInstance() {
        if (instance == null) {
            instance = new SleepManager();
        }
        return instance;
    }

    private HealthSleepDao getDao() {
        return getDaoSession().getHealthSleepDao();
    }

    /**
     * unique() returns null when nothing matches and throws a greenDAO DaoException for more than
     * one match, so saveSleep depends on at most one row per key and day.
     */
    @Override
    public HealthSleep getSleepOfDay(long masterKey, int year, int month, int day) {
        QueryBuilder<HealthSleep> qb = getDao().queryBuilder();

        qb.where(qb.and(
                HealthSleepDao.Properties.DId.eq(masterKey),
                HealthSleepDao.Properties.Year.eq(year),
                HealthSleepDao.Properties.Month.eq(month),
                HealthSleepDao.Properties.Day.eq(day)));

        return qb.unique();
    }

    @Override
    public List<HealthSleep> getByYear(long masterKey, int year) {
        QueryBuilder<HealthSleep> qb = getDao().queryBuilder();

        qb.where(qb.and(
                HealthSleepDao.Properties.DId.eq(masterKey),
                HealthSleepDao.Properties.Year.eq(year)));

        return qb.list();
    }

    /**
     * Both Date bounds are inclusive; this differs from getByMonth, which matches the Year and
     * Month columns, only for rows whose Date disagrees with them.
     */
    @Override
    public List<HealthSleep> getByMonthRange(long masterKey, int year, int month) {
        // 获取某年某月的第一天时间
        final Date minDate = getMonthStartDate(year, month);
        // 获取某年某月的最后一天时间
        final Date maxDate = getMonthEndDate(year, month);

        QueryBuilder<HealthSleep> qb = getDao().queryBuilder();
        qb.where(qb.and(
                HealthSleepDao.Properties.DId.eq(masterKey),
                HealthSleepDao.Properties.Date.ge(minDate),
                HealthSleepDao.Properties.Date.le(maxDate)));

        return qb.list();
    }

    /**
     * Caller conditions are ANDed with the DId match, so they narrow results but cannot reach rows
     * of another masterKey.
     */
    @Override
    public List<HealthSleep> queryWhere(long masterKey, WhereCondition whereCondition, WhereCondition... whereConditions) {
        QueryBuilder<HealthSleep> qb = getDao().queryBuilder();
        qb.where(
                qb.and(
                        HealthSleepDao.Properties.DId.eq(masterKey),
                        whereCondition,
                        whereConditions));
        return qb.list();
    }


    /**
     * If the stored row for the day has key 5, the incoming object receives key 5 and updateSleep
     * overwrites that row completely; with no stored row it is inserted with DId set. A null
     * argument does nothing.
     */
    @Override
    public void saveSleep(long masterKey, HealthSleep sleep) {
        if (sleep == null) {
            return;
        }
        HealthSleep current = getSleepOfDay(masterKey, sleep.getYear(), sleep.getMonth(), sleep.getDay());

        if (current == null) {
            sleep.setDId(masterKey);
            getDao().insert(sleep);
        } else {
            // Copying the key is required because updateSleep ignores objects whose key is null.
            sleep.setSleepDataId(current.getSleepDataId());
            updateSleep(masterKey, sleep);
        }
    }

    @Override
    public List<HealthSleep> getByMonth(long masterKey, int year, int month) {
        QueryBuilder<HealthSleep> qb = getDao().queryBuilder();
        qb.where(qb.and(
                HealthSleepDao.Properties.DId.eq(masterKey),
                HealthSleepDao.Properties.Year.eq(year),
                HealthSleepDao.Properties.Month.eq(month)
                ));
        return qb.list();
    }

    /**
     * Removes every matching row in the database while entity objects already loaded for them
     * remain in greenDAO's identity scope.
     */
    @Override
    public void deleteSleepOfDay(long masterKey, int year, int month, int day) {
        QueryBuilder<HealthSleep> qb = getDao().queryBuilder();
        qb.where(qb.and(
                HealthSleepDao.Properties.DId.eq(masterKey),
                HealthSleepDao.Properties.Year.eq(year),
                HealthSleepDao.Properties.Month.eq(month),
                HealthSleepDao.Properties.Day.eq(day)
                ));
        qb.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Works by primary key, so a null object or key makes this a no-op.
     */
    @Override
    public void updateSleep(long masterKey, HealthSleep sleep) {
        if (sleep != null && sleep.getSleepDataId() != null) {
            sleep.setDId(masterKey);
            getDao().update(sleep);
        }
    }


}
