package unnamed

import android.databinding.DataBindingUtil
import android.databinding.ObservableList
import android.databinding.ViewDataBinding
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

/*
 * Stand-in for the data-binding list adapter library the screens were written against (not served
 * by a registry): each item class maps to a row layout whose binding gets the item as one variable.
 */

/** A row layout, the variable it takes the item in (null: the adapter's) and its row callbacks. */
class RecyclerBuilder<B : ViewDataBinding>(val layout: Int, val variable: Int?) {
    internal var bound: ((RowViewHolder<B>) -> Unit)? = null
    internal var clicked: ((RowViewHolder<B>) -> Unit)? = null

    fun onRowBound(action: (RowViewHolder<B>) -> Unit): RecyclerBuilder<B> = apply { bound = action }

    fun onRowClicked(action: (RowViewHolder<B>) -> Unit): RecyclerBuilder<B> = apply { clicked = action }
}

class RowViewHolder<B : ViewDataBinding>(val binding: B) : RecyclerView.ViewHolder(binding.root)

/** The adapter: rows follow the list, and an ObservableList's changes refresh them. */
class RecyclerAdapterBuilder<T>(private val list: List<T>, private val variable: Int) :
        RecyclerView.Adapter<RowViewHolder<ViewDataBinding>>() {

    private val types = LinkedHashMap<Class<*>, RecyclerBuilder<ViewDataBinding>>()

    init {
        @Suppress("UNCHECKED_CAST")
        (list as? ObservableList<T>)?.addOnListChangedCallback(object : ObservableList.OnListChangedCallback<ObservableList<T>>() {
            override fun onChanged(sender: ObservableList<T>) = notifyDataSetChanged()
            override fun onItemRangeChanged(sender: ObservableList<T>, start: Int, count: Int) = notifyItemRangeChanged(start, count)
            override fun onItemRangeInserted(sender: ObservableList<T>, start: Int, count: Int) = notifyItemRangeInserted(start, count)
            override fun onItemRangeMoved(sender: ObservableList<T>, from: Int, to: Int, count: Int) = notifyDataSetChanged()
            override fun onItemRangeRemoved(sender: ObservableList<T>, start: Int, count: Int) = notifyItemRangeRemoved(start, count)
        })
    }

    fun addType(cls: Class<*>, layout: Int, variable: Int?): RecyclerAdapterBuilder<T> = addType(cls, RecyclerBuilder<ViewDataBinding>(layout, variable))

    @Suppress("UNCHECKED_CAST")
    fun addType(cls: Class<*>, type: RecyclerBuilder<*>): RecyclerAdapterBuilder<T> = apply {
        types[cls] = type as RecyclerBuilder<ViewDataBinding>
    }

    fun into(recyclerView: RecyclerView): RecyclerAdapterBuilder<T> = apply { recyclerView.adapter = this }

    private fun typeOf(item: Any?): RecyclerBuilder<ViewDataBinding> = types.entries.first { it.key.isInstance(item) }.value

    override fun getItemCount(): Int = list.size

    override fun getItemViewType(position: Int): Int = typeOf(list[position]).layout

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowViewHolder<ViewDataBinding> {
        val binding: ViewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), viewType, parent, false)
        val holder = RowViewHolder(binding)
        val type = types.values.first { it.layout == viewType }
        type.clicked?.let { action -> holder.itemView.setOnClickListener { action(holder) } }
        return holder
    }

    override fun onBindViewHolder(holder: RowViewHolder<ViewDataBinding>, position: Int) {
        val item = list[position]
        val type = typeOf(item)
        holder.binding.setVariable(type.variable ?: variable, item)
        holder.binding.executePendingBindings()
        type.bound?.invoke(holder)
    }
}
