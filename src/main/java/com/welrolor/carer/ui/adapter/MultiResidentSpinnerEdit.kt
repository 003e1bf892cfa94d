/*
 * Shows the same checkbox rows as a multi-select spinner, with entry 0 excluding the others when
 * ids are given, but every checkbox is disabled. Selections are written into the caller's
 * BooleanArray. handleGetSelection fills that array from a comma-separated id string, and
 * notifyDataSetChanged then redraws the rows. getSelectedItems and getSelectedId read the array
 * back as labels or ids.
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
 * selectedItems is shared with the caller and must cover every index of items and itemsId.
 */
class MultiResidentSpinnerEdit(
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
        // A disabled checkbox ignores the user's taps, so these rows only display the selection.
        checkBox.isEnabled = false
        checkBox.text = items[position]
        // Set before the listener exists, so showing the stored state does not feed back into the
        // array.
        checkBox.isChecked = selectedItems[position]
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
     * Toggles entry 0: on becomes off; off clears every entry and turns entry 0 on.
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
     * Stores the new state for this row and, if entry 0 was on, turns it off first.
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
     * Ticks every row whose id appears in the string, e.g. "3,7" ticks the rows with ids 3 and 7.
     * Rows already ticked stay ticked, apart from entry 0, which is cleared. Any piece that is not
     * an integer makes toInt throw NumberFormatException. Without ids, only a redraw happens.
     */
    fun handleGetSelection(selectedIds: String) {
        val ids = selectedIds.split(",")
        if (itemsId != null) {
            selectedItems[0] = false
            ids.forEach { id ->
                for (i in itemsId.indices) {
                    if (itemsId[i] == id.toInt()) {
                        selectedItems[i] = true
                    }
                }
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Returns ticked ids in list order, or null when the adapter has no ids.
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
