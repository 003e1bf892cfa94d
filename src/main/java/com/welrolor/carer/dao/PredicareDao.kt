package com.welrolor.carer.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.welrolor.carer.model.DishTypeList
import com.welrolor.carer.model.DishesList
import com.welrolor.carer.model.DishesWithOrder
import com.welrolor.carer.model.EnquiryDetailsModel
import com.welrolor.carer.model.GetMealPlannerResponse
import com.welrolor.carer.model.HomeEnquiryList
import com.welrolor.carer.model.Iconsitems
import com.welrolor.carer.model.MealTypeList
import com.welrolor.carer.model.MessagesData
import com.welrolor.carer.model.MessagesSummaryData
import com.welrolor.carer.model.NarrativeBindingItems
import com.welrolor.carer.model.NeedToSyncCountModel
import com.welrolor.carer.model.NotificationAlert
import com.welrolor.carer.model.NotificationResolved
import com.welrolor.carer.model.ObservationMasterDetails
import com.welrolor.carer.model.ObservationMasterList
import com.welrolor.carer.model.ObservationsCatagory
import com.welrolor.carer.model.OffOrders
import com.welrolor.carer.model.OfflineMessagesRead
import com.welrolor.carer.model.OrdersWithDishes
import com.welrolor.carer.model.OverDueResponse
import com.welrolor.carer.model.ResidentsFloorList
import com.welrolor.carer.model.TasksList
import com.welrolor.carer.model.UpcomingEventsReponse
import com.welrolor.carer.model.UpcomingObservationsResponseData
import com.welrolor.carer.model.UserDetails
import com.welrolor.carer.model.UsersResponse
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

@Dao
interface PredicareDao {
    //Insertion
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertResidents(residents: List<HomeEnquiryList>?):LongArray
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveUsersInDB(users: List<UsersResponse>?): LongArray
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveUserProfile(userDetails: UserDetails?): Long?
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveUpcomingObs(upcomingObs: List<UpcomingObservationsResponseData>?): LongArray
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveUpcomingEvents(upcomingEvents: List<UpcomingEventsReponse>?): LongArray
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOverDueListInDB(overDueList: List<OverDueResponse>?): LongArray
    @Transaction
    fun insertOverDueListInDb(residentId: Int, overDueList: List<OverDueResponse>?): LongArray {
        // The resident's overdue rows are deleted and reinserted inside one transaction, so
        // readers never see them half-replaced.
        deleteOverduesForResident(residentId.toString())
        return insertOverDueListInDB(overDueList)
    }
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertObservationMasterListInDB(observationMasterList: List<ObservationMasterList>?): LongArray
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertObservationMasterDetailsListInDB(observationMasterList: MutableList<ObservationMasterDetails>?): LongArray
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveObservationCat(observationCategories: MutableList<ObservationsCatagory>?): LongArray

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertTasksListInDB(tasksList: List<TasksList>?): LongArray

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertDishesInDB(dishes: List<DishesList>?): LongArray

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertDishTypesInDB(mealPlanner: List<DishTypeList>?): LongArray

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMealTypesInDB(mealPlanner: List<MealTypeList>?): LongArray

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMealPlannerInDB(mealPlanner: List<GetMealPlannerResponse>?): LongArray

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertNotiAlertInDB(notificationAlert: NotificationAlert?): Long?
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertNotiAlertsInDB(notiList: List<NotificationAlert>?): LongArray
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertNotiResolvedInDB(notificationResolved: NotificationResolved?): Long?
    @Transaction
    fun insertNotiAlertInDB(notificationAlert: NotificationAlert?,notificationResolved: NotificationResolved?): Long? {
        // The resolved record is written before the alert. The returned row id is always the
        // alert's, and with a null resolved record only the alert is stored.
        return if(notificationResolved!=null){insertNotiResolvedInDB(notificationResolved);insertNotiAlertInDB(notificationAlert)}else insertNotiAlertInDB(notificationAlert)

    }

