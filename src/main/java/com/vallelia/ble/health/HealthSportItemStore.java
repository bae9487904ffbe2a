/*
 * Stores and reads sport item rows for one user at a time through greenDAO, behind a singleton
 * that is created on first use. Every query and delete is limited to the user's DId, and every
 * write sets that DId first. Lookups match either the stored Year, Month and Day columns or an
 * inclusive range on the Date column, and every list comes back newest first by Date. Unlike the
 * insert paths, the update paths require each entity to carry a sportDataId key. The month and
 * day-range methods build Date bounds and reuse getBetween or deleteBetween.
 */
package com.vallelia.ble.health;

import com.vallelia.ble.common.TimeUtil;
import com.vallelia.ble.data.manage.database.HealthSportItem;
import com.vallelia.ble.data.manage.database.HealthSportItemDao;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.WhereCondition;

import com.vallelia.ble.storage.health.api.SportRecordApi;
import com.vallelia.ble.storage.db.health.base.HealthManagerBase;

public class HealthSportItemStore extends HealthManagerBase implements SportRecordApi {


    /**
     * Set only by getInstance on its first call and never cleared afterwards.
     */
    private static HealthSportItemStore mDefaultInstance;

    private HealthSportItemStore() {}

    /**
     * Synchronized so that two threads calling at the same time cannot each build their own
     * instance.
     */
    public static synchronized HealthSportItemStore getInstance() {
        if (mDefaultInstance == null) {
            mDefaultInstance = new HealthSportItemStore();
        }
        return mDefaultInstance;
    }

    /**
     * Fetches the DAO from the base class's session on every call.
     */
    private HealthSportItemDao getDao() {
        return getDaoSession().getHealthSportItemDao();
    }

    @Override
    public List<HealthSportItem> getByYear(final long userId, final int year) {
        // Matches only the stored Year column, not the Date column.
        Query query = getDao().queryBuilder()
                .where(HealthSportItemDao.Properties.DId.eq(userId),HealthSportItemDao.Properties.Year.eq(year))
                .orderDesc(HealthSportItemDao.Properties.Date).build();
        return query.list();
    }

    @Override
    public List<HealthSportItem> getByMonth(final long userId, final int year, final int month) {
        // Goes through getBetween, so this filters on Date, while getByYearMonth matches the
        // stored Year and Month columns.
        Date startDate = getMonthStartDate(year, month);
        Date endDate = getMonthEndDate(year, month);
        return getBetween(userId, startDate, endDate);
    }

    @Override
    public List<HealthSportItem> getByDay(final long userId, final int year, final int month, final int day) {
        // A day can hold many sport items, so this returns every match as a list.
        Query query = getDao().queryBuilder()
                .where(HealthSportItemDao.Properties.DId.eq(userId),HealthSportItemDao.Properties.Year.eq(year),HealthSportItemDao.Properties.Month.eq(month),HealthSportItemDao.Properties.Day.eq(day))
                .orderDesc(HealthSportItemDao.Properties.Date).build();
        return query.list();
    }

    @Override
    public List<HealthSportItem> getByDateRange(final long userId, final int fromYear, final int fromMonth, final int fromDay, final int toYear, final int toMonth, final int toDay) {
        // The start bound is taken from the start day and the end bound from the end day.
        Date startDate = TimeUtil.getStartDate(fromYear, fromMonth, fromDay);
        Date endDate = TimeUtil.getEndDate(toYear, toMonth, toDay);
        // getBetween's ge and le make both day bounds inclusive.
        return getBetween(userId, startDate, endDate);
    }

    @Override
    public List<HealthSportItem> queryWhere(long userId, WhereCondition cond, WhereCondition... condMore) {
        // The user filter and the caller's conditions are ANDed, so the caller can only narrow
        // this user's rows.
        Query query = getDao().queryBuilder()
                .where(HealthSportItemDao.Properties.DId.eq(userId)).where(cond, condMore)
                .orderDesc(HealthSportItemDao.Properties.Date).build();
        return query.list();
    }

