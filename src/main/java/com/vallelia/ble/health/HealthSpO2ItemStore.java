/*
 * Stores and reads SpO2 item rows for one user at a time through greenDAO, behind a singleton that
 * is created on first use. Every query and delete is limited to the user's DId, and every write
 * sets that DId on the entity first, so reads, writes and deletes only touch that user's rows.
 * Lookups match either the stored Year, Month and Day columns or an inclusive range on the Date
 * column, and every list comes back newest first by Date. The month and day-range methods turn
 * their calendar arguments into Date bounds and then reuse the shared range query or range delete.
 */
package com.vallelia.ble.health;

import com.vallelia.ble.common.TimeUtil;
import com.vallelia.ble.data.manage.database.HealthSpO2Item;
import com.vallelia.ble.data.manage.database.HealthSpO2ItemDao;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.WhereCondition;

import com.vallelia.ble.storage.health.api.base.HealthSpO2ItemStoreApi;
import com.vallelia.ble.storage.db.health.base.HealthManagerBase;

public class HealthSpO2ItemStore extends HealthManagerBase implements HealthSpO2ItemStoreApi<HealthSpO2Item> {

    /**
     * Set only by getInstance on its first call and never cleared afterwards.
     */
    private static HealthSpO2ItemStore mDefaultInstance;

    private HealthSpO2ItemStore() {}

    /**
     * Synchronized so that two threads calling at the same time cannot each build their own
     * instance.
     */
    public static synchronized HealthSpO2ItemStore getInstance() {
        if (mDefaultInstance == null) {
            mDefaultInstance = new HealthSpO2ItemStore();
        }
        return mDefaultInstance;
    }

    /**
     * Fetches the DAO from the base class's session on every call instead of keeping it in a
     * field.
     */
    private HealthSpO2ItemDao getDao() {
        return getDaoSession().getHealthSpO2ItemDao();
    }

    @Override
    public List<HealthSpO2Item> getByYear(final long userId, final int year) {
        // Matches only the stored Year column and ignores the Date column, so rows are found by
        // the year they were saved with.
        Query query = getDao().queryBuilder()
                .where(HealthSpO2ItemDao.Properties.DId.eq(userId),HealthSpO2ItemDao.Properties.Year.eq(year))
                .orderDesc(HealthSpO2ItemDao.Properties.Date).build();
        return query.list();
    }

    @Override
    public List<HealthSpO2Item> getByMonth(final long userId, final int year, final int month) {
        // The bounds come from base-class helpers and the read goes through getBetween, so this
        // filters on the Date column, while getByYearMonth matches the stored Year and Month
        // columns.
        Date startDate = getMonthStartDate(year, month);
        Date endDate = getMonthEndDate(year, month);
        return getBetween(userId, startDate, endDate);
    }

    @Override
    public List<HealthSpO2Item> getByDay(final long userId, final int year, final int month, final int day) {
        // A single day can hold many item rows, so this returns a list rather than one row.
        Query query = getDao().queryBuilder()
                .where(HealthSpO2ItemDao.Properties.DId.eq(userId),HealthSpO2ItemDao.Properties.Year.eq(year),HealthSpO2ItemDao.Properties.Month.eq(month),HealthSpO2ItemDao.Properties.Day.eq(day))
                .orderDesc(HealthSpO2ItemDao.Properties.Date).build();
        return query.list();
    }

    @Override
    public List<HealthSpO2Item> getByDateRange(final long userId, final int fromYear, final int fromMonth, final int fromDay, final int toYear, final int toMonth, final int toDay) {
        // The start bound is taken from the from-day and the end bound from the to-day.
        Date startDate = TimeUtil.getStartDate(fromYear, fromMonth, fromDay);
        Date endDate = TimeUtil.getEndDate(toYear, toMonth, toDay);
        // getBetween uses ge and le, so items at exactly the start or the end instant are
        // included.
        return getBetween(userId, startDate, endDate);
    }

    @Override
    public List<HealthSpO2Item> queryWhere(long userId, WhereCondition cond, WhereCondition... condMore) {
        // The second where is ANDed onto the user filter, so the caller's conditions can narrow
        // the query but cannot reach other users' rows.
        Query query = getDao().queryBuilder()
                .where(HealthSpO2ItemDao.Properties.DId.eq(userId)).where(cond, condMore)
                .orderDesc(HealthSpO2ItemDao.Properties.Date).build();
        return query.list();
    }

