/*
 * Room data access for the app's local store. Server lists are written with replace-on-conflict
 * inserts, read back by the screens, and cleared by the delete queries or all at once by
 * deleteAll. Rows created offline carry isNeedToSync: the count and select queries find them, and
 * after upload the update queries swap temporary local ids for server ids and set the flag.
 * Default methods marked @Transaction group several calls so that their deletes, inserts, updates
 * and recounts commit or roll back together, as when a resident's overdue or icon rows are
 * replaced or a recorded observation updates the overdue counts.
 */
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

/**
 * Every insert uses REPLACE, so a row whose primary key already exists is deleted and written
 * again. Each returned LongArray holds one row id per inserted row.
 */
@Dao
interface PredicareDao {
    //Insertion
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertResidents(residents: List<HomeEnquiryList>?):LongArray
    /**
     * Staff and family users share this table; getUsers tells them apart by isStaffUser.
     */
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
    /**
     * Replaces one resident's overdue list in a single transaction, so other residents' rows stay
     * untouched. The delete runs first so that observations no longer overdue disappear rather
     * than linger; the new rows are not checked to belong to residentId.
     */
    @Transaction
    fun insertOverDueListInDb(residentId: Int, overDueList: List<OverDueResponse>?): LongArray {
        // The resident id is matched with LIKE against the stored FK_ResidentID, so it is passed
        // as text.
        deleteOverduesForResident(residentId.toString())
        return insertOverDueListInDB(overDueList)
    }
    /**
     * Recorded observations go here; updateObservationIdToList is the path that also refreshes
     * overdue counts.
     */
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