    @Transaction
    fun insertOrdersAndDishes(orders: List<OffOrders>?,dishes: List<DishesList>?):Int{
        // Returns how many orders plus dishes were inserted. A null list is treated by Room as
        // nothing inserted.
        return insertOrdersInDB(orders).size+insertDishesInDB(dishes).size

    }
    @Transaction
    fun insertOrdersAndDishes(orders: OffOrders?,dishes: List<DishesList>?):Int{
        // A single order adds its row id, not a count of 1, so this total is not a row count.
        return (insertOrdersInDB(orders)?:0L).toInt()+insertDishesInDB(dishes).size
    }
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrdersInDB(orders: OffOrders?):Long?
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrdersInDB(orders: List<OffOrders>?):LongArray

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertEnquiryDetailsInDB(enquiryDetailsList:List<EnquiryDetailsModel>?): LongArray

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertObservationIconsInDB(observationIcons: List<Iconsitems>?): LongArray

    @Transaction
    fun insertObservationIconsInDB(residentId: String, observationIcons: List<Iconsitems>?): LongArray {
        deleteObservationIconsForResident(residentId)
        return insertObservationIconsInDB(observationIcons)
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCarePlanInDB(narratives: List<NarrativeBindingItems>?): LongArray

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSingleMessageSummaryInDB(messagesSummary: MessagesSummaryData?): Long?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMessageSummaryInDB(messagesSummary: List<MessagesSummaryData>?): LongArray
    @Transaction
    fun updateMessageLinkIdFromSummary(messagesSummary: List<MessagesSummaryData>?,isStaff:Boolean):LongArray{
        // Offline summaries are matched to incoming ones by userId, and their local messages are
        // moved onto the server's link id before the summaries are replaced. Doing the insert
        // first would drop the old link id needed for the update.
        getOfflineMessageSummary(isStaff)?.forEach { offlineSummary->
            var summaryWithMessageLinkId = messagesSummary?.filter { it.userId==offlineSummary.userId }?.firstOrNull()
            if (summaryWithMessageLinkId != null && offlineSummary.FK_MessageLinkID!=null && summaryWithMessageLinkId.FK_MessageLinkID!=null) {
               // The arguments are passed as (new, old), so messages with the offline link id take
               // the incoming link id.
               updateOfflineMessageLinkId(summaryWithMessageLinkId.FK_MessageLinkID!!,offlineSummary.FK_MessageLinkID!!)
            }  }
        // With REPLACE, incoming summaries overwrite the offline ones that share a primary key.
        return insertMessageSummaryInDB(messagesSummary)
       }

    @Query("update _MessagesData set messageLinkID=:new_Fk_MessageLinkId where messageLinkID=:fK_MessageLinkId")
    fun updateOfflineMessageLinkId(new_Fk_MessageLinkId: Int, fK_MessageLinkId: Int)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMessageConversationsInDB(messages: List<MessagesData>?): LongArray
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMessageConversationInDB(message: MessagesData?): Long?
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMessageReadInDB(offlineMessagesRead:OfflineMessagesRead?): Long?
    @Transaction
    fun updateMessageReadStatus(messageLinkID:Int,senderId:String,isGroupMessage:Boolean,isFamilyMessage:Boolean){
        // only the newest message of the conversation is recorded as read
        struct@ for (latestMsgId in getLatestMsgIdFrom(messageLinkID)) {
            insertMessageReadInDB(OfflineMessagesRead(senderId,isGroupMessage,isFamilyMessage,latestMsgId))
            break@struct
        }
        // The summary's unread count is reset to 0 and its noSync flag cleared, even when no read
        // record was stored.
        updateMessageSummarySyncStaus(0,messageLinkID)
    }
    @Query("select * from _OfflineMessagesRead")
    fun getMessagesReadToSync(): MutableList<OfflineMessagesRead>?
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertResidentFloors(residents: List<ResidentsFloorList>?): LongArray
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun updateDishInDB(dishes: DishesList?):Long?

    @Query("update _MessagesData set isRead=1 where messageId<=:lastMessageId")
    fun updateMessageReadStaus(lastMessageId:Int)
    @Query("select MAX(messageId) from _MessagesData where messageLinkID=:messageLinkID")
    fun getLatestMsgIdFrom(messageLinkID:Int):List<Int>
    @Query("update _MessagesSummaryData set unReadCount=:count, noSync_Flag=0 where messageLinkID=:messageLinkID")
    fun updateMessageSummarySyncStaus(count:Int,messageLinkID:Int)

    @Transaction
    fun updateObservationIdToList(observationMasterList: List<ObservationMasterList>?,date:String,name:String,role:String):LongArray{
        // Each row first takes the observation id looked up from the master details by resident
        // and subcategory. The lookup can return null, which then overwrites any id already on the
        // row.
        observationMasterList?.forEach { observationIds->
            observationIds.FK_ObservationID=getObservationIdFromObservationMasterDetails(observationIds.fk_residantid,observationIds.FK_SubCategoryID)
        }
        var insertedIds= insertObservationMasterListInDB(observationMasterList)
        // After inserting, the matching overdue and upcoming entries are marked not-required, and
        // the resident's overdue count is recomputed. A null id or resident falls back to 0 or
        // "0", so the update matches nothing.
        observationMasterList?.forEach { updatedIds->
            updateOverDue(true,updatedIds.FK_ObservationID?.toInt()?:0,updatedIds?.fk_residantid?:"0")
            updateUpcomingObs(true,updatedIds.FK_ObservationID?.toInt()?:0,updatedIds?.fk_residantid?:"0")
            // The count is taken after updateOverDue, so it already excludes the entry just
            // recorded.
            var overDueCount= getOverDueCount(updatedIds.fk_residantid?:"0",false)
            updateNewObsInHomeEnq(overDueCount,date,name,role,updatedIds.fk_residantid?.toInt()?:0)
            // Here the overdue count is stored as text, while the home list column above gets it
            // as an Int.
            updateObsInEnqDetails(overDueCount.toString(),updatedIds.fk_residantid?.toInt()?:0)
        }
        return insertedIds
    }

 @Query("update _HomeEnquiryList set isOverDue=:overDue,lastObservationTime=:lastUpdated,lastObservationUser=:lastObservationUser,lastObservationRole=:roleName where iD=:enquiryID")
    fun updateNewObsInHomeEnq(overDue:Int,lastUpdated:String?,lastObservationUser:String?,roleName:String?,enquiryID:Int)
 @Query("update _EnquiryDetailsModel set overdueObservationCount=:overDue where enquiryID=:enquiryID")
    fun updateObsInEnqDetails(overDue: String, enquiryID: Int)
    @Query("update _OD_DishesList set noSync_Flag=:isNeedToSync where residentOrderDetailsID=:residentOrderDetailsID")
    fun updateDishSyncStatus(isNeedToSync: Boolean,residentOrderDetailsID: Int)

 /**
  * The isNeedToSync flag is not used in this query. Only rows with noSync_Flag=0 are re-keyed to
  * the server id.
  */
 @Query("update _OD_DishesList set residentOrderDetailsID=:updatedResidentOrderDetailsID where residentOrderDetailsID=:residentOrderDetailsID and noSync_Flag=0")
 fun updateDishSyncStatus(isNeedToSync: Boolean,updatedResidentOrderDetailsID: Int,residentOrderDetailsID: Int)
   @Query("update _ObservationMasterList set recordingID=:updateRecordingId, noSync_Flag=:isNeedToSync where recordingID=:recordingID")
   fun updateObservationSingleLogSyncStatus(isNeedToSync: Boolean,updateRecordingId: Int,recordingID: Int)

   @Query("update _ObservationMasterList set FK_MultiLogRecordingID=:updateParentRecordingId, recordingID=:updateRecordingId, noSync_Flag=:isNeedToSync where FK_MultiLogRecordingID=:oldParentRecordingID and recordingID=:oldRecordingID")
   fun updateObservationMultiLogSyncStatus(isNeedToSync: Boolean,updateParentRecordingId: Int,updateRecordingId: Int,oldParentRecordingID: Int,oldRecordingID: Int)
   /**
    * The isNeedToSync flag is not used here either. Only rows with noSync_Flag=0 have their
    * messageId replaced.
    */
   @Query("update _MessagesData set messageId=:updateMessageId where messageId=:messageID and noSync_Flag=0")
   fun updateMessageSyncStaus(isNeedToSync: Boolean,updateMessageId: Int,messageID: Int)

   /**
    * LIKE against an Int parameter acts here as an equality match on requestId.
    */
   @Query("update _NotificationAlert set noSync_Flag=:isNeedToSync where requestId like :alertId")
   fun updateNotificationSyncStaus(isNeedToSync: Boolean,alertId: Int)
 /**
  * The Boolean and String parameters are not bound in this query, which always selects
  * noSync_Flag=2. Value 2 marks rows waiting to be sent.
  */
 @Query("select DISTINCT CAST(observationsID as int) from _ObservationMasterList where noSync_Flag=2 ORDER BY FK_MultiLogRecordingID")
 fun getObservationsMultiLogToSync(isNeedToSync: Boolean,isMultiLog: Boolean,isMulti:String): List<Int>

 /**
  * Single-log rows are those whose parent recording id is null or '0'.
  */
 @Query("select * from _ObservationMasterList where noSync_Flag=2 and (FK_MultiLogRecordingID Is Null or FK_MultiLogRecordingID like '0' ) ORDER BY FK_MultiLogRecordingID")
fun getObservationsToSync(isNeedToSync: Boolean,isMultiLog: Boolean):List<ObservationMasterList>?


 @Query("select count(*) from _ObservationMasterList where  noSync_Flag=2 and (FK_MultiLogRecordingID Is Null or FK_MultiLogRecordingID like '0' )")
 fun getSingleObsNeedToSyncCount(isNeedToSync: Boolean,isMultiLog: Boolean): Int

 /**
  * Multi-log rows need a non-zero parent id and an observationsID matching isMulti. Callers pass
  * "MultiLog".
  */
 @Query("select count(*) from _ObservationMasterList where  noSync_Flag=2 and FK_MultiLogRecordingID not Null and FK_MultiLogRecordingID not like '0'and observationsID like:isMulti")
 fun getMultiObsNeedToSyncCount(isNeedToSync: Boolean,isMultiLog: Boolean,isMulti:String): Int


 @Transaction
 fun getNeedToSyncCount(isNeedToSync: Boolean): Int{
  // The total adds single-log and multi-log observations, messages, alerts and orders, each
  // counted as rows with noSync_Flag=2.
  return getSingleObsNeedToSyncCount(isNeedToSync,false)+getMultiObsNeedToSyncCount(isNeedToSync,true,"MultiLog")+getMsgNeedToSyncCount(isNeedToSync)+geNotiNeedToSyncCount(isNeedToSync)+getOrderNeedToSyncCount(isNeedToSync)
 }
 @Query("select count(*) from _NotificationAlert where noSync_Flag=2")
 fun geNotiNeedToSyncCount(isNeedToSync: Boolean): Int
 @Query("select count(*) from _MessagesData where noSync_Flag=2")
 fun getMsgNeedToSyncCount(isNeedToSync: Boolean): Int
 @Query("select * from _MessagesData where noSync_Flag=2")
 fun getMessagesToSync(isNeedToSync: Boolean): List<MessagesData>?
 @Query("select count(*) from _OD_OffOrders where noSync_Flag=2")
 fun getOrderNeedToSyncCount(isNeedToSync: Boolean): Int
 @Query("select * from _OD_OffOrders where noSync_Flag=2")
 fun getOrdersToSync(isNeedToSync: Boolean): List<DishesWithOrder>?

 @Transaction
 @Query("select * from _OD_OffOrders where date like :date and mealTypeID=:mealTypeID")
 fun getOrdersInDB(date: String?, mealTypeID: Int): List<OrdersWithDishes>?

 @Transaction
 fun getNeedToSyncCountModel(isNeedToSync: Boolean): NeedToSyncCountModel?{
  // The fields are filled from the same counts getNeedToSyncCount adds up, so the per-kind values
  // sum to that total.
  return NeedToSyncCountModel(0,0,0,0,0).apply {
   singleObservationsCount=getSingleObsNeedToSyncCount(isNeedToSync,false)
   multiObservationsCount=getMultiObsNeedToSyncCount(isNeedToSync,true,"MultiLog")
   messagesCount=getMsgNeedToSyncCount(isNeedToSync)
   alertsCount=geNotiNeedToSyncCount(isNeedToSync)
   ordersCount=getOrderNeedToSyncCount(isNeedToSync)
  }
 }

 @Query("select * from _HomeEnquiryList")
 fun getResidents():MutableList<HomeEnquiryList>?

 @Query("select * from _OD_Tasks order by startTime asc ")
 fun getTasksListInDB():MutableList<TasksList>?

 @Query("select * from _OD_Tasks where isSelectedFloor=1 order by startTime asc ")
 fun getTasksListSelectInDB():MutableList<TasksList>?

@Query("select * from _OD_Tasks where isSelectedFloor!=1 order by startTime asc ")
fun getTasksDeleteListInDB():MutableList<TasksList>?

 @Query("select * from _OD_Tasks where date(startTime)=date(:startDate) order by startTime asc ")
 fun getTasksListWithDateInDB(startDate: String,endDate: String):MutableList<TasksList>?

 @Query("select * from _OD_Tasks where isSelectedFloor=1 and date(startTime)=date(:startDate) order by startTime asc ")
 fun getTasksListSelectWithDateInDB(startDate: String,endDate: String):MutableList<TasksList>?


 @Query("select * from _OD_Tasks where isSelectedFloor!=1 and date(startTime)=date(:startDate) order by startTime asc ")
 fun getTasksDeleteListWithDateInDB(startDate: String,endDate: String):MutableList<TasksList>?

 @Query("select * from _OD_Tasks where statusId=:statusId order by startTime asc ")
 fun getTasksListWithStatusIdInDB(statusId:Int):MutableList<TasksList>?

 @Query("select * from _OD_Tasks where statusId=:statusId and date(startTime)=date(:startDate) order by startTime asc ")
 fun getTasksListWithStatusIdWithDateInDB(statusId:Int,startDate:String,endDate: String):MutableList<TasksList>?
 @Query("select count(statusId) from _OD_Tasks where statusId not like '4' and statusId not like '2'")
 fun getTasksCount():Int?
 @Query("select * from _ObservationsCatagory")
 fun getObservationCategory():MutableList<ObservationsCatagory>?

 @Query("select * from _NarrativeBindingItems where fk_residantid=:residentId")
 fun getCarePlans(residentId:String?):MutableList<NarrativeBindingItems>?


 @Query("select * from _EnquiryDetailsModel where enquiryID like :residentId")
 fun getResidentDetails(residentId: Int):MutableList<EnquiryDetailsModel>?

 @Transaction
 fun getObservationCategoryByObservationId(observationId: String):MutableList<ObservationsCatagory>?{
  var observationListDetails=getObservationCategory()
  var obsMasterDetails= getObsMasterDetailsByObsId(observationId)
  // The returned categories are changed in memory only: the subcategory that matches the
  // observation's master details gets observationId. Nothing is written back.
  observationListDetails?.forEach { catagory->
   if (catagory.observationCategoryID==obsMasterDetails?.MasterCategoryID){
    catagory.subCategoryDetailsList?.forEach { sub->
     if (sub.masterSubCategoryID==obsMasterDetails?.FKSubcategoryID){
      sub.observationID=observationId
     }
    }
   }
  }
  return observationListDetails
 }

 @Query("select * from _OD_ObservationMasterDetails where fK_ObservationID like :observationId")
 fun getObsMasterDetailsByObsId(observationId: String?): ObservationMasterDetails?

 @Transaction
 @Query("select * from _ObservationMasterList where fk_residantid like :residentId and FK_MultiLogRecordingID like :recordingID")
  fun getMediaDetails(residentId: String?,recordingID:String?):MutableList<ObservationMasterList>?

 @Query("select * from _ObservationMasterList where noSync_Flag=2 and FK_MultiLogRecordingID like :recordingID")
 fun getObservationsMultiByRecordingIDToSync(isNeedToSync: Boolean,isMultiLog: Boolean,recordingID:Int): List<ObservationMasterList>?

@Query("select * from _ObservationMasterList where fk_residantid like :fk_residantid and FK_SubCategoryID!=706 and FK_SubCategoryID!=705 and FK_SubCategoryID!=707 order by DateRecorded desc")
fun getObservationTimelineInDB(fk_residantid:String?):MutableList<ObservationMasterList>?

 @Query("select unReadCount from _MessagesSummaryData")
 fun getUnreadMessagesCount():MutableList<Int?>?
@Query("select * from _MessagesData where messageLinkID=:fK_MessageLinkId order by messageId desc limit :pageSize*(:pageNumber-1),:pageSize")
 fun getMessageConversations(fK_MessageLinkId:Int,pageNumber:Int,pageSize:Int):MutableList<MessagesData>?

 @Query("select messageLinkID from _MessagesSummaryData where userId=:userId")
 fun getMessageLinkId(userId:Int):Int?

 @Query("select * from _MessagesSummaryData where isStaff=:isStaff")
 fun getMessageSummary(isStaff:Boolean):MutableList<MessagesSummaryData>?
@Query("select * from _MessagesSummaryData where isStaff=:isStaff")
 fun getOfflineMessageSummary(isStaff:Boolean):MutableList<MessagesSummaryData>?

 @Transaction
  fun getUnreadMessagesCountFromDb():Int{

  // Null unread counts are treated as 0 while summing across all summaries.
  var unreadCount=0
  getUnreadMessagesCount()?.forEach{
   var count=it?:0
   unreadCount+=count
  }
  return unreadCount
 }

 @Query("select * from _HomeEnquiryList order by isOverDue desc, iD asc")
 fun getResidentFloors():MutableList<ResidentsFloorList>?

 @Query("select * from _Users where role like '%Team Member%'")
 fun getUsers(isStaff:Boolean):MutableList<UsersResponse>

 @Query("select *from _UserDetails where userId like:userId")
 fun getUserProfile(userId:String?):MutableList<UserDetails>

 /**
  * Only the calendar date is compared, so any time of day on the requested date matches.
  */
 @Query("select * from _UpcomingObservationsResponseData where date(nextObservationAt)=date(:date) and is_NotRequired like :isNotRequired order by nextObservationAt")
 fun getUpcomingObs(date:String?,isNotRequired: Boolean):List<UpcomingObservationsResponseData>?

@Query("select * from _OD_ObservationCategory")
 fun getObservationIcons(residentId:Int):MutableList<Iconsitems>?

 @Query("select * from _OD_DishType")
 fun getDishTypeInDB():MutableList<DishTypeList>?

 @Query("select * from _OD_MealType")
 fun getMealTypeInDB():MutableList<MealTypeList>?

 @Query("select * from _OD_MealPlanner where date like :date")
 fun getMealPlannerInDB(date:String?):MutableList<GetMealPlannerResponse>?

 @Query("select * from _OD_MealPlanner where date like :date and mealTypeID like :mealTypeID")
 fun getMealPlannerByIdInDB(date:String?,mealTypeID:String?):MutableList<GetMealPlannerResponse>?

 // fills timeLeft with the time remaining until each observation is due (UK time)
@Transaction
 fun getUpcomingObsTrans(date:String,isNotRequired: Boolean):List<UpcomingObservationsResponseData>?{
 var upcomingObsData=getUpcomingObs(date,isNotRequired)
 upcomingObsData?.forEach { it->
  val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",
   Locale.ENGLISH)
  format.timeZone = TimeZone.getTimeZone("Europe/London")
  try {
   // Both sides are parsed with the same London-zone format, so "now" is truncated to whole
   // seconds before subtracting. A null nextObservationAt parses "", which throws and leaves
   // timeLeft unset.
   val difference =format.parse(it?.nextObservationAt?:"")!!.time -format.parse(format.format(Calendar.getInstance().time))!!.time
   // Despite the name, this value is whole minutes, not days. For example, a difference of
   // 93,784,000 ms gives 1563 minutes, 26 hours, 1 day and 3 minutes, shown as "1 Days, 2 hr, 3
   // minutes".
   val days = difference / (1000 * 60)
   val diffHrs = days / 60
   val diffInDay = diffHrs / 24
   val mins = difference / (1000 * 60) % 60
   if (diffInDay>0){
    it?.timeLeft="$diffInDay Days, ${diffHrs % 24} hr, $mins minutes"}
   else{
    if (diffHrs>0){
     it?.timeLeft="$diffHrs hr, $mins minutes"}
    else{
     // Observations already past due give a zero or negative value, so they land here as "0
     // minutes" or a negative minute count.
     it?.timeLeft="$mins minutes"}}
  } catch (e: Exception) {
  } } 
return upcomingObsData
 }

