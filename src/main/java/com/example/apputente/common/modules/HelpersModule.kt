/*
 * Hilt module in the singleton component that builds the helpers on the object returned by
 * DatabaseManager.getInstance(). These bindings carry no scope, so each injection gets a fresh
 * helper.
 */
package com.example.apputente.common.modules

import com.example.apputente.common.databaseManager.DatabaseManager
import com.example.apputente.common.helpers.PrescriptionHelper
import com.example.apputente.common.helpers.ProgramHelper
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object HelpersModule {
    /**
     * ProgramHelper gets its own PrescriptionHelper built here, not the one
     * providePrescriptionHelper supplies.
     */
    @Provides
    fun provideProgramHelper(): ProgramHelper =
        ProgramHelper(DatabaseManager.getInstance(), PrescriptionHelper(DatabaseManager.getInstance()))

    @Provides
    fun providePrescriptionHelper(): PrescriptionHelper =
        PrescriptionHelper(DatabaseManager.getInstance())
}
