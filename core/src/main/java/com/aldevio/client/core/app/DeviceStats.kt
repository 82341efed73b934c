/*
 * One labelled device statistic: its key, title and displayed value.
 */
package com.aldevio.client.core.app

data class DeviceStats(val key: String, val title: String, val value: String)
