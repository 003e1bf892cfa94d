/*
 * Defines the Room database for the app's offline data. Its entity list fixes which tables exist,
 * the converters let non-SQL field types be stored, and Room generates the class that serves the
 * single DAO.
 */
package com.welrolor.carer.dao

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.welrolor.carer.model.DishTypeList
import com.welrolor.carer.model.DishesList
import com.welrolor.carer.model.EnquiryDetailsModel
import com.welrolor.carer.model.GetMealPlannerResponse
import com.welrolor.carer.model.HomeEnquiryList
import com.welrolor.carer.model.Iconsitems
import com.welrolor.carer.model.MealTypeList
import com.welrolor.carer.model.MessagesData
import com.welrolor.carer.model.MessagesSummaryData
import com.welrolor.carer.model.NarrativeBindingItems
import com.welrolor.carer.model.NotificationAlert
import com.welrolor.carer.model.NotificationResolved
import com.welrolor.carer.model.ObservationMasterDetails
import com.welrolor.carer.model.ObservationMasterList
import com.welrolor.carer.model.ObservationsCatagory
import com.welrolor.carer.model.OffOrders
import com.welrolor.carer.model.OfflineMessagesRead
import com.welrolor.carer.model.OverDueResponse
import com.welrolor.carer.model.ResidentsFloorList
import com.welrolor.carer.model.TasksList
import com.welrolor.carer.model.UpcomingEventsReponse
import com.welrolor.carer.model.UpcomingObservationsResponseData
import com.welrolor.carer.model.UserDetails
import com.welrolor.carer.model.UsersResponse
import com.welrolor.carer.utils.CareHomeConverters
import com.welrolor.carer.utils.ControlDetailsRequestConverters
import com.welrolor.carer.utils.ControlValueConverters
import com.welrolor.carer.utils.MealPlannerImagesConverters
import com.welrolor.carer.utils.MultiImageResponseConverters
import com.welrolor.carer.utils.StringConverters
import com.welrolor.carer.utils.SubCategoryDetailsConverters
import com.welrolor.carer.utils.UserDetailConverters

/**
 * The entity list must name every table the DAO queries. Room compares version 34 with the version
 * stored on the device, so any schema change must come with a higher number. With exportSchema
 * false, no schema file is written for migration checks.
 */
@Database(entities = [
HomeEnquiryList::class,ResidentsFloorList::class,UserDetails::class, EnquiryDetailsModel::class,UsersResponse::class,
MessagesSummaryData::class, MessagesData::class,ObservationsCatagory::class,ObservationMasterList::class
,ObservationMasterDetails::class
,NarrativeBindingItems::class
,OverDueResponse::class
,UpcomingObservationsResponseData::class
,Iconsitems::class
,TasksList::class
,GetMealPlannerResponse::class
,MealTypeList::class
,DishTypeList::class
,DishesList::class
,NotificationAlert::class
,UpcomingEventsReponse::class
,OffOrders::class
,NotificationResolved::class
, OfflineMessagesRead::class],
    version = 34,
    exportSchema = false)
/**
 * These converters turn field types that SQLite cannot hold, such as nested objects or lists, into
 * storable values and back. A new field of such a type needs its converter listed here, or Room
 * rejects the entity at build time.
 */
@TypeConverters(UserDetailConverters::class, CareHomeConverters::class, SubCategoryDetailsConverters::class,
    ControlDetailsRequestConverters::class, StringConverters::class, ControlValueConverters::class,
    MealPlannerImagesConverters::class, MultiImageResponseConverters::class)

/**
 * Room generates the implementation of this abstract class; predicareDao returns the DAO whose
 * queries run against the tables listed above.
 */
abstract class PredicareDatabase:RoomDatabase(){
    abstract fun predicareDao():PredicareDao
}
