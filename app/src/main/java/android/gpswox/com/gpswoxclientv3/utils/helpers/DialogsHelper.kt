package android.gpswox.com.gpswoxclientv3.utils.helpers

import android.app.Activity
import android.content.DialogInterface
import android.widget.EditText
import androidx.appcompat.app.AlertDialog

/**
 * Builds and shows a one-line text dialog whose positive button does not close it on its own.
 */
object DialogsHelper {
    /**
     * Asks for one line of text, starting from [text]; the listener hears both answers.
     */
    fun showInputDialog(
        activity: Activity,
        title: String,
        hint: String,
        positiveText: String,
        negativeText: String,
        text: String,
        listener: InputDialogListener
    ): AlertDialog {
        val input = EditText(activity).apply {
            this.hint = hint
            setText(text)
            setSingleLine()
        }
        val dialog = AlertDialog.Builder(activity)
            .setTitle(title)
            .setView(input)
            .setPositiveButton(positiveText, null)
            .setNegativeButton(negativeText) { dialog, _ ->
                listener.onNegativeButtonClick(dialog as AlertDialog)
                // The negative path does close the dialog, after the listener has run.
                dialog.dismiss()
            }
            .create()
        dialog.show()
        // This is set after show(), since the button exists only then. It replaces the builder's
        // default handler, so a tap hands over the trimmed text without dismissing.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
            listener.onPositiveButtonClick(dialog, input.text.toString().trim())
        }
        return dialog
    }
}
