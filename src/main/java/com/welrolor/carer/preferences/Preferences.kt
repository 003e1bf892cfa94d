/*
 * Wraps one SharedPreferences store in typed properties for login state, user and care-home
 * identity, counters, offline-sync positions and last-sync dates, so callers never handle keys
 * directly. Each getter reads one key with a fixed default, and each setter or set function writes
 * that key with edit().apply(). apply() updates the in-memory values at once and writes to disk in
 * the background. Permissions are the one structured value: they are stored as a single Gson JSON
 * string and searched by module ID when read. clear() wipes every key, after which all getters
 * return their defaults.
 */
package com.welrolor.carer.preferences

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.welrolor.carer.model.Permission
import javax.inject.Inject

/**
 * Every property reads and writes this one injected store, so two instances built over the same
 * SharedPreferences see each other's writes.
 */
class Preferences @Inject constructor(private val mPrefs: SharedPreferences) {


    /**
     * These strings are the stored keys. Changing a value leaves data saved under the old key
     * unreachable, and every getter then returns its default.
     */
    companion object {
        const val IS_USER_LOGGED_IN = "IS_USER_LOGGED_IN"
        const val USER_ID = "USER_ID"
        const val CARE_HOME_ID = "CARE_HOME_ID"
        const val CARE_HOME_NAME = "CARE_HOME_NAME"
        const val FLOOR_ID = "FLOOR_ID"
        const val LOGIN_USER_NAME = "LOGIN_USER_NAME"
        const val USER_DESIGNATION = "USER_DESIGNATION"
        const val USER_ROLEID = "USER_ROLEID"
        const val USER_ProfilePic = "USER_PROFILEPIC"
        const val USER_PERMISSIONS = "USER_PERMISSIONS"
        const val Auth = "AUTH"
        const val FIREBASE_TOKEN = "FIREBASE_TOKEN"
        const val CARE_HOME_GROUPID = "CARE_HOME_GROUPID"
        const val ACCEPT_COUNT = "ACCEPT_COUNT"
        const val READ_COUNT = "READ_COUNT"
        const val AdditionalNoteReadCount = "AdditionalNoteReadCount"

        const val OFF_RES_PAGE_NUMBER = "OFF_RES_PAGE_NUMBER"
        const val OFF_OBS_RECORDING_ID = "OFF_OBS_RECORDING_ID"
        const val OFF_MSG_LINK_ID = "OFF_MSG_LINK_ID"
        const val OFF_MSG_ID = "OFF_MSG_ID"
        const val OFF_ORDER_ID = "OFF_ORDER_ID"
        const val OFF_RECORDS_FETCH = "OFF_RECORDS_FETCH"
        const val OFF_RECORDS_FETCH_MSG = "OFF_RECORDS_FETCH_MSG"
        const val OFF_IMAGES_SIZE = "OFF_IMAGES_SIZE"
        const val ISMANUAL = "ISMANUAL"
        const val LAST_OBS_SYNC_DATE = "LAST_OBS_SYNC_DATE"
        const val LAST_NOTI_SYNC_DATE = "LAST_NOTI_SYNC_DATE"
        const val LAST_ORD_SYNC_DATE = "LAST_ORD_SYNC_DATE"
        const val LAST_MSG_SYNC_DATE = "LAST_MSG_SYNC_DATE"
        const val MULTI_LOG_API_CALL = "multiLogApiCall"
        const val SINGLE_LOG_API_CALL = "singleLogApiCall"

    }

    var isUserLoggedIn: Boolean
        get() = mPrefs.getBoolean(IS_USER_LOGGED_IN, false)
        set(isLoggedIn) =
            mPrefs.edit().putBoolean(IS_USER_LOGGED_IN, isLoggedIn).apply()

    /**
     * Exposed as a read-only value with a separate setter function rather than as a var. It reads
     * false until setMultiLogApiCall has stored a value.
     */
    val multiLogApi: Boolean
        get() = mPrefs.getBoolean(MULTI_LOG_API_CALL, false)

    fun setMultiLogApiCall(value: Boolean) {
        mPrefs.edit().putBoolean(MULTI_LOG_API_CALL, value).apply()
    }

