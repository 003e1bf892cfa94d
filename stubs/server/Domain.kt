// Stands in for the care-home API server: the lookups over the store that several of its paths share.
package com.welrolor.carer.stubs

import com.google.gson.JsonNull
import com.google.gson.JsonObject
import java.time.LocalDate
import java.time.temporal.ChronoUnit

internal fun Call.user(id: Any?) = st.find("users", "UserID" to id)
internal fun Call.nameOf(id: Any?) = (user(id) ?: st.find("familyUsers", "UserID" to id))?.s("FullName") ?: ""
internal fun Call.myId() = me?.s("UserID") ?: ""
internal fun Call.myName() = me?.s("FullName") ?: ""
internal fun Call.resident(id: Any?) = st.find("residents", "EnquiryID" to id)?.let(::aged)
internal fun Call.residentName(id: Any?) = resident(id)?.s("FullName") ?: ""
internal fun Call.residentsOf(home: Any?) = st.where("residents", "FK_CareHomeID" to home).map(::aged)
/** The resident with Age and Age1 in whole years from DateOfBirth on the day asked. */
internal fun aged(r: JsonObject) = r.apply {
    day(s("DateOfBirth"))?.let { ChronoUnit.YEARS.between(LocalDate.parse(it), LocalDate.now()) }?.let { put("Age" to it, "Age1" to it) }
}
internal fun Call.staff(home: Any?) = st.all("users").filter { home.toString() in it.ids("CareHomeIDs") }
internal fun Call.homesOf(u: JsonObject?) = st.all("careHomes").filter { it.s("CareHomeID") in (u?.ids("CareHomeIDs") ?: emptyList()) }
internal fun Call.look(name: String): JsonObject = st.lookups.getAsJsonObject(name) ?: JsonObject()

/** A resident row of the lists, with overdue count, last observation and allocation taken from the store. */
internal fun Call.residentRow(r: JsonObject): JsonObject {
    val last = recs(r.s("EnquiryID")).maxByOrNull { it.s("recordTime")!! }
    return r.cp("OverDue" to st.where("overdue", "FK_ResidentID" to r.s("EnquiryID")).size, "LastUpdated" to last?.s("recordTime"),
        "LastObservationUser" to (last?.s("loggedByUserName") ?: ""), "RoleName" to recorder(last)?.s("RoleName"), "IsAlocated" to r.eq("AllocatedUserId", myId()))
}

// ---- observations ----
internal fun Call.subs() = st.all("categories").flatMap { c -> c.list("SubCategoryDetails").map { c to it } }
internal fun Call.recs(resident: Any?) = st.where("recordings", "fK_ResidentID" to resident)
internal fun Call.rec(id: Any?) = st.find("recordings", "recordingID" to id)
/** The user who logged a recording. */
internal fun Call.recorder(r: JsonObject?) = st.find("users", "FullName" to r?.s("loggedByUserName"))

/** A recording (or meal order) as the history rows read it: its time as [time], who logged it as "name (designation)", modifiedDate with
 *  milliseconds, and the offered recording an eaten or drunk one is linked to as the JSON text of a one-item list. */
internal fun Call.histRec(r: JsonObject, time: String = "MM/dd/yyyy HH:mm:ss"): JsonObject = dual(r.cp("recordTime" to shown(r.s("recordTime"), time),
    "lastObservationRecorded" to recorder(r)?.let { "${it.s("FullName")} (${it.s("Designation")})" }, "modifiedDate" to millis(r.s("modifiedDate")),
    "OfferedObservationLog" to rec(r.s("OfferedObservationId"))?.let { plain.toJson(listOf(histRec(it, time))) }))

/** The resident's meal orders as entries of their day in the history (its order block: the dishes as the JSON text of a list of OrderEvent). */
internal fun Call.orderEntries(resident: Any?): List<JsonObject> {
    // a meal is filed as a recording of Food under its category, so the history heads and filters it as one
    val (cat, food) = subs().first { it.second.eq("SubCategoryTransactionalID", 15) }
    return st.where("orders", "FK_ResidentID" to resident).map { o ->
        val lines = orderLines(o, ::millis).map { it.cp("DeletedUserName" to it.s("DeletedBy"), "DeletedBy" to null) }
        obj("ResidentOrderID" to o.i("ResidentOrderID"), "MealType" to o.s("MealType"), "IsOrderDeleted" to if (lines.none { it.flag("IsActive") }) 1 else 0,
            "OrderedBy" to o.s("OrderBy"), "OrderTime" to shown(o.s("OrderTime"), "MM/dd/yyyy HH:mm:ss"), "fK_ResidentID" to o.i("FK_ResidentID"),
            "ResidentName" to residentName(o.s("FK_ResidentID")), "EventName" to plain.toJson(lines), "recordTime" to o.s("OrderTime"), "_day" to o.s("_day"),
            "observationCategoryID" to cat.i("ObservationCategoryID"), "observationCategoryName" to cat.s("ObservationCategoryName"),
            "FK_SubCategoryID" to food.i("SubCategoryTransactionalID"), "subcategoryName" to food.s("SubCategoryName"))
    }
}

