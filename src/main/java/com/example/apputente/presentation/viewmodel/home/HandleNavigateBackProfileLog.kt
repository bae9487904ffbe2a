package com.example.apputente.presentation.viewmodel.home

import com.example.apputente.business.logger.LogsManager
import com.example.apputente.common.configuration.enums.LogType

/**
 * Regista a navegação de volta do ecrã de perfil.
 */
internal suspend fun handleNavigateBackProfileLog() {
    // Profile is typed into the message by hand, so it never tracks route renames.
    LogsManager.getInstance().log(LogType.INFO, "Voltando do ecrã Profile")
}
