/*
 * Holds one fetched page's items and whether no further page follows.
 */
package com.aldevio.client.core.pagination

data class PageResult<T>(
    val items: List<T>,
    val isLastPage: Boolean
)