    val singleLogApi: Boolean
        get() = mPrefs.getBoolean(SINGLE_LOG_API_CALL, false)

    fun setSingleLogApiCall(value: Boolean) {
        mPrefs.edit().putBoolean(SINGLE_LOG_API_CALL, value).apply()
    }


    /**
     * getString returns a nullable String, and toString() turns it into a non-null String. A
     * missing key reads as "-1", not null.
     */
    var careHomeID: String
        get() = mPrefs.getString(CARE_HOME_ID, "-1").toString()
        set(isCareHomeID) =
            mPrefs.edit().putString(CARE_HOME_ID, isCareHomeID).apply()

    var careHomeName: String
        get() = mPrefs.getString(CARE_HOME_NAME, "-1").toString()
        set(isCareHome) =
            mPrefs.edit().putString(CARE_HOME_NAME, isCareHome).apply()

    /**
     * Reads 0 when no floor has been stored, including after clear().
     */
    val floorId: Int
        get() = mPrefs.getInt(FLOOR_ID, 0)

    /**
     * The parameter is nullable, but !! throws NullPointerException on null before edit() runs, so
     * nothing is written in that case.
     */
    fun setFloorId(floorId: Int?) {
        mPrefs.edit().putInt(FLOOR_ID, floorId!!).apply()
    }

    var careHomeGroupID: String
        get() = mPrefs.getString(CARE_HOME_GROUPID, "-1").toString()
        set(isCareHomeID) =
            mPrefs.edit().putString(CARE_HOME_GROUPID, isCareHomeID).apply()

    var firebaseToken: String
        get() = mPrefs.getString(FIREBASE_TOKEN, "").toString()
        set(firebaseToken) =
            mPrefs.edit().putString(FIREBASE_TOKEN, firebaseToken).apply()

    var loginUserID: String
        get() = mPrefs.getString(USER_ID, "-1").toString()
        set(screen) =
            mPrefs.edit().putString(USER_ID, screen).apply()

    var loginUserName: String
        get() = mPrefs.getString(LOGIN_USER_NAME, "-1").toString()
        set(screen) =
            mPrefs.edit().putString(LOGIN_USER_NAME, screen).apply()

    var userDesignation: String
        get() = mPrefs.getString(USER_DESIGNATION, "-1").toString()
        set(screen) =
            mPrefs.edit().putString(USER_DESIGNATION, screen).apply()

    var userRoleID: String
        get() = mPrefs.getString(USER_ROLEID, "-1").toString()
        set(screen) =
            mPrefs.edit().putString(USER_ROLEID, screen).apply()

    var userProfilePic: String
        get() = mPrefs.getString(USER_ProfilePic, "-1").toString()
        set(profilePic) =
            mPrefs.edit().putString(USER_ProfilePic, profilePic).apply()


    var auth: String
        get() = mPrefs.getString(Auth, "-1").toString()
        set(auth) =
            mPrefs.edit().putString(Auth, auth).apply()

    /**
     * The count is stored as a String, so callers must parse it themselves. It reads "-1" until
     * first set.
     */
    var acceptCount: String
        get() = mPrefs.getString(ACCEPT_COUNT, "-1").toString()
        set(auth) =
            mPrefs.edit().putString(ACCEPT_COUNT, auth).apply()

    var readCount: String
        get() = mPrefs.getString(READ_COUNT, "-1").toString()
        set(auth) =
            mPrefs.edit().putString(READ_COUNT, auth).apply()

    var additionalNoteCount: String
        get() = mPrefs.getString(AdditionalNoteReadCount, "-1").toString()
        set(auth) =
            mPrefs.edit().putString(AdditionalNoteReadCount, auth).apply()

    /**
     * Removes every key, the login flag included. Afterwards isUserLoggedIn reads false, the ID
     * strings read "-1" and offResPageNumber reads 1.
     */
    fun clear() {
        mPrefs.edit().clear().apply()
    }

    /**
     * Serializes the whole list into one string, replacing any earlier list under the same key.
     */
    fun setUserPermissions(permissions: List<Permission>) {
        val json = Gson().toJson(permissions)
        mPrefs.edit().putString(USER_PERMISSIONS, json).apply()
    }

