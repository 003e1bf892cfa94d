// Stands in for the care-home API server: its paths (as network/ApiInterface.kt writes them) and what each answers from the store.
package com.welrolor.carer.stubs

import com.google.gson.JsonObject
import java.time.LocalDate
import java.time.LocalTime
import java.time.temporal.ChronoUnit.DAYS
import java.time.temporal.ChronoUnit.MINUTES
import java.util.UUID

private fun MutableList<Route>.GET(p: String, open: Boolean = false, h: Call.() -> Any?) = add(Route("GET", p, open, h))
private fun MutableList<Route>.POST(p: String, open: Boolean = false, h: Call.() -> Any?) = add(Route("POST", p, open, h))

internal fun routes(): List<Route> = mutableListOf<Route>().apply {
    account(); residents(); observations(); incidents(); diary(); handover(); notifications(); messages(); tasks(); kitchen(); offline()
}

/** The items of [col] whose fields match request values: "Key" (the parameter of the same name) or "Key=param". */
private fun Call.w(col: String, vararg keys: String) =
    st.where(col, *keys.map { it.substringBefore('=') to p(it.substringAfter('=')) }.toTypedArray())
private fun stored(f: JsonObject) = UUID.randomUUID().toString().take(8) + "_" + f.s("fileName")

private fun MutableList<Route>.account() {
    fun Call.login() = st.find("logins", "UserID" to p("UserID"))
    POST("authentication/userLogin", open = true) {
        val t = srv.login(p("username"), p("password")) ?: return@POST reply(401, fail("Invalid User Name/Password"))
        obj("access_token" to t, "user" to user(srv.tokens[t])!!.put("DeviceToken" to p("deviceToken")))
    }
    GET("authentication/userLogout/{UserId}") { srv.tokens.remove(token); res("Logged out") }
    GET("user/forgotPassword/{Username}", open = true) {
        if (st.all("logins").any { it.s("Login").equals(p("Username"), true) }) ok("message" to "A reset link has been sent to your e-mail") else fail("User name not found")
    }
    POST("user/resetPassword") {
        (login() ?: return@POST fail("User not found")).put("Password" to p("NewPassword"))
        user(p("UserID"))!!.put("ISFisrtTime" to false)
        res("Done", "Password changed, please log in again")
    }
    POST("User/UpdateUserPassword") {
        val l = login() ?: return@POST fail("User not found")
        if (l.s("Password") != p("CurrentPassword")) return@POST fail("Current password is incorrect")
        l.put("Password" to p("NewPassword"))
        res("Done", "Password changed")
    }
    // the update check: the latest active version of the app on the platform, and whether it is newer than the one sent
    POST("IsUpdateAvailable/{appName}/{version}/{platform}", open = true) {
        fun number(v: String?) = (v.orEmpty().split('.') + List(4) { "0" }).take(4).joinToString(".") { it.padStart(6, '0') }
        val latest = w("appVersions", "appName", "platform").filter { it.flag("isActive") }.maxByOrNull { number(it.s("versionNumber")) }
        val newer = latest != null && number(latest.s("versionNumber")) > number(p("version"))
        obj("updateAvailable" to newer, "updateDetails" to listOfNotNull(latest?.takeIf { newer }))
    }
    GET("carehome/getRolePemrissionsByRoleID/{UserRoleID}") { ok("permissions" to w("permissions", "RoleID=UserRoleID")) }
    GET("CareHome/getCareHomes/{carehomeid}/{userid}") { ok("homecares" to homesOf(user(p("userid"))).filter { it.eq("FK_CareHomeGroupID", p("carehomeid")) }) }
    GET("User/getroles") { ok("users" to st.all("roles")) }
    GET("User/getUserDetails/{UserId}") {
        // the profile's user name is the e-mail address the user signs in with (MyProfileActivty shows it as such)
        user(p("UserId"))?.let { ok("userDetails" to obj("userId" to it.s("UserID"), "userDetails" to listOf(it.cp("UserName" to it.s("Email"))), "careHomes" to homesOf(it))) } ?: fail("User not found")
    }
    POST("User/updateUser") {
        val u = user(p("UserID")) ?: return@POST fail("User not found")
        listOf("FirstName", "LastName", "Email", "MobileNumber", "JobTitle").forEach { k -> b.s(k)?.let { u.put(k to it) } }
        val full = "${u.s("FirstName")} ${u.s("LastName")}"
        u.put("FullName" to full, "UserName" to full, "LoginUserName" to full, "Designation" to u.s("JobTitle"), "CareHomeIDs" to (b.get("CareHomes") ?: u.get("CareHomeIDs")))
        res("Done", "Profile updated")
    }
    POST("upload/UploadFile") {
        val f = b.list("files").firstOrNull() ?: return@POST fail("No file")
        val name = stored(f)
        val id = st.add("uploads", obj("FK_UploadTypeID" to b.i("UploadTypeId"), "FK_ResidentId" to b.i("ResidentID"), "actualFileName" to name, "originalFileName" to f.s("fileName"),
            "CreatedBy" to me?.i("UserID"), "ModifiedBy" to me?.i("UserID"), "CreatedDate" to now(), "ModifiedDate" to now(), "IsActive" to true), "MasterUploadID")
        if (b.i("UploadTypeId") == 8) user(b.s("ResidentID"))?.put("UploadPath" to name, "ActualFilename" to name)
        obj("success" to true, "path" to name, "masterUploadID" to "$id", "message" to "File uploaded")
    }
    POST("upload/GetUploadDetails") { res(obj("UploadDetails" to w("uploads", "FK_UploadTypeID", "FK_ResidentId").filter { it.flag("IsActive") })) }
    POST("upload/DeleteUploadDetails") {
        val u = st.find("uploads", "MasterUploadID" to p("MasterUploadID"))?.put("IsActive" to false) ?: return@POST fail("Upload not found")
        user(u.s("FK_ResidentId"))?.takeIf { it.eq("UploadPath", u.s("actualFileName")) }?.put("UploadPath" to "", "ActualFilename" to "")
        res("Done", "Deleted")
    }
    POST("Rota/getMyRotaPlan") {
        val days = weekDays(day(p("RotaDateTime")) ?: today())   // the app shows and reads them Sunday first
        val u = user(p("LoginID")) ?: return@POST fail("User not found")
        val details = days.map { d ->
            val mine = w("rota", "UserID=LoginID", "FK_CareHomeID=CareHomeID").filter { it.eq("Dayname", d.dayOfWeek) }
            look("rotaDay").cp("Dayname" to d.dayOfWeek.name.lowercase().replaceFirstChar { it.uppercaseChar() }, "Date" to "$d", "IsDayOff" to if (mine.isEmpty()) 1 else 0, "AllocatedStaff" to mine)
        }
        val shifts = details.flatMap { it.list("AllocatedStaff") }
        val hours = shifts.sumOf { (MINUTES.between(LocalTime.parse(it.s("ShiftStartTime")), LocalTime.parse(it.s("ShiftEndTime"))) + 1440) % 1440 / 60.0 }
        val over = hours - u.s("ContractedHours")!!.toDouble()
        res(obj("Days" to details.map { obj("Dayname" to it.s("Dayname"), "Date" to it.s("Date")) }, "HeaderText" to listOf(obj("HeaderText" to "${days[0]} - ${days[6]}")),
            "Staff" to listOf(u.cp("Staffname" to u.s("FullName"), "AllocatedHours" to hours, "TotalShifts" to shifts.size, "AvailableHours" to maxOf(-over, 0.0),
                "IsOvertime" to if (over > 0) 1 else 0, "OverTime" to maxOf(over, 0.0), "DayDetails" to details))))
    }
    GET("User/getContactProfessionDetails/{CareHomeId}") { ok("details" to w("contacts", "FK_CareHomeID=CareHomeId")) }
    for (path in listOf("getAllStaffDetails", "getAllStaffDetailsFromUser")) GET("staffmanagement/$path/{CareHomeID}") {
        ok("data" to obj("StaffDetailsData" to staff(p("CareHomeID")).map { it.cp("FK_CareHomeID" to p("CareHomeID").toInt()) }))
    }
}

