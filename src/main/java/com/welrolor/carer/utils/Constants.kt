/*
 * Top-level values shared across the app: server URLs and image folder URLs built from them,
 * string keys for work and request kinds, numeric result, request, observation and status codes,
 * intent extra keys, order action codes and a fixed wound grade list. Most are compile-time const
 * values. currentAuthToken is the only var here. The image folder URLs and periWoundGradeTypeList
 * are plain vals.
 */
package com.welrolor.carer.utils

import com.welrolor.carer.model.PeriWoundGradeType

const val IMAGE_BASE_URL =
    "https://files.sample-app.example/fileimages/"  // Image Base URL(IMAGE_BASE_URL + "MyProfile/")
const val Environment = ""

/**
 * Base URL for all API calls
 */
const val BASE_URL = "https://api.sample-app.example/api/"

/**
 * Top-level var, so any code in the process can reassign it, and every read sees the latest
 * assignment.
 */
var currentAuthToken: String = ""
/* Session Worker Id */
const val SESSION_WORKER = "SESSION_WORKER"

/**
 * Built on each read from IMAGE_BASE_URL. The result ends with "/", ready for a file name.
 */
val profilePicImageUrl get() = IMAGE_BASE_URL + "MyProfile/"

/**
 * Same pattern as profilePicImageUrl, but for the FamilyUserProfile folder. It is rebuilt on each
 * read and ends with "/".
 */
val familyProfilePic get() = IMAGE_BASE_URL + "FamilyUserProfile/"

const val MAX_OFF_IMAGE_SIZE = 100

// Worker related
const val DOWNLOAD_WORK = "DOWNLOAD_WORK"
const val UPLOAD_WORK = "UPLOAD_WORK"

const val GET_NOTIFICATIONS_REQUEST_API = "GET_NOTIFICATIONS_REQUEST_API"
const val GET_MESSAGES_REQUEST_API = "GET_MESSAGES_REQUEST_API"
const val GET_TASK_LIST_API = "GET_TASK_LIST_API"
const val UPLOAD_NOTI_REQUEST_API = "UPLOAD_NOTI_REQUEST_API"
const val UPLOAD_READ_MSGS_REQUEST_API = "UPLOAD_READ_MSGS_REQUEST_API"
const val GET_UPCOMING_REQUEST_API = "GET_UPCOMING_REQUEST_API"
const val GET_RESIDENTS_REQUEST_API = "GET_RESIDENTS_REQUEST_API"
const val GET_OBSERVATION_CATEGORY_API = "GET_OBSERVATION_CATEGORY_API"
const val UPLOAD_SINGLE_LOG_REQUEST_API = "UPLOAD_OBS_REQUEST_API"
const val UPLOAD_MULTI_LOG_REQUEST_API = "UPLOAD_OBS_REQUEST_API"
const val UPLOAD_MSGS_REQUEST_API = "UPLOAD_MSGS_REQUEST_API"
const val GET_KITCHEN_RECORDS_REQUEST_API = "GET_KITCHEN_RECORDS_REQUEST_API"
const val UPLOAD_KITCHEN_REQUEST_API = "UPLOAD_KITCHEN_REQUEST_API"

// Success and Failure result codes
const val RESULT_ERROR = 2
const val RESULT_SUCCESS = 1
const val loadGetStarted = 66
const val loadLearnMore = 55

// Auto sync
const val AUTO_SYNC = "AUTO_SYNC"
const val AUTO_SYNC_WORK = "AUTO_SYNC_WORK"

// Activity Request Code
const val MyProfileRequestCode = 1123
const val MessagesRequestCode = 1124
const val NotificationssRequestCode = 1125
const val TasksRequestCode = 1126
const val IncidentRequestCode = 1127
const val IncidentObservationRequestCode = 1128

const val ObservationSkinIntegrity = 10

const val ALLOCATE = "ALLOCATE"
const val ACCEPT = "ACCEPT"
const val ASSIGN = "ASSIGN"

/**
 * Together with ObservationSkinIntegrity (10), these ids cover 1 to 10 with no repeats. Each value
 * therefore names exactly one observation, body map or incident log kind.
 */
const val ObservationBruise = 2
const val ObservationFallNearMiss = 4
const val ObservationWound = 3
const val ObservationTopicalApplication = 1
const val ObservationInjury = 9
const val IncidentLogFallNearMiss = 8
const val BodyMapFallNearMissBruise = 6
const val BodyMapTopicalApplication = 5
const val BodyMapWound = 7
/**
 * The single states use 1 to 5. All is 0, outside that range, so it can never equal one of them.
 */
const val Open = 1
const val In_Progress = 2
const val Completed = 3
const val Select = 4
const val Delete = 5
const val All = 0

const val bodyMapIntent = "bodyMapIntent"
const val bodyMapColorIntent = "bodyMapColorIntent"
const val bodyMapGenderIntent = "bodyMapGenderIntent"
const val bodyMapReadOnly = "bodyMapReadyOnly"
const val ALL_STAFF_ROLEID = 6

/**
 * The order and feedback action codes are strings "1" to "4", not ints, so comparisons must use
 * the string form.
 */
const val ADD_ORDER = "1"
const val DELETE_ORDER = "2"
const val ADD_FEED_BACK = "3"
const val DELETE_FEED_BACK = "4"
/**
 * The space in the app name is URL-encoded as %20 inside the path.
 */
const val FORCE_UPDATE_URL =
    "https://admin.sample-app.example/api/IsUpdateAvailable/Carer%20App/1.4.3/Android"

/**
 * Codes are strings because sub-grades such as "1a" are not numeric. Each whole grade from 0 to 5
 * comes before its lettered sub-grades, so iterating in list order keeps that grouping.
 */
val periWoundGradeTypeList = listOf(
    PeriWoundGradeType("0", "Normal healing"),
    PeriWoundGradeType("1", "Normal healing with mild bruising or erythema"),
    PeriWoundGradeType("1a", "Some bruising"),
    PeriWoundGradeType("1b", "Considerable bruising"),
    PeriWoundGradeType("1c", "Mild erythema"),
    PeriWoundGradeType("2", "Erythema plus other signs of inflammation"),
    PeriWoundGradeType("2a", "At one point"),
    PeriWoundGradeType("2b", "Around sutures"),
    PeriWoundGradeType("2c", "Along wound"),
    PeriWoundGradeType("2d", "Around wound"),
    PeriWoundGradeType("3", "Clear or haemoserous discharge"),
    PeriWoundGradeType("3a", "At one point only (< 2cm)"),
    PeriWoundGradeType("3b", "Along wound (>2 cm)"),
    PeriWoundGradeType("3c", "Large volume"),
    PeriWoundGradeType("3d", "Prolonged (> 3 days)"),
    PeriWoundGradeType("4", "Pus"),
    PeriWoundGradeType("4a", "At one point only (< 2 cm)"),
    PeriWoundGradeType("4b", "Along wound (>2 cm)"),
    PeriWoundGradeType("5", "Deep or severe wound infection with or without tissue breakdown; hematoma requiring aspiration")
)