    // Throws if no permissions are stored or none matches the module.
    fun getUserPermissions(moduleId: Int): Permission {
        val json = mPrefs.getString(USER_PERMISSIONS, "")

        // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
        // builds Permission objects instead of generic maps.
        val permissions: List<Permission> =
            Gson().fromJson(json, object : TypeToken<List<Permission?>?>() {}.type)

        // The list is parsed again on every call. If several entries share a moduleID, first
        // returns the earliest one in stored order.
        return permissions.first { it.moduleID == moduleId }
    }

    /**
     * Offline paging and ID counters read 1 when unset, except offOrderID, which reads -1.
     */
    var offResPageNumber: Int
        get() = mPrefs.getInt(OFF_RES_PAGE_NUMBER, 1)
        set(id) =
            mPrefs.edit().putInt(OFF_RES_PAGE_NUMBER, id).apply()

    var offObsRecordingID: Int
        get() = mPrefs.getInt(OFF_OBS_RECORDING_ID, 1)
        set(id) =
            mPrefs.edit().putInt(OFF_OBS_RECORDING_ID, id).apply()

    var offMessageLinkID: Int
        get() = mPrefs.getInt(OFF_MSG_LINK_ID, 1)
        set(id) =
            mPrefs.edit().putInt(OFF_MSG_LINK_ID, id).apply()

    var offMessageID: Int
        get() = mPrefs.getInt(OFF_MSG_ID, 1)
        set(id) =
            mPrefs.edit().putInt(OFF_MSG_ID, id).apply()

    var offOrderID: Int
        get() = mPrefs.getInt(OFF_ORDER_ID, -1)
        set(id) =
            mPrefs.edit().putInt(OFF_ORDER_ID, id).apply()

    var offRecordsFetchStatus: Boolean
        get() = mPrefs.getBoolean(OFF_RECORDS_FETCH, false)
        set(status) =
            mPrefs.edit().putBoolean(OFF_RECORDS_FETCH, status).apply()

    /**
     * Read-only view; it is written only through setOffRecordsFetchMessage and reads false until
     * then.
     */
    val offRecordsFetcMessage: Boolean
        get() = mPrefs.getBoolean(OFF_RECORDS_FETCH_MSG, false)

    fun setOffRecordsFetchMessage(status: Boolean) {
        mPrefs.edit().putBoolean(OFF_RECORDS_FETCH_MSG, status).apply()
    }

    /**
     * Dates are stored as plain strings; no format is checked or parsed here.
     */
    var lastObsSyncDate: String
        get() = mPrefs.getString(LAST_OBS_SYNC_DATE, "").toString()
        set(date) =
            mPrefs.edit().putString(LAST_OBS_SYNC_DATE, date).apply()

    var lastNotiSyncDate: String
        get() = mPrefs.getString(LAST_NOTI_SYNC_DATE, "").toString()
        set(date) =
            mPrefs.edit().putString(LAST_NOTI_SYNC_DATE, date).apply()

    var lastOrdSyncDate: String
        get() = mPrefs.getString(LAST_ORD_SYNC_DATE, "").toString()
        set(date) =
            mPrefs.edit().putString(LAST_ORD_SYNC_DATE, date).apply()

    var lastMsgSyncDate: String
        get() = mPrefs.getString(LAST_MSG_SYNC_DATE, "").toString()
        set(date) =
            mPrefs.edit().putString(LAST_MSG_SYNC_DATE, date).apply()

    /**
     * Reads 0.0F when nothing has been stored.
     */
    var offImagesSize: Float
        get() = mPrefs.getFloat(OFF_IMAGES_SIZE, 0.0F)
        set(value) =
            mPrefs.edit().putFloat(OFF_IMAGES_SIZE, value).apply()

    /**
     * A Kotlin property whose name starts with "is" would normally show Java callers isManual()
     * and setManual(). These annotations rename the accessors to getIsManual() and setIsManual().
     * The value reads -1 until set.
     */
    @get:JvmName("getIsManual")
    @set:JvmName("setIsManual")
    var isManual : Int
        get() = mPrefs.getInt(ISMANUAL, -1)
        set(value) =
            mPrefs.edit().putInt(ISMANUAL, value).apply()
}
