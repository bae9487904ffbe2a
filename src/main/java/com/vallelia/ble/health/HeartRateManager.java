/*
 * Keeps daily heart-rate summary rows, one per masterKey and day when written through saveRate,
 * using a greenDAO DAO from the session that HealthManagerBase supplies. saveRate is the write
 * path: it looks up the day's stored row and either inserts the incoming object or copies the
 * stored key onto it and updates that row. Queries filter on DId plus either the Year, Month and
 * Day columns or a Date range, and list results are ordered newest Date first. One lazily created
 * instance serves all callers.
 */
package com.vallelia.ble.health;

import com.vallelia.ble.storage.health.api.IHeartRateManager;
import com.vallelia.ble.storage.health.impl.base.HealthManagerBase;
import com.vallelia.ble.data.manage.database.HealthHeartRate;
import com.vallelia.ble.data.manage.database.HealthHeartRateDao;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class HeartRateManager extends HealthManagerBase implements IHeartRateManager {
    private static HeartRateManager instance;

    private HeartRateManager() {
        super();
    }

    public static synchronized HeartRateManager getInstance() {
        if (instance == null) {
            instance = new HeartRateManager();
        }
        return instance;
    }

    private HealthHeartRateDao getDao() {
        return getDaoSession().getHealthHeartRateDao();
    }

    /**
     * unique() returns null when no row matches and throws a greenDAO DaoException when more than
     * one does, so this and saveRate rely on a day holding at most one row for the key.
     */
    @Override
    public HealthHeartRate getRateOfDay(long masterKey, int year, int month, int day) {
        QueryBuilder<HealthHeartRate> qb = getDao().queryBuilder();

        qb.where(
                qb.and(
                        HealthHeartRateDao.Properties.DId.eq(masterKey),
                        HealthHeartRateDao.Properties.Year.eq(year),
                        HealthHeartRateDao.Properties.Month.eq(month),
                        HealthHeartRateDao.Properties.Day.eq(day)));

        qb.orderDesc(HealthHeartRateDao.Properties.Date);
        return qb.unique();
    }

    @Override
    public List<HealthHeartRate> getByYear(long masterKey, int year) {
        QueryBuilder<HealthHeartRate> qb = getDao().queryBuilder();

        qb.where(
                qb.and(
                        HealthHeartRateDao.Properties.DId.eq(masterKey),
                        HealthHeartRateDao.Properties.Year.eq(year)));

        qb.orderDesc(HealthHeartRateDao.Properties.Date);
        return qb.list();
    }

    /**
     * Both Date bounds are inclusive; results differ from getByMonth only for rows whose Date
     * disagrees with their Year and Month columns.
     */
    @Override
    public List<HealthHeartRate> getByMonthRange(long masterKey, int year, int month) {
        // 获取某年某月的第一天时间
        final Date minDate = getMonthStartDate(year, month);
        // 获取某年某月的最后一天时间
        final Date maxDate = getMonthEndDate(year, month);

        QueryBuilder<HealthHeartRate> qb = getDao().queryBuilder();

        qb.where(
                qb.and(
                        HealthHeartRateDao.Properties.DId.eq(masterKey),
                        HealthHeartRateDao.Properties.Date.ge(minDate),
                        HealthHeartRateDao.Properties.Date.le(maxDate)
                ));
        qb.orderDesc(HealthHeartRateDao.Properties.Date);

        return qb.list();
    }

    /**
     * The DId condition is always ANDed in, so caller conditions can only narrow results inside
     * one masterKey.
     */
    @Override
    public List<HealthHeartRate> queryWhere(long masterKey, WhereCondition whereCondition, WhereCondition... whereConditions) {
        QueryBuilder<HealthHeartRate> qb = getDao().queryBuilder();
        qb.where(
                qb.and(
                        HealthHeartRateDao.Properties.DId.eq(masterKey),
                        whereCondition,
                        whereConditions));
        qb.orderDesc(HealthHeartRateDao.Properties.Date);
        return qb.list();
    }

    /**
     * Acts as insert-or-replace per day: if the stored row for that day has key 17, the incoming
     * object receives key 17 and updateRate overwrites all columns of that row; with no stored row
     * the object is inserted with DId set. A null rate does nothing.
     */
    @Override
    public void saveRate(long masterKey, HealthHeartRate rate) {
        if (rate == null) {
            return;
        }
        HealthHeartRate current = getRateOfDay(masterKey, rate.getYear(), rate.getMonth(), rate.getDay());

        if (current == null) {
            rate.setDId(masterKey);
            getDao().insert(rate);
        } else {
            // The key must be copied first because updateRate silently skips objects whose key is
            // null.
            rate.setRateDataId(current.getRateDataId());
            updateRate(masterKey, rate);
        }
    }

    @Override
    public List<HealthHeartRate> getByMonth(long masterKey, int year, int month) {
        QueryBuilder<HealthHeartRate> qb = getDao().queryBuilder();
        qb.where(
                qb.and(
                        HealthHeartRateDao.Properties.DId.eq(masterKey),
                        HealthHeartRateDao.Properties.Year.eq(year),
                        HealthHeartRateDao.Properties.Month.eq(month)));
        qb.orderDesc(HealthHeartRateDao.Properties.Date);
        return qb.list();
    }

    /**
     * Removes every matching row in the database but leaves already loaded entity objects in
     * greenDAO's identity scope.
     */
    @Override
    public void deleteByDay(long masterKey, int year, int month, int day) {
        QueryBuilder<HealthHeartRate> qb = getDao().queryBuilder();
        qb.where(
                qb.and(
                        HealthHeartRateDao.Properties.DId.eq(masterKey),
                        HealthHeartRateDao.Properties.Year.eq(year),
                        HealthHeartRateDao.Properties.Month.eq(month),
                        HealthHeartRateDao.Properties.Day.eq(day)));
        qb.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Update works by primary key, so a null object or key makes this a no-op; DId is reset to
     * masterKey before writing.
     */
    @Override
    public void updateRate(long masterKey, HealthHeartRate rate) {
        if (rate != null && rate.getRateDataId() != null) {
            rate.setDId(masterKey);
            getDao().update(rate);
        }
    }


}
