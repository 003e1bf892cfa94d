/*
 * Runs the sign-in screen. It reads the username and password, passes them to LoginViewModel and
 * reacts to the LiveData the view model publishes. After a successful login, a first-time user
 * gets a bottom sheet to set a new password. Any other user triggers a count of offline records: a
 * non-zero count opens PostOfflineRecordsActivity, and a zero count clears local tables, resets
 * offline-sync preferences and hands the stored login response back to the view model. The screen
 * also offers a forgot-password dialog, a no-access dialog, live form validation and an update
 * dialog fed by a version check started at the end of onCreate.
 */
package com.welrolor.carer.ui.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider

import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.messaging.FirebaseMessaging
import com.welrolor.carer.R
import com.welrolor.carer.di.ViewModelFactory
import com.welrolor.carer.model.AppUpdateModel
import com.welrolor.carer.model.ResetPasswordRequest
import com.welrolor.carer.preferences.Preferences
import com.welrolor.carer.ui.viewmodel.LoginViewModel
import com.welrolor.carer.utils.currentAuthToken

import dagger.android.support.DaggerAppCompatActivity

import java.util.regex.Pattern

import javax.inject.Inject

/**
 * Needs Dagger injection of preferences and viewModelFactory before onCreate reads them;
 * DaggerAppCompatActivity performs that injection as part of its own onCreate.
 */
class LoginActivity : DaggerAppCompatActivity() {

    // UI references
    private lateinit var etUserName: EditText
    private lateinit var etPassword: EditText
    private lateinit var llUserName: TextInputLayout
    private lateinit var llPassword: TextInputLayout
    private lateinit var container: NestedScrollView
    private lateinit var btnLogin: Button
    private lateinit var forgotpassword: TextView
    lateinit var text_environment: TextView
    lateinit var btn_LearnMore: Button
    lateinit var btn_getStarted: Button
    /**
     * Null until the forgot-password link is first tapped. It is replaced on every tap, so the
     * forgotPasswordResponse observer dismisses only the most recent dialog.
     */
    private var frgtPwdAlertDialog: AlertDialog? = null
    /**
     * Held in a field so the OK button's lambda can reach the dialog that is built after that
     * lambda is declared.
     */
    private var passwordReqDialog: AlertDialog? = null

    /**
     * These four are bound only inside changePassword. isValidNewPassword and
     * isValidConfirmPassword read them, so they must not run before the reset sheet has been shown
     * once.
     */
    lateinit var etnewpassword: EditText
    lateinit var etconfirmpassword: EditText
    lateinit var llnewpassword: TextInputLayout
    lateinit var llconfirmpassword: TextInputLayout


    @Inject
    lateinit var preferences: Preferences


    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    // View-Model
    private lateinit var loginViewModel: LoginViewModel


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        // Views must be bound before the logged-in check and before any listener is attached,
        // since every lateinit view is read from here on.
        viewsInitialization()

        // move to main screen if user is already logged in
        if (preferences.isUserLoggedIn) {
            // Restores the saved token into the shared currentAuthToken before MainActivity
            // starts. finish() removes this screen so Back does not return to it.
            currentAuthToken = preferences.auth
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }


        // The provider is scoped to this activity, so the same LoginViewModel instance survives
        // configuration changes and keeps its LiveData values.
        loginViewModel = ViewModelProvider(this, viewModelFactory).get(LoginViewModel::class.java)


        // The two buttons open the same WebViewActivity and differ only in the integer put under
        // the "From" extra.
        btn_getStarted.setOnClickListener {
            val intent = Intent(this, WebViewActivity::class.java)
            intent.putExtra("From", 66)
            startActivity(intent)
        }

        btn_LearnMore.setOnClickListener {
            val intent = Intent(this, WebViewActivity::class.java)
            intent.putExtra("From", 55)
            startActivity(intent)
        }


        // perform login
        btnLogin.setOnClickListener {
            // Values are trimmed, so "  alice " is sent as "alice" and a password typed with
            // trailing spaces loses them.
            loginViewModel.loginWithData(
                etUserName.text.toString().trim(),
                etPassword.text.toString().trim()
            )
        }

