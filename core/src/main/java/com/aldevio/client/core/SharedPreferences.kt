/*
 * Exposes SharedPreferences entries as Kotlin property delegates, so a class can declare a
 * property as `var x by prefs.int("k")` and have its reads and writes go to the store. The
 * primitive helpers route through the generic `delegate` factory at the end, which pairs a typed
 * getter with an Editor putter. The nullable and Moshi-backed variants implement ReadWriteProperty
 * directly. Every write opens an editor and calls apply(), so the new value shows in memory at
 * once and is saved to disk in the background.
 */
package com.aldevio.client.core

import android.content.SharedPreferences
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.ParameterizedType
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * The default is null, so reading a key that was never written yields null rather than an empty
 * string.
 */
fun SharedPreferences.string(key: String): ReadWriteProperty<Any, String?> =
    delegate(key, null, SharedPreferences::getString, SharedPreferences.Editor::putString)

fun SharedPreferences.string(
    key: String,
    default: String
): ReadWriteProperty<Any, String> =
    delegate(key, default, SharedPreferences::getString, SharedPreferences.Editor::putString)

/**
 * Getters hand out a fresh copy of the stored set, so adding to or removing from the returned set
 * changes nothing stored. The caller must assign the set back to persist it.
 */
fun SharedPreferences.stringSet(
    key: String,
    default: Set<String> = emptySet()
): ReadWriteProperty<Any, MutableSet<String>> = object : ReadWriteProperty<Any, MutableSet<String>> {
    override fun getValue(thisRef: Any, property: KProperty<*>): MutableSet<String> {
        val set: Set<String>? = getStringSet(key, null)
        // The copy also keeps callers from mutating the instance returned by getStringSet, which
        // Android forbids.
        return (set ?: default).toMutableSet()
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: MutableSet<String>) {
        edit().putStringSet(key, value).apply()
    }
}

fun SharedPreferences.int(
    key: String,
    defaultValue: Int = 0
): ReadWriteProperty<Any, Int> =
    delegate(key, defaultValue, SharedPreferences::getInt, SharedPreferences.Editor::putInt)

/**
 * Unlike `int`, an absent key reads as null instead of 0, because getInt is only consulted after
 * contains() confirms the key exists.
 */
fun SharedPreferences.intOrNull(key: String): ReadWriteProperty<Any, Int?> =
    object : ReadWriteProperty<Any, Int?> {
        private val defaultValue: Int? = null

        override fun getValue(
            thisRef: Any,
            property: KProperty<*>
        ): Int? {
            var result: Int? = defaultValue
            if (contains(key)) {
                // The 0 fallback is reached only if the key disappears between contains() and
                // getInt(); result is always null at this point.
                result = getInt(key, result ?: 0)
            }

            return result ?: defaultValue
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Int?) {
            // Assigning null removes the key, so the next read goes back to returning null.
            edit().run { if (value != null) putInt(key, value) else remove(key) }.apply()
        }
    }

fun SharedPreferences.long(
    key: String,
    defaultValue: Long = 0L
): ReadWriteProperty<Any, Long> =
    delegate(key, defaultValue, SharedPreferences::getLong, SharedPreferences.Editor::putLong)

/**
 * Long counterpart of intOrNull: an absent key reads as null, and assigning null removes the key.
 */
fun SharedPreferences.longOrNull(key: String): ReadWriteProperty<Any, Long?> =
    object : ReadWriteProperty<Any, Long?> {
        private val defaultValue: Long? = null

        override fun getValue(
            thisRef: Any,
            property: KProperty<*>
        ): Long? {
            var result: Long? = defaultValue
            if (contains(key)) {
                result = getLong(key, result ?: 0L)
            }

            return result ?: defaultValue
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Long?) {
            edit().run { if (value != null) putLong(key, value) else remove(key) }.apply()
        }
    }

