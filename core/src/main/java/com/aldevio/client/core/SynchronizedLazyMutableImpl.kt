/*
 * Backs LazyMutable with double-checked locking. Reads skip the lock once a value is present, and
 * the first read under the lock runs the initializer once. A set stores its value under the same
 * lock, then calls onChange outside it. If a set comes before any read, the initializer never
 * runs.
 */
package com.aldevio.client.core

/**
 * @param lock the lock to synchronize on. Is [this] by default.
 */
internal class SynchronizedLazyMutableImpl<T>(
    initializer: () -> T,
    private val onChange: ((T) -> Unit)? = null,
    lock: Any? = null
) : LazyMutable<T> {
    /**
     * Set to null after its single run so that whatever it captured is no longer held.
     */
    private var initializer: (() -> T)? = initializer
    /**
     * Volatile so the read outside the lock sees values written by other threads.
     */
    @Volatile
    private var _value: Any? = UNINITIALIZED_VALUE
    private val lock = lock ?: this

    override var value: T
        get() {
            val _v1 = _value
            if (_v1 !== UNINITIALIZED_VALUE) {
                @Suppress("UNCHECKED_CAST")
                return _v1 as T
            }

            return synchronized(lock) {
                val _v2 = _value
                // Checked again because another thread may have initialized the value while this
                // one waited for the lock.
                if (_v2 !== UNINITIALIZED_VALUE) {
                    @Suppress("UNCHECKED_CAST") (_v2 as T)
                } else {
                    val typedValue = initializer!!()
                    _value = typedValue
                    initializer = null
                    typedValue
                }
            }
        }
        set(value) {
            synchronized(lock) {
                _value = value
            }

            // The callback runs outside the lock, so two concurrent sets may fire their callbacks
            // in a different order than their writes.
            onChange?.let { it(value) }
        }

    /**
     * This is also true after a set, even when the initializer never ran.
     */
    override val isInitialized: Boolean get() = _value !== UNINITIALIZED_VALUE

    override fun toString(): String =
        if (isInitialized) value.toString() else "Lazy value not initialized yet."
}

/**
 * Marks a value that the initializer has not produced yet; null is a valid value.
 */
internal object UNINITIALIZED_VALUE