/** Observations grouped by day, then by category (ObservationsDataModel). */
internal fun Call.dayGroups(rs: List<JsonObject>) = rs.groupBy { it.s("_day")!! }.toSortedMap(reverseOrder()).map { (d, l) ->
    obj("date" to d, "objObservationResonseValues" to l.groupBy { it.s("observationCategoryID") }.map { (c, g) ->
        obj("observationCategoryID" to c, "observationCategoryName" to g[0].s("observationCategoryName"), "isPCCPSegment" to "0",
            "objObservationMaster" to g.sortedByDescending { it.s("recordTime") }.map { histRec(it) })
    })
}

/** Saves one recording (SaveObservationRecordingRequest or its offline form), or updates it when RecordingID names one; returns the id. */
internal fun Call.saveRec(r: JsonObject, parent: Int? = null): Int {
    val (cat, sub) = subs().firstOrNull { it.second.eq("SubCategoryTransactionalID", r.s("FK_SubCategoryID")) } ?: (null to null)
    val old = rec(r.i("RecordingID")?.takeIf { it > 0 })
    val at = stamp(r.s("CreatedDate")) ?: old?.s("recordTime") ?: now()
    val resId = r.i("FK_ResidentID")
    val catId = cat?.i("ObservationCategoryID")
    val flag = { k: String -> if (r.has(k)) r.flag(k) else null }
    // a drop-down's value comes as the id of its look-up (its LookupDatasource, or lookupValues when asked for); it is kept as that look-up's text
    fun text(control: Int?, v: String?): String? {
        val def = sub?.list("controlDetails")?.firstOrNull { it.eq("SubCategoryDefination_TransactionalID", control) }
        if (def?.i("FK_LU_ControlType") != 1) return v
        return (def.list("LookupDatasource").firstOrNull { it.eq("LookupId", v) }
            ?: st.find("lookupValues", "SubCategoryTransactionalID" to sub.s("SubCategoryTransactionalID"), "ID" to v))?.s("Lookupvalue") ?: v
    }
    val value = text(r.list("controlDetails").firstOrNull()?.i("SubCategoryDefination_TransactionalID") ?: r.i("FK_SubCategoryControlID"), r.s("ResultValue"))
    val o = old ?: look("recordingDefaults").deepCopy()
    o.put(*(listOf("FK_CareHomeID", "FK_ObservationID", "FK_SubCategoryID", "FK_SubCategoryControlID", "UnitofMeasureValue", "FoodIDDSILevel", "FluidIDDSILevel",
            "OfferedObservationId", "CreatedBy").map { it to r.get(it) } + listOf(
        "observationID" to r.i("FK_ObservationID"), "fK_ResidentID" to resId, "ResidentName" to resident(resId)?.s("FullName"), "SubCategoryTransactionalID" to r.i("FK_SubCategoryID"),
        "MasterSubCategoryID" to sub?.i("MasterSubCategoryID"), "observationCategoryID" to catId,
        "observationCategoryName" to (cat?.s("ObservationCategoryName") ?: r.s("observationcategorynameOffline")),
        "subcategoryName" to (sub?.s("SubCategoryName") ?: r.s("subCategoryNameOffline")), "SubCategoryName" to (sub?.s("SubCategoryName") ?: r.s("subCategoryNameOffline")),
        "recordingValue" to r.s("RecordingValue"), "resultValue" to value, "Result_Value" to value, "unitOfMeasure" to sub?.s("UnitOfMeasure"),
        "IsMarkforHandover" to flag("IsMarkforHandover"), "IsMultiControl" to flag("IsMultiControl"), "AsPerIDDSILevel" to flag("AsPerIDDSILevel"),
        "IsMultiLog" to (parent != null), "FK_ParentRecordingID" to parent,
        "ControlValues" to r.list("controlDetails").map {
            val v = text(it.i("SubCategoryDefination_TransactionalID"), it.s("ResultValue"))
            obj("resultValue" to v, "ControlValue" to v, "CategoryID" to catId, "SubcategoryID" to it.i("SubCategoryTransactionalID"),
                "ControlID" to it.i("SubCategoryDefination_TransactionalID"), "ResultID" to 0, "RecordingID" to 0)
        }.takeIf { r.has("controlDetails") },
        "recordTime" to at, "webRecordTime" to at, "createdDate" to at, "modifiedDate" to now(), "_day" to day(at), "loggedByUserName" to myName()))
        .filter { old == null || (it.second != null && it.second != JsonNull.INSTANCE) }.toTypedArray())
    r.list("ActivityDetails").firstOrNull()?.let {
        o.put("ActivitesDate" to diaryDate(it.s("ActivitesDate")), "ActivitesTime" to it.s("ActivitesTime"), "ActivitesLocation" to it.s("ActivitesLocation"),
            "ActivitesNotes" to it.s("Note"), "Purpose" to it.ids("purposes").joinToString(", "))
    }
    val id = old?.i("recordingID") ?: st.add("recordings", o, "recordingID")
    r.get("bodyMapObservationLog")?.takeIf { it.isJsonObject }?.asJsonObject?.let { bm ->
        val log = st.add("bodyMaps", bm.cp("FK_ObservationId" to id, "FK_ResidentID" to resId, "residentid" to resId, "location" to bm.s("Location"),
            "CreatedDate" to now(), "loggeddate" to now(), "CreatedByName" to myName(), "IsActive" to true, "bodyMapData" to null, "BodyMapScreenId" to sub?.i("BodyMapScreenId"),
            "ReviewDate" to stamp(bm.s("ReviewDate")), "UpdatedByName" to myName(), "lastupdatedon" to shown(now(), "dd/MM/yyyy HH:mm")), "BodyMapObservationLogId")
        o.put("FK_BodyMapObservationLogId" to log, "is_bodymap_logged" to true, "IsBodyMapHealed" to bm.flag("Healed"))
    }
    r.list("AbcChartDetails").firstOrNull()?.let { o.put("FK_ABCChartId" to st.add("abcCharts", it.cp("FK_RecordingID" to id), "AbcID")) }
    st.all("overdue").removeIf { it.eq("FK_ResidentID", resId) && it.eq("ObservationCategoryID", catId) }
    if (o.flag("IsMarkforHandover")) handoverFor(o)
    return id
}