private fun MutableList<Route>.residents() {
    GET("enquiry/getResidentFloorList/{CareHomeID}") {
        ok("floorList" to w("floors", "FK_CareHomeID=CareHomeID").map { f ->
            f.cp("ResidentsEnquiryResponse" to residentsOf(p("CareHomeID")).filter { it.eq("FloorID", f.s("FloorID")) }.map { residentRow(it) })
        })
    }
    POST("enquiry/getCareHomeApprovedEnquiryList") {
        val floor = b.i("FloorID") ?: 0
        ok("enquiryList" to residentsOf(p("FK_CareHomeID")).filter { (floor <= 0 || it.eq("FloorID", floor)) && it.s("FullName")!!.contains(p("SearchKeyWord"), true) }
            .map { residentRow(it) })
    }
    GET("observation/GetResidentList/{CareHomeID}") { res(obj("ResidentList" to residentsOf(p("CareHomeID")).map { residentRow(it) })) }
    GET("incidents/getResidentListByStatus/0/{carehomeid}") { ok("residentObj" to residentsOf(p("carehomeid")).map { residentRow(it) }) }
    GET("observation/GetResidentDetailsById/{ResidentId}") { res(obj("EnquiryDetails" to listOfNotNull(resident(p("ResidentId"))?.let { residentRow(it) }))) }
    GET("pccp/getResidentDetails/{ResidentID}") { resident(p("ResidentID"))?.let { ok("residentDetails" to it) } ?: fail("Resident not found") }
    GET("pccp/getObservationIcons/{UserId}") { res(obj("ObservationIconsData" to w("icons", "residentID=UserId"))) }
    GET("observation/GetOverdueList/{EnquiryID}") { res(w("overdue", "FK_ResidentID=EnquiryID")) }
    // a resident with no assessment yet: the resident's enquiry without an AssessmentID (the tab then offers to load one)
    GET("Enquiry/getCareHomeAssesmentDetailsByEnquiryID/{ResidentId}") {
        val r = resident(p("ResidentId")) ?: return@GET fail("No resident")
        ok("enquiryList" to (w("assessments", "FK_EnquiryID=ResidentId").firstOrNull() ?: obj("AssessmentID" to null, "FK_EnquiryID" to r.i("EnquiryID"))))
    }
    GET("Enquiry/getEnquiryLookUpData") { ok("lookupdata" to look("enquiry")) }
    GET("pccp/GetResidentNarrativeStory/{ResidentId}/{FK_CareHomeID}/{LoginUserID}") { res(w("narratives", "residentId=ResidentId")) }
    POST("pccp/updateReadDate") {
        w("narratives", "EventID=Event_Id").firstOrNull()?.put("IsReadButtonVisible" to false, "ReadID" to b.i("ReadId"), "ReadBy" to p("LoggedinUserId"), "ReadDate" to now())
            ?.let { ok("message" to "Marked as read") } ?: fail("Care plan not found")
    }
    GET("pccp/downloadCareplanPDF/{careHomeID}/{residentID}/{loginId}") { resident(p("residentID"))?.let { ok("filePath" to "CarePlan/CarePlan_${p("residentID")}.pdf") } ?: fail("No resident") }
    POST("upload/GetUploadedCarePlanDocument") { ok("data" to w("documents", "FK_ResidentId", "Segment_ID")) }
    POST("reports/UpdateReviewV2") { resident(p("FK_ResidentID"))?.let { obj("status" to true, "filepath" to "Reports/HospitalPassport_${p("FK_ResidentID")}.pdf") } ?: fail("No resident") }
    GET("pccp/getProfessionalSupportDataById/{ResidentID}") { ok("data" to (w("professionalSupport", "FK_ResidentID=ResidentID").firstOrNull() ?: look("professionalSupportEmpty"))) }
    GET("pccp/getChockingRiskLookup/{CareHomeID}") { ok("data" to look("chokingRisk")) }
    GET("enquiry/getBodyMapWoundsLookup") { ok("lookupdata" to look("wounds")) }
    GET("observation/getBodyMapObservationLogById/{id}") { ok("data" to w("bodyMaps", "BodyMapObservationLogId=id") + w("bodyMaps", "FK_ObservationId=id")) }
    GET("enquiry/GetBodyMapLogHistoryByBodyMapObservationLogId") { ok("data" to w("bodyMaps", "BodyMapObservationLogId")) }
    // the caller names the document: pccp/{apiPath}/...
    GET("pccp/{apiPath}/{ResidentID}/{UploadTypeId}/{LoginUserId}/{CareHomeId}") {
        w("documents", "FK_ResidentId=ResidentID", "UploadTypeId").lastOrNull()?.let { ok("fileName" to it.s("actualFileName")) } ?: fail("No document found")
    }
}

/** The .NET task shape the dates and by-date paths answer with. */
private fun Call.task(data: Any?) = look("taskShape").cp("result" to res(data).put("statusCode" to 200, "success" to true))

/** Whether a recording is among the category (or sub-category) ids of {selectedIds} ("0" or none: all). */
private fun Call.picked(r: JsonObject) = (csv(p("selectedIds")) - "0" - "null").let { it.isEmpty() || r.s("observationCategoryID") in it || r.s("FK_SubCategoryID") in it }

private fun Call.saveMedia(folder: String): JsonObject {
    val recId = p("RecordingID").ifEmpty { p("recordingId") }
    val ids = b.list("files").map { f ->
        val name = stored(f)
        st.add("media", obj("FK_RecordingID" to recId, "FK_ResidentID" to p("FK_ResidentID"), "FK_CareHomeID" to p("FK_CareHomeID"), "FK_MediaType" to p("FK_MediaType"),
            "FileName" to name, "OriginalFileName" to f.s("fileName"), "FilePath" to folder + name), "RecordingMediaID")
    }
    rec(recId)?.takeIf { ids.isNotEmpty() }?.put("isImagesAvailable" to true)
    return obj("success" to ids.isNotEmpty(), "masterUploadID" to ids.firstOrNull()?.toString(), "message" to if (ids.isEmpty()) "No file" else "Uploaded")
}

