package com.client.lite.app.base

import kotlinx.coroutines.delay

/**
 * How long a global error message stays on the screen.
 */
class GlobalErrorTimer {
    /**
     * Returns once the message has been shown for its time.
     */
    suspend fun awaitShown() {
        delay(SHOW_MS)
    }

    companion object {
        const val SHOW_MS = 4_000L
    }
}