// ---- shift handover ----
/** Links a recording marked for handover to its resident's open handover, opening one if needed. */
internal fun Call.handoverFor(r: JsonObject) {
    val res = resident(r.s("fK_ResidentID"))
    val h = st.all("handovers").firstOrNull { it.eq("fK_ResidentID", r.s("fK_ResidentID")) && !it.flag("isAcceptHandover") && !it.flag("IsDeleted") }
        ?: look("handoverDefaults").cp("fK_ResidentID" to r.s("fK_ResidentID"), "fk_CarehomID" to res?.i("FK_CareHomeID"), "residentName" to res?.s("FullName"),
            "residentRoom" to res?.s("RoomNumber"), "profilePic" to res?.s("ProfilePic"), "fK_CreatedUserID" to me?.i("UserID"), "_day" to today())
            .also { st.add("handovers", it, "alocateHandoverID") }
    r.put("alocateHandoverID" to h.i("alocateHandoverID"))
    h.put("modifiedDate" to now())
}

/** A recording as the handover screens read it (isImagesAvailable is a number there). */
internal fun hRec(r: JsonObject) = dual(r.cp("recordTime" to millis(r.s("recordTime")))).apply { (if (r.flag("isImagesAvailable")) 1 else 0).let { put("isImagesAvailable" to it, "IsImagesAvailable" to it) } }
internal fun Call.hRecs(h: JsonObject) = st.where("recordings", "alocateHandoverID" to h.s("alocateHandoverID"))
    .filter { it.flag("IsMarkforHandover") && !it.flag("isDeleted") }.map { hRec(it) }
internal fun Call.handovers(home: Any?) = st.where("handovers", "fk_CarehomID" to home).filter { !it.flag("IsDeleted") }

