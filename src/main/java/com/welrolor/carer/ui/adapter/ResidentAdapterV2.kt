/*
 * Backs a multi-select list of checkboxes, one per label in items, whose checked state lives in
 * the caller's selectedItems array and is written back as the user toggles. When itemsId is given,
 * it pairs each position with an id. Positions whose id appears in avoidItemsId are drawn
 * disabled, and the V2 getters and clearAll skip or leave those positions untouched. The getters
 * build their results by scanning the shared array in index order.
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
 * selectedItems is indexed like items and is changed in place, so a caller holding the same array
 * sees every toggle; itemsId is read at the same indexes as items.
 */
class ResidentAdapterV2(
    private val context: Context,
    private val items: List<String>,
    private var selectedItems: BooleanArray,
    private val itemsId: List<String>? = null,
    private val  avoidItemsId: List<String>? = null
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
        val itemView = inflater.inflate(R.layout.residents_spinner_item, parent, false)
        val checkBox: CheckBox = itemView.findViewById(R.id.multi_select_resident_checkbox)
        checkBox.text = items[position]
        // The stored state is applied before the listener is attached, so restoring it on a fresh
        // view does not write back into the array.
        checkBox.isChecked = selectedItems[position]
        checkBox.setOnCheckedChangeListener { _, isChecked ->
            selectedItems[position] = isChecked
        }
        // Items whose id is in the avoid list cannot be toggled
        avoidItemsId?.forEach {
            if (itemsId!=null && itemsId[position] !=null){
                if(it == itemsId[position]){
                    checkBox.isEnabled = false
                }
            }
        }
        return itemView
    }

    fun getSelectedItems(): List<String> {
        val selectedCounty = ArrayList<String>()
        for (i in items.indices) {
            if (selectedItems[i]) {
                selectedCounty.add(items[i])
            }
        }
        return selectedCounty
    }
    /**
     * Same as getSelectedItems, but positions whose id is avoided are left out even if checked.
     */
    fun getSelectedItemsV2(): List<String> {
        val selectedCounty = ArrayList<String>()
        for (i in items.indices) {
            var inAvoidItems = false
            avoidItemsId?.forEach {
                if (itemsId?.get(i) == it){
                    inAvoidItems = true
                }
            }
            if (inAvoidItems) continue
            if (selectedItems[i]) {
                selectedCounty.add(items[i])
            }
        }
        return selectedCounty
    }

    /**
     * The loop never stops early, so with duplicate ids the label of the last match wins; with no
     * match or no itemsId the initial value comes back unchanged.
     */
    fun getName(id: String): String{
        var name = ""
         itemsId?.forEachIndexed { index, s ->
            if (s == id) name = items[index]
        }
        return name
    }

    /**
     * Only positions outside the avoid list are unchecked, so disabled entries keep their state;
     * the redraw makes visible checkboxes match the array.
     */
    fun clearAll() {
        for (i in items.indices) {
            var inAvoidItems = false
            avoidItemsId?.forEach {
                if (itemsId?.get(i) == it){
                    inAvoidItems = true
                }
            }
            if (inAvoidItems) continue
            selectedItems[i] = false
        }
        notifyDataSetChanged()
    }

    /**
     * Every checked position is included, avoided ones too; null when there are no ids.
     */
    fun getSelectedId(): List<String>? {
        if(itemsId !=null){
            val selectedCounty = ArrayList<String>()
            for (i in itemsId.indices) {
                if (selectedItems[i]) {
                    selectedCounty.add(itemsId[i])
                }
            }
            return selectedCounty
        }else return null
    }

    fun getAvoidedIds(): List<String>? {
        return avoidItemsId
    }

    /**
     * With ids [1,2], avoid [2] and both checked, this returns [1], while getSelectedId returns
     * [1,2].
     */
    fun getSelectedIdV2(): List<String>? {
        if(itemsId !=null){
            val selectedCounty = ArrayList<String>()
            for (i in itemsId.indices) {
                var inAvoidItems = false
                avoidItemsId?.forEach {  if (it == itemsId[i] ) inAvoidItems = true }
                if (inAvoidItems) continue
                if (selectedItems[i]) {
                    selectedCounty.add(itemsId[i])
                }
            }
            return selectedCounty
        }else return null
    }

    /**
     * Only adds checks for matching ids and never clears existing ones; an empty list changes
     * nothing and skips the redraw.
     */
    fun setSelection(ids : List<String>){
        if (ids.isNotEmpty()){
            itemsId?.forEachIndexed { index, id ->
                  ids.forEach { if (it == id){
                      selectedItems[index] = true}}
            }
            notifyDataSetChanged()
        }

    }

}