private fun Call.saveMulti(): List<Int> {
    val items = b.list("ObservationRecording").ifEmpty { return emptyList() }
    val parent = saveRec(items[0])
    rec(parent)!!.put("IsMultiLog" to true)
    return listOf(parent) + items.drop(1).map { saveRec(it, parent) }
}

private fun MutableList<Route>.observations() {
    GET("observation/getObservationCategoryDetails/{CareHomeID}/{ResidentID}") {
        val r = resident(p("ResidentID")) ?: JsonObject()
        res(st.all("categories").map { c ->
            c.cp("ResidentID" to r.i("EnquiryID"), "ResidentName" to r.s("FullName"), "Age" to r.i("Age"), "ResidentStatus" to r.s("ResidentStatus"), "ResidentStatusID" to r.i("ResidentStatusID"),
                "LastObservationRecorded" to recs(r.s("EnquiryID")).filter { it.eq("observationCategoryID", c.s("ObservationCategoryID")) }.maxOfOrNull { it.s("recordTime")!! })
        })
    }
    GET("observation/getLookuptableValues/{SubCategoryTransactionalID}") { res(w("lookupValues", "SubCategoryTransactionalID")) }
    GET("offlinesync/GetOfflineObservationLookup/{CarehomeID}/{PageNumber}/{PageSize}") { res(page(st.all("categories"), p("PageNumber").toInt(), p("PageSize").toInt())) }
    GET("observation/getObservationLookups") { res(look("observation")) }
    GET("reports/GetCategoryWithSubCategory") {
        ok("reportType" to subs().groupBy { it.first }.flatMap { (c, l) ->
            listOf(obj("ID" to c.s("ObservationCategoryID"), "ParentID" to 0, "name" to c.s("ObservationCategoryName"))) +
                l.map { obj("ID" to it.second.s("SubCategoryTransactionalID"), "ParentID" to c.i("ObservationCategoryID"), "name" to it.second.s("SubCategoryName")) }
        })
    }
    POST("observation/saveObservationRecording") { saveRec(b).let { ok("recordingID" to it, "data" to "$it", "message" to "Observation saved") } }
    POST("observation/SaveObservationMultiRecording") { saveMulti().firstOrNull()?.let { ok("recordingID" to it, "message" to "Observations saved") } ?: fail("No recordings") }
    POST("Upload/SaveObservationMedia") { saveMedia("ObservationMedia/") }
    POST("upload/SaveActivityObservationMedia") { saveMedia("ActivityMedia/") }
    // the history: the resident's recordings and meal orders
    fun Call.entries() = recs(p("FK_ResidentID")) + orderEntries(p("FK_ResidentID"))
    GET("observation/getObservationDates/{FK_ResidentID}") { task(entries().map { it.s("_day") }.distinct().sortedByDescending { it }.map { obj("observationDate" to it) }) }
    GET("observation/getObservationRecordingsByDate/{FK_ResidentID}/{date}/{selectedIds}") { task(dayGroups(entries().filter { it.eq("_day", day(p("date"))) && picked(it) })) }
    GET("observation/getObservationRecordings/{FK_ResidentID}/{pageNumber}/{pageSize}/{selectedIds}/null") {
        res(page(dayGroups(entries().filter { picked(it) }), p("pageNumber").toInt(), p("pageSize").toInt()))
    }
    GET("observation/GetRecordingMediaDetails/{FK_ResidentID}/{FK_RecordingID}") { res(w("media", "FK_RecordingID")) }
    GET("observation/getObservationPDFFile/{observationrecordingID}") {
        rec(p("observationrecordingID"))?.let { ok("data" to listOf(obj("PdfFilename" to "Observation_${it.s("recordingID")}.pdf"))) } ?: fail("Recording not found")
    }
    GET("pccp/getABCPDFFileName/{abcChartId}") { w("abcCharts", "AbcID=abcChartId").firstOrNull()?.let { ok("data" to "ABCChart_${p("abcChartId")}.pdf") } ?: fail("No ABC chart") }
    GET("observation/getRepositioningDetails/{ResidentID}") {
        val subIds = st.lookups.getAsJsonArray("repositioningSubCategoryIDs").map { it.asString }
        obj("status" to "true", "data" to recs(p("ResidentID")).filter { it.s("FK_SubCategoryID") in subIds }.sortedByDescending { it.s("recordTime") }.map { histRec(it, "dd/MM/yyyy HH:mm:ss") })
    }
    POST("observation/SaveHandoverObservation") {
        rec(p("FK_RecordingID"))?.put("IsMarkforHandover" to true)?.let { handoverFor(it); res("Done", "Marked for shift handover") } ?: fail("Recording not found")
    }
    GET("observation/getOfferedObservationDetails/{ResidentID}/{CarehomeID}/{CategoryID}") {
        ok("data" to recs(p("ResidentID")).filter { it.eq("FK_SubCategoryID", p("CategoryID")) && it.eq("_day", today()) }.map {
            dual(it).put("CreatedDate" to it.s("recordTime"), "CreatedDateGMT" to it.s("recordTime"), "DishNames" to it.s("resultValue"), "OfferedObservation" to it.s("recordingValue"),
                "MealStatus" to it.s("resultValue"))
        })
    }
    GET("observation/getOrderDetails/{ResidentID}/{RecordingId}") {
        obj("status" to true, "data" to obj("OrdDtl" to orders(null, today(), null).filter { it.eq("FK_ResidentID", p("ResidentID")) }.map { o ->
            val lines = orderLines(o)
            merge(resident(o.s("FK_ResidentID")), o).put("EventDate" to o.s("_day"), "MealTypeID" to o.i("FK_MealTypeID"), "MajorEventName" to o.s("MealType"),
                "IsOrderDeleted" to if (lines.none { it.flag("IsActive") }) 1 else 0, "RecordingID" to p("RecordingId").toIntOrNull(),
                "IsOrderDtlObsLogged" to st.all("recordings").any { it.eq("OfferedObservationId", o.s("ResidentOrderID")) }, "EventName" to lines.map { it.put("OrderDate" to o.s("_day")) })
        }))
    }
    GET("observation/getFluidObservationDetails/{ResidentID}/{RecordingId}") {
        obj("status" to true, "data" to listOfNotNull(rec(p("RecordingId"))?.let { dual(it).put("ResultValue1" to it.list("ControlValues").getOrNull(1)?.s("resultValue")) }))
    }
    POST("observation/updateIncidentLogComments") {
        rec(p("RecordingID"))?.put("IncidentLog_Comments" to p("IncidentLog_Comments"))?.let { obj("residentObj" to p("RecordingID"), "status" to true, "message" to "Saved") }
            ?: fail("Recording not found")
    }
    POST("observation/getUpcomingObservations") {
        res(obj("UpcomingObservations" to w("upcoming", "FK_CarehomeId=FK_CareHomeID").filter { p("FK_ResidentID") in listOf("", "0") || it.eq("FK_ResidentID", p("FK_ResidentID")) }
            .sortedBy { it.s("NextObservationAt") }))
    }
    POST("observation/getUpcomingEvents") {
        res(listOf("externalAppointments", "visits", "activities").flatMap { diary(it, p("FK_CareHomeID"), today(), null) }.filter { it.flag("IsActive") }.mapIndexed { i, e ->
            val days = DAYS.between(LocalDate.now(), LocalDate.parse(e.s("_day")))
            obj("id" to "$i", "ResidentName" to e.s("FullName"), "EventName" to (e.s("ActivitesName") ?: if (e.has("VisitorFirstName")) "Visitor" else "Appointment"),
                "EventDate" to (e.s("AppointmentDate") ?: e.s("ActivitesDate")), "Timeleft" to "$days")
        }.sortedBy { it.s("EventDate") })
    }
    POST("observation/getUpcomingOrderDetails") {
        ok("data" to orders(p("FK_CareHomeID"), today(), null).groupBy { it.i("FK_MealTypeID") }.map { (meal, os) ->
            obj("MealTypeID" to meal, "MealType" to os[0].s("MealType"), "OrderDetails" to os.map { o ->
                val lines = orderLines(o).filter { it.flag("IsActive") }
                val r = resident(o.s("FK_ResidentID"))
                merge(r, o).put("EventDate" to o.s("_day"), "MajorEventName" to o.s("MealType"), "DishType" to lines.joinToString(", ") { it.s("DishType")!! },
                    "FloorDetails" to r?.s("FloorName"), "FoodRequirementsType" to r?.s("FoodRequirementType"), "OrderTime" to shown(o.s("OrderTime"), "MM/dd/yyyy HH:mm:ss"),
                    "EventName" to lines.map { obj("DishType" to it.s("DishType"), "Dishes" to it.s("DishName"), "Allergens" to it.s("Dishallergens"), "IsDeleted" to 0) })
            })
        })
    }
}

