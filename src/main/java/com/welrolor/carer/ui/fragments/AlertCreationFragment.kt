/*
 * Shows a bottom sheet where the user writes a manual alert for either a set of named staff or one
 * group, then sends it through the activity-scoped NotificationsViewModel. onCreateView inflates
 * the layout and gets the view model. It binds the views through initViews and observes three
 * LiveData streams. The staff and group streams fill the autocomplete adapters and cache the full
 * lists, which are later used to turn typed names into IDs. The save stream confirms success and
 * closes the sheet. The send button checks every input, resolves the IDs and calls
 * SaveManualAlert. Injection in onAttach must finish before onCreateView reads viewModelFactory.
 */
package com.welrolor.carer.ui.fragments

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.MultiAutoCompleteTextView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.welrolor.carer.R
import com.welrolor.carer.di.ViewModelFactory
import com.welrolor.carer.model.GroupResponse
import com.welrolor.carer.model.SaveAlertsResponse
import com.welrolor.carer.model.UsersResponse
import com.welrolor.carer.ui.viewmodel.NotificationsViewModel
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

@Suppress("DEPRECATION")
class AlertCreationFragment : BottomSheetDialogFragment(), HasAndroidInjector {
    /**
     * Returned from androidInjector() so Dagger can inject child fragments hosted by this sheet.
     */
    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private lateinit var notificationsViewModel: NotificationsViewModel

    lateinit var imgClose: ImageView
    lateinit var radioMode: RadioGroup
    lateinit var radio_individual : RadioButton
    lateinit var radio_group : RadioButton
    lateinit var lay_individual : LinearLayout
    lateinit var lay_group : LinearLayout
    lateinit var tvStaffName : MultiAutoCompleteTextView
    lateinit var tvGroup: AutoCompleteTextView
    lateinit var tvTitle : EditText
    lateinit var etadditionalnotes : EditText
    lateinit var btnCancel : AppCompatButton
    lateinit var btnSendAlert : AppCompatButton


    /**
     * Both lists are set only by the observers in onCreateView, and the send handler reads them. A
     * list must therefore have been emitted once before a send on that path can resolve IDs.
     */
    lateinit var allGroupsList: List<GroupResponse>
    lateinit var allStaffList: List<UsersResponse>

