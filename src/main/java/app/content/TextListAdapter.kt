package app.content

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zeus.iptv.databinding.ItemContentBinding

/** Rows of plain text (item_content); a click hands over the row's position. */
open class TextListAdapter(private val onClick: (Int) -> Unit = {}) : RecyclerView.Adapter<TextListAdapter.Holder>() {

    class Holder(val binding: ItemContentBinding) : RecyclerView.ViewHolder(binding.root)

    private val titles = mutableListOf<String>()

    fun setItems(list: List<String>) {
        titles.clear()
        titles.addAll(list)
        notifyDataSetChanged()
    }

    open fun onRowClick(position: Int) = onClick(position)

    override fun getItemCount() = titles.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItemContentBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.binding.txtItemName.text = titles[position]
        holder.binding.root.setOnClickListener { onRowClick(holder.bindingAdapterPosition) }
    }
}

/** Category names; a click hands over the category. */
class CategoryAdapter(private val onCategoryClick: (Category) -> Unit) : TextListAdapter() {
    private var categories: List<Category> = emptyList()

    fun setCategories(list: List<Category>) {
        categories = list
        setItems(list.map { it.categoryName })
    }

    override fun onRowClick(position: Int) = onCategoryClick(categories[position])
}

/** A series episode: its title and playable URL candidates, with the id and extension a click plays. */
data class EpisodeItem(val title: String, val urls: List<String>, val episodeId: String = "", val extension: String = "")

/** Episode titles, in the order of their EpisodeItems. */
class EpisodeListAdapter(onClick: (Int) -> Unit) : TextListAdapter(onClick) {
    fun submitList(titles: List<String>) = setItems(titles)
}
