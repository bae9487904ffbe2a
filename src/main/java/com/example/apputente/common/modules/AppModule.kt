package com.example.apputente.common.modules

import android.content.Context
import com.example.apputente.common.helpers.PermissionsHelper
import com.example.apputente.common.session.SessionManager
import com.example.apputente.common.session.SessionManagerWrapper
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

/**
 * What the view models and managers are built from that has no @Inject constructor: the
 * application context, the session singletons and the permission helper.
 */
@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    /**
     * Binds Context to the application context, so anything injected with a plain Context never
     * holds an activity.
     */
    @Provides
    fun provideContext(@ApplicationContext context: Context): Context = context

    /**
     * Unscoped: every injection point calls SessionManager.getInstance() again, while the scoped
     * wrapper below keeps the one it was first built with.
     */
    @Provides
    fun provideSessionManager(): SessionManager = SessionManager.getInstance()

    @Provides
    @Singleton
    fun provideSessionManagerWrapper(sessionManager: SessionManager): SessionManagerWrapper = SessionManagerWrapper(sessionManager)

    @Provides
    @Singleton
    fun providePermissionsHelper(): PermissionsHelper = PermissionsHelper()
}
