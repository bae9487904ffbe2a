package com.example.apputente.data.models.local.devicesDb.deviceProgram

import com.example.apputente.data.generic.GenericRepository
import com.example.apputente.data.generic.getAllQuery

class DevicesProgramImpl(private val dao: DevicesProgramDao) : GenericRepository<DevicesProgram> {
    // Inserir ou atualizar ligação (Upsert lógico)
    override suspend fun upsert(entity: DevicesProgram): Long {
        return dao.upsert(entity)
    }

    // Inserir nova ligação
    override suspend fun insert(entity: DevicesProgram): Long {
        return dao.insert(entity)
    }

    // Inserir várias ligações
    override suspend fun insertAll(entity: List<DevicesProgram>) {
        // Each row is a separate insert, so a failure partway leaves the earlier rows stored.
        entity.forEach { dao.insert(it) }
    }

    // Atualizar ligação existente
    override suspend fun update(entity: DevicesProgram) {
        dao.update(entity)
    }

    // Apagar ligação específica
    override suspend fun delete(entity: DevicesProgram) {
        dao.delete(entity)
    }

    // Obter todas as ligações
    override suspend fun getAllRecords(): List<DevicesProgram> {
        return dao.getAll(getAllQuery("DevicesProgram"))
    }

    // Obter ligação por ID composto (usa parse)
    override suspend fun getRecordById(id: String): DevicesProgram? {
        // Expects "deviceId:programId", e.g. "3:7" looks up device 3 with program 7.
        val listOfKeys = id.split(":")
        // Any other number of parts returns null; a non-numeric part makes toInt throw.
        return if (listOfKeys.size == 2) {
            dao.getDeviceProgram(listOfKeys[0].toInt(), listOfKeys[1].toInt())
        } else null
    }

    // Apagar todas as ligações
    override suspend fun deleteAll() {
        dao.deleteAll()
    }
}