        // Username edits call loginDataChanged while password edits call passwordChanged. Both
        // pass the trimmed pair, so validation sees the same values the login request uses.
        etUserName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                loginViewModel.loginDataChanged(
                    etUserName.text.toString().trim(),
                    etPassword.text.toString().trim()
                )
            }
        })

        etPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                loginViewModel.passwordChanged(
                    etUserName.text.toString().trim(),
                    etPassword.text.toString().trim()
                )
            }
        })



        // Only a false status produces feedback; regaining the connection shows nothing.
        loginViewModel.getInternetStatus().observe(this, {
            if (!it) {
                showSnackBar("No Internet Connection")

            }
        })


        // get firebase messaging token
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task: Task<String> ->
            if (!task.isSuccessful) {
                // On failure the stored firebaseToken keeps whatever value it had before.
                Log.w("TokenFail", "Fetching FCM registration token failed", task.exception)
                return@addOnCompleteListener
            }

            // Get new FCM registration token
            val token = task.result

            // save token into local preference
            preferences.firebaseToken = token ?: ""
        }


        loginViewModel.errorMessage.observe(this, {
            if (it != null) {
                // Only a 401 text is surfaced. "HTTP 401 Unauthorized" matches the first test and
                // " HTTP 401 " matches the second after trimming; any other error message is
                // dropped silently.
                if (it == "HTTP 401 Unauthorized" || it.trim() == "HTTP 401") {
                    showSnackBar("Invalid User Name/Password")
                }
            }

        })


        loginViewModel.userAccessMessage.observe(this, {
            showNoAccessDialog()
        })

        loginViewModel.loginResponse.observe(this, {
            if (it != null) {
                // The first-login flag decides the path. true opens the reset sheet for that user
                // id, and false starts the sync-count check that leads either to uploading or to
                // clearing tables.
                val firsttime = it.user.ISFisrtTime
                if (firsttime) {
                    val id=it.user.id
                    changePassword(id,etPassword.text.toString())
                } else {

                    // get count of records to sync
                    loginViewModel.getNeedToSyncCount()
                }
            }

        })

        // User records sync Observe
        loginViewModel.needToSyncCount.observe(this, {

            // A null count is treated like a non-zero one, so the upload screen opens whenever the
            // count is unknown. Request code 100 is matched in onActivityResult.
            if (it == null || it != 0) {
                val intent = Intent(this, PostOfflineRecordsActivity::class.java)
                startActivityForResult(intent, 100)
            } else {
                // Clearing runs only when the count is exactly 0; its completion is reported
                // through deleteTables.
                loginViewModel.deleteAll()

            }
        })

        // observe user records delete
        loginViewModel.deleteTables.observe(this, {

            // Resets the offline-sync paging and id preferences to their starting values before
            // the next fetch begins.
            preferences.offResPageNumber = 1
            preferences.offObsRecordingID = -9999
            preferences.offMessageLinkID = -99
            preferences.offMessageID = -9
            preferences.offOrderID = -9
            preferences.offRecordsFetchStatus = false
            preferences.setOffRecordsFetchMessage(false)

            // Relies on loginResponse still holding the login that started this chain. That holds
            // on the path from the loginResponse observer and from onActivityResult, both of which
            // follow a login.
            loginViewModel.loginApiData(loginViewModel.loginResponse.value!!)
        })



        // forgot password response
        loginViewModel.forgotPasswordResponse.observe(this, {
            // The dialog closes only on a true status, but the server message is toasted either
            // way, so a failed request keeps the dialog open with its text.
            when {
                it.status -> {
                    frgtPwdAlertDialog?.dismiss()
                }
            }
            Toast.makeText(this, it.message, Toast.LENGTH_LONG).show()
        })

        // check login form validations of user input
        loginViewModel.getLoginForm().observe(this, {
            // Each emission sets both error states, clearing an error whose field is now valid.
            // The button's enabled state follows isDataValid directly.
            if (it == null)
                return@observe

            btnLogin.isEnabled = it.isDataValid
            if (it.usernameError != null) {
                llUserName.isErrorEnabled = true
                // usernameError and passwordError hold string resource ids, not text, so they go
                // through getString.
                llUserName.error = getString(it.usernameError!!)
            } else {
                llUserName.isErrorEnabled = false
            }

            if (it.passwordError != null) {
                llPassword.isErrorEnabled = true
                llPassword.error = getString(it.passwordError!!)
            } else {
                llPassword.isErrorEnabled = false
            }
        })


        // version check status
        loginViewModel.versionResponse.observe(this, {
            // The update dialog needs both a true flag and at least one entry in updateDetails,
            // because the dialog reads only the first entry.
            if (it != null && it.updateAvailable == true) {

                if (it.updateDetails.isNotEmpty()) {
                    showMandatoryVersionCheckDialog(it)
                }

            }
        })

        // login status
        loginViewModel.getLoginStatus().observe(this, {
            // true opens the reset sheet for the stored loginUserID. false sends the user to
            // OfflineConfigurationActivity and closes this screen.
            if (it) {
                val id=preferences.loginUserID
                changePassword(id,etPassword.text.toString())
            } else {
                startActivity(Intent(this, OfflineConfigurationActivity::class.java))
                finish()

            }
        })

        // handle forget password
        forgotpassword.setOnClickListener {

            // A new dialog is built on every tap. It is not cancelable, so it closes only through
            // the close icon or a successful forgotPasswordResponse.
            val dialogBuilder = AlertDialog.Builder(this)
            dialogBuilder.setCancelable(false)
            val inflater = LayoutInflater.from(this)
            val dialogView = inflater.inflate(R.layout.dialog_forgotpassword, null, false)
            dialogBuilder.setView(dialogView)
            frgtPwdAlertDialog = dialogBuilder.create()
            frgtPwdAlertDialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            frgtPwdAlertDialog!!.show()

            val text_userName =
                dialogView.findViewById(R.id.text_username) as EditText?
            val lltext_userName =
                dialogView.findViewById(R.id.lltext_userName) as TextInputLayout?
            val btnSubmit = dialogView.findViewById(R.id.btnSubmit) as AppCompatButton?
            val img_Dialog_close = dialogView.findViewById(R.id.img_Dialog_close) as ImageView
            // Prefills the dialog with the username already typed on the login form.
            text_userName!!.setText(etUserName.text.toString().trim())
            text_userName.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int, count: Int, after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable) {
                    // Any edit clears the "Enter User Name" error set by the submit button.
                    lltext_userName!!.error = null
                }
            })


            img_Dialog_close.setOnClickListener {

                frgtPwdAlertDialog!!.dismiss()

            }

            btnSubmit!!.setOnClickListener {

                // An empty or all-space name stops here with an inline error, and no request is
                // sent.
                if (text_userName.text.toString().trim().isEmpty()) {
                    lltext_userName!!.error = "Enter User Name"
                    return@setOnClickListener
                } else {

                    loginViewModel.forgotPassword(text_userName.text.toString().trim())
                }

            }


        }

        // Runs after every observer above is registered, so the versionResponse observer is in
        // place when the result arrives.
        loginViewModel.getVersionDetails()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // PostOfflineRecordsActivity returns 101 once the upload chain has finished: the pending
        // count is read again, so tables are only cleared when nothing is left to post.
        if (requestCode == 100 && resultCode == 101) {
            loginViewModel.getNeedToSyncCount()
        }
    }

    /**
     * Shows a dismiss-only notice when userAccessMessage emits. The button with id btnYes and the
     * close icon both just dismiss it, and Back cannot close it.
     */
    private fun showNoAccessDialog() {

        val dialogBuilder = AlertDialog.Builder(this)
        dialogBuilder.setCancelable(false)
        val inflater = LayoutInflater.from(this)
        val dialogView = inflater.inflate(R.layout.dialog_user_access, null, false)
        dialogBuilder.setView(dialogView)
        val alertDialog = dialogBuilder.create()
        alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.parseColor("#00000000")))
        alertDialog.show()
        val img_CancelChangesDialog_close =
            dialogView.findViewById(R.id.img_CancelChangesDialog_close) as ImageView
        val btnNo = dialogView.findViewById(R.id.btnYes) as Button


        btnNo.setOnClickListener {
            alertDialog.dismiss()
        }
        img_CancelChangesDialog_close.setOnClickListener { alertDialog.dismiss() }
    }



    /**
     * Opens a bottom sheet for setting a new password for userId. Outside touches do not close it;
     * the close icon does. ADJUST_RESIZE lets the sheet shrink above the keyboard so the save
     * button stays reachable.
     */
    private fun changePassword(userId: String, password: String) {

        val view = LayoutInflater.from(this).inflate(R.layout.reset_password_dialog, null, false)
        val dialog = BottomSheetDialog(this)
        dialog.setContentView(view)
        dialog.setCanceledOnTouchOutside(false)

        dialog.window!!.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )
        dialog.show()


        // Rebinds the shared lateinit fields to this sheet's views on every call, so the
        // validators always work on the sheet most recently shown.
        etnewpassword = view.findViewById(R.id.etnewpassword)
        etconfirmpassword = view.findViewById(R.id.etconfirmpassword)
        llnewpassword = view.findViewById(R.id.llnewpassword)
        llconfirmpassword = view.findViewById(R.id.llconfirmpassword)

        val btn_save = view.findViewById(R.id.btn_save) as AppCompatButton
        val img_Dialog_close = view.findViewById(R.id.img_Dialog_close) as ImageView

        img_Dialog_close.setOnClickListener{
            dialog.dismiss()
        }

        // Both fields validate on every keystroke in onTextChanged, so errors appear while the
        // user is still typing.
        etnewpassword.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                isValidNewPassword()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable?) {}
        })

        etconfirmpassword.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                isValidConfirmPassword()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable?) {}
        })

        btn_save.setOnClickListener {
            val newPassword = etnewpassword.text.toString().trim()
            val confirmPassword = etconfirmpassword.text.toString().trim()

            // Checks run in order: empty new, then empty confirm, then mismatch. Each earlier
            // failure only refreshes the inline error of the matching field and stops there.
            if (TextUtils.isEmpty(newPassword)) {
                isValidNewPassword()
            } else if (TextUtils.isEmpty(confirmPassword)) {
                isValidConfirmPassword()
            } else if (newPassword != confirmPassword) {
                isValidConfirmPassword()
            }else {
                // check if password matches the requirements
                val errorList = StringBuilder()
                // The rules run on the trimmed values that the match check and the request use.
                if (!checkAllValidations(newPassword, errorList)) {

                    val title = resources.getString(R.string.newpassword)
                    showPasswordReqDialog(title, errorList)
                } else if (!checkAllValidations(confirmPassword, errorList)) {

                    val title = resources.getString(R.string.confirmpassword)
                    showPasswordReqDialog(title, errorList)
                } else {

                    // The request carries only the new password and userId.
                    val resetPasswordRequest = ResetPasswordRequest(newPassword,userId)
                    loginViewModel.resetPassword(resetPasswordRequest)

                    // The toast and dismissal happen only when successMessage emits after a save.
                    loginViewModel.successMessage.observe(this, {
                        Toast.makeText(this,resources.getString(R.string.resetPasswordSuccess),Toast.LENGTH_LONG).show()
                        dialog.dismiss()
                    })

                }
            }
        }
    }

    /**
     * Branch order matters. Length is checked first, so "Abc1" shows the new-password error even
     * if confirm differs. For new "Abcdefg1" with confirm empty, the else branch runs: the new
     * error clears, and the confirm error stays because the two values differ.
     */
    private fun isValidNewPassword() {
        when {
            etnewpassword.text.toString().trim().length < 8 -> {
                llnewpassword.isErrorEnabled = true
                llnewpassword.error = getString(R.string.enter_new_password)
            }

            // Only reported once confirm is non-empty, so typing the first password does not flag
            // the still-empty confirm field.
            etconfirmpassword.text.toString().trim().isNotEmpty() &&
                    etnewpassword.text.toString().trim() != etconfirmpassword.text.toString()
                .trim() -> {
                llconfirmpassword.isErrorEnabled = true
                llconfirmpassword.error = getString(R.string.passwords_are_not_matched)
            }
            else -> {
                llnewpassword.error = null
                llnewpassword.isErrorEnabled = false
                if (etnewpassword.text.toString().trim() == etconfirmpassword.text.toString()
                        .trim()
                ) {
                    llconfirmpassword.error = null
                    llconfirmpassword.isErrorEnabled = false
                }
            }
        }
    }
    /**
     * Mirrors isValidNewPassword but sets errors only on the confirm field. Under 8 trimmed
     * characters wins over a mismatch, and the error clears only when both trimmed values are
     * equal.
     */
    private fun isValidConfirmPassword() {
        when {
            etconfirmpassword.text.toString().trim().length < 8 -> {
                llconfirmpassword.isErrorEnabled = true
                llconfirmpassword.error = getString(R.string.confirm_new_password)
            }
            etnewpassword.text.toString().trim() != etconfirmpassword.text.toString().trim() -> {
                llconfirmpassword.isErrorEnabled = true
                llconfirmpassword.error = getString(R.string.passwords_are_not_matched)
            }
            else -> {
                llconfirmpassword.error = null
                llconfirmpassword.isErrorEnabled = false
            }
        }
    }
    /**
     * Returns true only if all five rules pass. Every rule is checked without stopping early, so
     * errorList names each failing rule. Example: "abc" fails length, special, uppercase and
     * digit, giving four lines, while "Abcdefg1" fails only the special-character rule.
     */
    private fun checkAllValidations(password: String, errorList: StringBuilder): Boolean {
        var isValid = true

        // A space counts as none of these: it is no special character, letter or digit.
        val specalcharacter: Pattern = Pattern.compile("[^a-z0-9 ]", Pattern.CASE_INSENSITIVE)
        val uppercase: Pattern = Pattern.compile("[A-Z]")
        val lowercase: Pattern = Pattern.compile("[a-z]")
        val digit: Pattern = Pattern.compile("[0-9]")
        // Clearing here makes the builder hold only this call's messages, even when the caller
        // reuses it.
        errorList.clear()
        if (password.length < 8) {
            isValid = false
            errorList.append("-> Password lenght must have alleast 8 character !! \n")
        }
        if (!specalcharacter.matcher(password).find()) {
            isValid = false
            errorList.append("-> Password must have atleast one specail character !! \n")
        }
        if (!uppercase.matcher(password).find()) {
            isValid = false
            errorList.append("-> Password must have atleast one uppercase character !! \n")
        }
        if (!lowercase.matcher(password).find()) {
            isValid = false
            errorList.append("-> Password must have atleast one lowercase character !! \n")
        }
        if (!digit.matcher(password).find()) {
            isValid = false
            errorList.append("-> Password must have atleast one digit character !! \n")
        }
        return isValid
    }

    /**
     * Shows the messages built by checkAllValidations under the title of the field that failed.
     * Unlike the other dialogs, this one can be closed with Back or an outside tap.
     */
    private fun showPasswordReqDialog(title: String, errorList: StringBuilder) {
        val alertDialogBuilder = AlertDialog.Builder(this)
        alertDialogBuilder.setTitle(title)
        alertDialogBuilder.setMessage(errorList)
            .setPositiveButton("OK") { dialog, id ->
                passwordReqDialog!!.dismiss()
                passwordReqDialog!!.cancel()
            }
            .setCancelable(true)
        passwordReqDialog = alertDialogBuilder.create()
        passwordReqDialog!!.show()

    }

    /**
     * Anchored on the scroll container. The Material snackbar_text view is looked up to center the
     * message.
     */
    private fun showSnackBar(text: String) {

        val snackbar = Snackbar.make(container, text, Snackbar.LENGTH_LONG)
        val snackbarView = snackbar.view
        val textView: TextView = snackbarView.findViewById(R.id.snackbar_text)
        textView.textAlignment = View.TEXT_ALIGNMENT_CENTER
        snackbar.show()
    }

    private fun viewsInitialization() {
        etUserName = findViewById(R.id.etUserName)
        etPassword = findViewById(R.id.etPassword)
        llUserName = findViewById(R.id.llUserName)
        llPassword = findViewById(R.id.llPassword)
        container = findViewById(R.id.container)
        btnLogin = findViewById(R.id.btnLogin)
        forgotpassword = findViewById(R.id.tv_forgotpassword)
        text_environment = findViewById(R.id.text_environment)

        // The environment label is hidden when this text is empty and shows the text otherwise.
        val environment = ""
        if (environment.isEmpty()) {
            text_environment.visibility = View.GONE
        } else {
            text_environment.visibility = View.VISIBLE
            text_environment.text = environment
        }
        btn_LearnMore = findViewById(R.id.btn_LearnMore)
        btn_getStarted = findViewById(R.id.btn_getStarted)
    }


    /**
     * Shows the first update entry's release note, rendered from HTML. Cancel is hidden when that
     * entry is mandatory. Because the dialog is not cancelable, a mandatory update leaves Update
     * as the only way out.
     */
    private fun showMandatoryVersionCheckDialog(appUpdateModel: AppUpdateModel) {

        val view = LayoutInflater.from(this).inflate(R.layout.update_dialog, null, false)

        val dialog = AlertDialog.Builder(this)
            .setView(view)
            .setCancelable(false)
            .show()

        dialog.window!!.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )

        val result: Spanned = Html.fromHtml(appUpdateModel.updateDetails.first().releaseNote)
        view.findViewById<TextView>(R.id.tvInstructions).text = result
        val btnOk = view.findViewById<Button>(R.id.btnOk)
        val btnCancel = view.findViewById<Button>(R.id.btnCancel)
        if (appUpdateModel.updateDetails.first().isMandatory == true) {
            btnCancel.visibility = View.GONE
        } else {
            btnCancel.visibility = View.VISIBLE
        }

        btnCancel.setOnClickListener {
            dialog.dismiss()
        }

        // Update always ends with finishAffinity, which closes this task's activities after the
        // store link is opened.
        btnOk.text = "Update"
        btnOk.setOnClickListener {

            // If one of the two URLs is missing, the other is opened. An empty
            // predicAireStoreDownloadUrl opens playStoreDownloadURL; otherwise the Play URL is the
            // missing one, so predicAireStoreDownloadUrl is opened.
            if (appUpdateModel.updateDetails.first().predicAireStoreDownloadUrl.isNullOrEmpty() || appUpdateModel.updateDetails.first().playStoreDownloadURL.isNullOrEmpty()) {
                if (appUpdateModel.updateDetails.first().predicAireStoreDownloadUrl.isNullOrEmpty()) {
                    startActivity(
                        Intent(
                            "android.intent.action.VIEW",
                            Uri.parse(appUpdateModel.updateDetails.first().playStoreDownloadURL)
                        )
                    )
                } else {
                    startActivity(
                        Intent(
                            "android.intent.action.VIEW",
                            Uri.parse(appUpdateModel.updateDetails.first().predicAireStoreDownloadUrl)
                        )
                    )
                }
            } else {
                try {
                    // With both URLs present, the installer decides. Only "com.android.vending",
                    // the Google Play installer, opens the Play URL. Any other installer, a null
                    // installer, or an exception during the lookup opens
                    // predicAireStoreDownloadUrl.
                    val installerPackageName =
                        packageManager.getInstallerPackageName(packageName)
                    Log.d("Installer Name", installerPackageName.toString())
                    if (installerPackageName != null) {
                        if (installerPackageName == "com.android.vending") {
                            startActivity(
                                Intent(
                                    "android.intent.action.VIEW",
                                    Uri.parse(appUpdateModel.updateDetails.first().playStoreDownloadURL)
                                )
                            )//only for google play store
                        } else {
                            startActivity(
                                Intent(
                                    "android.intent.action.VIEW",
                                    Uri.parse(appUpdateModel.updateDetails.first().predicAireStoreDownloadUrl)
                                )
                            )  //update the app from predic AI Store
                        }
                    } else {
                        startActivity(
                            Intent(
                                "android.intent.action.VIEW",
                                Uri.parse(appUpdateModel.updateDetails.first().predicAireStoreDownloadUrl)
                            )
                        )  //update the app from predic AI Store
                    }


                } catch (e: Exception) {
                    startActivity(
                        Intent(
                            "android.intent.action.VIEW",
                            Uri.parse(appUpdateModel.updateDetails.first().predicAireStoreDownloadUrl)
                        )
                    )  //update the app from predic AI Store
                }

            }


            finishAffinity()
        }
    }

}
