/*
 * Tests SimplePaginator against a fake page loader. The paginator must request pages in order and
 * stop at the last page. A failed page must keep the items already loaded and be retried on the
 * next call. A refresh must start over at page 1. An answer from a load still pending when a
 * refresh starts must not overwrite the refreshed list.
 */
package com.aldevio.client.core.pagination

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class SimplePaginatorTest {
    /**
     * Records every page number the loader is asked for, retries included.
     */
    private val requested = mutableListOf<Int>()
    private var failNext = false

    /**
     * Each page returns two items named after the page. Page 3 reports itself as the last page.
     * When failNext is set, the next call throws once and clears the flag.
     */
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
        // The fourth call comes after the end was reached and must not call the loader again.
        repeat(4) { paginator.loadNextPage() }
        assertEquals(listOf(1, 2, 3), requested)
        val state = paginator.state.value
        // Three pages of two items each give 6 items.
        assertEquals(6, state.items.size)
        assertTrue(state.endReached)
        assertEquals(3, state.currentPage)
    }

    @Test
    fun aFailingPageKeepsTheItemsAndIsTriedAgain() = runBlocking {
        paginator.loadNextPage()
        failNext = true
        paginator.loadNextPage()
        // The exception message becomes the state's error. The items from page 1 stay, and
        // isLoading is cleared.
        assertEquals("page 2 failed", paginator.state.value.error)
        assertEquals(listOf("p1a", "p1b"), paginator.state.value.items)
        assertFalse(paginator.state.value.isLoading)

        paginator.loadNextPage()
        // The retry asks for page 2 again instead of moving on to page 3.
        assertEquals(listOf(1, 2, 2), requested)
        assertNull(paginator.state.value.error)
        assertEquals(4, paginator.state.value.items.size)
    }

    @Test
    fun refreshStartsOverAtTheFirstPage() = runBlocking {
        repeat(3) { paginator.loadNextPage() }
        paginator.refresh()
        // After pages 1 to 3, the refresh requests page 1 and replaces the list with that page's
        // two items.
        assertEquals(listOf(1, 2, 3, 1), requested)
        assertEquals(listOf("p1a", "p1b"), paginator.state.value.items)
        assertFalse(paginator.state.value.endReached)
        assertFalse(paginator.state.value.isRefreshing)
    }

    @Test
    fun aLoadStillPendingAtARefreshLeavesTheRefreshedList() = runBlocking {
        val firstAnswer = CompletableDeferred<Unit>()
        var calls = 0
        // The first loader call suspends until firstAnswer completes. That keeps the first load
        // pending while the refresh runs.
        val overlapping = SimplePaginator<String> { page ->
            val call = ++calls
            if (call == 1) firstAnswer.await()
            PageResult(listOf("call$call"), isLastPage = false)
        }
        // On runBlocking's single thread, yield lets the launched load run until it suspends on
        // firstAnswer.
        val stale = launch { overlapping.loadNextPage() }
        yield()
        overlapping.refresh()
        firstAnswer.complete(Unit)
        stale.join()
        // The stale first call finishes after the refresh, but its "call1" result is dropped. Only
        // the refresh's "call2" remains, and the page stays at 1.
        assertEquals(listOf("call2"), overlapping.state.value.items)
        assertEquals(1, overlapping.state.value.currentPage)
    }
}