// ---- messages ----
/** The conversation id of a direct, group or family exchange (made on first use). */
internal fun Call.link(a: String, b: String, group: Boolean, family: Boolean) = (st.all("messageLinks").firstOrNull {
    it.flag("group") == group && it.flag("family") == family && (if (group) it.eq("b", b) else setOf(it.s("a"), it.s("b")) == setOf(a, b))
} ?: obj("a" to a, "b" to b, "group" to group, "family" to family).also { st.add("messageLinks", it, "id") }).i("id")

internal fun Call.saveMessage(family: Boolean, media: String? = null): JsonObject {
    val (from, to, group) = Triple(p("FK_SenderID"), p("FK_ReceiverID"), b.flag("IsGroupMessage"))
    val at = stamp(b.s("CreatedDateTime")) ?: now()
    val files = b.list("files")
    val m = obj("fK_SenderID" to from, "receiverId" to to, "isGroupMessage" to group, "family" to family, "fK_MessageLinkID" to link(from, to, group, family),
        "messageText" to p("MessageText"), "fK_LU_MessageType" to b.i("FK_LU_MessageType"), "messageDate" to day(at), "messageTime" to at.substringAfter('T'),
        "at" to at, "firstname" to nameOf(from), "isActive" to true, "isManintainceJob" to (b.flag("IsManintainceJob") || b.flag("IsMaintenanceJob")),
        "imageCount" to files.size, "photos" to files.map { obj("fileName" to it.s("fileName"), "filePath" to media + it.s("fileName")) },
        "replayMessageId" to b.s("ReplayMessageId"), "replayMessageText" to b.s("ReplayMessageText"), "isSystemMessage" to false, "isReadOnly" to false,
        "isStaff" to (user(from) != null), "careHomeID" to (b.s("careHomeID") ?: b.s("FK_CareHomeID")), "readBy" to listOf(from), "isNeedToSync" to false)
    val id = st.add("messages", m, "messageID").toString()
    return ok("messageID" to id, "data" to id)
}

internal fun Call.conversation(viewer: String, other: String, group: Boolean, family: Boolean) = st.where("messages", "family" to family).filter {
    if (group) it.flag("isGroupMessage") && it.eq("receiverId", other) else !it.flag("isGroupMessage") && setOf(it.s("fK_SenderID"), it.s("receiverId")) == setOf(viewer, other)
}.sortedBy { it.i("messageID") }

internal fun msgOut(m: JsonObject, viewer: String) = m.cp("messageClass" to if (m.eq("fK_SenderID", viewer)) "Send" else "Receive")

/** One conversation for [viewer], the newest page, grouped by day (MessagesResponse). */
internal fun Call.messagesFor(viewer: String, other: String, group: Boolean, family: Boolean): List<JsonObject> {
    val all = conversation(viewer, other, group, family).reversed()
    return page(all, b.i("PageNumber") ?: 1, b.i("PageSize") ?: 0).reversed().groupBy { it.s("messageDate") }.map { (d, l) ->
        obj("date" to d, "objFamilyMessage" to l.map { msgOut(it, viewer) }, "isSystemMessage" to false, "isReadOnly" to false)
    }
}

/** The conversations of [u] (MessagesSummaryData / UserMessagesData), latest first. */
internal fun Call.summaries(u: String, family: Boolean, home: String?): List<JsonObject> {
    val groups = st.all("groups").filter { u in it.ids("Members") }.map { it.s("GroupID") }
    return st.where("messages", "family" to family).filter {
        (home.isNullOrEmpty() || it.s("careHomeID").isNullOrEmpty() || it.eq("careHomeID", home)) &&
            (if (it.flag("isGroupMessage")) it.s("receiverId") in groups else it.eq("fK_SenderID", u) || it.eq("receiverId", u))
    }.groupBy { it.i("fK_MessageLinkID") }.map { (link, l) ->
        val last = l.maxByOrNull { it.i("messageID")!! }!!
        val group = last.flag("isGroupMessage")
        val other = if (group || last.eq("fK_SenderID", u)) last.s("receiverId") else last.s("fK_SenderID")
        val who = if (group) st.find("groups", "GroupID" to other) else user(other) ?: st.find("familyUsers", "UserID" to other)
        obj("isStaff" to !family, "TotalCount" to l.size, "FK_MessageLinkID" to link, "MessageID" to last.i("messageID"), "UnreadMessageCount" to l.count { u !in it.ids("readBy") },
            "MessageText" to last.s("messageText"), "MessageDateTime" to last.s("at"), "Username" to (who?.s("FullName") ?: who?.s("GroupName")), "UserId" to other,
            "FK_RoleID" to who?.i("FK_RoleID"), "MessageClass" to msgOut(last, u).s("messageClass"), "UploadPath" to who?.s("UploadPath"),
            "ActualFilename" to who?.s("ActualFilename"), "IsGroupMessage" to group, "IsSysemMessage" to false,
            (if (family) "FamilyDetailsConversation" else "DetailsConversation") to l.map { msgOut(it, u) })
    }.sortedByDescending { it.s("MessageDateTime") }
}

