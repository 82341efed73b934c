/*
 * Declares an empty internal singleton object with no members.
 */
package com.client.lite.app.base

internal object AppModule
