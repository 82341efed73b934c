package com.client.lite.app.base

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.os.LocaleListCompat
import androidx.core.view.WindowCompat
import com.ralmezo.gps.UpdateChecker
import notification.ChannelType
import notification.ChannelTypeMapper

internal class MainActivity : Hilt_MainActivity() {

	/**
	 * Delegate для ленивой инициализации [MainActivityViewModel]
	 */
	@JvmField
	val viewModelDelegate = viewModels<MainActivityViewModel>()

	public override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Проверка обновленый ли
		UpdateChecker.check(this)
		// Настройка и создание каналов уведомлений
		this.configureAndCreateNotificationChannel()
		//Включает режим отображения edge-to-edge контента
		WindowCompat.setDecorFitsSystemWindows(window, false)
		// Инициализация Compose-интерфейса
		setContent {
			val state by viewModelDelegate.value.state.collectAsState()
			var globalError by remember { mutableStateOf<String?>(null) }

			// Обработка одноразового эффекта из состояния с последующей его очисткой
			LaunchedEffect(state.effect) {
				state.effect?.also { effect ->
					when (effect) {
						is MainActivityEffect.ChangeLanguage -> {
							// Accepts comma-separated BCP 47 tags.
							val localTag = LocaleListCompat.forLanguageTags(effect.code)
							AppCompatDelegate.setApplicationLocales(localTag)
						}

						is MainActivityEffect.ShowGlobalError ->
							globalError = effect.message
					}
					// Without this, the effect would stay in state and be handled again when this
					// block restarts.
					viewModelDelegate.value.clearEffect()
				}
			}

			// После завершения показа глобальной ошибки её состояние сбрасывается
			globalError?.let {
				BasicText(it)
				// Remembered only while an error is shown, so each new error gets a fresh
				// instance.
				val errorState = remember { GlobalErrorTimer() }
				LaunchedEffect(errorState) {
					errorState.awaitShown()
					// Runs once awaitShown() returns. Setting this to null removes the block from
					// composition.
					globalError = null
				}
			}
		}
	}

	/**
	 * Настройка и создание каналов уведомлений для приложения.
	 *
	 * @see ChannelType Типы каналов уведомлений
	 * @see ChannelTypeMapper.channelBuilder Построение конфигурации канала
	 * @see androidx.core.app.NotificationChannelCompat Кросс-версионная обертка
	 */
	private fun configureAndCreateNotificationChannel() {
		val notificationManager = NotificationManagerCompat.from(this)
		// One config per ChannelType entry. Because this when is used as an expression, any new
		// entry needs its own branch.
		val channelConfigs = ChannelType.entries.map { type ->
			when (type) {
				ChannelType.GENERAL -> ChannelTypeMapper.channelBuilder(type, this)
					.setName(getString(R.string.notification_channel_general_name))
					.setLightsEnabled(true)
					.setLightColor(ContextCompat.getColor(this, R.color.notification_color))
					.setVibrationEnabled(true)
					.build()
			}
		}
		notificationManager.createNotificationChannelsCompat(channelConfigs)
	}
}
