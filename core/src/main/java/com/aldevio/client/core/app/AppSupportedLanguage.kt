/*
 * Describes one selectable language by its code plus Int resources for name and flag.
 */
package com.aldevio.client.core.app

data class AppSupportedLanguage(
    val languageNameRes: Int,
    val languageCode: String,
    val flagResId: Int
)