private fun MutableList<Route>.incidents() {
    GET("incidents/getIncidentLookup/{CareHomeID}") {
        val staff = staff(p("CareHomeID"))
        ok("incidentLookups" to look("incident").cp("ResidentList" to residentsOf(p("CareHomeID")), "StaffList" to staff.map { obj("UserID" to it.s("UserID"), "UserName" to it.s("FullName")) },
            "ManagerList" to staff.filter { it.flag("IsManager") }.map { obj("ManagerName" to it.s("FullName"), "managerid" to it.i("UserID")) }))
    }
    POST("incidents/DraftIncidents") {
        val old = w("incidents", "IncidentLogID").firstOrNull()
        val e = merge(old, b)
        look("incidentDefaults").entrySet().forEach { (k, v) -> if (v.isJsonPrimitive && v.asJsonPrimitive.isBoolean) e.put(k to e.flag(k)) }
        val id = old?.i("IncidentLogID")?.also { st.all("incidents")[st.all("incidents").indexOf(old)] = e } ?: st.add("incidents", e, "IncidentLogID")
        val contacts = b.list("IncidentContact").map { it.cp("FK_IncidentLogID" to id, "IsOtherContact" to it.flag("IsOtherContact")) }
        e.put("Staff_Involved" to e.i("Staff_Involved"), "OtherLocation" to e.i("OtherLocation"), "fDateofIncident" to dmy(e.s("DateofIncident")), "IncidentNotes" to (e.s("IncidentNotes") ?: ""),
            "IncidentReportedDate" to (old?.s("IncidentReportedDate") ?: today()), "IncidentReportTime" to (old?.s("IncidentReportTime") ?: now().substringAfter('T')),
            "RtherContacts" to contacts.filter { it.flag("IsOtherContact") }, "WitnessContacts" to gson.toJson(b.list("IncidentContact").filterNot { it.flag("IsOtherContact") }),
            "Residents" to b.list("IncidentResidentInvolved").map {
                it.cp("FK_IncidentLogID" to id, "ResidentName" to residentName(it.s("Fk_ResidentID")), "EscalateToFamily" to if (it.flag("IsEscalateToFamily")) "Yes" else "No")
            },
            "BodyMapDetail" to listOfNotNull(b.get("BodyMapDetail")?.takeIf { it.isJsonObject }?.asJsonObject?.cp("FK_IncidentLogID" to id)))
        obj("status" to true, "incidents" to "$id", "message" to if (e.flag("IsPublished")) "Incident published" else "Incident saved as draft")
    }
    GET("incidents/getIncidentLogByID/{incidentId}/{loginId}") { w("incidents", "IncidentLogID=incidentId").firstOrNull()?.let { ok("incidentObj" to obj("IncidentLog" to listOf(it))) } ?: fail("No incident") }
    POST("incidents/saveIncidentFromObservation") {
        val r = rec(p("RecordingID"))
        val id = st.add("incidents", look("incidentDefaults").cp("Fk_CarehomeID" to b.i("CarehomeID"), "DateofIncident" to today(), "fDateofIncident" to dmy(today()), "CreatedBy" to p("LoginUserID"),
            "IncidentReportedDate" to today(), "IncidentReportTime" to now().substringAfter('T'), "IncidentDescription" to r?.let { "${it.s("observationCategoryName")}: ${it.s("subcategoryName")}" },
            "Residents" to listOf(obj("Fk_ResidentID" to b.i("ResidentID"), "FK_CareHomeID" to b.i("CarehomeID"), "ResidentName" to residentName(p("ResidentID")),
                "recordingid" to p("RecordingID"), "EscalateToFamily" to "No"))), "IncidentLogID")
        r?.put("FK_IncidentID" to "$id")
        obj("residentObj" to "$id", "status" to true, "message" to "Incident created")
    }
}