fun SharedPreferences.boolean(
    key: String,
    defaultValue: Boolean = false
): ReadWriteProperty<Any, Boolean> =
    delegate(key, defaultValue, SharedPreferences::getBoolean, SharedPreferences.Editor::putBoolean)

/**
 * Stores T as a JSON string. Reading yields defaultValue when the key is absent, when parsing
 * throws, or when the JSON decodes to null; assigning null removes the key.
 */
inline fun <reified T> SharedPreferences.json(
    moshi: Moshi,
    key: String,
    defaultValue: T? = null
): ReadWriteProperty<Any, T?> {
    return object : ReadWriteProperty<Any, T?> {
        /**
         * For example, with a stored value of "{bad" the parse throws inside
         * jsonStringToObjectOrNull, which returns null, so defaultValue comes back instead of an
         * exception.
         */
        override fun getValue(thisRef: Any, property: KProperty<*>): T? =
            getString(key, null)
                ?.run { moshi.jsonStringToObjectOrNull<T>(this) ?: defaultValue }
                ?: defaultValue

        override fun setValue(thisRef: Any, property: KProperty<*>, value: T?) {
            edit().run {
                if (value != null)
                    putString(key, moshi.objectToJsonString(value))
                else
                    remove(key)
            }.apply()
        }
    }
}

/**
 * Same reading rules as `json`, but the property type is non-null and setValue always writes, so
 * the key is never removed.
 */
inline fun <reified T> SharedPreferences.jsonNotNull(
    moshi: Moshi,
    key: String,
    defaultValue: T
): ReadWriteProperty<Any, T> {
    return object : ReadWriteProperty<Any, T> {
        override fun getValue(thisRef: Any, property: KProperty<*>): T =
            getString(key, null)
                ?.run { moshi.jsonStringToObjectOrNull<T>(this) ?: defaultValue }
                ?: defaultValue

        override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
            edit().putString(key, moshi.objectToJsonString(value)).apply()
        }
    }
}

/**
 * The adapter is looked up from the raw class T::class.java, so generic arguments are erased.
 * Lists and maps should go through moshiList or moshiMap, which build a ParameterizedType.
 */
inline fun <reified T> Moshi.jsonStringToObjectOrNull(jsonString: String): T? {
    @Suppress("TooGenericExceptionCaught")
    return try {
        // Any exception, such as malformed JSON or a type mismatch, is swallowed and becomes null,
        // which callers treat as "use the default".
        adapter(T::class.java).fromJson(jsonString)
    } catch (e: Exception) {
        null
    }
}

inline fun <reified T> Moshi.objectToJsonString(model: T): String {
    // Uses the same raw-class adapter lookup as jsonStringToObjectOrNull, so writes and reads
    // share one adapter type.
    return adapter(T::class.java).toJson(model)
}

/**
 * Stores a List<T> as a JSON array. The parameterized type is built once when the delegate is
 * created and reused by every get and set.
 */
inline fun <reified T> SharedPreferences.moshiList(
    moshi: Moshi,
    key: String,
    list: List<T>? = null
): ReadWriteProperty<Any, List<T>?> {
    val listType: ParameterizedType =
        Types.newParameterizedType(List::class.java, T::class.java)
    return object : ReadWriteProperty<Any, List<T>?> {
        // A missing key or a parse failure yields the `list` argument, which defaults to null.
        override fun getValue(thisRef: Any, property: KProperty<*>): List<T>? =
            getString(key, null)
                ?.run {
                    @Suppress("TooGenericExceptionCaught")
                    try {
                        moshi.adapter<List<T>>(listType).fromJson(this)
                    } catch (e: Exception) {
                        null
                    }
                }
                ?: list

        override fun setValue(thisRef: Any, property: KProperty<*>, value: List<T>?) {
            edit().putString(
                key,
                moshi.adapter<List<T>>(listType).toJson(value)
            ).apply()
        }
    }
}

/**
 * Non-null list variant: a missing key or unparseable JSON reads as `default`, which is an empty
 * list unless one is given.
 */
