package com.aldevio.client.core.pagination

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class SimplePaginatorTest {
    private val requested = mutableListOf<Int>()
    private var failNext = false

    private val paginator = SimplePaginator(pageSize = 2) { page ->
        requested += page
        if (failNext) {
            failNext = false
            throw IllegalStateException("page $page failed")
        }
        PageResult(listOf("p${page}a", "p${page}b"), isLastPage = page == 3)
    }

    @Test
    fun loadsPagesInOrderUpToTheLastPage() = runBlocking {
        repeat(4) { paginator.loadNextPage() }
        assertEquals(listOf(1, 2, 3), requested)
        val state = paginator.state.value
        assertEquals(6, state.items.size)
        assertTrue(state.endReached)
        assertEquals(3, state.currentPage)
    }

    @Test
    fun aFailingPageKeepsTheItemsAndIsTriedAgain() = runBlocking {
        paginator.loadNextPage()
        failNext = true
        paginator.loadNextPage()
        assertEquals("page 2 failed", paginator.state.value.error)
        assertEquals(listOf("p1a", "p1b"), paginator.state.value.items)
        assertFalse(paginator.state.value.isLoading)

        paginator.loadNextPage()
        assertEquals(listOf(1, 2, 2), requested)
        assertNull(paginator.state.value.error)
        assertEquals(4, paginator.state.value.items.size)
    }

    @Test
    fun refreshStartsOverAtTheFirstPage() = runBlocking {
        repeat(3) { paginator.loadNextPage() }
        paginator.refresh()
        assertEquals(listOf(1, 2, 3, 1), requested)
        assertEquals(listOf("p1a", "p1b"), paginator.state.value.items)
        assertFalse(paginator.state.value.endReached)
        assertFalse(paginator.state.value.isRefreshing)
    }
}