private fun MutableList<Route>.diary() {
    val bools = listOf("IsTransportationRequired", "IsEscortRequired", "IsFamilyMeeting", "IsTransportationBooked")
    val kinds = listOf("externalAppointments", "visits", "activities")
    val keys = listOf("ExternalAppointmentID", "InternalAppointmentID", "ActivitesID")
    GET("Diary/getDiaryLookups") { ok("data" to look("diary")) }
    POST("diary/GetDiarySummaryData") {
        val d = day(p("Date")) ?: today()
        ok("data" to obj("ExternalAppointmentData" to diary(kinds[0], p("FK_CareHomeID"), d), "InternalAppointmentData" to diary(kinds[1], p("FK_CareHomeID"), d),
            "ActivitesData" to diary(kinds[2], p("FK_CareHomeID"), d).map { it.put("IsDelivered" to if (it.flag("IsDelivered")) 1 else 0) }))
    }
    POST("diary/GetDiaryCalendarSummaryData") {
        ok("data" to kinds.flatMap { k ->
            diary(k, p("FK_CareHomeID"), day(p("StartDate")), day(p("EndDate"))).filter { it.flag("IsActive") }.map {
                obj("start" to it.s("_day"), "end" to it.s("_day"), "title" to (it.s("ActivitesName") ?: it.s("ResidentName")), "color" to look("diary").getAsJsonObject("colours").s(k))
            }
        })
    }
    POST("Diary/saveExternalAppointment") { ok("externalAppointmentID" to saveDiary(kinds[0], keys[0], "AppointmentDate", bools), "message" to "Appointment saved") }
    POST("Diary/saveInternalAppointment") { ok("internalAppointmentID" to saveDiary(kinds[1], keys[1], "AppointmentDate", emptyList()), "message" to "Visit saved") }
    POST("Diary/saveActivites") { ok("activitesID" to saveDiary(kinds[2], keys[2], "ActivitesDate", bools + "IsActive"), "message" to "Activity saved") }
    for ((i, id) in listOf("externalId", "visitorId", "activityId").withIndex())
        GET("Diary/get${listOf("ExternalAppointment", "InternalAppointment", "Activites")[i]}ByID/{$id}") { ok("data" to w(kinds[i], "${keys[i]}=$id").map { diaryOut(it) }) }
    for ((i, path) in listOf("DeleteExternalAppointment", "DeleteInternalAppointment", "DeleteActivites").withIndex()) POST("Diary/$path") {
        w(kinds[i], "${keys[i]}=ExternalAppointmentID").firstOrNull()?.put("IsActive" to false, "RejectedReason" to p("RejectedReason"), "DeletedUserName" to nameOf(p("deletedby")),
            "ModifiedDate" to millis(now()))?.let { ok("data" to it.i(keys[i])) } ?: fail("Diary entry not found")
    }
    POST("Diary/getExistingActivity") {
        ok("data" to diary(kinds[2], p("FK_CareHomeID"), day(p("ActivitesDate")))
            .filter { a -> a.flag("IsActive") && listOf("ActivitesName", "ActivitesLocation", "ActivitesTime").all { p(it).isEmpty() || a.eq(it, p(it)) } })
    }
    GET("Diary/getPast15DaysActivity/{careHomeID}") { ok("data" to diary(kinds[2], p("careHomeID"), "${LocalDate.now().minusDays(15)}", today()).filter { it.flag("IsActive") }) }
}

/** Whether handover [h] is on tab [tab] for user [u]: 3 Assign (not yet accepted), 1 Accept (assigned to u), 2 Allocate (accepted by u or
 *  allocated to u), 4 Read (allocated to u or to a group of u). */
private fun Call.onTab(h: JsonObject, tab: String, u: String): Boolean {
    val mine = u in h.ids("allocatedUserIds") || h.ids("allocatedGroupIds").any { u in st.find("groups", "GroupID" to it)?.ids("Members").orEmpty() }
    return when (tab) {
        "3" -> !h.flag("isAcceptHandover")
        "1" -> h.flag("isAssigned") && !h.flag("isAcceptHandover") && h.eq("fK_AssignedUserID", u)
        "2" -> h.flag("isAcceptHandover") && (h.eq("fK_AssignedUserID", u) || mine)
        "4" -> h.flag("isAlocated") && mine
        else -> true
    }
}

