package com.welrolor.carer.model

/** Use to manage form errors*/
data class LoginFormState(
    val usernameError: Int? = null,
    val passwordError: Int? = null,
    val isDataValid : Boolean = false
)
