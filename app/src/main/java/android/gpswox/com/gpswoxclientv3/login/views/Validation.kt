/*
 * Both checks need the whole string to match Android's stock pattern.
 */
package android.gpswox.com.gpswoxclientv3.login.views

import android.util.Patterns

fun String.isUrlValid(): Boolean = Patterns.WEB_URL.matcher(this).matches()

fun isValidEmail(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()
