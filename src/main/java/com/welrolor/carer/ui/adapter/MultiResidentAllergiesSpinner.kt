/*
 * Shows a list of checkbox rows, each labelled with a name and its allergies, backed by a shared
 * selectedItems flag array indexed like items. When itemsId is given, row 0 cannot stay checked
 * together with other rows: checking another row clears it, and toggling it clears the others.
 * Without itemsId each checkbox writes only its own flag. getSelectedItems and getSelectedId read
 * the flags back in row order.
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
 * itemsAllergies, selectedItems and itemsId (if given) must hold at least one entry for each index
 * of items.
 */
class MultiResidentAllergiesSpinner(
    private val context: Context,
    private val items: List<String>,
    private val itemsAllergies: List<String>,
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

    /**
     * isChecked is set before the listener is attached, so drawing a row does not write back into
     * selectedItems.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.residents_spinner_item, parent, false)
        val checkBox = view.findViewById<CheckBox>(R.id.multi_select_resident_checkbox)
        checkBox.text = items[position]+" (Allergies: " + itemsAllergies[position] +")"
        checkBox.isChecked = selectedItems[position]

        checkBox.setOnCheckedChangeListener { _, isChecked ->
            if (itemsId != null) {
                if (position == 0) {
                    uncheckAll()
                } else {
                    handleChecks(position, isChecked)
                }
            } else selectedItems[position] =
                isChecked

        }
        checkBox.isChecked
        return view

    }

    /**
     * Returns names of flagged rows in order, including row 0's name when its flag is set.
     */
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
     * Example: flags [true,false,false] become [false,false,false]; flags [false,true,true] become
     * [true,false,false]. The flag toggles whatever state the checkbox reports.
     */
    private fun uncheckAll() {
        if (selectedItems[0]) {
            //Select/ Deselect first item
            selectedItems[0] = false
        } else {
            for (i in selectedItems.indices)
                selectedItems[i] = false

            //Select/ Deselect first item
            selectedItems[0] = true
        }
        // Redraws all rows so the other checkboxes show the changed flags.
        notifyDataSetChanged()
    }

    /**
     * Example: flags [true,false,false] with row 2 checked become [false,false,true].
     */
    private fun handleChecks(position: Int, checkValue: Boolean) {
        if (!selectedItems[0]) {
            //when All is not checked/ selected
            selectedItems[position] = checkValue
        } else {
            //All is checked
            selectedItems[0] = false
            selectedItems[position] = checkValue
        }
        notifyDataSetChanged()
    }

    /**
     * Returns null when itemsId was not given; otherwise returns the IDs of flagged rows in row
     * order.
     */
    fun getSelectedId(): MutableList<Int>? {
        val selectedList = itemsId?.let { mutableListOf<Int>() };
        if (itemsId != null) {
            for (i in itemsId.indices) {
                if (selectedItems[i]) {
                    selectedList?.add(itemsId[i])
                }
            }
        }
        return selectedList
    }
}
