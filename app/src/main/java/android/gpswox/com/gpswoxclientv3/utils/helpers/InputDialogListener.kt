package android.gpswox.com.gpswoxclientv3.utils.helpers

import android.app.Dialog

/**
 * The answers of an input dialog. The positive answer leaves the dialog open: the listener
 * dismisses it once the text is accepted.
 */
interface InputDialogListener {
    fun onPositiveButtonClick(dialog: Dialog, inputText: String)
    fun onNegativeButtonClick(dialog: Dialog)
}
