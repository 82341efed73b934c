/*
 * Wraps a NetworkError in an Exception so it can be thrown and caught.
 */
package com.aldevio.client.core

import com.aldevio.client.core.models.NetworkError

class NetworkErrorThrowable(val networkError: NetworkError) : Exception()
