/*
 * Stores and reads individual heart-rate item rows through a greenDAO DAO taken from the session
 * that HealthManagerBase supplies. Every query, delete and write is limited to one masterKey,
 * which is written into or matched against the DId column. Reads select either by the stored Year,
 * Month and Day columns or by a Date range, and list results come back newest Date first. Batch
 * inserts and updates each run inside a single transaction.
 */
package com.vallelia.ble.health;

import com.vallelia.ble.storage.health.api.HeartRateRecordApi;
import com.vallelia.ble.storage.health.impl.base.HealthManagerBase;
import com.vallelia.ble.common.TimeUtil;
import com.vallelia.ble.data.manage.database.HealthHeartRateItem;
import com.vallelia.ble.data.manage.database.HealthHeartRateItemDao;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class HeartRateItemManager extends HealthManagerBase implements HeartRateRecordApi {
    private static HeartRateItemManager instance;

    private HeartRateItemManager() {
        super();
    }

    /**
     * Synchronized so that two threads calling at the same moment cannot each build an instance;
     * the first call creates it and every later call returns that same object.
     */
    public static synchronized HeartRateItemManager getInstance() {
        if (instance == null) {
            instance = new HeartRateItemManager();
        }
        return instance;
    }

    private HealthHeartRateItemDao getDao() {
        return getDaoSession().getHealthHeartRateItemDao();
    }

    @Override
    public List<HealthHeartRateItem> getByYear(long masterKey, int year) {
        QueryBuilder<HealthHeartRateItem> qb = getDao().queryBuilder();

        qb.where(
                qb.and(
                        HealthHeartRateItemDao.Properties.DId.eq(masterKey),
                        HealthHeartRateItemDao.Properties.Year.eq(year)));

        qb.orderDesc(HealthHeartRateItemDao.Properties.Date);
        return qb.list();
    }

    /**
     * Filters on the Date column between the base-class bounds, both inclusive, unlike getByMonth,
     * which matches the Year and Month columns; the two return different rows only when a row's
     * Date disagrees with those columns.
     */
    @Override
    public List<HealthHeartRateItem> getByMonthRange(long masterKey, int year, int month) {
        // 获取某年某月的第一天时间
        final Date minDate = getMonthStartDate(year, month);
        // 获取某年某月的最后一天时间
        final Date maxDate = getMonthEndDate(year, month);

        QueryBuilder<HealthHeartRateItem> qb = getDao().queryBuilder();
        qb.where(
                qb.and(
                        HealthHeartRateItemDao.Properties.DId.eq(masterKey),
                        HealthHeartRateItemDao.Properties.Date.ge(minDate),
                        HealthHeartRateItemDao.Properties.Date.le(maxDate)
                ));

        qb.orderDesc(HealthHeartRateItemDao.Properties.Date);

        return qb.list();
    }

    @Override
    public List<HealthHeartRateItem> getByDay(long masterKey, int year, int month, int day) {
        QueryBuilder<HealthHeartRateItem> qb = getDao().queryBuilder();

        qb.where(
                qb.and(
                        HealthHeartRateItemDao.Properties.DId.eq(masterKey),
                        HealthHeartRateItemDao.Properties.Year.eq(year),
                        HealthHeartRateItemDao.Properties.Month.eq(month),
                        HealthHeartRateItemDao.Properties.Day.eq(day)));

        qb.orderDesc(HealthHeartRateItemDao.Properties.Date);
        return qb.list();
    }

    /**
     * Takes the day's lower and upper Date from TimeUtil and hands them to getByDateRange, so
     * filtering and newest-first ordering are exactly that method's.
     */
    @Override
    public List<HealthHeartRateItem> getByDateRangeOfDay(long masterKey, int year, int month, int day, int hour, int min, int sec) {
        Date minDate = TimeUtil.getStartDate(year, month, day);
        Date maxDate = TimeUtil.getEndDate(year, month, day);
        return getByDateRange(masterKey, minDate, maxDate);
    }

    /**
     * The item's DId is overwritten with masterKey before the insert, replacing any value the
     * caller set; a null item is ignored.
     */
    @Override
    public void saveItem(long masterKey, HealthHeartRateItem item) {
        if (item != null) {
            item.setDId(masterKey);
            getDao().insert(item);
        }
    }

    /**
     * Deletes in the database with both bounds inclusive; executeDeleteWithoutDetachingEntities
     * leaves entity objects already loaded for these rows in greenDAO's identity scope, so a later
     * load by key may still hand back such a cached object.
     */
    @Override
    public void deleteByDateRange(long masterKey, Date minDate, Date maxDate) {
        QueryBuilder<HealthHeartRateItem> qb = getDao().queryBuilder();
        qb.where(
                qb.and(
                        HealthHeartRateItemDao.Properties.DId.eq(masterKey),
                        HealthHeartRateItemDao.Properties.Date.ge(minDate),
                        HealthHeartRateItemDao.Properties.Date.le(maxDate)
                ));

        qb.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    @Override
    public void updateItems(long masterKey, List<HealthHeartRateItem> list) {
        if (list != null && list.size() > 0) {
            // Checking keys and assigning DId happen in the same pass, so when it stops at a
            // key-less item the earlier items already carry masterKey in memory though nothing is
            // written; for example, with the third item key-less, items one and two change only in
            // memory.
            for (HealthHeartRateItem item : list) {
                // an item without a primary key cancels the whole batch update
                if (item.getHeartRateDataId() == null) {
                    return;
                }
                item.setDId(masterKey);
            }
            // All updates share one transaction, so an exception part way through leaves none of
            // them applied.
            getDao().updateInTx(list);
        }
    }

    @Override
    public List<HealthHeartRateItem> getByMonth(long masterKey, int year, int month) {
        QueryBuilder<HealthHeartRateItem> qb = getDao().queryBuilder();

        qb.where(
                qb.and(
                        HealthHeartRateItemDao.Properties.DId.eq(masterKey),
                        HealthHeartRateItemDao.Properties.Year.eq(year),
                        HealthHeartRateItemDao.Properties.Month.eq(month)));

        qb.orderDesc(HealthHeartRateItemDao.Properties.Date);
        return qb.list();
    }

    @Override
    public List<HealthHeartRateItem> getByDateRange(long masterKey, Date minDate, Date maxDate) {
        QueryBuilder<HealthHeartRateItem> qb = getDao().queryBuilder();
        qb.where(
                qb.and(
                        HealthHeartRateItemDao.Properties.DId.eq(masterKey),
                        HealthHeartRateItemDao.Properties.Date.ge(minDate),
                        HealthHeartRateItemDao.Properties.Date.le(maxDate)
                ));

        qb.orderDesc(HealthHeartRateItemDao.Properties.Date);

        return qb.list();
    }

    @Override
    public void deleteByDay(long masterKey, int year, int month, int day) {
        QueryBuilder<HealthHeartRateItem> qb = getDao().queryBuilder();
        qb.where(
                qb.and(
                        HealthHeartRateItemDao.Properties.DId.eq(masterKey),
                        HealthHeartRateItemDao.Properties.Year.eq(year),
                        HealthHeartRateItemDao.Properties.Month.eq(month),
                        HealthHeartRateItemDao.Properties.Day.eq(day)
                ));
        qb.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Reuses deleteByDateRange with TimeUtil's bounds for the day, so rows are matched on Date
     * rather than on the Year, Month and Day columns that deleteByDay uses.
     */
    @Override
    public void deleteByDateRangeOfDay(long masterKey, int year, int month, int day, int fromHour, int toHour, int maxCount) {
        Date minDate = TimeUtil.getStartDate(year, month, day);
        Date maxDate = TimeUtil.getEndDate(year, month, day);
        deleteByDateRange(masterKey, minDate, maxDate);
    }

    /**
     * greenDAO updates by primary key, so a null item or key makes this a no-op; otherwise every
     * column of that row is replaced.
     */
    @Override
    public void updateItem(long masterKey, HealthHeartRateItem item) {
        if (item != null && item.getHeartRateDataId() != null) {
            item.setDId(masterKey);
            getDao().update(item);
        }
    }

    /**
     * No key check here, unlike updateItems; a null or empty list does nothing, otherwise each
     * item gets DId and the list is inserted in one transaction.
     */
    @Override
    public void insertItems(long masterKey, List<HealthHeartRateItem> list) {
        if (list != null && list.size() > 0) {
            for (HealthHeartRateItem item : list) {
                item.setDId(masterKey);
            }
            getDao().insertInTx(list);
        }
    }

    /**
     * The DId match is always ANDed with the caller's conditions, so extra conditions can only
     * narrow results within one masterKey; the signature demands at least one condition.
     */
    @Override
    public List<HealthHeartRateItem> queryWhere(long masterKey, WhereCondition whereCondition, WhereCondition... whereConditions) {
        QueryBuilder<HealthHeartRateItem> qb = getDao().queryBuilder();
        qb.where(
                qb.and(
                        HealthHeartRateItemDao.Properties.DId.eq(masterKey),
                        whereCondition,
                        whereConditions));
        qb.orderDesc(HealthHeartRateItemDao.Properties.Date);
        return qb.list();
    }


}