private fun MutableList<Route>.handover() {
    fun Call.each(vararg kv: Pair<String, Any?>) = csv(p("AlocateHandoverIDs")).forEach { st.find("handovers", "alocateHandoverID" to it)?.put(*kv, "modifiedDate" to now()) }
    fun Call.names(ids: String?) = csv(ids).map { obj("UserID" to it.toIntOrNull(), "name" to nameOf(it)) }
    GET("ShiftHandover/getShiftHandoverLookups/{FK_CareHomeID}/{TabId}") { res(obj("StaffName" to staff(p("FK_CareHomeID")))) }
    GET("notification/GetAllMessagesGroup/{UserID}/{CarehomeID}") { res(w("groups", "FK_CareHomeID=CarehomeID")) }
    GET("ShiftHandover/GetShiftHandoverSummary_V2/{FK_CareHomeID}/{LoginUserId}/{TabId}/{Date}") {
        res(handovers(p("FK_CareHomeID")).filter { onTab(it, p("TabId"), p("LoginUserId")) }.map { it.cp("Observations" to hRecs(it)) })
    }
    POST("ShiftHandover/GetShiftHandoverResidentDetails_V2") {
        val h = w("handovers", "alocateHandoverID=AlocateHandoverID").firstOrNull()
            ?: handovers(p("FK_CareHomeID")).lastOrNull { it.eq("fK_ResidentID", p("FK_ResidentID")) } ?: return@POST fail("No handover for this resident")
        val r = resident(h.s("fK_ResidentID")) ?: JsonObject()
        val notes = listOf("additionalNote", "allocateAdditionalNote").map { if (h.s(it).isNullOrEmpty()) 0 else 1 }
        res(dual(h).put("ObservationDetails" to hRecs(h).map { it.put("AdditionalNote" to h.s("additionalNote"), "ProfilePic" to r.s("ProfilePic")) }, "RoomNo" to h.s("residentRoom"),
            "Age" to r.i("Age"), "Age1" to r.i("Age1"), "IsArchived" to false, "IsAssignAdditionalNote" to notes[0], "IsAllocateAdditionalNote" to notes[1]))
    }
    POST("dashboard/GetDashboardHandOversDetails_V2") {
        val (picked, d) = (csv(p("ResidentIds")) - "0") to day(p("Date"))
        res(handovers(p("FK_CareHomeID")).filter { (picked.isEmpty() || it.s("fK_ResidentID") in picked) && (d == null || it.eq("_day", d)) }
            .map { it.cp("Observations" to hRecs(it), "allocatedUserName" to names(it.s("allocatedUserIds")), "maxdate" to it.s("modifiedDate"), "modifiedDate" to millis(it.s("modifiedDate")),
                "assignDate" to shown(it.s("assignDate"), "MM/dd/yyyy HH:mm"), "allocateDate" to shown(it.s("allocateDate"), "MM/dd/yyyy HH:mm")) } +
            w("manualHandovers", "FK_CareHomeID").filter { d == null || it.eq("_day", d) }.map {
                look("handoverDefaults").cp("groupid" to it.i("GroupId"), "IsDeleted" to it.flag("IsDeleted"), "DeletedNotes" to (it.s("DeletedNotes") ?: ""), "deletedUserName" to (it.s("deletedUserName") ?: ""),
                    "additionalNote" to it.s("ManualNote"), "modifiedDate" to millis(it.s("ModifiedDate")), "fK_CreatedUserID" to it.i("CreatedBy"),
                    "assignFromUserName" to nameOf(it.s("CreatedBy")), "allocatedUserName" to names(it.s("FK_UserIDs")), "Observations" to emptyList<Any>(),
                    "maxdate" to "${LocalDate.parse(it.s("_day")).plusDays(1)}")   // may be edited or deleted until the day after the one it was written for
            })
    }
    GET("ShiftHandover/getObservationDetailsById/{RecordingID}") { ok("observationCategoryID" to listOfNotNull(rec(p("RecordingID"))?.let { dual(it) })) }
    POST("ShiftHandover/saveShiftHandoverNotes") {
        // a drop-down's result comes as the id of its look-up in the recording's sub-category; it is kept as that look-up's text
        val lookup = st.find("lookupValues", "SubCategoryTransactionalID" to rec(p("RecordingID"))?.s("FK_SubCategoryID"), "ID" to p("ResultValue"))
        saveRec(b.cp("ResultValue" to (lookup?.s("Lookupvalue") ?: p("ResultValue")), "IsMarkforHandover" to true, "observationcategorynameOffline" to p("ObservationCategoryName"), "subCategoryNameOffline" to p("ObservationCategoryName")))
        res("Done", "Notes saved")
    }
    POST("ShiftHandover/DeleteShiftHandoverNote") {
        rec(p("RecordingID"))?.put("isDeleted" to true, "isActive" to false, "modifiedDate" to now(), "deletedNotes" to p("Reason"), "deletedUserName" to myName())
            ?.let { ok("observationCategoryID" to (it.i("observationCategoryID") ?: 0), "message" to "Deleted") } ?: fail("Recording not found")
    }
    POST("ShiftHandover/SaveAssignHandover") {
        each("isAssigned" to b.flag("IsAssigned"), "fK_AssignedUserID" to b.i("FK_AssignedUserID"), "assignedUserName" to nameOf(p("FK_AssignedUserID")), "assignFromUserName" to myName(),
            "assignDate" to millis(now()), "additionalNote" to p("AdditionalNote"), "assignAdditionalNoteUserName" to myName(), "isAssignEscalteTo" to b.flag("IsAssignEscalteTo"))
        res("Done", "Handover assigned")
    }
    POST("ShiftHandover/SaveAllocateHandover") {
        val users = csv(p("FK_UserIDs"))
        each("isAlocated" to b.flag("IsAlocated"), "fK_AllocatedUserID" to (users.firstOrNull()?.toIntOrNull() ?: 0), "allocatedUserIds" to p("FK_UserIDs"), "allocatedGroupIds" to p("FK_GroupIDs"),
            "allocatedUserName" to users.joinToString(", ") { nameOf(it) }, "allocatedFromUserName" to myName(), "allocateDate" to millis(now()), "allocateAdditionalNote" to p("AdditionalNote"),
            "allocateAdditionalNoteUserName" to myName(), "isAollcateEscalteTo" to b.flag("IsAollcateEscalteTo"))
        res("Done", "Handover allocated")
    }
    POST("ShiftHandover/SaveAcceptHandover") { each("isAcceptHandover" to b.flag("IsAcceptHandover"), "acceptDate" to now()); res("Done", "Handover accepted") }
    POST("ShiftHandover/UpdateMarkAsread") {
        csv(p("RecordingIDs")).forEach { rec(it)?.put("isMarkedAsRead" to true) }
        if (b.i("AdditionalNoteFalg") == 1) w("handovers", "alocateHandoverID=AlocateHandoverID").forEach { it.put("additionalNoteReadCount" to it.i("additionalNoteReadCount")!! + 1) }
        res("Done", "Marked as read")
    }
    POST("ShiftHandover/SaveManualHandover") {
        obj("status" to true, "message" to "Handover saved", "alocateHandoverID" to st.add("manualHandovers", b.cp("ModifiedDate" to now(), "_day" to (day(p("DateFrom")) ?: today())), "GroupId"))
    }
    POST("ShiftHandover/EditManualHandover") {
        w("manualHandovers", "GroupId").firstOrNull()?.apply { b.entrySet().forEach { (k, v) -> if (k != "GroupId") add(k, v) } }?.put("ModifiedDate" to now())
            ?.let { ok("message" to "Handover updated") } ?: fail("Handover not found")
    }
    POST("ShiftHandover/DeleteManualHandover") {
        w("manualHandovers", "GroupId").firstOrNull()?.put("IsDeleted" to true, "DeletedNotes" to p("DeletedNotes"), "DeletedBy" to p("CreatedBy"), "deletedUserName" to myName(), "ModifiedDate" to now())
            ?.let { ok("message" to "Handover deleted") }
            ?: fail("Handover not found")
    }
    GET("ShiftHandover/GetManualHandover/{handoverId}") {
        ok("data" to w("manualHandovers", "GroupId=handoverId").map {
            obj("userids" to it.s("FK_UserIDs"), "residents" to it.s("AlocateHandoverIDs"), "groupids" to it.s("FK_GroupIDs"), "RecordingValue" to it.s("ManualNote"),
                "sdate" to it.s("DateFrom"), "edate" to it.s("DateTo"))
        })
    }
}

private fun Call.synced(field: String) = (st.find("syncStatus", "UserID" to myId()) ?: obj("UserID" to myId()).also { st.all("syncStatus").add(it) }).put(field to millis(now()))

private fun MutableList<Route>.notifications() {
    fun Call.alerts(u: String, home: String) = w("notifications", "UserID=$u", "FK_CareHomeID=$home").filter { !it.flag("IsCleared") }.sortedByDescending { it.s("CreatedDate") }
    fun Call.resolve() = w("notifications", "AlertID=AlertId").firstOrNull()?.let {
        if (p("Type") == "c") it.put("IsCleared" to true) else it.put("IsResolved" to true, "IsActionTaken" to true, "ActionTakenDatTime" to now(), "ActionTakenBy_UserID" to p("UserID"))
        res("Done", if (p("Type") == "c") "Alert cleared" else "Alert resolved")
    } ?: fail("Alert not found")
    GET("notification/getNotificationAlert/{UserId}/{CarehomeID}") { res(obj("NotificationAlert" to alerts("UserId", "CarehomeID"))) }
    GET("offlinesync/GetOfflineNotification/{FK_SenderID}/{CareHomeId}") { synced("LastAlertSyncDate"); res(alerts("FK_SenderID", "CareHomeId")) }
    POST("notification/clearMarkAsResolved") { resolve() }
    POST("offlinesync/OfflineClearMarkAsResolved") { resolve() }
    GET("notification/MarkAllAsRead/{LoginuserID}") { w("notifications", "UserID=LoginuserID").forEach { it.put("IsRead" to true) }; obj("status" to true) }
    POST("notification/getUnClearMessages/") { ok("messages" to obj("AlertCount" to alerts("FK_RecipientID", "carehomeID").count { !it.flag("IsRead") && !it.flag("IsResolved") })) }
    GET("user/getUsersByCarehomeID/{careHomeID}") { staff(p("careHomeID")).let { ok("data" to it, "users" to it) } }
    POST("notification/SaveManualAlert") {
        val to = (b.ids("Users") + if (b.flag("IsGroupMessage")) csv(p("GroupID")).flatMap { st.find("groups", "GroupID" to it)?.ids("Members").orEmpty() } else emptyList()).distinct()
        to.forEach {
            st.add("notifications", look("manualAlert").cp("UserID" to it, "FK_CareHomeID" to p("FK_CarehomeID"), "AlertTitle" to p("Title"), "AlertText" to p("AlertDescription"),
                "CreatedDate" to now(), "UploadPath" to me!!.s("UploadPath"), "ActualFilename" to me.s("ActualFilename"), "SentBy" to nameOf(p("LoginUserID"))), "AlertID")
        }
        obj("status" to to.isNotEmpty())
    }
}

