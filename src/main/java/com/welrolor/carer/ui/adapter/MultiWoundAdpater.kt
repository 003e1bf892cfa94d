/*
 * Shows a checkbox row for each label and records ticks in a BooleanArray shared with the caller.
 * Ids are strings here, and the entry whose id is "5" excludes all others: ticking it clears the
 * rest, and ticking any other entry clears it. setSelection and clearAll change the array from
 * outside, and notifyDataSetChanged then rebuilds the rows. The getters read the array back as
 * labels or ids.
 */
package com.welrolor.carer.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox
import com.welrolor.carer.R

/**
 * selectedItems must be at least as long as items and itemsId, because all three share one
 * position index.
 */
class MultiWoundAdpater(
    private val context: Context,
    private val items: List<String>,
    private var selectedItems: BooleanArray,
    private val itemsId: List<String>? = null
) : BaseAdapter() {

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): Any {
        return items[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.residents_spinner_item, parent, false)

        val checkBox = view.findViewById<CheckBox>(R.id.multi_select_resident_checkbox)
        checkBox.text = items[position]
        // Set before the listener is attached, so redrawing a ticked row does not rerun the rules.
        checkBox.isChecked = selectedItems[position]
        checkBox.setOnCheckedChangeListener { _, isChecked ->
            // The entry with id "5" is exclusive of all others
            if (itemsId?.get(position) == "5") {
                uncheckAll(position)
            } else {
                // indexOf returns -1 when "5" is absent, and handleChecks then sets
                // only this entry.
                handleChecks(position, isChecked, itemsId?.indexOf("5"))
            }
        }
        checkBox.isChecked

        return view
    }

    /**
     * pos is the index of the exclusive entry. If it is on, it is turned off first. For ids
     * ["1","5","9"] and ticks [false,true,false], ticking index 2 gives [false,false,true].
     */
    private fun handleChecks(position: Int, checkValue: Boolean, pos: Int?) {
        pos?.let {
            if (it < 0 || !selectedItems[it]) {
                selectedItems[position] = checkValue
            } else {
                selectedItems[it] = false
                selectedItems[position] = checkValue
            }
            notifyDataSetChanged()
        }
    }

    fun getSelectedItems(): List<String> {
        val selectedList = mutableListOf<String>()
        for (i in items.indices) {
            if (selectedItems[i]) {
                selectedList.add(items[i])
            }
        }
        return selectedList
    }

    /**
     * Clears every tick, including the exclusive entry, then redraws.
     */
    fun clearAll() {
        for (i in items.indices) {
            selectedItems[i] = false
        }
        notifyDataSetChanged()
    }

    /**
     * Null only when the adapter was built without ids.
     */
    fun getSelectedId(): List<String>? {
        if (itemsId != null) {
            val selectedList = mutableListOf<String>()
            for (i in itemsId.indices) {
                if (selectedItems[i]) {
                    selectedList.add(itemsId[i])
                }
            }
            return selectedList
        }
        return null
    }

    /**
     * Adds ticks for the matching ids without clearing existing ones. An empty list changes
     * nothing and skips the redraw.
     */
    fun setSelection(ids: List<String>) {
        if (ids.isNotEmpty()) {
            itemsId?.let {
                for (i in it.indices) {
                    for (s in ids) {
                        if (s == it[i]) {
                            selectedItems[i] = true
                        }
                    }
                }
            }
            notifyDataSetChanged()
        }
    }

    /**
     * If the exclusive entry is on, only it is turned off. Otherwise every tick is cleared and
     * only that entry is turned on.
     */
    private fun uncheckAll(position: Int) {
        if (selectedItems[position]) {
            selectedItems[position] = false
        } else {
            selectedItems.forEachIndexed { index, _ ->
                selectedItems[index] = false
            }
            selectedItems[position] = true
        }
        notifyDataSetChanged()
    }
}
