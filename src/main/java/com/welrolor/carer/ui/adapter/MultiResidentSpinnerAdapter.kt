/*
 * Shows a list of checkbox rows over a BooleanArray of selections that the caller passes in and
 * that is changed in place, so the caller's array tracks every tick. Each row writes its new state
 * into that array and, after changes made through the id rules, calls notifyDataSetChanged so all
 * rows are redrawn from it. When ids are supplied, entry 0 excludes every other entry. The getters
 * read the array back as labels or ids.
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
 * selectedItems must be at least as long as items (and itemsId, if given), since each is indexed
 * by the same position.
 */
class MultiResidentSpinnerAdapter(
    private val context: Context,
    private val items: List<String>,
    private var selectedItems: BooleanArray,
    private val itemsId: List<Int>? = null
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
        // The state is set before the listener is attached, so restoring it here does not run the
        // selection rules.
        checkBox.isChecked = selectedItems[position]
        // Each call inflates a new row and attaches a new listener bound to this position.
        checkBox.setOnCheckedChangeListener { _, isChecked ->
            // With ids, the first entry is exclusive of all others
            if (itemsId != null) {
                if (position == 0) {
                    uncheckAll()
                } else {
                    handleChecks(position, isChecked)
                }
            } else {
                selectedItems[position] = isChecked
            }
        }
        checkBox.isChecked

        return view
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
     * Clicking entry 0 turns it off if it was on; otherwise it clears every entry and turns only
     * entry 0 on, e.g. [false,true,true] becomes [true,false,false].
     */
    private fun uncheckAll() {
        if (selectedItems[0]) {
            selectedItems[0] = false
        } else {
            selectedItems.forEachIndexed { index, _ ->
                selectedItems[index] = false
            }
            selectedItems[0] = true
        }
        notifyDataSetChanged()
    }

    /**
     * Both branches store the new state; the second also clears entry 0, e.g. [true,false] with
     * position 1 checked becomes [false,true].
     */
    private fun handleChecks(position: Int, checkValue: Boolean) {
        if (!selectedItems[0]) {
            selectedItems[position] = checkValue
        } else {
            selectedItems[0] = false
            selectedItems[position] = checkValue
        }
        notifyDataSetChanged()
    }

    /**
     * Returns null only when no ids were given, and an empty list when nothing is ticked.
     */
    fun getSelectedId(): List<Int>? {
        if (itemsId != null) {
            val selectedList = mutableListOf<Int>()
            for (i in itemsId.indices) {
                if (selectedItems[i]) {
                    selectedList.add(itemsId[i])
                }
            }
            return selectedList
        }
        return null
    }
}