internal fun markRead(u: String, msgs: List<JsonObject>) = msgs.forEach { if (u !in it.ids("readBy")) it.getAsJsonArray("readBy").add(u) }

// ---- kitchen ----
internal fun Call.dish(id: Any?) = st.find("dishes", "FK_DishID" to id)
internal fun Call.planned(home: Any?, meal: Int?) = st.where("mealPlanner", "FK_CareHomeID" to home).filter { (meal ?: 0) <= 0 || it.eq("FK_MealTypeID", meal) }
    .map { merge(dish(it.s("FK_DishID")), it) }
internal fun Call.orders(home: Any?, dayOf: String?, meal: Int?) = st.all("orders").filter {
    (home == null || it.eq("FK_CareHomeID", home)) && (dayOf == null || it.eq("_day", dayOf)) && ((meal ?: 0) <= 0 || it.eq("FK_MealTypeID", meal))
}
/** The dishes of an order, each carrying the resident, dish and order fields (DishesList, OrderResidentsModel, OrderEventName ...), their
 *  feedback and delete dates in [date]'s form (as the kitchen screens show them: dd/MM/yyyy HH:mm). */
internal fun Call.orderLines(o: JsonObject, date: (String?) -> String? = { shown(it, "dd/MM/yyyy HH:mm") }) = st.where("orderDishes", "ResidentOrderID" to o.s("ResidentOrderID")).map { d ->
    merge(resident(o.s("FK_ResidentID")), dish(d.s("FK_DishID")), o, d).put("id" to d.s("ResidentOrderDetailsID"), "isNeedToSync" to false,
        *listOf("FeedbackDate", "DeletedDate", "FeedbackDeletedDate").map { it to date(d.s(it)) }.toTypedArray(),
        "EventName" to dish(d.s("FK_DishID"))?.s("DishName"), "DishesAllergens" to dish(d.s("FK_DishID"))?.s("Dishallergens"), "IsDeleted" to if (d.flag("IsActive")) 0 else 1)
}

/** Orders as CarerOrderResponse: one row per resident with their orders and dishes. */
internal fun Call.carerOrders(home: Any?, dayOf: String?, meal: Int?) = orders(home, dayOf, meal).groupBy { it.s("FK_ResidentID") }.map { (id, os) ->
    merge(resident(id), os[0]).put("OrderList" to os.map { it.cp("DishList" to orderLines(it)) })
}

internal fun Call.saveOrder(): JsonObject {
    val old = st.find("orders", "ResidentOrderID" to p("ResidentOrderID"))
    val o = (old ?: JsonObject()).put(*listOf("FK_ResidentID", "FK_CareHomeID", "FK_MealTypeID").map { it to b.i(it) }.toTypedArray(),
        "IsPreviousOrder" to b.flag("IsPreviousOrder"), "IsResidentChoice" to b.flag("IsResidentChoice"), "OrderInstructions" to b.s("OrderInstructions"),
        "MealType" to look("kitchen").list("MealTypeList").firstOrNull { it.eq("MealTypeID", b.s("FK_MealTypeID")) }?.s("MealType"),
        "OrderDate" to b.s("OrderDate"), "_day" to (day(b.s("OrderDate")) ?: today()), "OrderBy" to myName(), "OrderTime" to now())
    val id = old?.i("ResidentOrderID") ?: st.add("orders", o, "ResidentOrderID")
    val edit = st.find("orderDishes", "ResidentOrderDetailsID" to p("ResidentOrderDetailsID"))
    val dishes = csv(b.s("DishIDs")).ifEmpty { b.list("OfflineDish").mapNotNull { it.s("DishID") } }
    if (edit != null && dishes.size == 1) edit.put("FK_DishID" to dishes[0].toIntOrNull(), "ModifiedDate" to now())
    else dishes.filter { d -> st.where("orderDishes", "ResidentOrderID" to id, "FK_DishID" to d).none { it.flag("IsActive") } }.forEach {
        st.add("orderDishes", obj("ResidentOrderID" to id, "FK_DishID" to it.toIntOrNull(), "IsActive" to true, "IsResidentFeedback" to 0, "ModifiedDate" to now()), "ResidentOrderDetailsID")
    }
    b.list("OfflineDish").forEach { od ->
        val line = st.where("orderDishes", "ResidentOrderID" to id, "FK_DishID" to od.s("DishID")).lastOrNull() ?: return@forEach
        if (od.has("IsActive") && !od.flag("IsActive")) line.put("IsActive" to false, "DeleteReason" to od.s("DeleteReason"), "DeletedBy" to myName(), "DeletedDate" to now())
        if (od.flag("IsFeedback")) feedback(line, od.s("FeedbackDetails"), od.i("OrderRating"))
    }
    val line = edit ?: st.where("orderDishes", "ResidentOrderID" to id).lastOrNull()
    return ok("orderDetailsId" to line?.i("ResidentOrderDetailsID"), "residentOrderDetailsId" to line?.i("ResidentOrderDetailsID"), "residentOrderID" to id.toString())
}

