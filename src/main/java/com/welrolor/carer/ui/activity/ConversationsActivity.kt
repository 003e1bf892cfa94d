/*
 * onCreate copies the extras into MessagesViewModel, attaches the observers, and then either asks
 * for a link id or opens the conversation at once; openConversation fetches the first page and
 * marks the chat read. The view model holds the paging and sending state (pageNumber, isLoading,
 * imagesList, messageLinkedId) that the scroll listener, loadItems, sendMessage and
 * onActivityResult read and change. A send sets isSending, the view model answers through
 * successMsg or ProfileUploadSuccess, and onMessageSent clears the input and reloads page 1.
 */
package com.welrolor.carer.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.welrolor.carer.R
import com.welrolor.carer.di.ViewModelFactory
import com.welrolor.carer.model.MessagesData
import com.welrolor.carer.model.MessagesResponse
import com.welrolor.carer.model.MultiImageResponse
import com.welrolor.carer.model.SendFamilyMessageModel
import com.welrolor.carer.model.SendMessageModel
import com.welrolor.carer.model.UsersResponse
import com.welrolor.carer.preferences.Preferences
import com.welrolor.carer.ui.adapter.ConversationAdapter
import com.welrolor.carer.ui.adapter.CoversationDetailsAdapter
import com.welrolor.carer.ui.fragments.MessagesMediaFragment
import com.welrolor.carer.ui.viewmodel.MessagesViewModel
import com.welrolor.carer.utils.FileUtil
import com.welrolor.carer.utils.ProgressVisibility
import com.welrolor.carer.workmanager.AutoSyncWorker
import dagger.android.support.DaggerAppCompatActivity
import javax.inject.Inject

/**
 * One conversation with a staff member, a group or a family user ("Flag" tells staff from family).
 * Messages are shown by day, newest at the bottom; scrolling up pages in older ones. Text and photos
 * are sent online, or queued in the local database offline (the view model decides).
 */
