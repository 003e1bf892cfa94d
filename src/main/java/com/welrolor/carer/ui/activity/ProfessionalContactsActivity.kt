/*
 * Shows the current care home's professional contacts in a vertical list and connects the screen
 * to ProfessionalContactsViewModel. onCreate sets the layout first, because the lazy view fields
 * call findViewById on first use. It then gets the view model through the injected factory and
 * observes connectivity, error text, loading state and the contact list. Only after that does it
 * ask the view model to load contacts for preferences.careHomeID. Each delivery of the contact
 * list replaces the RecyclerView adapter with a new ContactAdapter.
 */
package com.welrolor.carer.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.welrolor.carer.R
import com.welrolor.carer.di.ViewModelFactory
import com.welrolor.carer.preferences.Preferences
import com.welrolor.carer.ui.adapter.ContactAdapter
import com.welrolor.carer.ui.viewmodel.ProfessionalContactsViewModel
import com.welrolor.carer.utils.CustomProgressDialog
import com.welrolor.carer.utils.ProgressVisibility

import dagger.android.support.DaggerAppCompatActivity

import javax.inject.Inject

/**
 * Lists the professional contacts of the current care home; the call button of a row opens the
 * dialer with that contact's mobile number.
 */
class ProfessionalContactsActivity : DaggerAppCompatActivity() {

    private lateinit var professionalContactsViewModel: ProfessionalContactsViewModel
    private val customProgressDialog: CustomProgressDialog by lazy { CustomProgressDialog() }
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    @Inject
    lateinit var preferences: Preferences
    /**
     * Each lookup runs on first access, so none of these may be read before setContentView in
     * onCreate.
     */
    private val llBack: LinearLayout by lazy { findViewById(R.id.llBack) }
    private val tvProfileNm: TextView by lazy { findViewById(R.id.tvProfileNm) }
    private val noInternet: LinearLayout by lazy { findViewById(R.id.noInternet) }
    private val rvContacts: RecyclerView by lazy { findViewById(R.id.rvContacts) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_professional_contacts)
        // viewModelFactory is injected during DaggerAppCompatActivity's onCreate, so this line
        // must stay after super.onCreate. The view model is scoped to this activity.
        professionalContactsViewModel =
            ViewModelProvider(this, viewModelFactory)[ProfessionalContactsViewModel::class.java]
        tvProfileNm.text = getString(R.string.professional_contacts)
        rvContacts.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        professionalContactsViewModel.internetStatus.observe(this) {
            // true means connected and hides the no-internet banner; false shows it.
            noInternet.visibility = if (it) View.GONE else View.VISIBLE
        }

        professionalContactsViewModel.errorMsg.observe(this) {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        }

        professionalContactsViewModel.loadingVisibility.observe(this) {
            // Any ProgressVisibility other than VISIBLE or GONE leaves the dialog as it is.
            if (it == ProgressVisibility.VISIBLE) {
                customProgressDialog.show(this)
            } else if (it == ProgressVisibility.GONE) {
                customProgressDialog.dismiss()
            }
        }

        professionalContactsViewModel.contactDetailsResponse.observe(this) {
            // A null list gives an empty adapter, so old rows are cleared. ACTION_DIAL only fills
            // the tapped contact's number into the dialer, and the user still places the call.
            rvContacts.adapter = ContactAdapter(it ?: emptyList()) { contact ->
                startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + contact.MobileNumber)))
            }
        }

        llBack.setOnClickListener { finish() }

        // The results come back through the observers registered above.
        professionalContactsViewModel.getContactProfessionDetails(preferences.careHomeID)
    }
}
