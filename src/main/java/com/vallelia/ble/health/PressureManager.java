/*
 * Keeps daily pressure rows through a greenDAO DAO from the HealthManagerBase session, tied to a
 * masterKey through the DId column. savePressure writes one row per key and day by looking up the
 * stored row with findByDate and then inserting the incoming object or updating the stored row
 * under its key. Reads filter on DId plus either the Year, Month and Day columns or a Date range,
 * always returning newest Date first. One lazily created, synchronized-access instance is shared
 * by all callers.
 */
package com.vallelia.ble.health;

import com.vallelia.ble.storage.health.api.base.HealthRecordAccess;
import com.vallelia.ble.storage.health.impl.base.HealthManagerBase;
import com.vallelia.ble.data.manage.database.HealthPressure;
import com.vallelia.ble.data.manage.database.HealthPressureDao;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class PressureManager extends HealthManagerBase implements HealthRecordAccess<HealthPressure> {

    private static PressureManager instance;

    private PressureManager() {
        super();
    }

    public static synchronized PressureManager getInstance() {
        if (instance == null) {
            instance = new PressureManager();
        }
        return instance;
    }

    private HealthPressureDao getDao() {
        return getDaoSession().getHealthPressureDao();
    }

    /**
     * For example, if findByDate returns a row with id 8, the incoming object is given id 8 and
     * updatePressure replaces every column of row 8; with no stored row the object is inserted
     * with DId set. A null argument does nothing.
     */
    @Override
    public void savePressure(long masterKey, HealthPressure pressure) {
        if (pressure == null) {
            return;
        }
        HealthPressure current = findByDate(masterKey, pressure.getYear(), pressure.getMonth(), pressure.getDay());

        if (current == null) {
            pressure.setDId(masterKey);
            getDao().insert(pressure);
        } else {
            // Without this key copy updatePressure would skip the object, since it ignores a null
            // id.
            pressure.setId(current.getId());
            updatePressure(masterKey, pressure);
        }
    }

    /**
     * unique() yields null for no match and throws a greenDAO DaoException for several matches, so
     * a day must hold at most one row for the key, which savePressure maintains for its own
     * writes.
     */
    @Override
    public HealthPressure findByDate(long masterKey, int year, int month, int day) {
        QueryBuilder<HealthPressure> qb = getDao().queryBuilder();

        qb.where(
                qb.and(
                        HealthPressureDao.Properties.DId.eq(masterKey),
                        HealthPressureDao.Properties.Year.eq(year),
                        HealthPressureDao.Properties.Month.eq(month),
                        HealthPressureDao.Properties.Day.eq(day)));
        qb.orderDesc(HealthPressureDao.Properties.Date);
        return qb.unique();
    }

    @Override
    public List<HealthPressure> findByYear(long masterKey, int year) {
        QueryBuilder<HealthPressure> qb = getDao().queryBuilder();

        qb.where(
                qb.and(
                        HealthPressureDao.Properties.DId.eq(masterKey),
                        HealthPressureDao.Properties.Year.eq(year)));
        qb.orderDesc(HealthPressureDao.Properties.Date);
        return qb.list();
    }

    /**
     * Selects by Date between inclusive base-class bounds, while findByYearAndMonth matches the
     * stored Year and Month columns; they disagree only for rows whose Date and those columns
     * differ.
     */
    @Override
    public List<HealthPressure> findByMonth(long masterKey, int year, int month) {
        // 获取某年某月的第一天时间
        final Date minDate = getMonthStartDate(year, month);
        // 获取某年某月的最后一天时间
        final Date maxDate = getMonthEndDate(year, month);

        QueryBuilder<HealthPressure> qb = getDao().queryBuilder();
        qb.where(
                qb.and(
                        HealthPressureDao.Properties.DId.eq(masterKey),
                        HealthPressureDao.Properties.Date.ge(minDate),
                        HealthPressureDao.Properties.Date.le(maxDate)
                ));
        qb.orderDesc(HealthPressureDao.Properties.Date);
        return qb.list();
    }

    @Override
    public List<HealthPressure> findByYearAndMonth(long masterKey, int year, int month) {
        QueryBuilder<HealthPressure> qb = getDao().queryBuilder();
        qb.where(
                qb.and(
                        HealthPressureDao.Properties.DId.eq(masterKey),
                        HealthPressureDao.Properties.Year.eq(year),
                        HealthPressureDao.Properties.Month.eq(month)));
        qb.orderDesc(HealthPressureDao.Properties.Date);
        return qb.list();
    }

    /**
     * The DId match is ANDed with every caller condition, so results never cross masterKey values.
     */
    @Override
    public List<HealthPressure> queryWhere(long masterKey, WhereCondition whereCondition, WhereCondition... whereConditions) {
        QueryBuilder<HealthPressure> qb = getDao().queryBuilder();
        qb.where(
                qb.and(
                        HealthPressureDao.Properties.DId.eq(masterKey),
                        whereCondition,
                        whereConditions));
        qb.orderDesc(HealthPressureDao.Properties.Date);
        return qb.list();
    }

    /**
     * Deletes straight in the database; entity objects already loaded for these rows stay in
     * greenDAO's identity scope.
     */
    @Override
    public void deleteByDay(long masterKey, int year, int month, int day) {
        QueryBuilder<HealthPressure> qb = getDao().queryBuilder();
        qb.where(
                qb.and(
                        HealthPressureDao.Properties.DId.eq(masterKey),
                        HealthPressureDao.Properties.Year.eq(year),
                        HealthPressureDao.Properties.Month.eq(month),
                        HealthPressureDao.Properties.Day.eq(day)));
        qb.buildDelete().executeDeleteWithoutDetachingEntities();
    }


    /**
     * greenDAO updates by primary key, so an object without an id is silently ignored; otherwise
     * DId is set and all columns of that row are overwritten.
     */
    @Override
    public void updatePressure(long masterKey, HealthPressure pressure) {
        if (pressure != null && pressure.getId() != null) {
            pressure.setDId(masterKey);
            getDao().update(pressure);
        }
    }
}
