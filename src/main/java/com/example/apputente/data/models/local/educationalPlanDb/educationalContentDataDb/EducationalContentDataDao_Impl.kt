/*
 * Stores and reads EducationalContentData rows in a Room-managed SQLite table, mapping each entity
 * field to a column and back. Write calls hand the entity to one of four adapters built at
 * construction, which bind its fields in column order and run writable inside a transaction
 * through performSuspending. Reads prepare a statement, bind arguments, walk rows with step() and
 * rebuild entities, closing the statement in a finally block. One Converters instance is shared by
 * every path to turn LocalDateTime values into text and back, and booleans travel as 1 or 0.
 * Several queries return only content linked through EducationalContent and
 * EducationalPlanPrescription to a Prescription whose status is 'ACTIVE'.
 */
package com.example.apputente.data.models.local.educationalPlanDb.educationalContentDataDb

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.RoomSQLiteQuery.Companion.copyFrom
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.db.SupportSQLiteQuery

import com.example.apputente.data.models.auxiliary.Converters
import com.example.apputente.data.models.local.educationalPlanDb.EducationalContentThemeProjection

import java.time.LocalDateTime

import kotlin.reflect.KClass

@Suppress(
    "UNCHECKED_CAST",
    "DEPRECATION",
    "REDUNDANT_PROJECTION_CATEGORY"
)
/**
 * Implements EducationalContentDataDao over the given RoomDatabase. Each call borrows a connection
 * from that database through performSuspending, so the instance keeps no row state of its own
 * beyond the adapters and converter built at construction.
 */
