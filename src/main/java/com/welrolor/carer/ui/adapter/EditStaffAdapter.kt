/*
 * Lists text labels as checkboxes in a BaseAdapter, with the checked state kept in a
 * caller-supplied BooleanArray that runs parallel to items and, if given, to itemsId. The rows are
 * disabled, so selection is changed in code through handleGetSelection and clearAll, each of which
 * refreshes the list. The state is read back as labels with getSelectedItems or as ids with
 * getSelectedId.
 */
package com.welrolor.carer.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox
import com.welrolor.carer.R

class EditStaffAdapter(private val context: Context, private val items: List<String>, private var selectedItems: BooleanArray,
                       private val itemsId: List<String>? = null) : BaseAdapter()  {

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
     * Inflates a new row on every call and sets its label and checked state from selectedItems at
     * the same index.
     */
    @SuppressLint("InflateParams")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.residents_spinner_item, parent, false)
        val checkBox = view.findViewById<CheckBox>(R.id.multi_select_resident_checkbox)
        checkBox.text = items[position]
        checkBox.isChecked = selectedItems[position]
        checkBox.isEnabled = false

        // The listener is attached only after the initial isChecked is set, so filling the row
        // does not write back into the array.
        checkBox.setOnCheckedChangeListener { _, isChecked ->
            // Update the selectedItems array when the checkbox is clicked
            selectedItems[position] = isChecked
        }

        if (checkBox.isChecked) {
        }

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
    fun clearAll(){
        for (i in items.indices) {
                selectedItems[i]=false
            }
        this.notifyDataSetChanged()
    }
    /**
     * Returns the ids whose flags are set, or null when the adapter was built without ids.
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
     * Marks every id found in a comma-separated list: with ids a, b, c and input "a,c", flags 0
     * and 2 become true. Only flag 0 is cleared first, and other existing flags stay as they were.
     * Unknown ids and repeated ids change nothing.
     */
    fun handleGetSelection(selectedIds: String) {
        val data = selectedIds.split(",")
        if (itemsId != null) {
            selectedItems[0] = false
            for(i in data){
                for (j in itemsId.indices) {
                    if (itemsId[j] == i) {
                        selectedItems[j] = true
                    }
                }
            }
        }
        notifyDataSetChanged()
    }
}
