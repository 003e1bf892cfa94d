/*
 * Lists ContactDetails in a RecyclerView, one row per contact, with name, profession, a one-line
 * address, email and phone. Binding hands the whole contact to the onCallClicked lambda when the
 * row's call button is tapped, so the caller decides what a call does.
 */
package com.welrolor.carer.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welrolor.carer.R
import com.welrolor.carer.model.ContactDetails

class ContactAdapter(
    private val contacts: List<ContactDetails>,
    private val onCallClicked: (ContactDetails) -> Unit
) : RecyclerView.Adapter<ContactAdapter.ContactViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.contact_details_item_layout, parent, false)
        return ContactViewHolder(view)
    }

    override fun getItemCount() = contacts.size

    override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {
        val contact = contacts[position]
        // Null address parts are dropped before joining. For example, if only HouseNumber and Town
        // are set, the result is those two values joined by one space.
        val address = listOfNotNull(
            contact.HouseNumber, contact.AddressLine1, contact.PostCode,
            contact.Town, contact.City, contact.Country
        ).joinToString(" ")

        holder.nameTextView.text = contact.usrName
        holder.professionTextView.text = contact.Profession
        // trim strips edge spaces that come from blank but non-null parts at the start or end.
        holder.addressTextView.text = address.trim()
        holder.emailTextView.text = "Email: ${contact.Email}"
        holder.phoneTextView.text = "Phone: ${contact.MobileNumber}"

        // Setting the listener on each bind replaces the one left from the holder's previous
        // contact.
        holder.callButton.setOnClickListener { onCallClicked(contact) }
    }

    /**
     * Looks up each view once per holder, so a bind only sets text and the listener.
     */
    inner class ContactViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameTextView: TextView = itemView.findViewById(R.id.contact_name)
        val professionTextView: TextView = itemView.findViewById(R.id.contact_profession)
        val emailTextView: TextView = itemView.findViewById(R.id.contact_email)
        val phoneTextView: TextView = itemView.findViewById(R.id.contact_phone)
        val addressTextView: TextView = itemView.findViewById(R.id.contact_address)
        val callButton: ImageButton = itemView.findViewById(R.id.contact_button)
    }
}