 @Query("select * from _OverDueResponse where residentId like :residentId and is_NotRequired like :isNotRequired")
 fun getOverDueResponse(residentId:String?,isNotRequired:Boolean):MutableList<OverDueResponse>?

 @Query("select count() from _OverDueResponse where residentId like :residentId and is_NotRequired like :isNotRequired")
 fun getOverDueCount(residentId:String?,isNotRequired:Boolean):Int

 /**
  * Equality here matches only events whose start time equals the given string exactly.
  */
 @Query("select * from _UpcomingEventsReponse where eventStartTime = :date order by eventStartTime")
 fun getUpcomingEvents(date:String?):List<UpcomingEventsReponse>?

 //Updation
 @Query("update _OverDueResponse set is_NotRequired = :isNotRequired where observationID like :observationID and residentId like :residentId")
 fun updateOverDue(isNotRequired: Boolean,observationID: Int,residentId:String?)
 /**
  * This lookup compares iD, not a resident column, against the residentId argument.
  */
 @Query("select FK_ObservationID from _OD_ObservationMasterDetails where iD like :residentId and FKSubcategoryID like :subCategoryId")
 fun getObservationIdFromObservationMasterDetails(residentId:String?,subCategoryId:Int?):String?

 @Query("update _UpcomingObservationsResponseData set is_NotRequired = :isNotRequired where observationID like :observationID and residentId like :residentId")
 fun updateUpcomingObs(isNotRequired: Boolean,observationID: Int,residentId:String?)


