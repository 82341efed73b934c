package com.aldevio.client.core

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * An extension of [Lazy] delegate that allows its value to be replaced.
 *
 * Value is lazily-initialized on first access via [getValue], but can also be set to a new value.
 */
interface LazyMutable<T> {
    var value: T
    /**
     * True once the value was produced by the initializer or set directly.
     */
    val isInitialized: Boolean
}

/**
 * These operators let a LazyMutable back a property declared with "by".
 */
operator fun <T> LazyMutable<T>.getValue(thisRef: Any?, property: KProperty<*>): T = value

operator fun <T> LazyMutable<T>.setValue(thisRef: Any?, property: KProperty<*>, value: T) {
    this.value = value
}

fun <T> lazyMutable(initializer: () -> T): LazyMutable<T> {
    return SynchronizedLazyMutableImpl(initializer)
}

fun <T> lazyMutable(initializer: () -> T, onChange: (T) -> Unit): LazyMutable<T> {
    return SynchronizedLazyMutableImpl(initializer, onChange)
}

/**
 * This delegate calls [onChange] after calling the provided [delegate].
 */
fun <T, U> lazyMutableDelegated(
    thisRef: U,
    property: KProperty<*>,
    delegate: ReadWriteProperty<in U, T>,
    onChange: ((T) -> Unit)? = null
): LazyMutable<T> = lazyMutable({
    // Read from the delegate only once. Later reads return the cached value, not the delegate's.
    delegate.getValue(thisRef, property)
}, { v ->
    delegate.setValue(thisRef, property, v)
    // onChange runs only after the delegate has stored the new value.
    onChange?.let { it(v) }
})


/**
 * This delegate calls [onChange] after calling the provided [delegate]. It also provides the previous as well as the new values to [onChange].
 */
fun <T, U> lazyStatefulMutableDelegated(
    thisRef: U,
    property: KProperty<*>,
    delegate: ReadWriteProperty<in U, T>,
    onChange: ((T, T) -> Unit)? = null
): LazyMutable<T> = lazyMutable({
    delegate.getValue(thisRef, property)
}, { v ->
    val old = delegate.getValue(thisRef, property)
    // old was read from the delegate just before this write, not from the cached value.
    delegate.setValue(thisRef, property, v)
    onChange?.let { it(old, v) }
})
