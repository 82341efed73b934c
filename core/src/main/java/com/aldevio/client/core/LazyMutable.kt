package com.aldevio.client.core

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