 @Transaction
 fun modifyUpcomingObs(list:List<UpcomingObservationsResponseData>):LongArray{
  // Delete and re-save run in one transaction, so a failed insert leaves the old list in place.
  deleteUpcomingObs()
  return saveUpcomingObs(list)
}

 @Transaction
 fun deleteAllDishesAndOrder(){
  deleteOffOrder()
  deleteDishes()
 }
 @Query("DELETE FROM _ResidentFloorList")
 fun deleteResidents()
 @Query("DELETE FROM _EnquiryDetailsModel")
 fun deleteResidentDetails()
 @Query("DELETE FROM _OD_DishType")
 fun deleteDishType()
 @Query("DELETE FROM _OD_MealType")
 fun deleteMealType()
 @Query("DELETE FROM _OD_MealPlanner")
 fun deleteMealPlannner()
 @Query("DELETE FROM _OD_Dishes")
 fun deleteDishes()
 @Query("DELETE FROM _OD_OffOrders")
 fun deleteOffOrder()
 @Query("DELETE FROM _OD_UpcomingEventsReponse")
 fun deleteUpcomingEvents()
 @Query("DELETE FROM _OverDueResponse")
 fun deleteOverdues()
 @Query("DELETE FROM _OverDueResponse where residentId like :residentId")
 fun deleteOverduesForResident(residentId:String?)
 @Query("DELETE FROM _UpcomingObservationsResponseData")
 fun deleteUpcomingObs()
 @Query("DELETE FROM _NarrativeBindingItems")
 fun deleteNarrativeStories()
 @Query("DELETE FROM _OD_Icons")
 fun deleteResidentIcons()
 @Query("DELETE FROM _OD_Icons where residentId like :residentId")
 fun deleteObservationIconsForResident(residentId:String?)
 @Query("DELETE FROM _OD_ObservationCategory")
 fun deleteObservationCategory()
 @Query("DELETE FROM _OD_ObservationMasterDetails")
 fun deleteObservationMasterDetails()
 @Query("DELETE FROM _ObservationMasterList")
 fun deleteObservations()
 @Query("DELETE FROM _NotificationAlert")
 fun deleteNotificationAlert()
 @Query("DELETE FROM _NotificationResolved")
 fun deleteNotificationResolved()
 @Query("DELETE FROM _OfflineMessagesRead")
 fun deleteOfflineMessagesRead()
 @Query("DELETE FROM _MessagesSummaryData")
 fun deleteMessagesSummary()
 @Query("DELETE FROM _MessagesData")
 fun deleteMessages()
 @Query("DELETE FROM _Users")
 fun deleteUsers()
 @Query("DELETE FROM _UserDetails")
 fun deleteUserDetails()
 @Query("DELETE FROM _OD_Tasks" )
 fun deleteTasksDetails()