    /**
     * Null until a radio button is checked. After that, true selects the group path and false the
     * individual path.
     */
    var IsGroupMessage : Boolean? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_create_alert, container, false)
        // Scoping to requireActivity() gives this sheet the same view model instance as the host
        // activity and its other fragments. That is how the fetchNotifications call below reaches
        // the data they show.
        notificationsViewModel =
            ViewModelProvider(requireActivity(), viewModelFactory).get(
                NotificationsViewModel::class.java
            )

        // Initialize views
        initViews(view)

        // Each emission replaces the cached staff list and rebuilds the adapter. A null userName
        // appears as an empty entry.
        notificationsViewModel.allstaffResponse.observe(viewLifecycleOwner, Observer {
            allStaffList = it
            var list: MutableList<String> = ArrayList()
            it.forEach {
                list.add(it.userName.orEmpty())
            }
            val adapter =
                ArrayAdapter(
                    context!!,
                    android.R.layout.simple_dropdown_item_1line,
                    list
                )
            tvStaffName.setAdapter(adapter)
            // Suggestions appear after one typed character. The CommaTokenizer lets several names
            // be picked into the same field, separated by commas.
            tvStaffName.threshold = 1
            tvStaffName.setTokenizer(MultiAutoCompleteTextView.CommaTokenizer())
        })

        // Group names are passed through unchanged, nulls included, and the cache feeds the
        // exact-name lookup done on send.
        notificationsViewModel.allgroupResponse.observe(viewLifecycleOwner, Observer {
            allGroupsList = it
            var list: MutableList<String?> = ArrayList()
            it.forEach {
                list.add(it.groupName)
            }
            val adapter =
                ArrayAdapter(
                    context!!,
                    android.R.layout.simple_dropdown_item_1line,
                    list
                )
            tvGroup.setAdapter(adapter)
            tvGroup.threshold = 1
        })
        // A non-null value means the save succeeded.
        notificationsViewModel.saveManualAlertResponse.observe(
            viewLifecycleOwner
        ) { mSaveAlertsResponse: SaveAlertsResponse? ->
            if (mSaveAlertsResponse != null) {
                Toast.makeText(context, R.string.alertCreatedSuccessfully, Toast.LENGTH_SHORT)
                    .show()
                dismiss()
                notificationsViewModel.fetchNotifications(false)
                // LiveData replays its latest value to new observers. Clearing it stops a later
                // instance of this sheet, observing the same activity-scoped view model, from
                // seeing the old success and dismissing itself at once.
                notificationsViewModel.saveManualAlertResponse.value = null
            }
        }

        return view
    }

    // Bind views and set up listeners
    private fun initViews(view: View) {
        radioMode = view.findViewById(R.id.radioMode)
        radio_individual = view.findViewById(R.id.radio_individual)
        radio_group = view.findViewById(R.id.radio_group)
        lay_individual = view.findViewById(R.id.lay_individual)
        lay_group = view.findViewById(R.id.lay_group)
        tvStaffName = view.findViewById(R.id.tvStaffName)
        tvGroup = view.findViewById(R.id.tvGroup)
        tvTitle = view.findViewById(R.id.tvTitle)
        etadditionalnotes = view.findViewById(R.id.etadditionalnotes)
        imgClose = view.findViewById(R.id.add_AlertClose)
        btnCancel = view.findViewById(R.id.btnCancel)
        btnSendAlert = view.findViewById(R.id.btnSendAlert)

        imgClose.setOnClickListener { dismiss() }

        btnCancel.setOnClickListener { dismiss() }

        // The mode is chosen by comparing the checked button's label with the literal texts
        // "Individual" and "Group". If a label matches neither, both layouts keep their visibility
        // and IsGroupMessage is left unchanged.
        radioMode.setOnCheckedChangeListener { group, checkedId ->
            val radio: RadioButton = view.findViewById(group.checkedRadioButtonId)
            if (radio.getText().toString().equals("Individual")) {
                lay_individual.visibility = View.VISIBLE
                lay_group.visibility = View.GONE
                IsGroupMessage = false
            } else if (radio.getText().toString().equals("Group")) {
                lay_individual.visibility = View.GONE
                lay_group.visibility = View.VISIBLE
                IsGroupMessage = true
            }

        }
        btnSendAlert.setOnClickListener{
            // The staff text is split on commas before any check runs. Entries keep their leading
            // spaces and are trimmed only during lookup.
            var selecteduserslist = tvStaffName.text.split(",")
            // -1 is the RadioGroup value for no checked button.
            if(radioMode.checkedRadioButtonId == -1)
            {
                Toast.makeText(context, R.string.error_radio, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if(IsGroupMessage == true){
                // A group send is rejected only when the group text is blank and the view is not
                // in the selected state.
                if(!tvGroup.isSelected && TextUtils.isEmpty(tvGroup.text.toString().trim()))
                {
                    Toast.makeText(context, R.string.error_group, Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
            }
            else if(IsGroupMessage == false)
            {
                if(tvStaffName.text.toString().isEmpty()){
                    Toast.makeText(context, R.string.error_staff, Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                if(selecteduserslist.isNotEmpty())
                {
                }else{
                    Toast.makeText(context, R.string.error_staff, Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
            }
            // Title and notes are both required on either path, and whitespace-only text counts as
            // empty.
            if(TextUtils.isEmpty(tvTitle.text.toString().trim())){
                Toast.makeText(context, R.string.error_title, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if(TextUtils.isEmpty(etadditionalnotes.text.toString().trim())){
                Toast.makeText(context, R.string.error_description, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // The unused field keeps its default, so an individual send carries group ID -1 and a
            // group send carries an empty user list.
            var SelectedGroupID = -1
            var SelectedUserID = ArrayList<Int>()
            if(IsGroupMessage == true)
            {
                // The match is exact and case-sensitive against the whole field text. If several
                // groups share the name, the first one in the list is used.
                val selectedGrouplist = allGroupsList.filter { it.groupName == tvGroup.text.toString() }
                if (selectedGrouplist.isEmpty()) {
                    Toast.makeText(context, R.string.error_group, Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                SelectedGroupID = selectedGrouplist[0].groupID
            }
            else
            {
                // This branch also runs when IsGroupMessage is null, which treats the alert as
                // individual.
                var mSelectedUserslist = ArrayList<String>(selecteduserslist)
                // The CommaTokenizer appends ", " after each chosen name, so the text ends with a
                // trailing segment after the last comma; dropping the last element when it is blank
                // discards that segment. Example: "Ann, Bob, " splits to ["Ann", " Bob", " "] and keeps "Ann"
                // and " Bob". A name typed without a trailing comma is kept.
                if (mSelectedUserslist.last().isBlank())
                    mSelectedUserslist.removeAt(mSelectedUserslist.size-1)
                // Each name is trimmed and matched case-sensitively, and a name with no matching
                // staff member is skipped without a message. For example, "Ann, bob" with staff
                // "Ann" and "Bob" yields only Ann's ID. The ID list can therefore be empty when it
                // is sent.
                for (name in mSelectedUserslist)
                {
                    var mUsers = allStaffList.filter { it.userName.equals(name.trim(),false)  }
                    if(mUsers.isNotEmpty())
                    {
                        SelectedUserID.add(mUsers[0].userID.toInt())
                    }
                }
            }
            var Title = tvTitle.text.toString().trim()
            var Description = etadditionalnotes.text.toString().trim()
            // A null IsGroupMessage is sent as false, which matches the individual path taken
            // above.
            notificationsViewModel.SaveManualAlert(Title,Description,IsGroupMessage ?: false,SelectedGroupID,SelectedUserID )

        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): AlertCreationFragment {
            return AlertCreationFragment()
        }
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so viewModelFactory is set before any view is
        // created.
        AndroidSupportInjection.inject(this);
        super.onAttach(context)
    }

    override fun androidInjector(): AndroidInjector<Any> {
        return androidInjector
    }
}