    /**
     * Single-alert insert; the two-argument overload below wraps it together with a resolution
     * record.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertNotiAlertInDB(notificationAlert: NotificationAlert?): Long?
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertNotiAlertsInDB(notiList: List<NotificationAlert>?): LongArray
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertNotiResolvedInDB(notificationResolved: NotificationResolved?): Long?
    @Transaction
    fun insertNotiAlertInDB(notificationAlert: NotificationAlert?,notificationResolved: NotificationResolved?): Long? {
        // When a resolution is given it is stored before the alert, and the value returned is the
        // alert's row id in both branches.
        return if(notificationResolved!=null){insertNotiResolvedInDB(notificationResolved);insertNotiAlertInDB(notificationAlert)}else insertNotiAlertInDB(notificationAlert)

    }

    /**
     * Returns the number of rows written, not their ids. For example, 2 orders and 5 dishes give
     * 7.
     */
    @Transaction
    fun insertOrdersAndDishes(orders: List<OffOrders>?,dishes: List<DishesList>?):Int{
        return insertOrdersInDB(orders).size+insertDishesInDB(dishes).size

    }
    @Transaction
    fun insertOrdersAndDishes(orders: OffOrders?,dishes: List<DishesList>?):Int{
        // Adds the order's row id, or 0 when none is returned, to the number of dish rows written.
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

    /**
     * Replaces one resident's icon set: their old icons are deleted and the new list inserted, in
     * one transaction.
     */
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
    /**
     * Offline conversations may carry a local link id that the server replaces. For each stored
     * summary of the same staff kind, the incoming summary with the same userId is found, and when
     * both have link ids every message is moved to the new one. For example, local link 7 and
     * server link 42 turn the messages under 7 into messages under 42. The old summaries are read
     * before the insert replaces them.
     */
    @Transaction
    fun updateMessageLinkIdFromSummary(messagesSummary: List<MessagesSummaryData>?,isStaff:Boolean):LongArray{
        // A null result from the stored summaries skips the re-keying, and the incoming list is
        // still inserted.
        getOfflineMessageSummary(isStaff)?.forEach { offlineSummary->
            var summaryWithMessageLinkId = messagesSummary?.filter { it.userId==offlineSummary.userId }?.firstOrNull()
            if (summaryWithMessageLinkId != null && offlineSummary.FK_MessageLinkID!=null && summaryWithMessageLinkId.FK_MessageLinkID!=null) {
               updateOfflineMessageLinkId(summaryWithMessageLinkId.FK_MessageLinkID!!,offlineSummary.FK_MessageLinkID!!)
            }  }
        // Summaries are written last, so the re-keying above has already read the old link ids.
        return insertMessageSummaryInDB(messagesSummary)
       }

    /**
     * Moves every message in a conversation from one link id to another; no other column changes.
     */
    @Query("update MessagesData set fK_MessageLinkID=:new_Fk_MessageLinkId where fK_MessageLinkID=:fK_MessageLinkId")
    fun updateOfflineMessageLinkId(new_Fk_MessageLinkId: Int, fK_MessageLinkId: Int)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMessageConversationsInDB(messages: List<MessagesData>?): LongArray
    /**
     * Stores one message, such as one written offline and still waiting to be sent.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMessageConversationInDB(message: MessagesData?): Long?
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMessageReadInDB(offlineMessagesRead:OfflineMessagesRead?): Long?
    @Transaction
    fun updateMessageReadStatus(messageLinkID:Int,senderId:String,isGroupMessage:Boolean,isFamilyMessage:Boolean){
        // only the newest message of the conversation is recorded as read
        struct@ for (latestMsgId in getLatestMsgIdFrom(messageLinkID)) {
            insertMessageReadInDB(OfflineMessagesRead(senderId,isGroupMessage,isFamilyMessage,latestMsgId))
            /**
             * Leaves after the first id, so at most one read record is stored per call.
             */
            break@struct
        }
        // The summary's unread count is reset to 0, even when no read record was stored.
        updateMessageSummarySyncStaus(0,messageLinkID)
    }
    /**
     * Returns every pending read record. They are removed through updateMessageReadStaus, which
     * deletes those whose lastMessageId is at or below the given id.
     */
    @Query("select * from OfflineMessagesRead")
    fun getMessagesReadToSync(): MutableList<OfflineMessagesRead>?
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertResidentFloors(residents: List<ResidentsFloorList>?): LongArray
    /**
     * Upserts one dish through REPLACE, overwriting the row with the same primary key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun updateDishInDB(dishes: DishesList?):Long?

    @Query("delete from OfflineMessagesRead where lastMessageId<=:lastMessageId")
    fun updateMessageReadStaus(lastMessageId:Int)
    /**
     * MAX yields a single row, the highest MessageID in the conversation.
     */
    @Query("select MAX(MessageID) from MessagesData where fK_MessageLinkID=:messageLinkID")
    fun getLatestMsgIdFrom(messageLinkID:Int):List<Int>
    /**
     * Sets the unread counter for one conversation; updateMessageReadStatus passes 0.
     */
    @Query("update MessagesSummaryData set UnreadMessageCount=:count where FK_MessageLinkID=:messageLinkID")
    fun updateMessageSummarySyncStaus(count:Int,messageLinkID:Int)

    /**
     * Saves recorded observations and then brings the resident's due lists and counts in line.
     * Each row's FK_ObservationID is first looked up from the resident and subcategory so the
     * inserted rows carry it. After the insert, the matching overdue and upcoming entries are
     * marked not required, the remaining overdue count is taken, and that count is written to both
     * resident tables along with the given date, user name and role.
     */
    @Transaction
    fun updateObservationIdToList(observationMasterList: List<ObservationMasterList>?,date:String,name:String,role:String):LongArray{
        observationMasterList?.forEach { observationIds->
            observationIds.FK_ObservationID=getObservationIdFromObservationMasterDetails(observationIds.fk_residantid,observationIds.FK_SubCategoryID)
        }
        // The ids are filled in before this insert; swapping the two steps would store rows
        // without FK_ObservationID.
        var insertedIds= insertObservationMasterListInDB(observationMasterList)
        observationMasterList?.forEach { updatedIds->
            updateOverDue(true,updatedIds.FK_ObservationID?.toInt()?:0,updatedIds?.fk_residantid?:"0")
            updateUpcomingObs(true,updatedIds.FK_ObservationID?.toInt()?:0,updatedIds?.fk_residantid?:"0")
            // The count comes after both flag updates, so the observation just recorded no longer
            // counts as overdue.
            var overDueCount= getOverDueCount(updatedIds.fk_residantid?:"0",false)
            updateNewObsInHomeEnq(overDueCount,date,name,role,updatedIds.fk_residantid?.toInt()?:0)
            updateObsInEnqDetails(overDueCount.toString(),updatedIds.fk_residantid?.toInt()?:0)
        }
        return insertedIds
    }

 /**
  * Used after recording an observation to refresh the resident's overdue count and last-recorded
  * details.
  */
 @Query("update HomeEnquiryList set OverDue=:overDue,LastUpdated=:lastUpdated,LastObservationUser=:lastObservationUser,RoleName=:roleName where EnquiryID=:enquiryID")
    fun updateNewObsInHomeEnq(overDue:Int,lastUpdated:String?,lastObservationUser:String?,roleName:String?,enquiryID:Int)
 /**
  * The overdue count is stored as text in this table.
  */
 @Query("update EnquiryDetailsModel set overdue=:overDue where enquiryID=:enquiryID")
    fun updateObsInEnqDetails(overDue: String, enquiryID: Int)
    /**
     * Sets the flag on the dish rows that have this id, without changing the id.
     */
    @Query("update DishesList set isNeedToSync=:isNeedToSync where ResidentOrderDetailsID=:residentOrderDetailsID")
    fun updateDishSyncStatus(isNeedToSync: Boolean,residentOrderDetailsID: Int)

 /**
  * Only rows still waiting to be sent are re-keyed to the server id, and their flag is set to
  * isNeedToSync.
  */
 @Query("update DishesList set ResidentOrderDetailsID=:updatedResidentOrderDetailsID, isNeedToSync=:isNeedToSync where ResidentOrderDetailsID=:residentOrderDetailsID and isNeedToSync=1")
 fun updateDishSyncStatus(isNeedToSync: Boolean,updatedResidentOrderDetailsID: Int,residentOrderDetailsID: Int)
   /**
    * After a single-log observation is uploaded, its local recordingID is replaced by the server's
    * and its flag is set.
    */
   @Query("update ObservationMasterList set recordingID=:updateRecordingId, isNeedToSync=:isNeedToSync where recordingID=:recordingID")
   fun updateObservationSingleLogSyncStatus(isNeedToSync: Boolean,updateRecordingId: Int,recordingID: Int)

   /**
    * Multi-log rows are matched on both the old parent id and the old recording id, and both are
    * replaced, so each child row of a group is updated on its own.
    */
   @Query("update ObservationMasterList set parentRecordingID=:updateParentRecordingId, recordingID=:updateRecordingId, isNeedToSync=:isNeedToSync where parentRecordingID=:oldParentRecordingID and recordingID=:oldRecordingID")
   fun updateObservationMultiLogSyncStatus(isNeedToSync: Boolean,updateParentRecordingId: Int,updateRecordingId: Int,oldParentRecordingID: Int,oldRecordingID: Int)
   /**
    * Only rows still waiting to be sent have their messageId replaced, and their flag is set to
    * isNeedToSync.
    */
   @Query("update MessagesData set MessageID=:updateMessageId, isNeedToSync=:isNeedToSync where MessageID=:messageID and isNeedToSync=1")
   fun updateMessageSyncStaus(isNeedToSync: Boolean,updateMessageId: Int,messageID: Int)

   /**
    * LIKE against an Int parameter acts here as an equality match on AlertId.
    */
   @Query("update NotificationResolved set isNeedToSync=:isNeedToSync where AlertId like :alertId")
   fun updateNotificationSyncStaus(isNeedToSync: Boolean,alertId: Int)
 /**
  * Returns the parent recording ids of the multi-log rows waiting to be sent; the header row,
  * whose category name is isMulti, is left out.
  */
 @Query("select DISTINCT CAST(parentRecordingID as int) from ObservationMasterList where isNeedToSync=:isNeedToSync and isMultiLog=:isMultiLog and observationcategoryname not like :isMulti ORDER BY parentRecordingID")
 fun getObservationsMultiLogToSync(isNeedToSync: Boolean,isMultiLog: Boolean,isMulti:String): List<Int>

 /**
  * Single-log rows are those with isMultiLog false whose parent recording id is null or '0'.
  */
 @Query("select * from ObservationMasterList where isNeedToSync=:isNeedToSync and isMultiLog=:isMultiLog and (parentRecordingID Is Null or parentRecordingID like '0' ) ORDER BY parentRecordingID")
