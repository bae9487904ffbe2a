/*
 * Builds raw queries for the generic DAOs; the table name is spliced into the SQL text, while the
 * id is passed as a bound argument.
 */
@file:JvmName("GenericDaoKt")

package com.example.apputente.data.generic

import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery

fun deleteAllRecords(tableName: String): SupportSQLiteQuery {
    val query = "DELETE FROM $tableName"
    return SimpleSQLiteQuery(query)
}

fun getByIdQuery(tableName: String, id: String): SupportSQLiteQuery {
    val query = "SELECT * FROM $tableName WHERE id = ?"
    return SimpleSQLiteQuery(query, arrayOf(id))
}

fun getAllQuery(tableName: String): SupportSQLiteQuery {
    val query = "SELECT * FROM $tableName"
    return SimpleSQLiteQuery(query)
}