private fun MutableList<Route>.messages() {
    fun Call.unread(l: List<JsonObject>) = listOf(obj("TotalMessageCount" to l.sumOf { it.i("UnreadMessageCount")!! }))
    fun Call.summary(family: Boolean) = summaries(p("FK_SenderID"), family, p("carehomeId")).let { l ->
        res(obj("MessagesData" to l.map { it.cp().apply { remove("DetailsConversation"); remove("FamilyDetailsConversation") } }, "TotalMessageCount" to unread(l)))
    }
    fun Call.read(last: Int = 0) = markRead(p("LoginUserId"), conversation(p("LoginUserId"), p("FK_SenderID"), p("IsGroup").toBoolean(), p("IsFamilyMessage").toBoolean())
        .filter { last <= 0 || it.i("messageID")!! <= last })
    GET("notification/GetAllMessagesSummary/{FK_SenderID}/{IsClear}/{IsMobile}/{carehomeId}") { summary(false) }
    GET("FamilyPortal/GetAllMessagesSummary/{FK_SenderID}/{IsClear}/0/{carehomeId}") { summary(true) }
    GET("offlinesync/GetOfflineAllMessagesSummary/{FK_SenderID}/0/0/{CareHomeId}") {
        synced("LastMessageSyncDate")
        val (staffL, famL) = summaries(p("FK_SenderID"), false, p("CareHomeId")) to summaries(p("FK_SenderID"), true, p("CareHomeId"))
        res(obj("UserMessagesData" to staffL, "FamilyMessagesData" to famL, "TotalMessageCount" to unread(staffL + famL)))
    }
    GET("notification/GetMessageContactList/{LoginUserId}/{FK_CareHomeID}") {
        val l = staff(p("FK_CareHomeID")).filterNot { it.eq("UserID", p("LoginUserId")) } + w("groups", "FK_CareHomeID").filter { p("LoginUserId") in it.ids("Members") }
            .map { obj("isStaffUser" to true, "UserID" to it.s("GroupID"), "UserName" to it.s("GroupName"), "IsGroupContact" to 1) }
        ok("data" to l, "users" to l)
    }
    GET("FamilyPortal/getFamilyUsersByCarehomeID/{careHomeID}") { w("familyUsers", "FK_CareHomeID=careHomeID").let { ok("data" to it, "users" to it) } }
    POST("notification/GetMessages") { messagesFor(p("FK_SenderID"), p("FK_ReceiverID"), b.flag("IsGroupMessage"), false) }
    POST("FamilyPortal/GetMessages") { messagesFor(p("FK_SenderID"), p("FK_ReceiverID"), false, true) }
    for ((path, family, media) in listOf(Triple("notification/SaveMessage", false, ""), Triple("FamilyPortal/SaveMessage", true, ""),
            Triple("notification/SaveMessageMedia", false, "MessageMedia/"), Triple("FamilyPortal/SaveFamilyMessageMedia", true, "FamilyMessageMedia/"),
            Triple("offlinesync/SaveOfflineMessage", false, ""), Triple("offlinesync/SaveOfflineFamilyMessage", true, ""),
            Triple("offlinesync/SaveOfflineMessageMedia", false, "MessageMedia/"), Triple("offlinesync/SaveOfflineFamilyMessageMedia", true, "FamilyMessageMedia/")))
        POST(path) { saveMessage(family, media) }
    for (path in listOf("notification/clearMessage", "FamilyPortal/clearMessage")) POST(path) { markRead(p("LoggedinUserID"), w("messages", "fK_MessageLinkID=MessageLinkID")); res("Done") }
    GET("notification/ClearNotificationMessage/{LoginUserId}/{FK_SenderID}/{IsGroup}/{IsFamilyMessage}") { read(); res("Done") }
    GET("notification/offlineNotificationClearNotificationMessage/{LoginUserId}/{FK_SenderID}/{IsGroup}/{IsFamilyMessage}/{LastMessageID}") {
        read(p("LastMessageID").toInt()); ok("messageID" to p("LastMessageID"))
    }
}

private fun MutableList<Route>.tasks() {
    fun Call.tasks(status: Int) = w("tasks", "FK_UserID=" + if (pp.isEmpty()) "UserID" else "userId", "CareHomeID=" + if (pp.isEmpty()) "CareHomeID" else "carehomeid").filter { t ->
        val (d, from, to) = Triple(day(t.s("AssignedDate"))!!, day(p("StartDate")), day(p("EndDate")))
        (if (status == 5) !t.flag("IsActive") else t.flag("IsActive") && (status !in 1..3 || t.eq("Status", status))) && (from == null || d >= from) && (to == null || d <= to) &&
            listOf("TaskID", "Area", "ActionRequiredNotes").any { t.s(it)!!.contains(p("TaskID"), true) }
    }
    POST("QA/getViewAllTasksList") { ok("data" to tasks(b.i("Status") ?: 0)) }
    POST("offlinesync/GetOfflineAllTasksList") { ok("data" to tasks(0)) }
    GET("QA/getAllQATaskList/{userId}/{carehomeid}") {
        val open = tasks(0).filter { it.i("Status") != 3 }
        ok("data" to listOf(obj("TaskDetails" to open.map { it.cp("ModifiedDate" to it.s("AssignedDate")) }, "count" to listOf(obj("NoOfcount" to open.size)))))
    }
    POST("QA/updateQAAction") {
        val t = w("tasks", "ID").firstOrNull() ?: return@POST fail("Task not found")
        val name = look("taskStatuses").s(p("Status")) ?: t.s("StatusType")
        t.put("Status" to b.i("Status"), "StatusType" to name, "AdditonalComments" to p("AdditonalComments"), "ModifiedDate" to now())
        st.add("taskHistory", t.cp("FK_ActionID" to t.i("ID"), "TimelineHeader" to "Status changed to $name", "TimelineText" to p("AdditonalComments"), "AreaDevelopement" to t.s("Area"),
            "Environment" to t.s("Area"), "AssignedOn" to t.s("AssignedDate"), "CreatedBy" to nameOf(p("CreatedBy")), "CreatedOn" to now(),
            "IsAdditonalCommentsChanged" to p("AdditonalComments").isNotEmpty(), "UploadPath" to "", "ActualFilename" to ""), "HistoryID")
        ok("internalAppointmentID" to t.i("ID"), "message" to "Task updated")
    }
    GET("QA/getActionHistoryByActionID/{ID}") { ok("data" to w("taskHistory", "FK_ActionID=ID")) }
    GET("QA/getICActionHistoryByICActionID/{ID}") { ok("data" to w("taskHistory", "FK_ActionID=ID")) }
}