fun getObservationsToSync(isNeedToSync: Boolean,isMultiLog: Boolean):List<ObservationMasterList>?


 @Query("select count(*) from ObservationMasterList where  isNeedToSync=:isNeedToSync and isMultiLog=:isMultiLog and (parentRecordingID Is Null or parentRecordingID like '0' )")
 fun getSingleObsNeedToSyncCount(isNeedToSync: Boolean,isMultiLog: Boolean): Int

 /**
  * Multi-log rows need a non-zero parent id and a category name other than isMulti. Callers pass
  * "MultiLog".
  */
 @Query("select count(*) from ObservationMasterList where  isNeedToSync=:isNeedToSync and isMultiLog=:isMultiLog and parentRecordingID not Null and parentRecordingID not like '0'and observationcategoryname not like:isMulti")
 fun getMultiObsNeedToSyncCount(isNeedToSync: Boolean,isMultiLog: Boolean,isMulti:String): Int


 /**
  * As a transaction, the five counts are read from one consistent state of the database.
  */
 @Transaction
 fun getNeedToSyncCount(isNeedToSync: Boolean): Int{
  // The total adds single-log and multi-log observations, messages, alerts and orders, each
  // counted as rows whose isNeedToSync matches the flag.
  return getSingleObsNeedToSyncCount(isNeedToSync,false)+getMultiObsNeedToSyncCount(isNeedToSync,true,"MultiLog")+getMsgNeedToSyncCount(isNeedToSync)+geNotiNeedToSyncCount(isNeedToSync)+getOrderNeedToSyncCount(isNeedToSync)
 }
 /**
  * Counts resolved alerts by flag; the alerts themselves are not counted.
  */
 @Query("select count(*) from NotificationResolved where isNeedToSync=:isNeedToSync")
 fun geNotiNeedToSyncCount(isNeedToSync: Boolean): Int
 @Query("select count(*) from MessagesData where isNeedToSync=:isNeedToSync")
 fun getMsgNeedToSyncCount(isNeedToSync: Boolean): Int
 /**
  * Messages waiting to be sent, read by the sync step.
  */
 @Query("select * from MessagesData where isNeedToSync=:isNeedToSync")
 fun getMessagesToSync(isNeedToSync: Boolean): List<MessagesData>?
 @Query("select count(*) from DishesList where isNeedToSync=:isNeedToSync")
 fun getOrderNeedToSyncCount(isNeedToSync: Boolean): Int
 /**
  * Reads dish rows by flag and maps each to DishesWithOrder.
  */
 @Query("select * from DishesList where isNeedToSync=:isNeedToSync")
 fun getOrdersToSync(isNeedToSync: Boolean): List<DishesWithOrder>?

 @Transaction
 @Query("select * from OffOrders where date like :date and fk_MealTypeID=:mealTypeID")
 fun getOrdersInDB(date: String?, mealTypeID: Int): List<OrdersWithDishes>?

 @Transaction
 fun getNeedToSyncCountModel(isNeedToSync: Boolean): NeedToSyncCountModel?{
  // Gives the same five counts as getNeedToSyncCount, one field each, so they can be shown
  // separately; the zeros passed in are all overwritten.
  return NeedToSyncCountModel(0,0,0,0,0).apply {
   singleObservationsCount=getSingleObsNeedToSyncCount(isNeedToSync,false)
   multiObservationsCount=getMultiObsNeedToSyncCount(isNeedToSync,true,"MultiLog")
   messagesCount=getMsgNeedToSyncCount(isNeedToSync)
   alertsCount=geNotiNeedToSyncCount(isNeedToSync)
   ordersCount=getOrderNeedToSyncCount(isNeedToSync)
  }
 }

 /**
  * Returns every resident row with no filter or order.
  */
 @Query("select * from HomeEnquiryList")
 fun getResidents():MutableList<HomeEnquiryList>?

 @Query("select * from TasksList order by assignedDate asc ")
 fun getTasksListInDB():MutableList<TasksList>?

 @Query("select * from TasksList where isActive=1 order by assignedDate asc ")
 fun getTasksListSelectInDB():MutableList<TasksList>?

