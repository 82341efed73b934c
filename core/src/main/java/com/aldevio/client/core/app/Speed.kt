/*
 * A numeric speed value paired with the unit it is expressed in.
 */
package com.aldevio.client.core.app

data class Speed(val value: Double, val unit: String)