    @Override
    public void save(long userId, HealthSpO2Item recordData) {
        // A null record is ignored without any error.
        if (recordData == null) {
            return;
        }
        // This is a plain insert with no lookup by day, so saving the same reading twice stores
        // two rows.
        recordData.setDId(userId);
        getDao().insert(recordData);
    }

    @Override
    public void deleteBetween(long userId, Date startDate, Date endDate) {
        DeleteQuery<HealthSpO2Item> deleteQuery = getDao().queryBuilder()
                .where(HealthSpO2ItemDao.Properties.DId.eq(userId), HealthSpO2ItemDao.Properties.Date.ge(startDate), HealthSpO2ItemDao.Properties.Date.le(endDate))
                .buildDelete();
        // Removes the rows in the database but leaves any entity objects the DAO has already
        // loaded and cached in its identity scope.
        deleteQuery.executeDeleteWithoutDetachingEntities();
    }

    @Override
    public void updateList(long userId, List<HealthSpO2Item> dataList) {
        // A null or empty list returns before the database is touched.
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        for (HealthSpO2Item healthSpO2Item : dataList) {
            healthSpO2Item.setDId(userId);
        }
        // greenDAO runs the whole batch inside one database transaction.
        getDao().updateInTx(dataList);
    }

    @Override
    public List<HealthSpO2Item> getByYearMonth(final long userId, final int year, final int month) {
        // Matches the stored Year and Month columns rather than a Date range.
        Query query = getDao().queryBuilder()
                .where(HealthSpO2ItemDao.Properties.DId.eq(userId),HealthSpO2ItemDao.Properties.Year.eq(year),HealthSpO2ItemDao.Properties.Month.eq(month))
                .orderDesc(HealthSpO2ItemDao.Properties.Date).build();
        return query.list();
    }

    @Override
    public List<HealthSpO2Item> getBetween(long userId, Date startDate, Date endDate) {
        // Both getByMonth and getByDateRange route through here, so they share the inclusive
        // bounds and the newest-first order.
        Query query = getDao().queryBuilder()
                .where(HealthSpO2ItemDao.Properties.DId.eq(userId), HealthSpO2ItemDao.Properties.Date.ge(startDate), HealthSpO2ItemDao.Properties.Date.le(endDate))
                .orderDesc(HealthSpO2ItemDao.Properties.Date)
                .build();

        return query.list();
    }

    @Override
    public void deleteByDay(long userId, int year, int month, int day) {
        // Matches the stored calendar columns, so rows whose Year, Month and Day differ from their
        // Date are judged by the columns alone.
        DeleteQuery<HealthSpO2Item> deleteQuery = getDao().queryBuilder()
                .where(HealthSpO2ItemDao.Properties.DId.eq(userId), HealthSpO2ItemDao.Properties.Year.eq(year),HealthSpO2ItemDao.Properties.Month.eq(month),HealthSpO2ItemDao.Properties.Day.eq(day))
                .buildDelete();
        deleteQuery.executeDeleteWithoutDetachingEntities();
    }

    @Override
    public void deleteByDateRange(final long userId, final int fromYear, final int fromMonth, final int fromDay, final int toYear, final int toMonth, final int toDay) {
        // The start bound is taken from the from-day and the end bound from the to-day.
        Date startDate = TimeUtil.getStartDate(fromYear, fromMonth, fromDay);
        Date endDate = TimeUtil.getEndDate(toYear, toMonth, toDay);
        // Delegates to deleteBetween, so the same inclusive bounds and the same non-detaching
        // delete apply.
        deleteBetween(userId, startDate, endDate);
    }

    @Override
    public void update(long userId, HealthSpO2Item recordData) {
        // Only a null record is skipped; the entity's own key picks the row to update, and its DId
        // is overwritten with the given user.
        if (recordData == null) {
            return;
        }
        recordData.setDId(userId);
        getDao().update(recordData);
    }

    @Override
    public void insertList(long userId, List<HealthSpO2Item> dataList) {
        // A null or empty list is skipped, and otherwise every item gets the user's DId before
        // insertInTx inserts the batch in one transaction.
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        for (HealthSpO2Item healthSpO2Item : dataList) {
            healthSpO2Item.setDId(userId);
        }
        getDao().insertInTx(dataList);
    }
}
