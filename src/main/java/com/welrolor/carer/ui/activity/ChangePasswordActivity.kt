/*
 * Lets a logged-in user change their password. Three text fields are checked live as the user
 * types, and the save button runs a stricter, ordered check before sending a request through the
 * view model. onCreate must call initView before registering observers, because every observer
 * touches the lateinit views. The view model then reports connectivity, loading, errors and
 * success through LiveData, which this activity turns into a banner, a progress bar, toasts and a
 * reset form. The live checks and the save path share state only through the error slots of the
 * three TextInputLayouts.
 */
package com.welrolor.carer.ui.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputLayout
import com.welrolor.carer.R
import com.welrolor.carer.di.ViewModelFactory
import com.welrolor.carer.model.ChangePasswordRequest
import com.welrolor.carer.preferences.Preferences
import com.welrolor.carer.ui.viewmodel.ChangePasswordViewModel
import com.welrolor.carer.utils.ProgressVisibility
import dagger.android.support.DaggerAppCompatActivity
import java.util.regex.Pattern
import javax.inject.Inject

class ChangePasswordActivity : DaggerAppCompatActivity() {
    lateinit var llBack: LinearLayout
    lateinit var tvProfileNm: TextView
    lateinit var etOldPassword: EditText
    lateinit var etnewpassword: EditText
    lateinit var etconfirmpassword: EditText
    lateinit var llPassword: TextInputLayout
    lateinit var llnewpassword: TextInputLayout
    lateinit var llconfirmpassword: TextInputLayout
    /**
     * Created in onCreate from the injected factory, which is usable once super.onCreate has run
     * the Dagger injection.
     */
    private lateinit var changePasswordViewModel: ChangePasswordViewModel
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    @Inject
    lateinit var preferences: Preferences
    /**
     * Reassigned on every showPasswordReqDialog call. The OK handler reads this field, so it acts
     * on the most recently created dialog.
     */
    private lateinit var passwordReqDialog : AlertDialog
    private  lateinit var noInternet : ConstraintLayout
    lateinit var btn_save : Button
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_changepassword)
        // Must come before the observers below, since their lambdas read fields such as noInternet
        // and the edit texts that initView assigns.
        initView()
      changePasswordViewModel=ViewModelProvider(this,viewModelFactory).get(ChangePasswordViewModel::class.java)

        // true means connected and hides the no-internet banner; false shows it.
        changePasswordViewModel.internetStatus.observe(this, {
            if(it){
                noInternet.visibility=View.GONE
            }else{
                noInternet.visibility=View.VISIBLE
            }
        })


        // Only VISIBLE and GONE are handled; any other ProgressVisibility value leaves the bar as
        // it was. The bar is looked up by id on each change rather than stored.
        changePasswordViewModel.loadingVisibility.observe(this, {
            if (it == ProgressVisibility.VISIBLE) {
                findViewById<ProgressBar>(R.id.progressbar_changepassword).visibility =
                    View.VISIBLE
            } else if (it == ProgressVisibility.GONE) {
                findViewById<ProgressBar>(R.id.progressbar_changepassword).visibility =
                    View.GONE
            }

        })

        changePasswordViewModel.errorMessage.observe(this,{
            Toast.makeText(this,it,Toast.LENGTH_LONG).show()
        })


        // Clearing the fields fires each afterTextChanged watcher, and empty text is shorter than
        // 8, so those watchers set errors. The error resets after the setText calls undo those
        // errors and leave the form clean.
        changePasswordViewModel.successResponse.observe(this,{
            Toast.makeText(this,it,Toast.LENGTH_LONG).show()
            etOldPassword.setText("")
            etnewpassword.setText("")
            etconfirmpassword.setText("")
            llPassword.error=null
            llnewpassword.error=null
            llconfirmpassword.error=null
            llPassword.isErrorEnabled=false
            llnewpassword.isErrorEnabled=false
            llconfirmpassword.isErrorEnabled=false

        })
    }

    private fun initView() {
        llBack=findViewById(R.id.llBack)
        tvProfileNm=findViewById(R.id.tvProfileNm)
        etOldPassword=findViewById(R.id.etOldPassword)
        etnewpassword=findViewById(R.id.etnewpassword)
        etconfirmpassword=findViewById(R.id.etconfirmpassword)

        llPassword=findViewById(R.id.llPassword)
        llnewpassword=findViewById(R.id.llnewpassword)
        llconfirmpassword=findViewById(R.id.llconfirmpassword)
        noInternet=findViewById(R.id.noInternet)
        btn_save=findViewById(R.id.btn_save)

        tvProfileNm.setText(resources.getString(R.string.changePassword))

        llBack.setOnClickListener {
            finish()
        }

        btn_save.setOnClickListener {
            validateAndSave()
        }

        // The three watchers only use afterTextChanged and re-run that field's live check on every
        // edit, including programmatic setText.
        etOldPassword.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }


            override fun afterTextChanged(p0: Editable?) {
                isValidOldPassword()
            }

        })

        etnewpassword.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Editing the new password also re-checks whether it matches a non-empty confirm
            // field.
            override fun afterTextChanged(p0: Editable?) {
                isValidNewPassword()
            }

        })

        etconfirmpassword.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(p0: Editable?) {
                isValidConfirmPassword()
            }

        })

    }

    /**
     * The checks stop at the first failure and set only that field's error. For example, old
     * "Abc12345!" with new "Abc12345!" stops at the same-as-old branch without looking at the
     * confirm field. Only when all simple checks pass are the full rules applied to each value in
     * turn.
     */
    private fun validateAndSave() {
        // The predicate strips leading and trailing characters up to and including space, control
        // characters among them, so "\t Abc1!xyz " becomes "Abc1!xyz".
        var oldPassword = etOldPassword.text.toString().trim { it <= ' ' }
        var newPassword = etnewpassword.text.toString().trim { it <= ' ' }
        var confirmNewPassword : String = etconfirmpassword.text.toString().trim { it <= ' ' }
        if (TextUtils.isEmpty(oldPassword)) {
            llPassword.error = getString(R.string.enter_valid_old_password)

        }else if (TextUtils.isEmpty(newPassword)) {
            llnewpassword.error =getString(R.string.enter_new_password)

        } else if (newPassword == oldPassword) {
            llnewpassword.error = getString(R.string.new_password_not_same_old_password)

        } else if (TextUtils.isEmpty(confirmNewPassword)) {
            llconfirmpassword.error =getString(R.string.confirm_new_password)

        } else if (newPassword != confirmNewPassword) {
            llconfirmpassword.error =getString(R.string.passwords_are_not_matched)

        } else {
            // Shared by the three checks; checkAllValidations clears it first, so the dialog shows
            // only the failures of the value that failed.
            var errorList = StringBuilder()


            // The full rule check runs on the trimmed values above, the ones the request sends.
            if (!checkAllValidations(oldPassword,errorList)){
                var title : String = resources.getString(R.string.currentpassword)
                showPasswordReqDialog(title, errorList)
            }else if (!checkAllValidations(newPassword,errorList)){
                var title = resources.getString(R.string.newpassword)
                showPasswordReqDialog(title, errorList)
            }else if (!checkAllValidations(confirmNewPassword, errorList)){
                var title = resources.getString(R.string.confirmpassword)
                showPasswordReqDialog(title, errorList)
            }else{
             // The arguments are positional, so their order must match ChangePasswordRequest's
             // constructor parameters. The stored login user ID is passed in two positions.
             val  changePasswordRequest = ChangePasswordRequest(
                    confirmNewPassword,
                    oldPassword,
                    preferences.loginUserID,
                    newPassword,
                    preferences.loginUserID
                )
                changePasswordViewModel.changePassword(changePasswordRequest)
            }

        }
    }

    /**
     * Shows one line per failed rule, under a title naming the field that failed. Tapping OK or
     * cancelling outside the dialog closes it.
     */
    private fun showPasswordReqDialog(title: String, errorList: StringBuilder) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(title)
        builder.setMessage(errorList)
            .setPositiveButton(
                "OK"
            ) { dialogInterface, i ->
                passwordReqDialog.dismiss()
                passwordReqDialog.cancel()
            }
            .setCancelable(true)
        passwordReqDialog = builder.create()
        passwordReqDialog.show()
    }


    /**
     * The live check only requires at least 8 characters after whitespace trimming. For example, "
     * abc  " trims to length 3 and shows the error.
     */
    private fun isValidOldPassword() {
        if(etOldPassword.text.trim().length<8){
            llPassword.isErrorEnabled=true
            llPassword.error=getString(R.string.enter_valid_old_password)
        }else{
            llPassword.error=null
            llPassword.isErrorEnabled=false
        }
    }

    /**
     * Order of checks: too short, then equal to the old password, then a mismatch with a non-empty
     * confirm field. Each failure sets an error.
     */
    private fun isValidNewPassword() {

        if(etnewpassword.text.trim().length<8){
            llnewpassword.isErrorEnabled=true
            llnewpassword.error=getString(R.string.enter_new_password)
        }else{
            if(etOldPassword.text.trim().toString().equals(etnewpassword.text.trim().toString())){
                llnewpassword.isErrorEnabled=true
                llnewpassword.error=getString(R.string.new_password_not_same_old_password)
            }else{
                var newConfirmPassWord : CharSequence = etconfirmpassword.text.trim()
                if(newConfirmPassWord.length>0){
                    if(!etnewpassword.text.trim().toString().equals(etconfirmpassword.text.trim().toString())){
                        llconfirmpassword.isErrorEnabled=true
                        llconfirmpassword.error=getString(R.string.passwords_are_not_matched)
                        // Returns before the new-password error is cleared, so any earlier error
                        // on that field stays in place.
                        return
                    }
                }
                llnewpassword.error=null
                llnewpassword.isErrorEnabled=false
                var newPassWord : CharSequence = etnewpassword.text.trim()
                // Clears the confirm error only when both trimmed values are equal. An empty
                // confirm field that differs keeps its existing state.
                if(newPassWord.toString().equals(etconfirmpassword.text.trim().toString())){
                    llconfirmpassword.error=null
                    llconfirmpassword.isErrorEnabled=false
                }
            }
        }

    }

    /**
     * Requires at least 8 trimmed characters, then an exact match with the trimmed new password.
     * For example, "Abc12345!" against "Abc12345?" shows the mismatch error.
     */
    private fun isValidConfirmPassword() {
        if(etconfirmpassword.text.trim().length<8){
            llconfirmpassword.isErrorEnabled=true
            llconfirmpassword.error=getString(R.string.confirm_new_password)
        }else{
            if(!etnewpassword.text.trim().toString().equals(etconfirmpassword.text.trim().toString())){
                llconfirmpassword.isErrorEnabled=true
                llconfirmpassword.error=getString(R.string.passwords_are_not_matched)
            }else{
                llconfirmpassword.error=null
                llconfirmpassword.isErrorEnabled=false
            }
        }
    }

    /**
     * Appends one line for each rule the password breaks and returns true only when none fail. For
     * example, "abcdefg1" has length 8 and a digit but no uppercase letter and no special
     * character, so two lines are added and it returns false. "Abcdefg1!" passes every rule.
     */
    private fun checkAllValidations(password: String, errorList: StringBuilder) : Boolean {
        var sResponse = false
        // Matches any character that is not an ASCII letter, digit or space. CASE_INSENSITIVE
        // makes the a-z range also exclude uppercase letters, so "!" or "é" count as special but
        // "A" does not.
        val specailCharPatten: Pattern = Pattern.compile("[^a-z0-9 ]", Pattern.CASE_INSENSITIVE)
        val UpperCasePatten: Pattern = Pattern.compile("[A-Z]")
        val lowerCasePatten: Pattern = Pattern.compile("[a-z]")
        val digitCasePatten: Pattern = Pattern.compile("[0-9]")

        // Resets the shared builder so that messages from an earlier call do not carry over.
        errorList.setLength(0);
        var flag = true
        if (password.length < 8){
            errorList.append("-> Password lenght must have alleast 8 character !! \n");
            flag = false
        }
        if (!specailCharPatten.matcher(password).find()) {
            errorList.append("-> Password must have atleast one specail character !! \n");
            flag = false
        }
        if (!UpperCasePatten.matcher(password).find()) {
            errorList.append("-> Password must have atleast one uppercase character !! \n");
            flag = false
        }
        if (!lowerCasePatten.matcher(password).find()) {
            errorList.append("-> Password must have atleast one lowercase character !! \n");
            flag = false
        }
        if (!digitCasePatten.matcher(password).find()) {
            errorList.append("-> Password must have atleast one digit character !! \n");
            flag = false
        }
        if (flag == true) {
            sResponse = true
        }
        return sResponse
    }

}