private fun MutableList<Route>.kitchen() {
    fun Call.line(key: String, param: String = key) = w("orderDishes", "$key=$param").firstOrNull()
    fun Call.delete() = line("ResidentOrderDetailsID")?.put("IsActive" to false, "DeleteReason" to p("DeleteReason"), "DeletedBy" to myName(), "DeletedDate" to now(), "ModifiedDate" to now())
    fun Call.deleteFeedback() = line("OrderFeedbackID")?.put("FeedbackIsActive" to false, "FeedbackDeleteReason" to p("DeleteReason"),
        "FeedbackDeletedBy" to myName(), "FeedbackDeletedDate" to now())
    fun Call.saveFeedback() = line("ResidentOrderDetailsID", "FK_ResidentOrderDetailsID")?.let {
        feedback(it, p("FeedbackDetails"), p("OrderRating").toDouble().toInt())
        ok("dishId" to it.s("FK_DishID"), "data" to it.s("OrderFeedbackID"), "message" to "Feedback saved")
    } ?: fail("Order not found")
    GET("Kitchen/getKitchenLookups") { ok("kitchenLookupdata" to look("kitchen")) }
    POST("Kitchen/GetMealPlanner") { res(planned(p("FK_CareHomeID"), b.i("FK_MealTypeID"))) }
    GET("Kitchen/GetPreviousOrders/{FK_MealTypeID}/{FK_ResidentID}") {
        res(orders(null, null, p("FK_MealTypeID").toInt()).filter { it.eq("FK_ResidentID", p("FK_ResidentID")) }.flatMap { orderLines(it) }.distinctBy { it.s("FK_DishID") }
            .map { dish(it.s("FK_DishID"))!!.cp("FK_MealTypeID" to p("FK_MealTypeID"), "MealPlannerID" to "0") })
    }
    GET("kitchen/GetCarerOrderDetails/{MealTypeID}/{Date}/{FK_CareHomeID}") { res(carerOrders(p("FK_CareHomeID"), day(p("Date")), p("MealTypeID").toInt())) }
    GET("Kitchen/GetOrderDetails/{FK_MealTypeID}/{Date}") {
        res(orders(null, day(p("Date")), p("FK_MealTypeID").toInt()).flatMap { orderLines(it) }.groupBy { it.s("FK_DishID") }.map { (_, l) -> l[0].cp("FK_MealPlannerID" to 0, "ResidentList" to l) })
    }
    for (path in listOf("Kitchen/saveKitchenResidentOrders", "offlinesync/SaveOfflineKitchenResidentOrders")) POST(path) { saveOrder() }
    POST("Kitchen/DeleteResidentOrders") { delete()?.let { ok("rowAffected" to 1) } ?: fail("Order not found").put("rowAffected" to 0) }
    for (path in listOf("kitchen/DeleteResidentOrders", "offlinesync/DeleteOfflineResidentOrders")) POST(path) { delete()?.let { res("Done", "Order deleted") } ?: fail("Order not found") }
    for (path in listOf("Kitchen/SaveOrderFeedback", "offlinesync/SaveOfflineOrderFeedback")) POST(path) { saveFeedback() }
    POST("Kitchen/DeleteResidentFeedback") { deleteFeedback()?.let { ok("message" to "Feedback deleted") } ?: fail("Feedback not found") }
    POST("offlinesync/DeleteOfflineResidentFeedback") { deleteFeedback()?.let { res("Done", "Feedback deleted") } ?: fail("Feedback not found") }
    GET("Kitchen/ConsolidatedFeedback/{FK_CareHomeID}/{Date}") {
        res(orders(p("FK_CareHomeID"), null, null).flatMap { orderLines(it) { d -> d } }.filter { it.flag("FeedbackIsActive") && day(it.s("FeedbackDate")) == day(p("Date")) }
            .map { dual(it).put("feedbackDate" to shown(it.s("FeedbackDate"), "dd/MM/yyyy"), "feedbackTime" to shown(it.s("FeedbackDate"), "HH:mm")) }.groupBy { it.s("FK_DishID") }
            .map { (_, l) -> l[0].cp("orderAvgRating" to l.map { it.i("OrderRating") ?: 0 }.average(), "objFeedbackResponse" to l) })
    }
    POST("offlinesync/GetCarerOrderLookup") {
        synced("LastOrderSyncDate")
        res(look("kitchen").cp("MealPlaner" to planned(p("FK_CareHomeID"), null), "OrderDetails" to carerOrders(p("FK_CareHomeID"), day(p("Date")), null)))
    }
}

private fun MutableList<Route>.offline() {
    fun Call.pageOf(home: String, vararg kv: Pair<String, (JsonObject) -> Any?>) = residentsOf(p(home)).let { all ->
        page(all, p("PageNumber").toInt(), p("PageSize").toInt()).map { r -> r.cp("TotalRecordsCount" to "${all.size}", *kv.map { (k, f) -> k to f(r) }.toTypedArray()) }
    }
    POST("offlinesync/getOfflineApprovedEnquiryList") { ok("enquiryList" to pageOf("FK_CareHomeID", "residentDetails" to { r -> listOf(r) }).map { residentRow(it) }) }
    GET("offlinesync/GetOfflineNarrative/{CarehomeID}/{PageNumber}/{PageSize}") { ok("data" to pageOf("CarehomeID", "NarrativeStory" to { r -> st.where("narratives", "residentId" to r.s("EnquiryID")) })) }
    GET("offlinesync/GetObservationMasterDetails/{CarehomeID}/{PageNumber}/{PageSize}") {
        ok("data" to pageOf("CarehomeID", "ObservationMasterDetails" to { r ->
            subs().map { (c, s) ->
                obj("residentId" to r.s("EnquiryID"), "ObservationID" to c.s("ObservationID"), "FK_ObservationCategoryID" to c.i("ObservationCategoryID"),
                    "MasterCategoryID" to s.i("MasterSubCategoryID"), "FK_SubcategoryID" to s.i("SubCategoryTransactionalID"))
            }
        }))
    }
    GET("offlinesync/GetResidentIconsDetails/{CarehomeID}/{PageNumber}/{PageSize}") { ok("data" to pageOf("CarehomeID", "ObservationIconsDetails" to { r -> st.where("icons", "residentID" to r.s("EnquiryID")) })) }
    GET("offlinesync/GetResidentObservationRecord/{CarehomeID}/{PageNumber}/{PageSize}") {
        synced("LastObservationSyncDate")
        ok("data" to pageOf("CarehomeID", "ObservationRecord" to { r -> dayGroups(recs(r.s("EnquiryID"))) }))
    }
    GET("offlinesync/GetResidentOverDueList/{CarehomeID}/{PageNumber}/{PageSize}") { ok("data" to pageOf("CarehomeID", "OverDueList" to { r -> st.where("overdue", "FK_ResidentID" to r.s("EnquiryID")) })) }
    POST("offlinesync/saveOfflineObservationRecording") { ok("recordingId" to saveRec(b), "message" to "Observation saved") }
    POST("offlinesync/SaveOfflineSyncObservationMultiRecording") {
        saveMulti().ifEmpty { return@POST fail("No recordings") }
            .let { ids -> ok("data" to ids.mapIndexed { i, id -> obj("RecordingID" to id, "IsParentRecording" to if (i == 0) 1 else 0) }, "message" to "Observations saved") }
    }
    GET("offlinesync/GetSyncStatus/{LoginUserId}") { res(w("syncStatus", "UserID=LoginUserId").firstOrNull() ?: JsonObject()) }
}
