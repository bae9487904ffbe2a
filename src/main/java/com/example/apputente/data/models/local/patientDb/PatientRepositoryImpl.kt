/*
 * Repository that forwards each Patient read and write to PatientDao, meeting the generic
 * repository contract and adding three patient lookups. Bulk reads, id reads and deleting all rows
 * go through generic DAO methods, given queries that helper functions build from the table name.
 */
package com.example.apputente.data.models.local.patientDb

import com.example.apputente.data.generic.GenericRepository
import com.example.apputente.data.generic.deleteAllRecords
import com.example.apputente.data.generic.getAllQuery
import com.example.apputente.data.generic.getByIdQuery

class PatientRepositoryImpl(private val dao: PatientDao) : GenericRepository<Patient> {
    override suspend fun upsert(entity: Patient): Long {
        return dao.upsert(entity)
    }

    override suspend fun insert(entity: Patient): Long {
        return dao.insert(entity)
    }

    override suspend fun update(entity: Patient) {
        return dao.update(entity)
    }

    override suspend fun delete(entity: Patient) {
        return dao.delete(entity)
    }

    /**
     * Each patient is a separate DAO insert with no transaction around the loop, so rows inserted
     * before a failing call stay stored.
     */
    override suspend fun insertAll(entity: List<Patient>) {
        for (patient in entity) {
            dao.insert(patient)
        }
    }
    /**
     * The string passed to the helpers must match the entity's tableName, since it names the table
     * these generic queries run against.
     */
    override suspend fun getAllRecords(): List<Patient> = dao.getAll(getAllQuery("Patient"))
    override suspend fun getRecordById(id: String): Patient? = dao.getById(getByIdQuery("Patient",id))
    override suspend fun deleteAll() {
        dao.deleteAllRecords(deleteAllRecords("Patient"))
    }

    /**
     * Matches the patientId string column, not the generated integer id, and returns null when no
     * row has it.
     */
    suspend fun getPatientByApiId(patientId: String): Patient? {
        return dao.getPatientByApiId(patientId)
    }

    suspend fun getPatientByRnu(rnu: String): Patient? {
        return dao.getPatientByRnu(rnu)
    }

    suspend fun getPatientInfo(): Patient? {
        return dao.getPatientInfo()
    }
}
