/*
 * Immutable snapshot of a paged list: loaded items, loading and refresh flags, last error, end
 * flag and current page.
 */
package com.aldevio.client.core.pagination

data class PaginationState<T>(
    val items: List<T> = emptyList(),
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val error: String? = null,
    val endReached: Boolean = false,
    val currentPage: Int = 0
)
