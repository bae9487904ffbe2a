package com.example.apputente.common.utils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Observador do ciclo de vida da aplicação para gerenciar ações em diferentes estados (foreground, background, destruição).
 *
 * Executa ações específicas ao entrar em background, retornar ao foreground ou ser destruído.
 * Inclui lógica para detectar inatividade prolongada no background (timeout).
 *
 * @param onBackground ação a ser executada ao entrar no background.
 * @param onForeground ação a ser executada ao voltar ao foreground.
 * @param onDestroy ação a ser executada quando o aplicativo for destruído.
 * @param onTimeoutReached ação a ser executada se o aplicativo permanecer em background além do tempo limite.
 */
class AppLifecycleObserver(
    private val onBackground: () -> Unit,
    private val onForeground: () -> Unit,
    private val onDestroy: () -> Unit,
    private val onTimeoutReached: () -> Unit
) : DefaultLifecycleObserver {

    // Timestamp de quando o aplicativo entrou em background
    private var backgroundTimestamp: Long = 0L

    // Flag para garantir que o timeout seja processado apenas uma vez por ciclo
    private var timeoutHandled = false

    // Tempo limite para considerar que o aplicativo ficou inativo por muito tempo (1 hora)
    private val BACKGROUND_TIMEOUT_MS = 60 * 60 * 1_000L

    /**
     * Chamado quando o aplicativo é destruído.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        onDestroy()
    }

    /**
     * Chamado quando o aplicativo entra em background.
     */
    override fun onStop(owner: LifecycleOwner) {
        // Zero stays reserved as "never went to background", which onStart checks.
        backgroundTimestamp = System.currentTimeMillis() // Registra o horário em que entrou em background
        // Resetting on every stop lets each background period raise at most one timeout.
        timeoutHandled = false // Reseta a flag de timeout
        onBackground() // Executa ação de background
    }

    /**
     * Chamado quando o aplicativo retorna ao foreground.
     */
    override fun onStart(owner: LifecycleOwner) {
        if (backgroundTimestamp == 0L) {
            // Primeira vez iniciando o app, sem histórico de background
            onForeground()
        } else {
            // Wall-clock time: changing the device clock shifts this value, and a negative result
            // counts as not timed out.
            val elapsedTime = System.currentTimeMillis() - backgroundTimestamp

            // The limit is 3,600,000 ms. Stopping at 10:00:00 and starting at 11:00:00 reaches it
            // because of >=. On timeout, onForeground is not called.
            if (elapsedTime >= BACKGROUND_TIMEOUT_MS && !timeoutHandled) {
                // Tempo excedido: dispara o evento de timeout
                timeoutHandled = true
                onTimeoutReached()
            } else {
                // Tempo não excedido: executa ação padrão de foreground
                onForeground()
            }
        }
    }
}
