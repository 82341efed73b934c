/*
 * Tests the property delegates built on SharedPreferences. Each typed delegate returns its default
 * until something is written. The OrNull delegates keep a missing key apart from zero. The string
 * set delegate returns a copy. The Moshi-backed delegates round-trip objects and fall back when
 * the stored JSON cannot be parsed.
 */
package com.aldevio.client.core

import android.content.Context
import android.content.SharedPreferences
import org.robolectric.RuntimeEnvironment
import com.aldevio.client.core.models.Server
import com.aldevio.client.core.models.history.JsonFlexibleValueAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SharedPreferencesTest {
    private val prefs: SharedPreferences = RuntimeEnvironment.getApplication()
        .getSharedPreferences("test", Context.MODE_PRIVATE)
    private val moshi = Moshi.Builder().add(JsonFlexibleValueAdapter()).add(KotlinJsonAdapterFactory()).build()

    /**
     * Every Store reads the same preferences file. A new Store seeing a value shows it was
     * persisted, not just held inside a delegate.
     */
    private inner class Store {
        // This delegate has no default, so a key that was never set reads as null.
        var name by prefs.string("name")
        var title by prefs.string("title", "none")
        var tags by prefs.stringSet("tags", setOf("a"))
        var count by prefs.int("count", 5)
        var maybeCount by prefs.intOrNull("maybe_count")
        var stamp by prefs.long("stamp", 9L)
        var maybeStamp by prefs.longOrNull("maybe_stamp")
        var flag by prefs.boolean("flag", true)
        var server by prefs.json<Server>(moshi, "server")
        var servers by prefs.moshiList<Server>(moshi, "servers")
        var labels by prefs.moshiMap<String, String>(moshi, "labels")
    }

    @Test
    fun eachKindReadsItsDefaultThenWhatWasStored() {
        val store = Store()
        assertNull(store.name)
        assertEquals("none", store.title)
        assertEquals(setOf("a"), store.tags)
        assertEquals(5, store.count)
        assertEquals(9L, store.stamp)
        assertTrue(store.flag)

        store.name = "n"
        store.title = "t"
        store.tags = mutableSetOf("x", "y")
        store.count = 1
        store.stamp = 2L
        store.flag = false

        // A second Store has fresh delegate instances, so these reads must come from the
        // preferences file.
        val again = Store()
        assertEquals("n", again.name)
        assertEquals("t", again.title)
        assertEquals(setOf("x", "y"), again.tags)
        assertEquals(1, again.count)
        assertEquals(2L, again.stamp)
        assertFalse(again.flag)
    }

    @Test
    fun orNullDelegatesKeepAbsentApartFromZeroAndRemoveOnNull() {
        val store = Store()
        assertNull(store.maybeCount)
        assertNull(store.maybeStamp)
        // Zero is stored and read back as 0, which stays distinct from the null returned for an
        // absent key.
        store.maybeCount = 0
        store.maybeStamp = 0L
        assertEquals(0, store.maybeCount)
        assertEquals(0L, store.maybeStamp)
        store.maybeCount = null
        store.maybeStamp = null
        // Assigning null removes the key instead of storing a marker value.
        assertFalse(prefs.contains("maybe_count"))
        assertFalse(prefs.contains("maybe_stamp"))
        assertNull(store.maybeCount)
    }

    @Test
    fun stringSetHandsOutACopy() {
        val store = Store()
        store.tags = mutableSetOf("x")
        // The returned set can be changed, but the change is not written back. The stored value
        // stays {"x"}.
        store.tags.add("changed")
        assertEquals(setOf("x"), store.tags)
    }

    @Test
    fun jsonDelegatesReadObjectsBackAndMalformedValuesAsTheDefault() {
        val store = Store()
        val server = Server("Main", "https://main.example/")
        store.server = server
        store.servers = listOf(server, Server("Other", "https://other.example/"))
        store.labels = mapOf("a" to "b")
        assertEquals(server, Store().server)
        // servers is nullable, so the test asserts non-null before indexing. Index 1 checks that
        // the list order is kept.
        assertEquals("Other", Store().servers!![1].title)
        assertEquals(mapOf("a" to "b"), Store().labels)

        store.server = null
        // Setting the object to null removes its key entirely.
        assertFalse(prefs.contains("server"))

        // apply() updates the in-memory values right away, so the reads that follow already see
        // these strings.
        prefs.edit().putString("server", "{not json").putString("servers", "[1,")
            .putString("labels", "[]").apply()
        // Truncated JSON for the object and the list reads as null rather than throwing.
        assertNull(store.server)
        assertNull(store.servers)
        // The map delegate finds a JSON array where it expects an object. It falls back to an
        // empty map, not null.
        assertEquals(emptyMap<String, String>(), store.labels)
    }
}