@Query("select * from TasksList where isActive!=1 order by assignedDate asc ")
fun getTasksDeleteListInDB():MutableList<TasksList>?

 @Query("select * from TasksList where date(assignedDate) between date(:startDate) and date(:endDate) order by assignedDate asc ")
 fun getTasksListWithDateInDB(startDate: String,endDate: String):MutableList<TasksList>?

 @Query("select * from TasksList where isActive=1 and date(assignedDate) between date(:startDate) and date(:endDate) order by assignedDate asc ")
 fun getTasksListSelectWithDateInDB(startDate: String,endDate: String):MutableList<TasksList>?


 @Query("select * from TasksList where isActive!=1 and date(assignedDate) between date(:startDate) and date(:endDate) order by assignedDate asc ")
 fun getTasksDeleteListWithDateInDB(startDate: String,endDate: String):MutableList<TasksList>?

 @Query("select * from TasksList where status=:statusId order by assignedDate asc ")
 fun getTasksListWithStatusIdInDB(statusId:Int):MutableList<TasksList>?

 @Query("select * from TasksList where status=:statusId and date(assignedDate) between date(:startDate) and date(:endDate) order by assignedDate asc ")
 fun getTasksListWithStatusIdWithDateInDB(statusId:Int,startDate:String,endDate: String):MutableList<TasksList>?
 @Query("select count(status) from TasksList where status not like '4' and status not like '2'")
 fun getTasksCount():Int?
 @Query("select * from ObservationsCatagory")
 fun getObservationCategory():MutableList<ObservationsCatagory>?

 @Query("select * from NarrativeBindingItems where residentId=:residentId")
 fun getCarePlans(residentId:String?):MutableList<NarrativeBindingItems>?


 @Query("select * from EnquiryDetailsModel where enquiryID like :residentId")
 fun getResidentDetails(residentId: Int):MutableList<EnquiryDetailsModel>?

 @Transaction
 fun getObservationCategoryByObservationId(observationId: String):MutableList<ObservationsCatagory>?{
  // Loads all categories and marks, in memory only, the subcategory matching a given observation.
  // The master details row gives the category id and subcategory id, and the matching subcategory
  // gets observationID set. Nothing is written back to the database.
  var observationListDetails=getObservationCategory()
  // LIKE without wildcards makes this a case-insensitive equality match on ObservationID.
  var obsMasterDetails= getObsMasterDetailsByObsId(observationId)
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

 /**
  * Room returns the first matching row, or null when none matches.
  */
 @Query("select * from ObservationMasterDetails where ObservationID like :observationId")
 fun getObsMasterDetailsByObsId(observationId: String?): ObservationMasterDetails?

 @Transaction
 @Query("select * from ObservationMasterList where fk_residantid like :residentId and parentRecordingID like :recordingID")
  fun getMediaDetails(residentId: String?,recordingID:String?):MutableList<ObservationMasterList>?

 @Query("select * from ObservationMasterList where isNeedToSync=:isNeedToSync and isMultiLog=:isMultiLog and parentRecordingID like :recordingID")
 fun getObservationsMultiByRecordingIDToSync(isNeedToSync: Boolean,isMultiLog: Boolean,recordingID:Int): List<ObservationMasterList>?

@Query("select * from ObservationMasterList where fk_residantid like :fk_residantid and FK_SubCategoryID!=706 and FK_SubCategoryID!=705 and FK_SubCategoryID!=707 order by createddate desc")
fun getObservationTimelineInDB(fk_residantid:String?):MutableList<ObservationMasterList>?

 @Query("select UnreadMessageCount from MessagesSummaryData")
 fun getUnreadMessagesCount():MutableList<Int?>?
@Query("select * from MessagesData where fK_MessageLinkID=:fK_MessageLinkId order by MessageID desc limit :pageSize*(:pageNumber-1),:pageSize")
 fun getMessageConversations(fK_MessageLinkId:Int,pageNumber:Int,pageSize:Int):MutableList<MessagesData>?

 @Query("select FK_MessageLinkID from MessagesSummaryData where UserId=:userId")
 fun getMessageLinkId(userId:Int):Int?

 @Query("select * from MessagesSummaryData where isStaff=:isStaff")
 fun getMessageSummary(isStaff:Boolean):MutableList<MessagesSummaryData>?
@Query("select * from MessagesSummaryData where isStaff=:isStaff")
 fun getOfflineMessageSummary(isStaff:Boolean):MutableList<MessagesSummaryData>?

 @Transaction
  fun getUnreadMessagesCountFromDb():Int{

  // Adds up the unread counts of all conversations, treating a null count as 0. For example,
  // counts 2, null and 3 give 5.
  var unreadCount=0
  getUnreadMessagesCount()?.forEach{
   var count=it?:0
   unreadCount+=count
  }
  return unreadCount
 }

 /**
  * Floors come back in ascending FloorID order.
  */
 @Query("select * from ResidentsFloorList order by FloorID asc")
 fun getResidentFloors():MutableList<ResidentsFloorList>?

 @Query("select * from UsersResponse where isStaffUser=:isStaff and RoleName like '%Team Member%'")
 fun getUsers(isStaff:Boolean):MutableList<UsersResponse>

 /**
  * LIKE without wildcards acts as an equality match on userId.
  */
 @Query("select *from UserDetails where userId like:userId")
 fun getUserProfile(userId:String?):MutableList<UserDetails>

 /**
  * SQLite's date() drops the time, so every observation due on the given calendar day matches, in
  * order of due time.
  */
 @Query("select * from UpcomingObservationsResponseData where date(nextObservationAt)=date(:date) and isNotRequired like :isNotRequired order by nextObservationAt")
 fun getUpcomingObs(date:String?,isNotRequired: Boolean):List<UpcomingObservationsResponseData>?

@Query("select * from Iconsitems where residentID=:residentId")
 fun getObservationIcons(residentId:Int):MutableList<Iconsitems>?

 @Query("select * from DishTypeList")
 fun getDishTypeInDB():MutableList<DishTypeList>?

 @Query("select * from MealTypeList")
 fun getMealTypeInDB():MutableList<MealTypeList>?

 @Query("select * from GetMealPlannerResponse where date like :date")
 fun getMealPlannerInDB(date:String?):MutableList<GetMealPlannerResponse>?

 @Query("select * from GetMealPlannerResponse where date like :date and mealTypeID like :mealTypeID")
 fun getMealPlannerByIdInDB(date:String?,mealTypeID:String?):MutableList<GetMealPlannerResponse>?

 // fills timeLeft with the time remaining until each observation is due (UK time)
@Transaction
 fun getUpcomingObsTrans(date:String,isNotRequired: Boolean):List<UpcomingObservationsResponseData>?{
 // Reads the day's upcoming observations and fills each one's timeLeft in memory; the rows in the
 // database are not changed.
 var upcomingObsData=getUpcomingObs(date,isNotRequired)
 upcomingObsData?.forEach { it->
  val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",
   Locale.ENGLISH)
  // Both the due time and the current time are read as London wall-clock times, since the stored
  // strings carry no zone.
  format.timeZone = TimeZone.getTimeZone("Europe/London")
  try {
   // The current time is formatted and parsed again so that both values are truncated to whole
   // seconds in the same zone. A null due time parses "" and throws, which the catch below
   // absorbs, leaving timeLeft unchanged.
   val difference =format.parse(it?.nextObservationAt?:"")!!.time -format.parse(format.format(Calendar.getInstance().time))!!.time
   // In spite of its name, days holds the whole difference in minutes; diffHrs is total hours and
   // diffInDay whole days.
   val days = difference / (1000 * 60)
   val diffHrs = days / 60
   val diffInDay = diffHrs / 24
   // mins is the minute part within the hour. For example, 93,900,000 ms is 1565 minutes, 26 hours
   // and 1 day, so mins is 5 and the text reads "1 Days, 2 hr, 5 minutes".
   val mins = difference / (1000 * 60) % 60
   // Division truncates toward zero, so a time already passed, such as -30 minutes, falls through
   // to the last branch and reads "-30 minutes".
   if (diffInDay>0){
    it?.timeLeft="$diffInDay Days, ${diffHrs % 24} hr, $mins minutes"}
   else{
    if (diffHrs>0){
     it?.timeLeft="$diffHrs hr, $mins minutes"}
    else{
     it?.timeLeft="$mins minutes"}}
  } catch (e: Exception) {
  } } 
// Null when the query gives no list; otherwise the same objects with timeLeft filled in where
// parsing succeeded.
return upcomingObsData
 }

 /**
  * Entries marked not required drop out when false is passed, which is how getOverDueCount counts
  * remaining overdues.
  */
 @Query("select * from OverDueResponse where FK_ResidentID like :residentId and isNotRequired like :isNotRequired")
 fun getOverDueResponse(residentId:String?,isNotRequired:Boolean):MutableList<OverDueResponse>?

 @Query("select count() from OverDueResponse where FK_ResidentID like :residentId and isNotRequired like :isNotRequired")
 fun getOverDueCount(residentId:String?,isNotRequired:Boolean):Int

 /**
  * Only the calendar date is compared, so any start time on the requested date matches.
  */
 @Query("select * from UpcomingEventsReponse where date(EventDate) = date(:date) order by EventDate")
 fun getUpcomingEvents(date:String?):List<UpcomingEventsReponse>?

 //Updation
 @Query("update OverDueResponse set isNotRequired = :isNotRequired where ObservationID like :observationID and FK_ResidentID like :residentId")
 fun updateOverDue(isNotRequired: Boolean,observationID: Int,residentId:String?)
 /**
  * Room returns the first ObservationID found, or null when no row matches the resident and
  * subcategory.
  */
 @Query("select ObservationID from ObservationMasterDetails where residentId like :residentId and FKSubcategoryID like :subCategoryId")
 fun getObservationIdFromObservationMasterDetails(residentId:String?,subCategoryId:Int?):String?

 @Query("update UpcomingObservationsResponseData set isNotRequired = :isNotRequired where observationID like :observationID and fKResidentID like :residentId")
 fun updateUpcomingObs(isNotRequired: Boolean,observationID: Int,residentId:String?)


 /**
  * Clears the whole upcoming list and saves the new one in one transaction; if the insert throws,
  * the delete is rolled back.
  */
 @Transaction
 fun modifyUpcomingObs(list:List<UpcomingObservationsResponseData>):LongArray{
  deleteUpcomingObs()
  return saveUpcomingObs(list)
}

 /**
  * Orders are deleted before dishes, both in one transaction.
  */
 @Transaction
 fun deleteAllDishesAndOrder(){
  deleteOffOrder()
  deleteDishes()
 }
 /**
  * Despite its name, this clears the floor list table.
  */
 @Query("DELETE FROM ResidentsFloorList")
 fun deleteResidents()
 @Query("DELETE FROM HomeEnquiryList")
 fun deleteHomeResidents()
 @Query("DELETE FROM EnquiryDetailsModel")
 fun deleteResidentDetails()
 @Query("DELETE FROM DishTypeList")
 fun deleteDishType()
 @Query("DELETE FROM MealTypeList")
 fun deleteMealType()
 @Query("DELETE FROM GetMealPlannerResponse")
 fun deleteMealPlannner()
 @Query("DELETE FROM DishesList")
 fun deleteDishes()
 @Query("DELETE FROM OffOrders")
 fun deleteOffOrder()
 @Query("DELETE FROM UpcomingEventsReponse")
 fun deleteUpcomingEvents()
 @Query("DELETE FROM OverDueResponse")
 fun deleteOverdues()
 /**
  * Removes only one resident's overdue rows; used by the replacing insert above.
  */
 @Query("DELETE FROM OverDueResponse where FK_ResidentID like :residentId")
 fun deleteOverduesForResident(residentId:String?)
 @Query("DELETE FROM UpcomingObservationsResponseData")
 fun deleteUpcomingObs()
 @Query("DELETE FROM NarrativeBindingItems")
 fun deleteNarrativeStories()
 @Query("DELETE FROM Iconsitems")
 fun deleteResidentIcons()
 /**
  * Removes only one resident's icons; used by the replacing insert above.
  */
 @Query("DELETE FROM Iconsitems where residentID like :residentId")
 fun deleteObservationIconsForResident(residentId:String?)
 @Query("DELETE FROM ObservationsCatagory")
 fun deleteObservationCategory()
 @Query("DELETE FROM ObservationMasterDetails")
 fun deleteObservationMasterDetails()
 @Query("DELETE FROM ObservationMasterList")
 fun deleteObservations()
 @Query("DELETE FROM NotificationAlert")
 fun deleteNotificationAlert()
 @Query("DELETE FROM NotificationResolved")
 fun deleteNotificationResolved()
 @Query("DELETE FROM OfflineMessagesRead")
 fun deleteOfflineMessagesRead()
 @Query("DELETE FROM MessagesSummaryData")
 fun deleteMessagesSummary()
 @Query("DELETE FROM MessagesData")
 fun deleteMessages()
 @Query("DELETE FROM UsersResponse")
 fun deleteUsers()
 @Query("DELETE FROM UserDetails")
 fun deleteUserDetails()
 @Query("DELETE FROM TasksList" )
 fun deleteTasksDetails()

 /**
  * Empties every table, including rows still flagged isNeedToSync, so unsent local changes are
  * lost too. All 24 deletes run in one transaction, so a failure leaves every table as it was.
  */
 @Transaction
 fun deleteAll() {
  deleteResidents()
  deleteHomeResidents()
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
 /**
  * Resolved alerts selected by their sync flag, for upload.
  */
 @Query("select * from NotificationResolved where isNeedToSync=:isNeedToSync")
 fun getAlertsToSync(isNeedToSync: Boolean):MutableList<NotificationResolved>?
 @Query("select * from NotificationAlert where IsCleared like :isCleared")
 fun getNotificationAlerts(isCleared: Boolean): MutableList<NotificationAlert>?
 @Query("select count(*) from NotificationAlert where IsResolved like :isResolved")
 fun getNotificationAlertsCount(isResolved:Boolean): Int?

}