inline fun <reified T> SharedPreferences.moshiListNotNull(
    moshi: Moshi,
    key: String,
    default: List<T> = emptyList()
): ReadWriteProperty<Any, List<T>> {
    val listType: ParameterizedType =
        Types.newParameterizedType(List::class.java, T::class.java)
    return object : ReadWriteProperty<Any, List<T>> {
        override fun getValue(thisRef: Any, property: KProperty<*>): List<T> =
            getString(key, null)
                ?.run {
                    @Suppress("TooGenericExceptionCaught")
                    try {
                        moshi.adapter<List<T>>(listType).fromJson(this)
                    } catch (e: Exception) {
                        null
                    }
                }
                ?: default

        override fun setValue(thisRef: Any, property: KProperty<*>, value: List<T>) {
            edit().putString(
                key,
                moshi.adapter<List<T>>(listType).toJson(value)
            ).apply()
        }
    }
}

/**
 * Takes the element type as a Class instead of a reified parameter, so it can be called where T is
 * not known at compile time. Otherwise it behaves like the reified overload.
 */
fun <T> SharedPreferences.moshiListNotNull(
    moshi: Moshi,
    key: String,
    kclass: Class<T>,
    default: List<T> = emptyList()
): ReadWriteProperty<Any, List<T>> {
    val listType: ParameterizedType =
        Types.newParameterizedType(List::class.java, kclass)
    return object : ReadWriteProperty<Any, List<T>> {
        override fun getValue(thisRef: Any, property: KProperty<*>): List<T> =
            getString(key, null)
                ?.run {
                    @Suppress("TooGenericExceptionCaught")
                    try {
                        moshi.adapter<List<T>>(listType).fromJson(this)
                    } catch (e: Exception) {
                        null
                    }
                }
                ?: default

        override fun setValue(thisRef: Any, property: KProperty<*>, value: List<T>) {
            edit().putString(
                key,
                moshi.adapter<List<T>>(listType).toJson(value)
            ).apply()
        }
    }
}

/**
 * Stores a Map<K, V> as a JSON object built from both reified type arguments; a missing key or a
 * parse failure reads as `default`.
 */
inline fun <reified K, reified V> SharedPreferences.moshiMap(
    moshi: Moshi,
    key: String,
    default: Map<K, V> = emptyMap()
): ReadWriteProperty<Any, Map<K, V>> {
    val mapType: ParameterizedType =
        Types.newParameterizedType(Map::class.java, K::class.java, V::class.java)
    return object : ReadWriteProperty<Any, Map<K, V>> {
        override fun getValue(thisRef: Any, property: KProperty<*>): Map<K, V> =
            getString(key, null)
                ?.run {
                    @Suppress("TooGenericExceptionCaught")
                    try {
                        moshi.adapter<Map<K, V>>(mapType).fromJson(this)
                    } catch (e: Exception) {
                        null
                    }
                }
                ?: default

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Map<K, V>) {
            edit().putString(
                key,
                moshi.adapter<Map<K, V>>(mapType).toJson(value)
            ).apply()
        }
    }
}

/**
 * Shared factory for the primitive delegates. The getter receives defaultValue, so the platform
 * returns it for an absent key. For example, string("k", "x") on an empty store returns "x".
 */
fun <T> SharedPreferences.delegate(
    key: String,
    defaultValue: T,
    getter: SharedPreferences.(key: String, defaultValue: T) -> T,
    setter: SharedPreferences.Editor.(key: String, value: T) -> SharedPreferences.Editor
) =
    object : ReadWriteProperty<Any, T> {
        // The extra `?: defaultValue` covers getters that can still return null through platform
        // types. getString with a null default is one such case, and then the result stays null.
        override fun getValue(thisRef: Any, property: KProperty<*>): T =
            getter(key, defaultValue) ?: defaultValue

        override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
            // Each assignment commits its own editor, so setting two delegated properties performs
            // two separate applies rather than one batch.
            edit().setter(key, value).apply()
        }
    }
