package Z

import kotlinx.coroutines.delay

/**
 * How long a global error message stays on the screen.
 */
class V3_2 {
    /**
     * Returns once the message has been shown for its time.
     */
    suspend fun d() {
        delay(SHOW_MS)
    }

    companion object {
        const val SHOW_MS = 4_000L
    }
}