public class EducationalContentDataDao_Impl(
    __db: RoomDatabase
) : EducationalContentDataDao {
    private val __db: RoomDatabase

    /**
     * The single converter used both when binding createdAt and updatedAt and when reading them
     * back, so the text written and the parse applied come from the same class.
     */
    private val __converters: Converters = Converters()

    /**
     * The adapters are built once in init and reused for every call. Each pairs an SQL string with
     * a bind function whose parameter order must match the column list in that string.
     */
    private val __insertAdapterOfEducationalContentData: EntityInsertAdapter<EducationalContentData>
    private val __deleteAdapterOfEducationalContentData: EntityDeleteOrUpdateAdapter<EducationalContentData>
    private val __updateAdapterOfEducationalContentData: EntityDeleteOrUpdateAdapter<EducationalContentData>
    private val __upsertAdapterOfEducationalContentData: EntityUpsertAdapter<EducationalContentData>
    init {
        this.__db = __db
        this.__insertAdapterOfEducationalContentData = object :
            EntityInsertAdapter<EducationalContentData>() {
            // INSERT OR REPLACE means a row that clashes on a key or unique constraint is deleted
            // and the new one is written in its place. nullif(?, 0) turns an id of 0 into NULL, so
            // an entity built with id 0 is inserted without an explicit key, while any other id is
            // written as given.
            protected override fun createQuery(): String =
                "INSERT OR REPLACE INTO `EducationalContentData` (`educationalContentDataId`,`webId`,`active`,`title`,`description`,`goalText`,`assetUrl`,`theme`,`themeAssetUrl`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)"

            // Parameter positions follow the column list above: 1 is the id, 2 is webId, 3 is
            // active, 4 to 9 are the text fields, 10 is createdAt and 11 is updatedAt. Reordering
            // either side without the other would store values in the wrong columns.
            protected override fun bind(statement: SQLiteStatement, entity: EducationalContentData) {
                statement.bindLong(1, entity.educationalContentDataId.toLong())
                statement.bindText(2, entity.webId)
                // Booleans are stored as integers: true binds 1 and false binds 0. This matches
                // the read side, where any nonzero value becomes true.
                val _tmp: Int = if (entity.active) 1 else 0
                statement.bindLong(3, _tmp.toLong())
                statement.bindText(4, entity.title)
                statement.bindText(5, entity.description)
                statement.bindText(6, entity.goalText)
                statement.bindText(7, entity.assetUrl)
                statement.bindText(8, entity.theme)
                statement.bindText(9, entity.themeAssetUrl)
                // The converter may return null, so NULL is bound explicitly with bindNull instead
                // of going through bindText.
                val _tmp_1: String? = __converters.fromLocalDateTime(entity.createdAt)
                if (_tmp_1 == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindText(10, _tmp_1)
                }
                val _tmp_2: String? = __converters.fromLocalDateTime(entity.updatedAt)
                if (_tmp_2 == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindText(11, _tmp_2)
                }
            }
        }
        // Deletes by primary key only. The other fields of the passed entity are ignored, and an
        // id with no matching row deletes nothing.
        this.__deleteAdapterOfEducationalContentData = object :
            EntityDeleteOrUpdateAdapter<EducationalContentData>() {
            protected override fun createQuery(): String =
                "DELETE FROM `EducationalContentData` WHERE `educationalContentDataId` = ?"

            protected override fun bind(statement: SQLiteStatement, entity: EducationalContentData) {
                statement.bindLong(1, entity.educationalContentDataId.toLong())
            }
        }
        this.__updateAdapterOfEducationalContentData = object :
            EntityDeleteOrUpdateAdapter<EducationalContentData>() {
            // UPDATE OR ABORT stops the statement and undoes its changes if a constraint is
            // violated. All eleven columns, the id included, are rewritten from the entity, and
            // the WHERE clause picks the row by that same id.
            protected override fun createQuery(): String =
                "UPDATE OR ABORT `EducationalContentData` SET `educationalContentDataId` = ?,`webId` = ?,`active` = ?,`title` = ?,`description` = ?,`goalText` = ?,`assetUrl` = ?,`theme` = ?,`themeAssetUrl` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `educationalContentDataId` = ?"

            protected override fun bind(statement: SQLiteStatement, entity: EducationalContentData) {
                statement.bindLong(1, entity.educationalContentDataId.toLong())
                statement.bindText(2, entity.webId)
                val _tmp: Int = if (entity.active) 1 else 0
                statement.bindLong(3, _tmp.toLong())
                statement.bindText(4, entity.title)
                statement.bindText(5, entity.description)
                statement.bindText(6, entity.goalText)
                statement.bindText(7, entity.assetUrl)
                statement.bindText(8, entity.theme)
                statement.bindText(9, entity.themeAssetUrl)
                val _tmp_1: String? = __converters.fromLocalDateTime(entity.createdAt)
                if (_tmp_1 == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindText(10, _tmp_1)
                }
                val _tmp_2: String? = __converters.fromLocalDateTime(entity.updatedAt)
                if (_tmp_2 == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindText(11, _tmp_2)
                }
                // Parameter 12 feeds the WHERE clause. It is the same id as parameter 1, so the
                // update always targets the row whose key it rewrites.
                statement.bindLong(12, entity.educationalContentDataId.toLong())
            }
        }
        // Combines a plain INSERT with an UPDATE. Room's upsert adapter tries the insert first and
        // runs the update for the same entity when the insert fails on a uniqueness conflict.
        this.__upsertAdapterOfEducationalContentData = EntityUpsertAdapter<EducationalContentData>(
            object : EntityInsertAdapter<EducationalContentData>() {
                // This is a plain INSERT without OR REPLACE, so a key clash raises a constraint
                // error, which the upsert adapter catches to switch to the update below instead of
                // replacing the row. An id of 0 is still sent as NULL through nullif, as in the
                // insert adapter.
                protected override fun createQuery(): String =
                    "INSERT INTO `EducationalContentData` (`educationalContentDataId`,`webId`,`active`,`title`,`description`,`goalText`,`assetUrl`,`theme`,`themeAssetUrl`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)"

                protected override fun bind(statement: SQLiteStatement, entity: EducationalContentData) {
                    statement.bindLong(1, entity.educationalContentDataId.toLong())
                    statement.bindText(2, entity.webId)
                    val _tmp: Int = if (entity.active) 1 else 0
                    statement.bindLong(3, _tmp.toLong())
                    statement.bindText(4, entity.title)
                    statement.bindText(5, entity.description)
                    statement.bindText(6, entity.goalText)
                    statement.bindText(7, entity.assetUrl)
                    statement.bindText(8, entity.theme)
                    statement.bindText(9, entity.themeAssetUrl)
                    val _tmp_1: String? = __converters.fromLocalDateTime(entity.createdAt)
                    if (_tmp_1 == null) {
                        statement.bindNull(10)
                    } else {
                        statement.bindText(10, _tmp_1)
                    }
                    val _tmp_2: String? = __converters.fromLocalDateTime(entity.updatedAt)
                    if (_tmp_2 == null) {
                        statement.bindNull(11)
                    } else {
                        statement.bindText(11, _tmp_2)
                    }
                }
            },
            object : EntityDeleteOrUpdateAdapter<EducationalContentData>() {
                // Uses the same column list as the update adapter but without OR ABORT. It runs
                // only after the insert above has failed on a conflict.
                protected override fun createQuery(): String =
                    "UPDATE `EducationalContentData` SET `educationalContentDataId` = ?,`webId` = ?,`active` = ?,`title` = ?,`description` = ?,`goalText` = ?,`assetUrl` = ?,`theme` = ?,`themeAssetUrl` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `educationalContentDataId` = ?"

                protected override fun bind(statement: SQLiteStatement, entity: EducationalContentData) {
                    statement.bindLong(1, entity.educationalContentDataId.toLong())
                    statement.bindText(2, entity.webId)
                    val _tmp: Int = if (entity.active) 1 else 0
                    statement.bindLong(3, _tmp.toLong())
                    statement.bindText(4, entity.title)
                    statement.bindText(5, entity.description)
                    statement.bindText(6, entity.goalText)
                    statement.bindText(7, entity.assetUrl)
                    statement.bindText(8, entity.theme)
                    statement.bindText(9, entity.themeAssetUrl)
                    val _tmp_1: String? = __converters.fromLocalDateTime(entity.createdAt)
                    if (_tmp_1 == null) {
                        statement.bindNull(10)
                    } else {
                        statement.bindText(10, _tmp_1)
                    }
                    val _tmp_2: String? = __converters.fromLocalDateTime(entity.updatedAt)
                    if (_tmp_2 == null) {
                        statement.bindNull(11)
                    } else {
                        statement.bindText(11, _tmp_2)
                    }
                    statement.bindLong(12, entity.educationalContentDataId.toLong())
                }
            }
        )
    }

    /**
     * Runs writable and inside a transaction, which the two flags after the database select.
     * Returns the row id SQLite gives the inserted row.
     */
    public override suspend fun insert(entity: EducationalContentData): Long = performSuspending(__db,
        false, true) { _connection ->
        __insertAdapterOfEducationalContentData.insertAndReturnId(_connection, entity)

    }

    /**
     * Returns Unit, so the count of deleted rows that the adapter reports is dropped and a missing
     * row is not signalled.
     */
    public override suspend fun delete(entity: EducationalContentData): Unit = performSuspending(__db,
        false, true) { _connection ->
        __deleteAdapterOfEducationalContentData.handle(_connection, entity)

    }

    /**
     * As with delete, the updated-row count is dropped, so updating an entity whose id is absent
     * from the table completes without any sign.
     */
    public override suspend fun update(entity: EducationalContentData): Unit = performSuspending(__db,
        false, true) { _connection ->
        __updateAdapterOfEducationalContentData.handle(_connection, entity)

    }

    /**
     * Returns the id that the upsert adapter reports for whichever path, insert or update, it
     * took.
     */
    public override suspend fun upsert(entity: EducationalContentData): Long = performSuspending(__db,
        false, true) { _connection ->
        __upsertAdapterOfEducationalContentData.upsertAndReturnId(_connection, entity)

    }

    /**
     * Reads only the first row returned, and the result is null when nothing matches. If several
     * rows share the webId, the one returned is whichever SQLite yields first, since no ORDER BY
     * is given. Runs read-only and outside a transaction.
     */
    public override suspend fun getEducationalContentDataByWebId(webId: String): EducationalContentData? = performSuspending(__db, true, false) { _connection ->
        val _sql: String = "SELECT * FROM EducationalContentData WHERE webId = ?"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            _stmt.bindText(_argIndex, webId)
            // Column positions are looked up by name once, before any row is read. A missing
            // column throws here rather than yielding default values.
            val _columnIndexOfEducationalContentDataId: Int = getColumnIndexOrThrow(_stmt, "educationalContentDataId")
            val _columnIndexOfWebId: Int = getColumnIndexOrThrow(_stmt, "webId")
            val _columnIndexOfActive: Int = getColumnIndexOrThrow(_stmt, "active")
            val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
            val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
            val _columnIndexOfGoalText: Int = getColumnIndexOrThrow(_stmt, "goalText")
            val _columnIndexOfAssetUrl: Int = getColumnIndexOrThrow(_stmt, "assetUrl")
            val _columnIndexOfTheme: Int = getColumnIndexOrThrow(_stmt, "theme")
            val _columnIndexOfThemeAssetUrl: Int = getColumnIndexOrThrow(_stmt, "themeAssetUrl")
            val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
            val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
            val _result: EducationalContentData?
            if (_stmt.step()) {
                val _tmpEducationalContentDataId: Int
                _tmpEducationalContentDataId = _stmt.getLong(_columnIndexOfEducationalContentDataId).toInt()
                val _tmpWebId: String
                _tmpWebId = _stmt.getText(_columnIndexOfWebId)
                val _tmpActive: Boolean
                val _tmp: Int
                _tmp = _stmt.getLong(_columnIndexOfActive).toInt()
                // Any nonzero stored integer reads as true, and 0 reads as false.
                _tmpActive = _tmp != 0
                val _tmpTitle: String
                _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                val _tmpDescription: String
                _tmpDescription = _stmt.getText(_columnIndexOfDescription)
                val _tmpGoalText: String
                _tmpGoalText = _stmt.getText(_columnIndexOfGoalText)
                val _tmpAssetUrl: String
                _tmpAssetUrl = _stmt.getText(_columnIndexOfAssetUrl)
                val _tmpTheme: String
                _tmpTheme = _stmt.getText(_columnIndexOfTheme)
                val _tmpThemeAssetUrl: String
                _tmpThemeAssetUrl = _stmt.getText(_columnIndexOfThemeAssetUrl)
                val _tmpCreatedAt: String?
                if (_stmt.isNull(_columnIndexOfCreatedAt)) {
                    _tmpCreatedAt = null
                } else {
                    _tmpCreatedAt = _stmt.getText(_columnIndexOfCreatedAt)
                }
                // createdAt must convert to a value. A NULL column, or text the converter maps to
                // null, raises IllegalStateException through error() and aborts the whole read.
                val _tmpCreatedAt_1: LocalDateTime? = __converters.toLocalDateTime(_tmpCreatedAt)
                if (_tmpCreatedAt_1 == null) {
                    error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
                }
                val _tmpUpdatedAt: String?
                if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
                    _tmpUpdatedAt = null
                } else {
                    _tmpUpdatedAt = _stmt.getText(_columnIndexOfUpdatedAt)
                }
                // updatedAt may stay null, so no check follows its conversion.
                val _tmpUpdatedAt_1: LocalDateTime? = __converters.toLocalDateTime(_tmpUpdatedAt)
                _result = EducationalContentData(_tmpEducationalContentDataId,_tmpWebId,_tmpActive,_tmpTitle,_tmpDescription,_tmpGoalText,_tmpAssetUrl,_tmpTheme,_tmpThemeAssetUrl,_tmpCreatedAt_1,_tmpUpdatedAt_1)
            } else {
                _result = null
            }
            _result
        } finally {
            // Closing in finally releases the statement even when a missing column or a null
            // createdAt throws above.
            _stmt.close()
        }
    }

    /**
     * The IN list is built before the database call because its length depends on the input. For
     * example, three webIds give "... webId in (?,?,?)", bound left to right as positions 1 to 3.
     * Results come in the order SQLite returns them, not in list order, and a webId with no row is
     * simply absent.
     */
    public override suspend fun getEducationalContentDataByWebId(webIds: List<String>):
            List<EducationalContentData> {
        val _stringBuilder: StringBuilder = StringBuilder()
        _stringBuilder.append("SELECT * FROM EducationalContentData WHERE webId in (")
        val _inputSize: Int = webIds.size
        // Appends one comma-separated "?" per element. An empty list appends none, which leaves
        // "in ()", and SQLite treats that as matching no rows.
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // _argIndex starts at 1 because SQLite parameter positions are 1-based.
                for (_item: String in webIds) {
                    _stmt.bindText(_argIndex, _item)
                    _argIndex++
                }
                val _columnIndexOfEducationalContentDataId: Int = getColumnIndexOrThrow(_stmt, "educationalContentDataId")
                val _columnIndexOfWebId: Int = getColumnIndexOrThrow(_stmt, "webId")
                val _columnIndexOfActive: Int = getColumnIndexOrThrow(_stmt, "active")
                val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
                val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
                val _columnIndexOfGoalText: Int = getColumnIndexOrThrow(_stmt, "goalText")
                val _columnIndexOfAssetUrl: Int = getColumnIndexOrThrow(_stmt, "assetUrl")
                val _columnIndexOfTheme: Int = getColumnIndexOrThrow(_stmt, "theme")
                val _columnIndexOfThemeAssetUrl: Int = getColumnIndexOrThrow(_stmt, "themeAssetUrl")
                val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
                val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
                val _result: MutableList<EducationalContentData> = mutableListOf()
                // Each step() yields one row and the loop ends when rows run out, so zero matches
                // return an empty list.
                while (_stmt.step()) {
                    val _item_1: EducationalContentData
                    val _tmpEducationalContentDataId: Int
                    _tmpEducationalContentDataId = _stmt.getLong(_columnIndexOfEducationalContentDataId).toInt()
                    val _tmpWebId: String
                    _tmpWebId = _stmt.getText(_columnIndexOfWebId)
                    val _tmpActive: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfActive).toInt()
                    _tmpActive = _tmp != 0
                    val _tmpTitle: String
                    _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                    val _tmpDescription: String
                    _tmpDescription = _stmt.getText(_columnIndexOfDescription)
                    val _tmpGoalText: String
                    _tmpGoalText = _stmt.getText(_columnIndexOfGoalText)
                    val _tmpAssetUrl: String
                    _tmpAssetUrl = _stmt.getText(_columnIndexOfAssetUrl)
                    val _tmpTheme: String
                    _tmpTheme = _stmt.getText(_columnIndexOfTheme)
                    val _tmpThemeAssetUrl: String
                    _tmpThemeAssetUrl = _stmt.getText(_columnIndexOfThemeAssetUrl)
                    val _tmpCreatedAt: String?
                    if (_stmt.isNull(_columnIndexOfCreatedAt)) {
                        _tmpCreatedAt = null
                    } else {
                        _tmpCreatedAt = _stmt.getText(_columnIndexOfCreatedAt)
                    }
                    val _tmpCreatedAt_1: LocalDateTime? = __converters.toLocalDateTime(_tmpCreatedAt)
                    if (_tmpCreatedAt_1 == null) {
                        error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
                    }
                    val _tmpUpdatedAt: String?
                    if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
                        _tmpUpdatedAt = null
                    } else {
                        _tmpUpdatedAt = _stmt.getText(_columnIndexOfUpdatedAt)
                    }
                    val _tmpUpdatedAt_1: LocalDateTime? = __converters.toLocalDateTime(_tmpUpdatedAt)
                    _item_1 = EducationalContentData(_tmpEducationalContentDataId,_tmpWebId,_tmpActive,_tmpTitle,_tmpDescription,_tmpGoalText,_tmpAssetUrl,_tmpTheme,_tmpThemeAssetUrl,_tmpCreatedAt_1,_tmpUpdatedAt_1)
                    _result.add(_item_1)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override suspend fun getEducationalContentDataByTheme(theme: String):
            List<EducationalContentData> {
        // The joins keep only content whose webId appears in EducationalContent, belongs to an
        // EducationalPlanPrescription, and whose Prescription has status 'ACTIVE'. There is no
        // DISTINCT, so a content row reached through two matching join paths appears twice in the
        // result.
        val _sql: String = """
    SELECT ecd.*
    FROM EducationalContentData ecd
    INNER JOIN EducationalContent ec
        ON ec.webId = ecd.webId
    INNER JOIN EducationalPlanPrescription epp
        ON epp.educationalPlanPrescriptionId = ec.educationalPlanPrescriptionId
    INNER JOIN Prescription p
        ON p.prescriptionIdBd = epp.prescriptionId
    WHERE p.status = 'ACTIVE'
      AND ecd.theme LIKE ?
"""
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // The theme is bound as a LIKE pattern exactly as given, so the caller decides
                // whether to add % or _ wildcards. Without them the match is an exact comparison
                // that, under SQLite's default LIKE, ignores ASCII case.
                _stmt.bindText(_argIndex, theme)
                val _columnIndexOfEducationalContentDataId: Int = getColumnIndexOrThrow(_stmt, "educationalContentDataId")
                val _columnIndexOfWebId: Int = getColumnIndexOrThrow(_stmt, "webId")
                val _columnIndexOfActive: Int = getColumnIndexOrThrow(_stmt, "active")
                val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
                val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
                val _columnIndexOfGoalText: Int = getColumnIndexOrThrow(_stmt, "goalText")
                val _columnIndexOfAssetUrl: Int = getColumnIndexOrThrow(_stmt, "assetUrl")
                val _columnIndexOfTheme: Int = getColumnIndexOrThrow(_stmt, "theme")
                val _columnIndexOfThemeAssetUrl: Int = getColumnIndexOrThrow(_stmt, "themeAssetUrl")
                val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
                val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
                val _result: MutableList<EducationalContentData> = mutableListOf()
                while (_stmt.step()) {
                    val _item: EducationalContentData
                    val _tmpEducationalContentDataId: Int
                    _tmpEducationalContentDataId = _stmt.getLong(_columnIndexOfEducationalContentDataId).toInt()
                    val _tmpWebId: String
                    _tmpWebId = _stmt.getText(_columnIndexOfWebId)
                    val _tmpActive: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfActive).toInt()
                    _tmpActive = _tmp != 0
                    val _tmpTitle: String
                    _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                    val _tmpDescription: String
                    _tmpDescription = _stmt.getText(_columnIndexOfDescription)
                    val _tmpGoalText: String
                    _tmpGoalText = _stmt.getText(_columnIndexOfGoalText)
                    val _tmpAssetUrl: String
                    _tmpAssetUrl = _stmt.getText(_columnIndexOfAssetUrl)
                    val _tmpTheme: String
                    _tmpTheme = _stmt.getText(_columnIndexOfTheme)
                    val _tmpThemeAssetUrl: String
                    _tmpThemeAssetUrl = _stmt.getText(_columnIndexOfThemeAssetUrl)
                    val _tmpCreatedAt: String?
                    if (_stmt.isNull(_columnIndexOfCreatedAt)) {
                        _tmpCreatedAt = null
                    } else {
                        _tmpCreatedAt = _stmt.getText(_columnIndexOfCreatedAt)
                    }
                    val _tmpCreatedAt_1: LocalDateTime? = __converters.toLocalDateTime(_tmpCreatedAt)
                    if (_tmpCreatedAt_1 == null) {
                        error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
                    }
                    val _tmpUpdatedAt: String?
                    if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
                        _tmpUpdatedAt = null
                    } else {
                        _tmpUpdatedAt = _stmt.getText(_columnIndexOfUpdatedAt)
                    }
                    val _tmpUpdatedAt_1: LocalDateTime? = __converters.toLocalDateTime(_tmpUpdatedAt)
                    _item = EducationalContentData(_tmpEducationalContentDataId,_tmpWebId,_tmpActive,_tmpTitle,_tmpDescription,_tmpGoalText,_tmpAssetUrl,_tmpTheme,_tmpThemeAssetUrl,_tmpCreatedAt_1,_tmpUpdatedAt_1)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override suspend fun selectAllContentThemes(): List<EducationalContentThemeProjection> {
        // Returns theme and themeAssetUrl pairs for content linked to an active prescription.
        // There is no DISTINCT or GROUP BY, so the same pair appears once per matching content row
        // and join path.
        val _sql: String = """
    SELECT
        ecd.theme,
        ecd.themeAssetUrl
    FROM EducationalContentData ecd
    INNER JOIN EducationalContent ec
        ON ec.webId = ecd.webId
    INNER JOIN EducationalPlanPrescription epp
        ON epp.educationalPlanPrescriptionId = ec.educationalPlanPrescriptionId
    INNER JOIN Prescription p
        ON p.prescriptionIdBd = epp.prescriptionId
    WHERE p.status = 'ACTIVE'
"""
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _result: MutableList<EducationalContentThemeProjection> = mutableListOf()
                while (_stmt.step()) {
                    val _item: EducationalContentThemeProjection
                    val _tmpTheme: String
                    // Columns are read by position, 0 for theme and 1 for themeAssetUrl, so the
                    // order of the SELECT list must stay as written.
                    _tmpTheme = _stmt.getText(0)
                    val _tmpThemeAssetUrl: String
                    _tmpThemeAssetUrl = _stmt.getText(1)
                    _item = EducationalContentThemeProjection(_tmpTheme,_tmpThemeAssetUrl)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override suspend fun searchEducationalContent(query: String):
            List<EducationalContentData> {
        // DISTINCT removes the duplicate rows the joins would produce when one content row links
        // to several active prescriptions. The same argument is tested against title, theme and
        // description, and one match is enough.
        val _sql: String = """
    SELECT DISTINCT ecd.*
    FROM EducationalContentData ecd
    INNER JOIN EducationalContent ec
        ON ec.webId = ecd.webId
    INNER JOIN EducationalPlanPrescription epp
        ON epp.educationalPlanPrescriptionId = ec.educationalPlanPrescriptionId
    INNER JOIN Prescription p
        ON p.prescriptionIdBd = epp.prescriptionId
    WHERE p.status = 'ACTIVE'
      AND (
            ecd.title LIKE ?
         OR ecd.theme LIKE ?
         OR ecd.description LIKE ?
      )
"""
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // The single query string is bound to all three placeholders. For example,
                // "%sleep%" keeps a row whose title, theme or description contains "sleep" in any
                // ASCII case, while a string without wildcards needs an exact match in one of the
                // three fields.
                _stmt.bindText(_argIndex, query)
                _argIndex = 2
                _stmt.bindText(_argIndex, query)
                _argIndex = 3
                _stmt.bindText(_argIndex, query)
                val _columnIndexOfEducationalContentDataId: Int = getColumnIndexOrThrow(_stmt, "educationalContentDataId")
                val _columnIndexOfWebId: Int = getColumnIndexOrThrow(_stmt, "webId")
                val _columnIndexOfActive: Int = getColumnIndexOrThrow(_stmt, "active")
                val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
                val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
                val _columnIndexOfGoalText: Int = getColumnIndexOrThrow(_stmt, "goalText")
                val _columnIndexOfAssetUrl: Int = getColumnIndexOrThrow(_stmt, "assetUrl")
                val _columnIndexOfTheme: Int = getColumnIndexOrThrow(_stmt, "theme")
                val _columnIndexOfThemeAssetUrl: Int = getColumnIndexOrThrow(_stmt, "themeAssetUrl")
                val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
                val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
                val _result: MutableList<EducationalContentData> = mutableListOf()
                while (_stmt.step()) {
                    val _item: EducationalContentData
                    val _tmpEducationalContentDataId: Int
                    _tmpEducationalContentDataId = _stmt.getLong(_columnIndexOfEducationalContentDataId).toInt()
                    val _tmpWebId: String
                    _tmpWebId = _stmt.getText(_columnIndexOfWebId)
                    val _tmpActive: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfActive).toInt()
                    _tmpActive = _tmp != 0
                    val _tmpTitle: String
                    _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                    val _tmpDescription: String
                    _tmpDescription = _stmt.getText(_columnIndexOfDescription)
                    val _tmpGoalText: String
                    _tmpGoalText = _stmt.getText(_columnIndexOfGoalText)
                    val _tmpAssetUrl: String
                    _tmpAssetUrl = _stmt.getText(_columnIndexOfAssetUrl)
                    val _tmpTheme: String
                    _tmpTheme = _stmt.getText(_columnIndexOfTheme)
                    val _tmpThemeAssetUrl: String
                    _tmpThemeAssetUrl = _stmt.getText(_columnIndexOfThemeAssetUrl)
                    val _tmpCreatedAt: String?
                    if (_stmt.isNull(_columnIndexOfCreatedAt)) {
                        _tmpCreatedAt = null
                    } else {
                        _tmpCreatedAt = _stmt.getText(_columnIndexOfCreatedAt)
                    }
                    val _tmpCreatedAt_1: LocalDateTime? = __converters.toLocalDateTime(_tmpCreatedAt)
                    if (_tmpCreatedAt_1 == null) {
                        error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
                    }
                    val _tmpUpdatedAt: String?
                    if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
                        _tmpUpdatedAt = null
                    } else {
                        _tmpUpdatedAt = _stmt.getText(_columnIndexOfUpdatedAt)
                    }
                    val _tmpUpdatedAt_1: LocalDateTime? = __converters.toLocalDateTime(_tmpUpdatedAt)
                    _item = EducationalContentData(_tmpEducationalContentDataId,_tmpWebId,_tmpActive,_tmpTitle,_tmpDescription,_tmpGoalText,_tmpAssetUrl,_tmpTheme,_tmpThemeAssetUrl,_tmpCreatedAt_1,_tmpUpdatedAt_1)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Runs a query supplied by the caller and decodes only its first row, returning null when the
     * query yields nothing. Decoding goes through entityFromStatement, so the query may select a
     * subset of columns within the rules given there.
     */
    public override suspend fun getById(query: SupportSQLiteQuery): EducationalContentData? {
        // copyFrom copies the SQL and bound arguments of the SupportSQLiteQuery into Room's own
        // query type. That copy is turned into a RoomRawQuery, whose SQL and binding function are
        // used below.
        val _internalQuery: RoomRawQuery = copyFrom(query).toRoomRawQuery()
        val _sql: String = _internalQuery.sql
        // The SQL is taken out before the database call, so only statement preparation, binding
        // and decoding happen on the borrowed connection.
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Replays the caller's argument bindings onto the newly prepared statement. This
                // must happen before step() runs.
                _internalQuery.getBindingFunction().invoke(_stmt)
                val _result: EducationalContentData?
                if (_stmt.step()) {
                    // Uses the lenient name lookup in entityFromStatement rather than the fixed
                    // lookups of the typed queries, so absent optional columns get defaults
                    // instead of throwing.
                    _result = _stmt.entityFromStatement()
                } else {
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Works like getById but collects every row; an empty result gives an empty list.
     */
    public override suspend fun getAll(query: SupportSQLiteQuery): List<EducationalContentData> {
        val _internalQuery: RoomRawQuery = copyFrom(query).toRoomRawQuery()
        val _sql: String = _internalQuery.sql
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _internalQuery.getBindingFunction().invoke(_stmt)
                val _result: MutableList<EducationalContentData> = mutableListOf()
                while (_stmt.step()) {
                    val _item: EducationalContentData
                    _item = _stmt.entityFromStatement()
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Runs the caller's SQL and returns the integer in the first column of the first row, narrowed
     * from Long to Int. A statement that yields no row returns 0.
     */
    public override suspend fun deleteAllRecords(query: SupportSQLiteQuery): Int {
        val _internalQuery: RoomRawQuery = copyFrom(query).toRoomRawQuery()
        val _sql: String = _internalQuery.sql
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _internalQuery.getBindingFunction().invoke(_stmt)
                val _result: Int
                // Only the first row is read; any further rows are left unread when the statement
                // is closed.
                if (_stmt.step()) {
                    val _tmp: Int
                    _tmp = _stmt.getLong(0).toInt()
                    _result = _tmp
                } else {
                    _result = 0
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Decodes the current row by looking up each column by name with getColumnIndex, which gives
     * -1 for an absent column, so raw queries can return partial rows. A missing id falls back to
     * 0, a missing active to false and a missing updatedAt to null, and any other missing column
     * raises IllegalStateException. Call it only after step() has returned true.
     */
    private fun SQLiteStatement.entityFromStatement(): EducationalContentData {
        val _columnIndexOfEducationalContentDataId: Int = getColumnIndex(this, "educationalContentDataId")
        val _columnIndexOfWebId: Int = getColumnIndex(this, "webId")
        val _columnIndexOfActive: Int = getColumnIndex(this, "active")
        val _columnIndexOfTitle: Int = getColumnIndex(this, "title")
        val _columnIndexOfDescription: Int = getColumnIndex(this, "description")
        val _columnIndexOfGoalText: Int = getColumnIndex(this, "goalText")
        val _columnIndexOfAssetUrl: Int = getColumnIndex(this, "assetUrl")
        val _columnIndexOfTheme: Int = getColumnIndex(this, "theme")
        val _columnIndexOfThemeAssetUrl: Int = getColumnIndex(this, "themeAssetUrl")
        val _columnIndexOfCreatedAt: Int = getColumnIndex(this, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndex(this, "updatedAt")
        val _tmpEducationalContentDataId: Int
        // For example, "SELECT webId, title, description, goalText, assetUrl, theme,
        // themeAssetUrl, createdAt FROM EducationalContentData" decodes with id 0, active false
        // and updatedAt null.
        if (_columnIndexOfEducationalContentDataId == -1) {
            _tmpEducationalContentDataId = 0
        } else {
            _tmpEducationalContentDataId = getLong(_columnIndexOfEducationalContentDataId).toInt()
        }
        val _tmpWebId: String
        // webId has no fallback, so any raw query passed to getById or getAll must select it.
        if (_columnIndexOfWebId == -1) {
            error("Missing value for a NON-NULL column 'webId', found NULL value instead.")
        } else {
            _tmpWebId = getText(_columnIndexOfWebId)
        }
        val _tmpActive: Boolean
        if (_columnIndexOfActive == -1) {
            _tmpActive = false
        } else {
            val _tmp: Int
            _tmp = getLong(_columnIndexOfActive).toInt()
            _tmpActive = _tmp != 0
        }
        val _tmpTitle: String
        if (_columnIndexOfTitle == -1) {
            error("Missing value for a NON-NULL column 'title', found NULL value instead.")
        } else {
            _tmpTitle = getText(_columnIndexOfTitle)
        }
        val _tmpDescription: String
        if (_columnIndexOfDescription == -1) {
            error("Missing value for a NON-NULL column 'description', found NULL value instead.")
        } else {
            _tmpDescription = getText(_columnIndexOfDescription)
        }
        val _tmpGoalText: String
        if (_columnIndexOfGoalText == -1) {
            error("Missing value for a NON-NULL column 'goalText', found NULL value instead.")
        } else {
            _tmpGoalText = getText(_columnIndexOfGoalText)
        }
        val _tmpAssetUrl: String
        if (_columnIndexOfAssetUrl == -1) {
            error("Missing value for a NON-NULL column 'assetUrl', found NULL value instead.")
        } else {
            _tmpAssetUrl = getText(_columnIndexOfAssetUrl)
        }
        val _tmpTheme: String
        if (_columnIndexOfTheme == -1) {
            error("Missing value for a NON-NULL column 'theme', found NULL value instead.")
        } else {
            _tmpTheme = getText(_columnIndexOfTheme)
        }
        val _tmpThemeAssetUrl: String
        if (_columnIndexOfThemeAssetUrl == -1) {
            error("Missing value for a NON-NULL column 'themeAssetUrl', found NULL value instead.")
        } else {
            _tmpThemeAssetUrl = getText(_columnIndexOfThemeAssetUrl)
        }
        // A missing createdAt column errors here at once. A column that is present but holds NULL
        // passes this step and is then rejected by the check after conversion.
        val _tmpCreatedAt: String?
        if (_columnIndexOfCreatedAt == -1) {
            error("Missing value for a NON-NULL column 'createdAt', found NULL value instead.")
        } else if (isNull(_columnIndexOfCreatedAt)) {
            _tmpCreatedAt = null
        } else {
            _tmpCreatedAt = getText(_columnIndexOfCreatedAt)
        }
        val _tmpCreatedAt_1: LocalDateTime? = __converters.toLocalDateTime(_tmpCreatedAt)
        if (_tmpCreatedAt_1 == null) {
            error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
        }
        // Unlike createdAt, updatedAt accepts both a missing column and a NULL value, and each
        // gives null.
        val _tmpUpdatedAt: LocalDateTime?
        if (_columnIndexOfUpdatedAt == -1) {
            _tmpUpdatedAt = null
        } else {
            val _tmpUpdatedAt_1: String?
            if (isNull(_columnIndexOfUpdatedAt)) {
                _tmpUpdatedAt_1 = null
            } else {
                _tmpUpdatedAt_1 = getText(_columnIndexOfUpdatedAt)
            }
            _tmpUpdatedAt = __converters.toLocalDateTime(_tmpUpdatedAt_1)
        }
        return EducationalContentData(_tmpEducationalContentDataId,_tmpWebId,_tmpActive,_tmpTitle,_tmpDescription,_tmpGoalText,_tmpAssetUrl,_tmpTheme,_tmpThemeAssetUrl,_tmpCreatedAt_1,_tmpUpdatedAt)
    }

    public companion object {
        /**
         * Reports no converters that must be supplied from outside; the Converters used here is
         * created directly in the __converters field.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
