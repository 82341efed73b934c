/*
 * Tests the lazy mutable holders. The plain holder must run its initializer at most once, and a
 * set must skip it. The delegated holder must read its backing property only once and call its
 * change callback after the new value has been stored. The stateful holder must pass each old
 * value together with the new one.
 */
package com.aldevio.client.core

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class LazyMutableTest {
    /** A stored property that records what the delegate was asked. */
    private class Backing(var stored: String) : ReadWriteProperty<Any?, String> {
        var reads = 0
        override fun getValue(thisRef: Any?, property: KProperty<*>): String = stored.also { reads++ }
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: String) {
            stored = value
        }
    }

    /**
     * Only its property reference is passed to the delegated holders, as the property the backing
     * delegate is asked about.
     */
    private var probe: String = ""

    @Test
    fun initializerRunsOnceAndASetValueWins() {
        var runs = 0
        val lazy = lazyMutable({ runs++; "first" })
        assertFalse(lazy.isInitialized)
        assertEquals("first", lazy.value)
        assertEquals("first", lazy.value)
        // Two reads with only one run shows that the first value is cached.
        assertEquals(1, runs)

        val other = lazyMutable({ runs++; "unused" })
        other.value = "set"
        assertTrue(other.isInitialized)
        assertEquals("set", other.value)
        // Setting before any read marks the holder as initialized, and the second initializer
        // never runs, so runs stays 1.
        assertEquals(1, runs)
    }

    @Test
    fun delegatedReadsOnceAndCallsOnChangeAfterTheDelegateStored() {
        val backing = Backing("old")
        var seenInBacking: String? = null
        // The callback copies backing.stored. Seeing "new" there proves the delegate was written
        // before the callback ran.
        val lazy = lazyMutableDelegated(this, ::probe, backing) { seenInBacking = backing.stored }
        assertEquals("old", lazy.value)
        assertEquals("old", lazy.value)
        // The second read is served from the cache, so the backing delegate's getter was called
        // only once.
        assertEquals(1, backing.reads)
        lazy.value = "new"
        assertEquals("new", backing.stored)
        assertEquals("new", seenInBacking)
    }

    @Test
    fun statefulDelegatedPassesOldAndNew() {
        val backing = Backing("a")
        val changes = mutableListOf<Pair<String, String>>()
        val lazy = lazyStatefulMutableDelegated(this, ::probe, backing) { old, new -> changes += old to new }
        lazy.value = "b"
        lazy.value = "c"
        // The first old value "a" comes from the backing delegate. The second old value "b" is the
        // value set just before it.
        assertEquals(listOf("a" to "b", "b" to "c"), changes)
    }
}
