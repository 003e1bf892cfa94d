/*
 * Backs a list of checkbox rows, one per string in items, and keeps each row's checked state in
 * the selectedItems array the caller passes in, so the caller's array changes as the user ticks
 * boxes. items, selectedItems and the optional itemsId are matched by index, so selectedItems must
 * be at least as long as items and as itemsId. getSelectedItems and getSelectedId read the checked
 * entries back out. clearAll and setSelection change the array and call notifyDataSetChanged so
 * that visible rows are redrawn.
 */
package com.welrolor.carer.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox
import com.welrolor.carer.R

class StaffAdapter(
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
        val layoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val rootView = layoutInflater.inflate(R.layout.residents_spinner_item, parent, false)

        val checkBox: CheckBox = rootView.findViewById(R.id.multi_select_resident_checkbox)
        checkBox.text = items[position]
        // The checked state is set before the listener is attached, so restoring it here does not
        // write back into selectedItems.
        checkBox.isChecked = selectedItems[position]
        checkBox.setOnCheckedChangeListener { _, isChecked -> selectedItems[position] = isChecked }
        if (checkBox.isChecked) {
        } else {
        }

        return rootView
    }

    fun getSelectedItems(): List<String> {
        val selectedItemsList: MutableList<String> = ArrayList()
        for (i in items.indices) {
            if (selectedItems[i]) {
                selectedItemsList.add(items[i])
            }
        }
        return selectedItemsList
    }

    fun clearAll() {
        for (i in items.indices) {
            selectedItems[i] = false
        }
        notifyDataSetChanged()
    }

    fun getSelectedId(): List<String>? {
        if (itemsId != null) {
            val selectedId: MutableList<String> = ArrayList()
            for (i in itemsId.indices) {
                if (selectedItems[i]) {
                    selectedId.add(itemsId[i])
                }
            }
            return selectedId
        }
        return null
    }

    /**
     * Only marks matches as true: entries not in ids keep their current state, and an empty list
     * skips even the redraw. Example: with itemsId [a, b, c] and ids [c], only index 2 is set.
     */
    fun setSelection(ids: List<String>) {
        if (ids.isNotEmpty()) {
            itemsId?.let {
                for ((i, id) in it.withIndex()) {
                    for (resID in ids) {
                        if ((resID == id)) {
                            selectedItems[i] = true
                        }
                    }
                }
            }
            notifyDataSetChanged()
        }
    }
}
