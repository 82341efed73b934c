/*
 * Adapts a fixed list of AppLanguage items to list rows, each showing the language's flag and name
 * resources. Positions double as item ids.
 */
package android.gpswox.com.gpswoxclientv3.utils.adapters

import android.graphics.Typeface
import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.models.AppLanguage
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

/**
 * Rows of the language sheet: each language's flag and name, the one in use in bold.
 */
class LanguageSelectAdapter(
    private val inflater: LayoutInflater,
    private val languages: List<AppLanguage>
) : BaseAdapter() {
    override fun getCount(): Int = languages.size

    override fun getItem(position: Int): AppLanguage = languages[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Reuses a recycled row when the list offers one and inflates item_language only
        // otherwise.
        val view = convertView ?: inflater.inflate(R.layout.item_language, parent, false)
        val language = languages[position]
        view.findViewById<ImageView>(R.id.ivFlag).setImageResource(language.language.flagResId)
        view.findViewById<TextView>(R.id.tvLanguageName).apply {
            setText(language.language.languageNameRes)
            // The typeface is set in both cases because a recycled row may still be bold from a
            // language shown there before.
            setTypeface(null, if (language.isSelected) Typeface.BOLD else Typeface.NORMAL)
        }
        return view
    }
}
