/*
 * Keeps day-level HealthBloodPressed records per device through greenDAO and implements the
 * generic HealthRecordAccess contract. Every query and delete is scoped by device id, and list
 * queries come back newest first by Date. save treats year, month and day as the key: it inserts
 * when findByDate finds nothing, and otherwise copies the stored id into the entity and overwrites
 * that row. Through save, therefore, a device keeps one record per day.
 */
package com.vallelia.ble.health;

import com.vallelia.ble.storage.health.api.BloodPressedRecordApi;
import com.vallelia.ble.storage.health.impl.base.HealthManagerBase;
import com.vallelia.ble.data.manage.database.HealthBloodPressed;
import com.vallelia.ble.data.manage.database.HealthBloodPressedDao;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class BloodPressedRecordManager extends HealthManagerBase implements BloodPressedRecordApi {

    private static BloodPressedRecordManager instance;

    private BloodPressedRecordManager() {

    }

    /**
     * Lazily creates the single shared instance; the method is synchronized, so concurrent first
     * calls get the same object.
     */
    public synchronized static BloodPressedRecordManager getInstance() {
        if (instance == null) {
            instance = new BloodPressedRecordManager();
        }
        return instance;
    }

    /**
     * Fetched from the base class session on every call.
     */
    private HealthBloodPressedDao getDao() {
        return getDaoSession().getHealthBloodPressedDao();
    }

    @Override
    public HealthBloodPressed findByDate(long deviceId, int year, int month, int day) {
        QueryBuilder<HealthBloodPressed> builder = getDao().queryBuilder();
        builder.where(builder.and(HealthBloodPressedDao.Properties.DId.eq(deviceId),
                HealthBloodPressedDao.Properties.Year.eq(year), HealthBloodPressedDao.Properties.Month.eq(month),
                HealthBloodPressedDao.Properties.Day.eq(day)));
        // unique returns null when no record exists for that day and throws a greenDAO
        // DaoException if more than one does, which would also stop save.
        return builder.unique();
    }

    @Override
    public List<HealthBloodPressed> findByYear(long deviceId, int year) {
        QueryBuilder<HealthBloodPressed> builder = getDao().queryBuilder();
        builder.where(builder.and(HealthBloodPressedDao.Properties.DId.eq(deviceId),
                HealthBloodPressedDao.Properties.Year.eq(year)));
        builder.orderDesc(HealthBloodPressedDao.Properties.Date);
        return builder.list();
    }

    @Override
    public List<HealthBloodPressed> findByMonth(long deviceId, int year, int month) {
        Date startDate = getMonthStart(year, month);
        Date endDate = getMonthEnd(year, month);
        QueryBuilder<HealthBloodPressed> builder = getDao().queryBuilder();
        builder.where(builder.and(HealthBloodPressedDao.Properties.DId.eq(deviceId),
                HealthBloodPressedDao.Properties.Date.ge(startDate), HealthBloodPressedDao.Properties.Date.le(endDate)));
        builder.orderDesc(HealthBloodPressedDao.Properties.Date);
        return builder.list();
    }

    @Override
    public List<HealthBloodPressed> findByConditions(long deviceId, WhereCondition cond, WhereCondition... condMore) {
        QueryBuilder<HealthBloodPressed> builder = getDao().queryBuilder();
        // The device condition is ANDed with the caller's conditions.
        builder.where(builder.and(HealthBloodPressedDao.Properties.DId.eq(deviceId), cond, condMore));
        builder.orderDesc(HealthBloodPressedDao.Properties.Date);
        return builder.list();
    }

    @Override
    public void save(long deviceId, HealthBloodPressed entity) {
        if (entity == null) {
            return;
        }
        // Hour, minute and second are not part of the key, so a second save on the same day
        // replaces the first record rather than adding one.
        HealthBloodPressed sourcePressed = findByDate(deviceId, entity.getYear(), entity.getMonth(), entity.getDay());
        if (sourcePressed == null) {
            entity.setDId(deviceId);
            getDao().insert(entity);
        } else {
            // Without the copied id, update would return without writing, because it skips
            // entities whose id is null.
            entity.setBloodPressedId(sourcePressed.getBloodPressedId());
            update(deviceId, entity);
        }
    }

    @Override
    public List<HealthBloodPressed> findByYearAndMonth(long deviceId, int year, int month) {
        QueryBuilder<HealthBloodPressed> builder = getDao().queryBuilder();
        builder.where(builder.and(HealthBloodPressedDao.Properties.DId.eq(deviceId),
                HealthBloodPressedDao.Properties.Year.eq(year), HealthBloodPressedDao.Properties.Month.eq(month)));
        builder.orderDesc(HealthBloodPressedDao.Properties.Date);
        return builder.list();
    }

    @Override
    public void deleteByDay(long deviceId, int year, int month, int day) {
        QueryBuilder<HealthBloodPressed> builder = getDao().queryBuilder();
        builder.where(builder.and(HealthBloodPressedDao.Properties.DId.eq(deviceId),
                HealthBloodPressedDao.Properties.Year.eq(year), HealthBloodPressedDao.Properties.Month.eq(month),
                HealthBloodPressedDao.Properties.Day.eq(day)));
        DeleteQuery<HealthBloodPressed> deleteQuery = builder.buildDelete();
        // Deletes in one statement and leaves already loaded instances of the deleted rows
        // attached to the session.
        deleteQuery.executeDeleteWithoutDetachingEntities();
    }

    @Override
    public void update(long deviceId, HealthBloodPressed entity) {
        // An entity without an id is skipped silently instead of being inserted.
        if (entity == null || entity.getBloodPressedId() == null) {
            return;
        }
        entity.setDId(deviceId);
        getDao().update(entity);
    }
}