internal fun Call.feedback(line: JsonObject, text: String?, rating: Int?) = line.put("IsResidentFeedback" to 1, "FeedbackDetails" to text, "OrderRating" to rating,
    "FeedbackDate" to now(), "FeedbackIsActive" to true, "OrderFeedbackID" to (line.s("OrderFeedbackID") ?: st.add("feedbackIds", JsonObject(), "id").toString()))

// ---- diary ----
internal fun Call.diaryOut(e: JsonObject) = e.cp("ResidentName" to residentName(e.s("FK_ResidentID")), "Residentname" to residentName(e.s("FK_ResidentID")),
    "StaffName" to nameOf(e.s("FK_StaffID")), "FullName" to e.ids("FK_ResidentID").joinToString(", ") { residentName(it) },
    "AppointmentFor" to look("diary").list("AppointmentForList").firstOrNull { it.eq("AppointmentForID", e.s("FK_AppointmentForID")) }?.s("AppointmentFor"))

internal fun Call.diary(kind: String, home: Any?, from: String?, to: String? = from) =
    st.where(kind, "FK_CareHomeID" to home).filter { e -> (from == null || e.s("_day")!! >= from) && (to == null || e.s("_day")!! <= to) }.map { diaryOut(it) }

/** Saves a diary entry of [kind] under [idKey] (a new one when the id names none). */
internal fun Call.saveDiary(kind: String, idKey: String, dateKey: String, bools: List<String>): Int {
    val old = st.find(kind, idKey to p(idKey))
    val date = diaryDate(b.s(dateKey))
    val e = merge(old, b).put("_day" to day(date), "IsActive" to true, "ModifiedDate" to now(), "CreatedDate" to (old?.s("CreatedDate") ?: now()))
    date?.let { e.put(dateKey to it) }
    bools.forEach { if (e.has(it)) e.put(it to e.flag(it)) }
    listOf("FK_CareHomeID", "FK_AppointmentForID", "FK_StaffID", "FK_userID", "FK_AppointmentTypeID", "FK_AppointmentTypeID1").forEach { k -> e.i(k)?.let { e.put(k to it) } }
    if (kind != "activities") e.put("FK_ResidentID" to e.ids("FK_ResidentID").firstOrNull()?.toIntOrNull())
    if (old == null) return st.add(kind, e, idKey)
    st.all(kind)[st.all(kind).indexOf(old)] = e
    return old.i(idKey)!!
}

/** A diary date as the forms send it (dd/MM/yyyy), as the server gives it back: yyyy-MM-ddT00:00:00. */
internal fun diaryDate(s: String?) = s?.let { Regex("""^(\d{1,2})/(\d{1,2})/(\d{4})""").find(it) }?.destructured
    ?.let { (d, m, y) -> "%s-%02d-%02dT00:00:00".format(y, m.toInt(), d.toInt()) } ?: s

/** A date-time sent by the app, as yyyy-MM-ddTHH:mm:ss; null if it holds no date. */
internal fun stamp(raw: String?) = day(raw)?.let { d ->
    d + "T" + (Regex("""\d{2}:\d{2}(:\d{2})?""").find(raw!!)?.value?.let { if (it.length == 5) "$it:00" else it } ?: "00:00:00")
}

/** The Sunday-to-Saturday week holding [date]. */
internal fun weekDays(date: String) = LocalDate.parse(date).with(java.time.temporal.TemporalAdjusters.previousOrSame(java.time.DayOfWeek.SUNDAY)).let { s -> (0L..6L).map { s.plusDays(it) } }
