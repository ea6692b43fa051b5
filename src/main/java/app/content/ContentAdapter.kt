/*
 * Lists movies or series and passes the clicked item to onClick. The row layout is chosen from the
 * text_mode setting each time a holder is created.
 */
package app.content

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zeus.iptv.databinding.ItemContentBinding
import com.zeus.iptv.databinding.ItemContentGridBinding

/** Movies and series: poster cards (item_content_grid), or text rows (item_content) in text mode. */
class ContentAdapter(private val onClick: (ContentItem) -> Unit) : RecyclerView.Adapter<ContentAdapter.Holder>() {

    class Holder(root: View, val name: TextView) : RecyclerView.ViewHolder(root)

    val items = mutableListOf<ContentItem>()

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val inflater = LayoutInflater.from(parent.context)
        // The setting is read for each new holder, so a change reaches only holders created after
        // it. Rows that already exist keep their layout.
        return if (SettingsStore(parent.context).prefs.getBoolean("text_mode", false)) {
            ItemContentBinding.inflate(inflater, parent, false).let { Holder(it.root, it.txtItemName) }
        } else {
            ItemContentGridBinding.inflate(inflater, parent, false).let { Holder(it.root, it.txtItemName) }
        }
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.name.text = items[position].name
        // The item is looked up at click time through bindingAdapterPosition, so the click uses
        // the item now at that position, not the one bound then.
        holder.itemView.setOnClickListener { onClick(items[holder.bindingAdapterPosition]) }
    }
}