class ConversationsActivity : DaggerAppCompatActivity(), ConversationAdapter.ItemClick,
    ConversationAdapter.QuotedMessage, CoversationDetailsAdapter.OnReplyClick {

    /**
     * Filled during super.onCreate by the injector that ActivitysBindingModule contributes, before
     * initViews and the view model lookup use it.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    @Inject
    lateinit var preferences: Preferences
    /**
     * Survives a configuration change, so its paging state and picked photos outlive a recreated
     * activity while the fields below start over.
     */
    private lateinit var messagesViewModel: MessagesViewModel

    lateinit var toolbar: Toolbar
    lateinit var llBack: LinearLayout
    lateinit var tvProfileNm: TextView
    lateinit var rvConversation: RecyclerView
    lateinit var progressConversation: ProgressBar
    lateinit var llSendMessage: LinearLayout
    lateinit var llReplyMessage: LinearLayout
    lateinit var tvReplyMessage: TextView
    lateinit var tvSelectedImages: TextView
    lateinit var cbMaintenanceJob: CheckBox
    lateinit var etMessage: EditText

    /**
     * From the SelectedUser extra; while it is null, sendMessage does nothing, and the fetch and
     * the read mark use an empty user id.
     */
    var selectedUser: UsersResponse? = null
    /**
     * True for a staff chat, false for a family chat; it picks the send model, the upload call and
     * the read flag.
     */
    var isStaff = false
    /**
     * The message being answered; its id and text go with the next text send, else "0" and an
     * empty string. Photo sends do not carry it.
     */
    var quotedMessage: MessagesData? = null
    var conversationAdapter: ConversationAdapter? = null
    var messagesList: MutableList<MessagesResponse> = ArrayList()
    // The first page has been asked for (it waits for the link id when none was passed in)
    private var isOpened = false
    // A send is on its way; successMsg also reports other calls (marking read)
    private var isSending = false
    /**
     * Ties the photo picker's result to onActivityResult; any other request code is ignored there.
     */
    val galleryRequestCode = 125

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_conversations)
        initViews()
        setSupportActionBar(toolbar)

        selectedUser = intent.getParcelableExtra("SelectedUser")
        isStaff = intent.getBooleanExtra("Flag", false)
        tvProfileNm.text = selectedUser?.userName

        messagesViewModel =
            ViewModelProvider(this, viewModelFactory).get(MessagesViewModel::class.java)
        messagesViewModel.isStaff = isStaff
        messagesViewModel.isGroupMessage = intent.getBooleanExtra("IsGroupMessage", false)
        // -1 means no link id is known, which sends onCreate down the lookup path below.
        messagesViewModel.messageLinkedId = intent.getIntExtra("MessageLinKId", -1)

        // System messages take no answer; the maintenance flag belongs to staff messages
        if (intent.getBooleanExtra("IsSystemMessage", false)) llSendMessage.visibility = View.GONE
        if (!isStaff) cbMaintenanceJob.visibility = View.GONE

        messagesViewModel.loadingVisibility.observe(this) {
            progressConversation.visibility =
                if (it == ProgressVisibility.VISIBLE) View.VISIBLE else View.GONE
        }
        messagesViewModel.errorMessage.observe(this) {
            // Null or empty messages are dropped rather than shown as a blank toast.
            if (!it.isNullOrEmpty()) Toast.makeText(this, it, Toast.LENGTH_LONG).show()
        }
        // A null list counts as empty, which on a later page stops the paging.
        messagesViewModel.messageResponse.observe(this) { loadItems(it ?: listOf()) }
        messagesViewModel.successMsg.observe(this) {
            // "OFFLINE" means the view model kept the message locally; any other value counts as
            // an online send.
            if (isSending) onMessageSent(it == "OFFLINE")
        }
        messagesViewModel.ProfileUploadSuccess.observe(this) {
            if (isSending) onMessageSent(false)
        }
        // The link id found for a new chat, or the one allocated for a chat first saved offline
        messagesViewModel.msgLinkId.observe(this) {
            // Stored before opening; isOpened stops a second id, such as one allocated by an
            // offline save, from opening and fetching again.
            messagesViewModel.messageLinkedId = it
            if (!isOpened) openConversation()
        }
        // LiveData hands its last value to each new observer, so the flag is reset after
        // enqueueing to keep a recreated activity from enqueueing again.
        messagesViewModel.registerReadWorker.observe(this) {
            if (it) {
                registerAutoSyncWork()
                messagesViewModel.registerReadWorker.value = false
            }
        }

        // Opened from the contact list there is no link id: look for one kept from the summary
        val userId = selectedUser?.userID?.toIntOrNull()
        // Only a chat without a link id and with a numeric user id waits for the lookup; a missing
        // or non-numeric id opens straight away with -1.
        if (messagesViewModel.messageLinkedId == -1 && userId != null)
            messagesViewModel.generateMessageLinkId(userId)
        else openConversation()
    }

    private fun initViews() {
        toolbar = findViewById(R.id.toolbar)
        llBack = findViewById(R.id.llBack)
        tvProfileNm = findViewById(R.id.tvProfileNm)
        rvConversation = findViewById(R.id.rv_conversation)
        progressConversation = findViewById(R.id.progress_conversation)
        llSendMessage = findViewById(R.id.ll_sendMessage)
        llReplyMessage = findViewById(R.id.ll_replyMessage)
        tvReplyMessage = findViewById(R.id.tv_replyMessage)
        tvSelectedImages = findViewById(R.id.tv_selectedImages)
        cbMaintenanceJob = findViewById(R.id.cb_maintenanceJob)
        etMessage = findViewById(R.id.et_message)

        // Newest day at the bottom; older pages are added above
        rvConversation.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, true)
        // With the reversed layout the oldest loaded day is at the top, so an upward scroll (dy
        // below 0) that can go no further asks for the next page; isLoading blocks repeats until
        // loadItems clears it.
        rvConversation.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy < 0 && !recyclerView.canScrollVertically(-1) && !messagesViewModel.isLoading) {
                    messagesViewModel.isLoading = true
                    // Incremented before the fetch, so loadItems sees the number of the page it
                    // receives; an empty page leaves the number one past the last page.
                    messagesViewModel.pageNumber++
                    fetchMessages()
                }
            }
        })

        llBack.setOnClickListener {
            // RESULT_OK is returned on every way out (back arrow, back press, or after opening),
            // so the caller never sees a cancel from here.
            setResult(RESULT_OK)
            finish()
        }
        findViewById<ImageView>(R.id.img_replyClose).setOnClickListener { clearQuotedMessage() }
        findViewById<ImageView>(R.id.img_attachPhotos).setOnClickListener {
            // ACTION_GET_CONTENT with EXTRA_ALLOW_MULTIPLE lets the picker return one image or
            // many; onActivityResult handles both forms.
            val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            startActivityForResult(Intent.createChooser(intent, "Select Picture"), galleryRequestCode)
        }
        tvSelectedImages.setOnClickListener {
            // Removes every picked photo at once; a single photo cannot be dropped on its own.
            messagesViewModel.imagesList.clear()
            tvSelectedImages.visibility = View.GONE
        }
        findViewById<Button>(R.id.btn_sendMessage).setOnClickListener { sendMessage() }
    }

    private fun openConversation() {
        isOpened = true
        fetchMessages()
        // Marks the chat read for the logged-in user; the last flag is true for a family chat.
        messagesViewModel.readMessage(
            preferences.loginUserID, selectedUser?.userID ?: "",
            messagesViewModel.isGroupMessage, !isStaff
        )
        setResult(RESULT_OK)
    }

    private fun fetchMessages() {
        messagesViewModel.isLoading = true
        messagesViewModel.fetchMessages(selectedUser?.userID ?: "", preferences.loginUserID)
    }

    /**
     * Page 1 replaces the list, a later page is added as older days. An empty later page ends the
     * paging, so isLoading stays set.
     */
    private fun loadItems(response: List<MessagesResponse>) {
        // A day's messages come newest first; under the day's header they read oldest first
        val days = response.map { it.copy(messagesResponse = it.messagesResponse.reversed()) }
        // Page 1 also covers the reload after a send, which drops the older pages loaded so far.
        if (messagesViewModel.pageNumber == 1) {
            messagesList = days.toMutableList()
            conversationAdapter = ConversationAdapter(
                this, messagesList, isStaff, this,
                messagesViewModel.isGroupMessage, this, this
            )
            rvConversation.adapter = conversationAdapter
            // Only the newest day's isReadOnly decides; it can hide the input but never shows it
            // again.
            if (days.firstOrNull()?.isReadOnly == true) llSendMessage.visibility = View.GONE
        } else if (days.isNotEmpty()) {
            conversationAdapter?.updateList(days)
        }
        // Example: page 2 brings 4 days, so isLoading becomes false and scrolling may ask for page
        // 3; page 3 is empty, so it stays true and paging stops until a send resets pageNumber to
        // 1, where isLoading is always cleared.
        messagesViewModel.isLoading = days.isEmpty() && messagesViewModel.pageNumber > 1
    }

    private fun sendMessage() {
        val user = selectedUser ?: return
        val text = etMessage.text.toString().trim()
        val replyId = quotedMessage?.messageID?.toString() ?: "0"
        val replyText = quotedMessage?.messageText ?: ""
        // Picked photos take priority: the typed text goes with them, and an empty text is
        // allowed.
        if (messagesViewModel.imagesList.isNotEmpty()) {
            isSending = true
            if (isStaff) messagesViewModel.uploadStaffImageMessages(
                preferences.loginUserID, user.userID, text, cbMaintenanceJob.isChecked, user
            )
            else messagesViewModel.uploadFamilyImageMessages(preferences.loginUserID, user.userID, text, user)
        } else if (text.isEmpty()) {
            Toast.makeText(this, "Enter a message", Toast.LENGTH_SHORT).show()
        } else if (isStaff) {
            isSending = true
            // user.userID must be numeric here; toInt throws otherwise.
            messagesViewModel.sendMessage(
                SendMessageModel(
                    preferences.loginUserID, 1, user.userID.toInt(), preferences.loginUserID,
                    true, false, messagesViewModel.isGroupMessage, text, preferences.loginUserID,
                    cbMaintenanceJob.isChecked, preferences.careHomeID, replyId, replyText
                ), user
            )
        } else {
            isSending = true
            messagesViewModel.sendFamilyMessage(
                SendFamilyMessageModel(
                    preferences.loginUserID, 1, user.userID.toInt(), preferences.loginUserID,
                    true, false, messagesViewModel.isGroupMessage, text, preferences.loginUserID,
                    false, true, preferences.careHomeID, replyId, replyText
                ), user
            )
        }
    }

    /**
     * Clears what was sent and reloads the first page. A message kept offline is uploaded by the
     * auto sync once the network is back.
     */
    private fun onMessageSent(isOffline: Boolean) {
        // Cleared first so a later successMsg, such as the one from marking the chat read, is not
        // taken for another send.
        isSending = false
        etMessage.setText("")
        cbMaintenanceJob.isChecked = false
        clearQuotedMessage()
        messagesViewModel.imagesList.clear()
        tvSelectedImages.visibility = View.GONE
        if (isOffline) registerAutoSyncWork()
        // Back to page 1 so fetchMessages loads the newest page and loadItems replaces the list.
        messagesViewModel.pageNumber = 1
        fetchMessages()
    }

    private fun clearQuotedMessage() {
        quotedMessage = null
        llReplyMessage.visibility = View.GONE
    }

    override fun showQuotedMessage(messagesData: MessagesData) {
        quotedMessage = messagesData
        tvReplyMessage.text = messagesData.messageText
        llReplyMessage.visibility = View.VISIBLE
    }

    override fun displayImages(photosList: List<MultiImageResponse>, fK_SenderID: String) {
        if (photosList.isNotEmpty())
            // A sender id that is not a number is passed as -1.
            MessagesMediaFragment.newInstance(ArrayList(photosList), fK_SenderID.toIntOrNull() ?: -1)
                .show(supportFragmentManager, "")
    }

    // A tapped quote scrolls to the day that holds the quoted message, when it is loaded
    override fun onClickListener(messageId: Int) {
        // Searches only the days held in messagesList; -1 means the quoted message is not among
        // them, and nothing scrolls.
        val position = messagesList.indexOfFirst { day ->
            day.messagesResponse.any { it.messageID == messageId }
        }
        if (position >= 0) rvConversation.scrollToPosition(position)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == galleryRequestCode && resultCode == RESULT_OK && data != null) {
            // Several pictures come as clip data, a single one as the data uri
            val uris = data.clipData?.let { clip -> (0 until clip.itemCount).map { clip.getItemAt(it).uri } }
                ?: listOfNotNull(data.data)
            // Each uri is turned into a file through FileUtil.from and its path appended; earlier
            // picks are kept, so picking 2 and then 3 photos shows 5.
            uris.forEach { messagesViewModel.imagesList.add(FileUtil.from(this, it).absolutePath) }
            tvSelectedImages.text = "${messagesViewModel.imagesList.size} photo(s) to send (tap to remove)"
            tvSelectedImages.visibility =
                if (messagesViewModel.imagesList.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    private fun registerAutoSyncWork() {
        val constraints: Constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        val request = OneTimeWorkRequestBuilder<AutoSyncWorker>()
            .addTag("AUTO_SYNC").setConstraints(constraints).build()
        // REPLACE swaps any pending AUTO_SYNC_WORK for this request, so repeated offline sends
        // keep a single queued sync.
        WorkManager.getInstance(this).enqueueUniqueWork(
            "AUTO_SYNC_WORK",
            ExistingWorkPolicy.REPLACE, request
        )
    }

    override fun onBackPressed() {
        setResult(RESULT_OK)
        super.onBackPressed()
    }
}
