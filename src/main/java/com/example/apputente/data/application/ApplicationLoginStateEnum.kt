package com.example.apputente.data.application

/**
 * Enumeração que representa os diferentes estados de autenticação de login do aplicativo.
 *
 * FirstTime:                  Primeiro acesso
 * AuthenticatedWithPIN:       Usuário autenticado através do PIN local
 * AuthenticatedWithBiometrics: Usuário autenticado através de biometria local
 * NotAuthenticated:           Usuário não autenticado
 */
enum class ApplicationLoginStateEnum {
    /**
     * Renaming a constant changes its name() and what valueOf() accepts. Reordering constants
     * changes ordinal().
     */
    FirstTime,                 // Primeira utilização do app
    AuthenticatedWithPIN,      // Autenticado via PIN
    AuthenticatedWithBiometrics, // Autenticado via Biometria
    NotAuthenticated;          // Usuário não autenticado
}
