package com.client.lite.app.base

/**
 * Состояние главной активити приложения.
 *
 * @property userSetUseDarkTheme Пользовательское определение темной темы. `null` означает использовать системные настройки.
 * @property effect Одноразовый эффект, ожидающий обработки
 * @property forceLogout Флаг, указывающий на принудительный выход из аккаунта
 * @property isOffline Флаг, указывающий на состояние отсутствия сети
 *
 * @see MainActivityEffect
 * @see MainActivityViewModel
 */
internal data class MainActivityState(
	val userSetUseDarkTheme: Boolean? = false,
	val effect: MainActivityEffect? = null,
	val forceLogout: Boolean = false,
	val isOffline: Boolean = false
)
