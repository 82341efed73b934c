package com.client.lite.app.base

/**
 * Sealed, so every subtype must be handled where effects are processed.
 */
internal sealed interface MainActivityEffect {

	/**
	 * Сменить текущий язык на другой
	 *
	 * @property code код языка
	 */
	data class ChangeLanguage(val code: String) : MainActivityEffect

	/**
	 * Показать глобальное сообщение для пользователя
	 */
	data class ShowGlobalError(val message: String) : MainActivityEffect
}
