package user

import android.content.SharedPreferences

/**
 * Forgets the signed-in user: the api hash, the account and what the server sent for it.
 */
class ClearAppUserUseCase(private val preferences: SharedPreferences) {
    operator fun invoke() {
        preferences.edit().apply { USER_KEYS.forEach { remove(it) } }.apply()
    }

    companion object {
        val USER_KEYS = listOf(
            "user_hash_key_api", "user_email", "user_remember_me_status", "fcm_token_key",
            "key_device_name", "key_device_imei", "key_device_expiration_date",
            "key_checklist_template", "key_checklist_qr_code"
        )
    }
}