    @Override
    public void save(long userId, HealthSportItem recordData) {
        if (recordData == null) {
            return;
        }
        recordData.setDId(userId);
        // This is a plain insert with no lookup by day, so repeated saves add more rows.
        getDao().insert(recordData);
    }

    @Override
    public void deleteBetween(long userId, Date startDate, Date endDate) {
        DeleteQuery<HealthSportItem> deleteQuery = getDao().queryBuilder()
                .where(HealthSportItemDao.Properties.DId.eq(userId), HealthSportItemDao.Properties.Date.ge(startDate), HealthSportItemDao.Properties.Date.le(endDate))
                .buildDelete();
        // Deletes the rows in SQL but leaves cached entity objects attached to the DAO's identity
        // scope.
        deleteQuery.executeDeleteWithoutDetachingEntities();
    }

    @Override
    public void updateList(long userId, List<HealthSportItem> dataList) {
        // A null or empty list is skipped before any database work.
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        for (HealthSportItem healthSportItem : dataList) {
            // This return leaves the whole method, not just the loop. For example, with three
            // items where the second has no sportDataId, the first item gets its DId set, then the
            // method returns and no update runs at all.
            if (healthSportItem.getSportDataId() == null) {
                return;
            }
            healthSportItem.setDId(userId);
        }
        // Reached only when every item has a sportDataId; greenDAO then updates the batch in one
        // transaction.
        getDao().updateInTx(dataList);
    }

    @Override
    public List<HealthSportItem> getByYearMonth(final long userId, final int year, final int month) {
        // Matches the stored Year and Month columns rather than a Date range.
        Query query = getDao().queryBuilder()
                .where(HealthSportItemDao.Properties.DId.eq(userId),HealthSportItemDao.Properties.Year.eq(year),HealthSportItemDao.Properties.Month.eq(month))
                .orderDesc(HealthSportItemDao.Properties.Date).build();
        return query.list();
    }

    @Override
    public List<HealthSportItem> getBetween(long userId, Date startDate, Date endDate) {
        // Shared by getByMonth and getByDateRange, so both use inclusive bounds and newest-first
        // order.
        Query query = getDao().queryBuilder()
                .where(HealthSportItemDao.Properties.DId.eq(userId), HealthSportItemDao.Properties.Date.ge(startDate), HealthSportItemDao.Properties.Date.le(endDate))
                .orderDesc(HealthSportItemDao.Properties.Date)
                .build();

        return query.list();
    }

    @Override
    public void deleteByDay(long userId, int year, int month, int day) {
        // Matches the stored calendar columns and does not detach entities that are already
        // loaded.
        DeleteQuery<HealthSportItem> deleteQuery = getDao().queryBuilder()
                .where(HealthSportItemDao.Properties.DId.eq(userId), HealthSportItemDao.Properties.Year.eq(year),HealthSportItemDao.Properties.Month.eq(month),HealthSportItemDao.Properties.Day.eq(day))
                .buildDelete();
        deleteQuery.executeDeleteWithoutDetachingEntities();
    }

    @Override
    public void deleteByDateRange(final long userId, final int fromYear, final int fromMonth, final int fromDay, final int toYear, final int toMonth, final int toDay) {
        // The start bound is taken from the start day and the end bound from the end day.
        Date startDate = TimeUtil.getStartDate(fromYear, fromMonth, fromDay);
        Date endDate = TimeUtil.getEndDate(toYear, toMonth, toDay);
        // Reuses deleteBetween, so the inclusive bounds and the non-detaching delete carry over.
        deleteBetween(userId, startDate, endDate);
    }

    @Override
    public void update(long userId, HealthSportItem recordData) {
        // A record without a sportDataId is skipped silently, because that key picks the row to
        // update.
        if (recordData == null || recordData.getSportDataId() == null) {
            return;
        }
        recordData.setDId(userId);
        getDao().update(recordData);
    }

    @Override
    public void insertList(long userId, List<HealthSportItem> dataList) {
        // A null or empty list is skipped; otherwise every item is stamped with the user's DId and
        // the batch is inserted in one transaction.
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        for (HealthSportItem healthSportItem : dataList) {
            healthSportItem.setDId(userId);
        }
        getDao().insertInTx(dataList);
    }
}
