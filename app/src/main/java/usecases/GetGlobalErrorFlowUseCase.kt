package usecases

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The messages of failed API calls, for the app to show to the user.
 */
class GetGlobalErrorFlowUseCase {
    private val errors = MutableSharedFlow<String>(extraBufferCapacity = 16)

    operator fun invoke(): Flow<String> = errors

    fun onApiCallFailed(message: String) {
        errors.tryEmit(message)
    }
}
