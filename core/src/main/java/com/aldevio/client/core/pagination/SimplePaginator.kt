package com.aldevio.client.core.pagination

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.atomic.AtomicInteger

/**
 * Loads pages in order, appending each result, until one reports isLastPage.
 */
class SimplePaginator<T>(
    private val initialPage: Int = 1,
    private val pageSize: Int = 40,
    private val onLoadPage: suspend (page: Int) -> PageResult<T>
) {

    private val _state = MutableStateFlow(PaginationState<T>())
    val state: StateFlow<PaginationState<T>> = _state.asStateFlow()

    private val mutex = Mutex()

    // Raised by refresh and reset, so a load started before them leaves the new state alone.
    private val generation = AtomicInteger()

    suspend fun loadNextPage() {
        val currentPage: Int
        val loadGeneration: Int
        // Only the state check and the loading flag are guarded; the page load itself runs unlocked.
        mutex.withLock {
            val current = _state.value
            if (current.isLoading || current.endReached) return
            // With initialPage 1, successive calls load pages 1, 2, 3.
            currentPage = if (current.currentPage == 0) initialPage else current.currentPage + 1
            loadGeneration = generation.get()
            // Set before the lock is released so an overlapping call sees isLoading and returns.
            _state.update { it.copy(isLoading = true, error = null) }
        }

        try {
            val result = onLoadPage(currentPage)
            _state.update { current ->
                if (generation.get() != loadGeneration) return@update current
                current.copy(
                    items = current.items + result.items,
                    isLoading = false,
                    isRefreshing = false,
                    endReached = result.isLastPage,
                    currentPage = currentPage
                )
            }
        } catch (e: Exception) {
            // currentPage is not advanced, so the next call retries this page; loaded items are
            // kept. A cancelled load reports no error and still cancels its coroutine.
            _state.update { current ->
                if (generation.get() != loadGeneration) return@update current
                current.copy(
                    isLoading = false,
                    isRefreshing = false,
                    error = if (e is CancellationException) current.error else e.message
                )
            }
            if (e is CancellationException) throw e
        }
    }

    suspend fun refresh() {
        mutex.withLock {
            generation.incrementAndGet()
            // Clearing currentPage to 0 makes the following load start again at initialPage.
            _state.value = PaginationState(isRefreshing = true)
        }
        loadNextPage()
    }

    fun reset() {
        generation.incrementAndGet()
        _state.value = PaginationState()
    }

    fun getPageSize(): Int = pageSize
}
