/*
 * Shows observation categories as checkboxes, each with an expandable list of child checkboxes
 * built in code, and collects the checked children's ids and titles. bind sets up the parent row
 * from its ObsParentItem, and dynamicView rebuilds the child boxes. Child check changes update
 * selectedIds and selectedNames, which all rows share. A parent click sets the children's model
 * flags and ticks their boxes, which fires the child listeners and so updates the selection.
 * Callers read the selection through getSelectedIds and getSelectedName and reset it with
 * clearAll.
 */
package com.welrolor.carer.ui.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.welrolor.carer.R
import com.welrolor.carer.model.ObsParentItem

class ObsCategoryAdapter(
    private val context: Context,
    private val items: List<ObsParentItem>,
) : RecyclerView.Adapter<ObsCategoryAdapter.ParentViewHolder>() {
    /**
     * These sets are adapter-wide, so selections from every category add up. A repeated id or
     * title is stored once, and insertion order is kept.
     */
    private val selectedIds = mutableSetOf<String>()
    private val selectedNames = mutableSetOf<String>()

    inner class ParentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val checkbox: CheckBox = view.findViewById(R.id.checkboxParent)
        private val arrowIcon: ImageView = view.findViewById(R.id.imageViewArrow)
        private val ll: LinearLayout = view.findViewById(R.id.ll1)

        fun bind(item: ObsParentItem, position: Int) {
            checkbox.isChecked = item.isChecked
            checkbox.text = item.title
            checkbox.setOnClickListener {
                item.isChecked = !item.isChecked
                checkbox.isChecked = item.isChecked
                if (item.isChecked) {
                    item.children!!.forEach { it ->
                        it.isChecked = true
                        // Each child box carries its child id as its tag, so this lookup searches
                        // only this row's container. bx is null when no box has that tag, and then
                        // only the model flag changes.
                        var bx = ll.findViewWithTag<CheckBox>(it.id)
                        Log.d("CheckBoxTag", bx.toString())
                        // Changing the box fires its OnCheckedChangeListener only if the state
                        // actually changes, and that listener adds the id and title to the
                        // selection.
                        bx?.isChecked = it.isChecked
                    }
                } else {
                    item.children!!.forEach {
                        it.isChecked = false
                        var bx = ll.findViewWithTag<CheckBox>(it.id)
                        Log.d("CheckBoxTagElse", bx.toString())
                        // Unchecking a box that was checked fires its listener, which removes the
                        // entries and clears the parent flag.
                        bx?.isChecked = false
                    }
                }
            }
            dynamicView(item)
            ll.visibility = if (item.isExpanded) View.VISIBLE else View.GONE
            arrowIcon.setImageResource(
                if (item.isExpanded) R.drawable.ic_baseline_arrow_drop_down
                else R.drawable.ic_baseline_arrow_right
            )

            arrowIcon.setOnClickListener {
                item.isExpanded = !item.isExpanded
                arrowIcon.setImageResource(
                    if (item.isExpanded) R.drawable.ic_baseline_arrow_drop_down
                    else R.drawable.ic_baseline_arrow_right
                )

                // Expansion is toggled from the container's current visibility, not from
                // isExpanded. Each bind sets the container from isExpanded first.
                if (ll.visibility == View.GONE) {
                    ll.visibility = View.VISIBLE
                } else {
                    ll.visibility = View.GONE
                }

            }
        }

        private fun dynamicView(item: ObsParentItem) {
            // The old children are removed first, because a recycled holder would otherwise stack
            // boxes from each bind.
            ll.removeAllViews()
            item.children?.forEach {
                val checkBox = CheckBox(context).apply {
                    tag = it.id
                    text = it.title
                    // isChecked is set before the listener is attached, so restoring saved state
                    // on a rebind does not change the selection.
                    isChecked = it.isChecked
                    setOnCheckedChangeListener { _, isChecked ->
                        it.isChecked = isChecked
                        if (isChecked) {
                            selectedIds.add(it.id)
                            selectedNames.add(it.title)
                        } else {
                            selectedIds.remove(it.id)
                            // Removal is by title, so if two checked children share a title,
                            // unchecking one drops the name entirely.
                            selectedNames.remove(it.title)
                            // Unchecking a child also unchecks its parent category.
                            item.isChecked=false
                            checkbox.isChecked = false
                        }
                    }
                }
                // Every bind appends to this list, and only clearAll empties it.
                childCheckBox.add(checkBox)
                ll.addView(checkBox)
            }
        }
    }

    private val childCheckBox = mutableListOf<CheckBox>()
    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParentViewHolder {
        return ParentViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.obs_parent_cat, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ParentViewHolder, pos: Int) {
        holder.bind(items[pos], pos)

    }

    /**
     * Ids are joined in the order they were first checked. For example, checking ids a then b
     * gives "a,b".
     */
    fun getSelectedIds(): String = selectedIds.joinToString(",")

    /**
     * This returns the live set typed as read-only, so later selection changes show through it.
     */
    fun getSelectedName(): Set<String> = selectedNames

    /**
     * Resets the model flags and the selection, then rebinds every row so dynamicView rebuilds all
     * boxes unchecked. Every item must have non-null children, or the !! throws.
     */
    fun clearAll() {
        items.forEach {
            it.isChecked = false
            it.isExpanded = false
            it.children!!.forEach { child ->
                child.isChecked = false
            }
        }
        childCheckBox.clear()
        selectedIds.clear()
        selectedNames.clear()
        notifyDataSetChanged()
    }

    /**
     * Collapses every category but keeps all checks and the selection.
     */
    fun closeAllExpanded() {
        items.forEach {
            it.isExpanded=false
        }
        notifyDataSetChanged()
    }
}
