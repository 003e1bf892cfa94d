/*
 * Callback through which MealTypeAdapter reports the index of a tapped label.
 */
package com.welrolor.carer.ui.adapter

interface MealTypeClickListener {
    fun onMealTypeClick(position: Int)
}
