/*
 * Feeds a mutable FileEntry list to a list view as one TextView per row; callers change items
 * themselves and then notify the adapter.
 */
package entries

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

/**
 * Shows [items] one name a row.
 */
class FileEntryAdapter(val items: MutableList<FileEntry>) : BaseAdapter() {

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): Any = items[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled row keeps the size and padding it already had, so only a freshly built
        // TextView is styled here.
        val row = convertView as TextView? ?: TextView(parent.context).apply {
            textSize = 18f
            setPadding(32, 24, 32, 24)
        }
        row.text = items[position].name
        return row
    }
}
