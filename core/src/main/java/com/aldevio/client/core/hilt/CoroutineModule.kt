package com.aldevio.client.core.hilt

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope

/**
 * The dispatchers and the application-wide scope that the coroutine factories hand out.
 */
object CoroutineModule {
    fun provideDefaultDispatcher(): CoroutineDispatcher = Dispatchers.Default

    fun provideIODispatcher(): CoroutineDispatcher = Dispatchers.IO

    @OptIn(DelicateCoroutinesApi::class)
    fun provideGlobalCoroutineScope(): CoroutineScope = GlobalScope
}