 /**
  * Every table is cleared in one transaction, so either all are emptied or none are.
  */
 @Transaction
 fun deleteAll() {
  deleteResidents()
  deleteResidentDetails()
  deleteOverdues()
  deleteNarrativeStories()
  deleteResidentIcons()
  deleteObservationCategory()
  deleteObservationMasterDetails()
  deleteObservations()
  deleteNotificationAlert()
  deleteNotificationResolved()
  deleteOfflineMessagesRead()
  deleteMessagesSummary()
  deleteMessages()
  deleteUsers()
  deleteUserDetails()
  deleteUpcomingObs()
  deleteUpcomingEvents()
  deleteMealPlannner()
  deleteDishType()
  deleteMealType()
  deleteOffOrder()
  deleteDishes()
  deleteTasksDetails()
 }
 @Query("select * from _NotificationResolved where noSync_Flag=2")
 fun getAlertsToSync(isNeedToSync: Boolean):MutableList<NotificationResolved>?
 @Query("select * from _NotificationAlert where isCleared like :isCleared")
 fun getNotificationAlerts(isCleared: Boolean): MutableList<NotificationAlert>?
 @Query("select count(*) from _NotificationAlert where isResolved like :isResolved")
 fun getNotificationAlertsCount(isResolved:Boolean): Int?

}
