/*
 * Defines the concrete Room database for the app's local store. It creates, drops, checks and
 * clears 24 tables, and hands out one shared DAO instance. RoomOpenHelper drives the lifecycle: it
 * calls createAllTables on an empty file, dropAllTables then createAllTables on a destructive
 * reset, onValidateSchema after migrations, and onOpen once a connection is ready. The table list
 * appears in five places that must stay in step: the CREATE statements, the DROP statements, the
 * schema checks, the invalidation tracker's names and the DELETE statements in clearAllTables. A
 * table missing from any one of them breaks creation, validation, observation or clearing for that
 * table.
 */
package com.welrolor.carer.dao;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete subclass of the abstract database declared elsewhere in the package. The superclass, a
 * RoomDatabase, supplies mCallbacks, mDatabase, the transaction helpers and getOpenHelper. This
 * class fills in the schema-specific hooks that RoomDatabase calls while it initialises: the open
 * helper, the invalidation tracker, table clearing, the converter and auto-migration requirements,
 * and the DAO accessor. The class is final, so schema changes are made here rather than by
 * overriding these hooks in a subclass.
 */
@SuppressWarnings("unchecked")
public final class PredicareDatabase_Impl extends PredicareDatabase {
  /**
   * Cached DAO, null until the accessor at the end of the class first runs. It is volatile so that
   * a thread reading it outside the synchronized block sees a fully constructed object once
   * another thread has assigned it. Without volatile, the Java memory model would let a reader
   * observe the reference before the constructor's writes, which would break the double-checked
   * locking below.
   */
  private volatile PredicareDao _predicareDao;

  /**
   * Builds the SQLite open helper that Room uses for every connection to this file. The callback
   * wraps the schema delegate in a RoomOpenHelper. On open, that helper compares the stored schema
   * version and identity hash with the expected ones, then decides whether to create the tables,
   * migrate them, reset them destructively, or just validate and continue. Nothing is opened here:
   * the helper is only configured and returned.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 2 is the schema version the file must reach. When an existing file has a lower version,
    // RoomOpenHelper looks for a migration path among those registered on the builder. Only if
    // none covers the gap and destructive fallback is allowed does it call dropAllTables and then
    // createAllTables; otherwise the open fails. The two strings passed after the delegate are the
    // identity hash and the legacy hash that RoomOpenHelper checks against room_master_table. The
    // first must equal the value that createAllTables inserts.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      // Runs on an empty file, and again right after dropAllTables in a destructive reset. Every
      // statement uses IF NOT EXISTS, so a table that is already there is left as it is instead of
      // raising an error. Each column list must match the TableInfo built for it in
      // onValidateSchema, down to name, type affinity, NOT NULL flag and primary-key position.
      // Otherwise the next validation of the file fails even though creation itself succeeded.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // EnquiryID is the only NOT NULL column and the sole primary key, so any of the other 34
        // columns may hold null. Because EnquiryID is an INTEGER and the whole key, it also serves
        // as the SQLite rowid. Two rows cannot share an EnquiryID. What happens when an insert
        // repeats one depends on the conflict clause of the statement doing the insert, not on
        // this table definition.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HomeEnquiryList` (`EnquiryID` INTEGER NOT NULL, `FullName` TEXT, `Gender` TEXT, `PreferredName` TEXT, `FK_LU_GenderID` INTEGER, `FK_LU_CareNeedID` INTEGER, `CareNeed` TEXT, `FK_LU_FundingID` INTEGER, `Funding` TEXT, `MobileNumber` TEXT, `Email` TEXT, `LastUpdated` TEXT, `LastObservationUser` TEXT, `RoleName` TEXT, `OverDue` INTEGER, `RoomNumber` TEXT, `ProfilePic` TEXT, `Age` TEXT, `IsAssessment` INTEGER, `Status` TEXT, `StatusId` TEXT, `BaselineAssessmentStatus` TEXT, `BaselineAssessmentStatusId` TEXT, `IsDisplayButton` INTEGER, `IsAlocated` INTEGER, `DNAR` INTEGER, `Assistance` INTEGER, `isDiet` INTEGER, `AllocatedUserId` INTEGER, `ResidentStatus` TEXT, `RestrictedFluidLimit` TEXT, `TargetFluidLimit` TEXT, `IsRestrictedFluid` INTEGER, `FluidIntake` TEXT, `ResidentStatusID` INTEGER, PRIMARY KEY(`EnquiryID`))");
        // FloorID is the key but has no NOT NULL. As a sole INTEGER primary key it aliases the
        // rowid, so inserting a null FloorID makes SQLite assign the next rowid instead of storing
        // null. For example, on an empty table the first such row gets FloorID 1. FloorType, by
        // contrast, rejects null with a constraint error.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ResidentsFloorList` (`FloorType` TEXT NOT NULL, `FloorID` INTEGER, PRIMARY KEY(`FloorID`))");
        // A 61-column table keyed by the text enquiryID, which must be non-null. Apart from
        // ResidentStatusID, which is INTEGER, every column is TEXT. This includes the fk_
        // identifiers, dates and age. Ordering on those columns is therefore lexical: '10' sorts
        // before '9', and '2024-1-5' would not sort as a date with a zero-padded month would.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `EnquiryDetailsModel` (`enquiryID` TEXT NOT NULL, `fK_CareHomeID` TEXT, `carehomename` TEXT, `title` TEXT, `titledescription` TEXT, `firstName` TEXT, `lastName` TEXT, `preferredName` TEXT, `fk_lu_GenderID` TEXT, `gendername` TEXT, `liketobeknownas` TEXT, `fk_lu_enquirysourceid` TEXT, `enquirysource` TEXT, `fk_lu_careneedid` TEXT, `careneed` TEXT, `fk_lu_relationshipstatusid` TEXT, `dateofbirth` TEXT, `religion` TEXT, `telephponenumber` TEXT, `mobilenumber` TEXT, `email` TEXT, `sourceofassessinfonumber` TEXT, `nextofkin` TEXT, `LegalPowerOfAttorney1` TEXT, `legalpowerofattorney` TEXT, `nextofkintelephonenumber` TEXT, `additionalnotes` TEXT, `nhsnumber` TEXT, `hospitalnumber` TEXT, `dateofassessment` TEXT, `placeofassessment` TEXT, `medicalhistory` TEXT, `allergies` TEXT, `phobias` TEXT, `dnaprinplace` TEXT, `currentgp` TEXT, `changeofgpdiscussedandagreed` TEXT, `otherprofesionalsinvolvedsupportresident` TEXT, `sourceofassessmentinfo` TEXT, `fk_nextofkinid` TEXT, `fk_lu_enquirystatusid` TEXT, `enquirystatus` TEXT, `rejectednotes` TEXT, `createdby` TEXT, `createddate` TEXT, `modifiedby` TEXT, `modifieddate` TEXT, `isactive` TEXT, `fk_lu_findingid` TEXT, `fk_lu_preferredcontactid` TEXT, `notes` TEXT, `age` TEXT, `age1` TEXT, `overdue` TEXT, `FirstLanguage` TEXT, `POALabelName` TEXT, `RoomNumber` TEXT, `ResidentStatus` TEXT, `HospitalAdmissionDate` TEXT, `HospitialReasons` TEXT, `ResidentStatusID` INTEGER, PRIMARY KEY(`enquiryID`))");
        // One row per observation, keyed by the non-null integer ObservationID. All ten other
        // columns may be null. FK_ResidentID is held as TEXT, so matching it against an INTEGER
        // resident id elsewhere relies on SQLite's type affinity rules rather than on a declared
        // relationship. No foreign keys are defined.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `OverDueResponse` (`isNotRequired` INTEGER, `ObservationCategoryID` INTEGER, `ObservationCategoryName` TEXT, `LastObservationRecorded` TEXT, `TimeOverDue` TEXT, `ObservationID` INTEGER NOT NULL, `ResidentName` TEXT, `Logo` TEXT, `FK_ResidentID` TEXT, `madeby` TEXT, `RoleName` TEXT, PRIMARY KEY(`ObservationID`))");
        // Three columns are NOT NULL: the text key id, plus residentId and SegmentID. Only id is
        // unique, so the table can hold several rows for the same resident and segment as long as
        // their ids differ. Inserting a row whose residentId or SegmentID is null fails with a NOT
        // NULL constraint error, even though the key itself is set.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `NarrativeBindingItems` (`id` TEXT NOT NULL, `residentId` TEXT NOT NULL, `SegmentName` TEXT, `SegmentID` TEXT NOT NULL, `NarrativeText` TEXT, `NextReviewedAt` TEXT, `documentcount` INTEGER, `assessmentcount` TEXT, `IsReadButtonVisible` INTEGER, `EventID` INTEGER, `ReadID` INTEGER, `SimpleNarrativeText` TEXT, `AdditionalComments` TEXT, PRIMARY KEY(`id`))");
        // One row per resident, keyed by the non-null integer residentID. The other 28 columns are
        // nullable: INTEGER for the flag-like and id-like fields, TEXT for descriptions and the
        // fluid values. A null flag is kept as null, which is distinct from 0. A filter such as
        // diabetic = 0 therefore skips rows where the value was never set.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Iconsitems` (`residentID` INTEGER NOT NULL, `dNAR` INTEGER, `diabetic` INTEGER, `foodRequirements` INTEGER, `CallBellAppropriatelyYes` INTEGER, `CallBellAppropriatelyNo` INTEGER, `problemWithVision` INTEGER, `problemWithHearing` INTEGER, `assistance` INTEGER, `incontinenceType` INTEGER, `fulidIntake` INTEGER, `fulidIntakeValue` TEXT, `Birthday` INTEGER, `LikesActiivities` INTEGER, `IsRepositioning` INTEGER, `RepositioningIntervalId` TEXT, `RepositioningIntervalDtl` TEXT, `ThickenedFluids` INTEGER, `FK_ThickenedFluidsTypeId` TEXT, `AnxietyAndDepressionTypeId` INTEGER, `WalkingAndFalling` INTEGER, `Isskintact` INTEGER, `IncontinenceTypeData` TEXT, `FoodRequirementType` TEXT, `WalkingAidDesc` TEXT, `RiskFallingdesc` TEXT, `CareNeed` TEXT, `tagetFluidml` TEXT, `consumedInTake` TEXT, PRIMARY KEY(`residentID`))");
        // Keyed by the non-null integer AlertID, one row per alert. The other 18 columns accept
        // null, including the IsEscalated, IsActionTaken, IsActive, IsCleared and IsResolved
        // flags. A query that filters on IsResolved = 0 does not match rows where IsResolved is
        // null, because a comparison with null is never true in SQL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `NotificationAlert` (`AlertID` INTEGER NOT NULL, `AlertType` INTEGER, `FK_MasterAlertID` INTEGER, `AlertModule` TEXT, `AlertTrigger` TEXT, `AlertTitle` TEXT, `AlertText` TEXT, `ActionTimeLimit` TEXT, `ActionTakenDatTime` TEXT, `ActionTakenBy_UserID` TEXT, `IsEscalated` INTEGER, `IsActionTaken` INTEGER, `IsActive` INTEGER, `IsCleared` INTEGER, `IsResolved` INTEGER, `CreatedDate` TEXT, `UploadPath` TEXT, `ActualFilename` TEXT, `SentBy` TEXT, PRIMARY KEY(`AlertID`))");
        // All five columns are NOT NULL, so a row cannot be stored until its id, isNeedToSync,
        // AlertId, Type and UserID are all known. The key is the text id, not AlertId. Several
        // rows may therefore refer to the same alert, for example with different Type or UserID
        // values, and uniqueness per alert is not enforced here.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `NotificationResolved` (`id` TEXT NOT NULL, `isNeedToSync` INTEGER NOT NULL, `AlertId` INTEGER NOT NULL, `Type` TEXT NOT NULL, `UserID` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // One row per userId. userDetails and careHomes are single TEXT columns each. Anything
        // composite kept in them must be turned into one string by the code that writes the row,
        // and parsed back by the code that reads it; SQL cannot filter on the parts.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UserDetails` (`userId` TEXT NOT NULL, `userDetails` TEXT, `careHomes` TEXT, PRIMARY KEY(`userId`))");
        // Keyed by the non-null integer observationID; the other 16 columns may be null. SQLite
        // matches unquoted column names case-insensitively. Room's schema check, however, compares
        // the names exactly as written in the TableInfo map. Changing only the case of a column
        // here, such as RoleName to roleName, therefore also requires the same change in
        // onValidateSchema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UpcomingObservationsResponseData` (`isNotRequired` INTEGER, `observationCategoryID` INTEGER, `observationCategoryName` TEXT, `nextObservationAt` TEXT, `lastObservationRecorded` TEXT, `timeLeft` TEXT, `observationID` INTEGER NOT NULL, `residentName` TEXT, `logo` TEXT, `fKCarehomeId` INTEGER, `fKResidentID` TEXT, `carehomename` TEXT, `profilePic` TEXT, `madeby` TEXT, `actualTime` TEXT, `notes` TEXT, `RoleName` TEXT, PRIMARY KEY(`observationID`))");
        // Keyed by the non-null text id; ResidentName, EventName, EventDate and Timeleft are
        // nullable TEXT. The date and time-left values are stored as strings, so ordering or
        // comparing them in SQL is by characters, not by time. The table name is spelled exactly
        // as here in every other place it appears.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UpcomingEventsReponse` (`id` TEXT NOT NULL, `ResidentName` TEXT, `EventName` TEXT, `EventDate` TEXT, `Timeleft` TEXT, PRIMARY KEY(`id`))");
        // iD is the key but has no NOT NULL. As a sole INTEGER primary key it aliases the rowid,
        // so a row inserted with a null iD is given the next rowid. For example, if the highest iD
        // is 7, the new row gets 8. lookupValue is an optional TEXT column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DishTypeList` (`iD` INTEGER, `lookupValue` TEXT, PRIMARY KEY(`iD`))");
        // Same shape as DishTypeList. mealTypeID is a nullable INTEGER sole key, so it aliases the
        // rowid and receives the next rowid when inserted as null. mealType is optional TEXT.
        // Nothing links this table to the fk_MealTypeID column of OffOrders, because no foreign
        // keys are declared.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MealTypeList` (`mealTypeID` INTEGER, `mealType` TEXT, PRIMARY KEY(`mealTypeID`))");
        // Keyed by id, not by mealPlannerID. The same mealPlannerID may therefore appear in many
        // rows, for example with different dishID values. mealPlannerID, isSelected and id reject
        // null, so every row carries an explicit isSelected value. The id values, dish ids and
        // meal type ids are all TEXT here, so they are compared and sorted as strings.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `GetMealPlannerResponse` (`mealPlannerID` TEXT NOT NULL, `mealTypeID` TEXT, `mealType` TEXT, `mealPlannerDishID` TEXT, `dishID` TEXT, `dishImages` TEXT, `dishName` TEXT, `dishTypeId` TEXT, `dishType` TEXT, `calories` TEXT, `description` TEXT, `colourCode` TEXT, `isSelected` INTEGER NOT NULL, `date` TEXT, `id` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Keyed by the text id. fk_ResidentID, date and fk_MealTypeID are also NOT NULL, so an
        // order row cannot be inserted without a resident, a date and a meal type. Nothing checks
        // that fk_MealTypeID exists in MealTypeList, or that fk_ResidentID exists in any resident
        // table, because no foreign keys are declared.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `OffOrders` (`fk_ResidentID` INTEGER NOT NULL, `fk_CareHomeID` INTEGER, `residentname` TEXT, `profilePic` TEXT, `RoomNumber` TEXT, `residentAllergies` TEXT, `id` TEXT NOT NULL, `date` TEXT NOT NULL, `createdDate` TEXT, `isResidentChoice` INTEGER, `orderInstructions` TEXT, `fk_MealTypeID` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Keyed by the integer ResidentOrderDetailsID, not by id. The text id is NOT NULL but not
        // unique, so several rows may share it. isNeedToSync, FK_DishID and FK_DishType must also
        // be present. The delete and feedback columns, such as isActive, deletedDate,
        // feedbackIsActive and feedbackDeletedDate, are all nullable, and the schema does not
        // constrain them against each other.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DishesList` (`isNeedToSync` INTEGER NOT NULL, `syncStatus` TEXT, `id` TEXT NOT NULL, `deletedUserId` TEXT, `feedBackDeletedUserId` TEXT, `ResidentOrderDetailsID` INTEGER NOT NULL, `FK_DishID` INTEGER NOT NULL, `DishName` TEXT, `MediaPath` TEXT, `MediaName` TEXT, `MediaOriginalName` TEXT, `FK_DishType` INTEGER NOT NULL, `ColorCode` TEXT, `Dishallergens` TEXT, `DishType` TEXT, `IsResidentFeedback` INTEGER, `FeedbackDetails` TEXT, `feedbackDate` TEXT, `OrderRating` INTEGER, `orderInstructions` TEXT, `isActive` INTEGER, `deleteReason` TEXT, `modifiedDate` TEXT, `deletedDate` TEXT, `deletedBy` TEXT, `feedbackDeletedBy` TEXT, `feedbackIsActive` INTEGER, `feedbackDeleteReason` TEXT, `feedbackDeletedDate` TEXT, `orderFeedbackID` TEXT, PRIMARY KEY(`ResidentOrderDetailsID`))");
        // Keyed by the non-null integer lastMessageId, so each row names a distinct message id.
        // Two rows for the same senderId with different lastMessageId values can both exist,
        // because senderId is neither unique nor required.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `OfflineMessagesRead` (`senderId` TEXT, `isGroupMessage` INTEGER, `isFamilyMessage` INTEGER, `lastMessageId` INTEGER NOT NULL, PRIMARY KEY(`lastMessageId`))");
        // One row per UserId, which is the text key and the only NOT NULL column. The count
        // columns are nullable INTEGERs. A missing UnreadMessageCount is therefore null rather
        // than 0, and an aggregate such as SUM over that column skips null rows instead of
        // counting them as zero.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MessagesSummaryData` (`isStaff` INTEGER, `TotalCount` INTEGER, `FK_MessageLinkID` INTEGER, `UnreadMessageCount` INTEGER, `MessageText` TEXT, `MessageDateTime` TEXT, `Username` TEXT, `UserId` TEXT NOT NULL, `FK_RoleID` INTEGER, `MessageClass` TEXT, `UploadPath` TEXT, `ActualFilename` TEXT, `IsGroupMessage` INTEGER, `isSysemMessage` INTEGER, PRIMARY KEY(`UserId`))");
        // Keyed by the non-null integer MessageID. Four flags must always be present:
        // isNeedToSync, isStaff, isSystemMessage and isReadOnly. isGroupMessage, IsActive and
        // isManintainceJob may be null. photos is one TEXT column, so all of a message's photo
        // data is held as a single string in that row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MessagesData` (`fK_MessageLinkID` INTEGER, `isNeedToSync` INTEGER NOT NULL, `isStaff` INTEGER NOT NULL, `receiverId` TEXT, `isGroupMessage` INTEGER, `isSystemMessage` INTEGER NOT NULL, `isReadOnly` INTEGER NOT NULL, `MessageID` INTEGER NOT NULL, `MessageText` TEXT, `FK_LU_MessageType` INTEGER, `MessageDate` TEXT, `MessageTime` TEXT, `MessageClass` TEXT, `firstname` TEXT, `fK_SenderID` TEXT, `IsActive` INTEGER, `isManintainceJob` INTEGER, `ImageCount` INTEGER, `replayMessageId` TEXT, `replayMessageText` TEXT, `photos` TEXT, PRIMARY KEY(`MessageID`))");
        // One row per text UserID; isStaffUser is the only other NOT NULL column. IsActive here is
        // TEXT, while the IsActive columns of NotificationAlert and MessagesData are INTEGER. The
        // same column name therefore does not imply the same stored type across tables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UsersResponse` (`isStaffUser` INTEGER NOT NULL, `UserID` TEXT NOT NULL, `UserName` TEXT, `Email` TEXT, `MobileNumber` TEXT, `RoleName` TEXT, `FK_RoleID` INTEGER, `IsActive` TEXT, `UploadPath` TEXT, `ActualFilename` TEXT, `IsGroupContact` INTEGER, PRIMARY KEY(`UserID`))");
        // Keyed by the non-null integer id. taskID is a separate nullable TEXT column, and
        // uniqueness is enforced only on id. Two rows may carry the same taskID, or none at all.
        // status is INTEGER while statusType is TEXT, and all 14 non-key columns accept null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TasksList` (`fk_userid` INTEGER, `assignedBy` TEXT, `id` INTEGER NOT NULL, `additionalComments` TEXT, `area` TEXT, `actionRequired` TEXT, `status` INTEGER, `statusType` TEXT, `assignedDate` TEXT, `createdDate` TEXT, `actionType` TEXT, `isPublished` INTEGER, `taskID` TEXT, `isActive` INTEGER, `isReassigned` INTEGER, PRIMARY KEY(`id`))");
        // A 34-column table keyed by the non-null integer recordingID; isNeedToSync is the only
        // other required column. parentRecordingID is a plain nullable INTEGER with no foreign
        // key. A row can therefore refer to a recordingID that is not present, and deleting a
        // parent row does not remove or change its children.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ObservationMasterList` (`isNeedToSync` INTEGER NOT NULL, `FK_CareHomeID` TEXT, `FK_ObservationID` TEXT, `IsMarkforHandover` INTEGER, `ModifiedBy` TEXT, `UnitofMeasureValue` TEXT, `FK_SubCategoryID` INTEGER, `FK_SubCategoryControlID` INTEGER, `Result_Value` TEXT, `controlDetailsRequest` TEXT, `photos` TEXT, `fk_residantid` TEXT, `masterSubCategoryID` TEXT, `FK_IncidentID` TEXT, `mobilityFallsCount` INTEGER, `lastobservationrecorded` TEXT, `createddate` TEXT, `modifieddate` TEXT, `observationcategoryname` TEXT, `recordtime` TEXT, `recordingvalue` TEXT, `subcategoryName` TEXT, `resultValue` TEXT, `recordingID` INTEGER NOT NULL, `isImagesAvailable` INTEGER, `isDeleted` INTEGER, `IsPdfAvailable` INTEGER, `deletedUserName` TEXT, `deletedNotes` TEXT, `isMultiLog` INTEGER, `isMultiControl` INTEGER, `controlValues` TEXT, `parentRecordingID` INTEGER, `incidentLogComments` TEXT, PRIMARY KEY(`recordingID`))");
        // Keyed by the text ObservationID; residentId is also NOT NULL. The three category ids are
        // nullable INTEGERs. Only one row may exist per ObservationID, so a second row with the
        // same id conflicts even when residentId differs.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ObservationMasterDetails` (`residentId` TEXT NOT NULL, `ObservationID` TEXT NOT NULL, `FKObservationCategoryID` INTEGER, `MasterCategoryID` INTEGER, `FKSubcategoryID` INTEGER, PRIMARY KEY(`ObservationID`))");
        // Keyed by the non-null integer observationCategoryID, so a second row with the same
        // category id conflicts even if residentID or ObservationID differ. subCategoryDetailsList
        // is a single TEXT column holding its entire value per row. age and residentID are
        // nullable INTEGERs, and all 24 non-key columns accept null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ObservationsCatagory` (`isSelected` INTEGER, `subCategoryDetailsList` TEXT, `observationCategoryID` INTEGER NOT NULL, `ObservationCategoryName` TEXT, `isPCCPSegment` TEXT, `FK_PCCP_SegmentID` INTEGER, `Logo` TEXT, `FamilyAppCategoryName` TEXT, `unitOfMeasure` TEXT, `ObservationID` INTEGER, `FK_ObservationFrequencyID` INTEGER, `IntervalName` TEXT, `FK_ObservationReviewPeriodID` INTEGER, `reviewPeriodName` TEXT, `observationStartDate` TEXT, `observationEndDate` TEXT, `notes` TEXT, `reasonForInactivation` TEXT, `lastObservationRecorded` TEXT, `nextObservationAt` TEXT, `residentName` TEXT, `age` INTEGER, `residentID` INTEGER, `ResidentStatus` TEXT, `ResidentStatusID` INTEGER, PRIMARY KEY(`observationCategoryID`))");
        // Bookkeeping table that RoomOpenHelper reads on open to learn the identity hash of the
        // schema that built the file. It is created here but is not listed in dropAllTables,
        // clearAllTables, onValidateSchema or the invalidation tracker. It therefore survives a
        // destructive reset and a full clear.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Writes the identity hash into a row with a fixed id. INSERT OR REPLACE overwrites that
        // same row each time createAllTables runs, so repeated resets do not add rows. The string
        // must equal the first hash passed to RoomOpenHelper; otherwise the next open reports that
        // Room cannot verify the file's data integrity.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4437874d923d75b37b39c76de9c92c5e')");
      }

      // Called by RoomOpenHelper for a destructive migration or downgrade, just before
      // createAllTables rebuilds the tables. All data in these 24 tables is lost. IF EXISTS lets
      // it run against a file that lacks some of them, such as one created by an older schema.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // No table declares foreign keys or depends on another, so the order of these drops has no
        // effect on whether they succeed.
        _db.execSQL("DROP TABLE IF EXISTS `HomeEnquiryList`");
        _db.execSQL("DROP TABLE IF EXISTS `ResidentsFloorList`");
        _db.execSQL("DROP TABLE IF EXISTS `EnquiryDetailsModel`");
        _db.execSQL("DROP TABLE IF EXISTS `OverDueResponse`");
        _db.execSQL("DROP TABLE IF EXISTS `NarrativeBindingItems`");
        _db.execSQL("DROP TABLE IF EXISTS `Iconsitems`");
        _db.execSQL("DROP TABLE IF EXISTS `NotificationAlert`");
        _db.execSQL("DROP TABLE IF EXISTS `NotificationResolved`");
        _db.execSQL("DROP TABLE IF EXISTS `UserDetails`");
        _db.execSQL("DROP TABLE IF EXISTS `UpcomingObservationsResponseData`");
        _db.execSQL("DROP TABLE IF EXISTS `UpcomingEventsReponse`");
        _db.execSQL("DROP TABLE IF EXISTS `DishTypeList`");
        _db.execSQL("DROP TABLE IF EXISTS `MealTypeList`");
        _db.execSQL("DROP TABLE IF EXISTS `GetMealPlannerResponse`");
        _db.execSQL("DROP TABLE IF EXISTS `OffOrders`");
        _db.execSQL("DROP TABLE IF EXISTS `DishesList`");
        _db.execSQL("DROP TABLE IF EXISTS `OfflineMessagesRead`");
        _db.execSQL("DROP TABLE IF EXISTS `MessagesSummaryData`");
        _db.execSQL("DROP TABLE IF EXISTS `MessagesData`");
        _db.execSQL("DROP TABLE IF EXISTS `UsersResponse`");
        _db.execSQL("DROP TABLE IF EXISTS `TasksList`");
        _db.execSQL("DROP TABLE IF EXISTS `ObservationMasterList`");
        _db.execSQL("DROP TABLE IF EXISTS `ObservationMasterDetails`");
        _db.execSQL("DROP TABLE IF EXISTS `ObservationsCatagory`");
        // Once every table is gone, each callback registered on the builder receives
        // onDestructiveMigration, in list order, with the same connection. mCallbacks may be null,
        // hence the check. The loop caches the size once, so the callbacks are not expected to
        // change the list while it runs.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a brand-new file, when every table already exists but holds
      // no rows. Each registered callback is handed the connection, in list order, and can seed
      // initial data.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on each open, after any creation, migration or validation has finished. From this
      // point the database is ready for queries.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the connection in the superclass before anything else. Callbacks invoked below,
        // and any query they trigger, then find the database already set.
        mDatabase = _db;
        // Prepares the invalidation tracker on this connection before the callbacks run, so the
        // tracker is ready before any callback touches the data.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before any migration step. It removes triggers that follow Room's naming for FTS
      // content synchronisation, so that migrations can alter tables without those triggers
      // firing. This schema defines no FTS tables, so there are normally none to remove.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Rebuilds the expected shape of each table in code and compares it with what TableInfo.read
      // finds in the file. RoomOpenHelper calls it after migrations, and when it checks a file
      // whose identity cannot be confirmed from room_master_table. The tables are checked in a
      // fixed order, and the method returns at the first mismatch. The message therefore names
      // only that table, even if later tables are wrong too.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The initial capacity equals the column count, 35 for HomeEnquiryList. It only sizes the
        // map; a wrong number would not change the comparison.
        final HashMap<String, TableInfo.Column> _columnsHomeEnquiryList = new HashMap<String, TableInfo.Column>(35);
        // The Column arguments are the name, the declared type, the NOT NULL flag, the 1-based
        // primary-key position (0 for a column outside the key), the default value, and where the
        // description came from. EnquiryID is required and first in the key, which matches NOT
        // NULL and PRIMARY KEY(`EnquiryID`) in createAllTables.
        _columnsHomeEnquiryList.put("EnquiryID", new TableInfo.Column("EnquiryID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeEnquiryList.put("FullName", new TableInfo.Column("FullName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeEnquiryList.put("Gender", new TableInfo.Column("Gender", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeEnquiryList.put("PreferredName", new TableInfo.Column("PreferredName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeEnquiryList.put("FK_LU_GenderID", new TableInfo.Column("FK_LU_GenderID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeEnquiryList.put("FK_LU_CareNeedID", new TableInfo.Column("FK_LU_CareNeedID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeEnquiryList.put("CareNeed", new TableInfo.Column("CareNeed", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeEnquiryList.put("FK_LU_FundingID", new TableInfo.Column("FK_LU_FundingID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeEnquiryList.put("Funding", new TableInfo.Column("Funding", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeEnquiryList.put("MobileNumber", new TableInfo.Column("MobileNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeEnquiryList.put("Email", new TableInfo.Column("Email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeEnquiryList.put("LastUpdated", new TableInfo.Column("LastUpdated", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeEnquiryList.put("LastObservationUser", new TableInfo.Column("LastObservationUser", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeEnquiryList.put("RoleName", new TableInfo.Column("RoleName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeEnquiryList.put("OverDue", new TableInfo.Column("OverDue", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeEnquiryList.put("RoomNumber", new TableInfo.Column("RoomNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeEnquiryList.put("ProfilePic", new TableInfo.Column("ProfilePic", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeEnquiryList.put("Age", new TableInfo.Column("Age", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeEnquiryList.put("IsAssessment", new TableInfo.Column("IsAssessment", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeEnquiryList.put("Status", new TableInfo.Column("Status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeEnquiryList.put("StatusId", new TableInfo.Column("StatusId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeEnquiryList.put("BaselineAssessmentStatus", new TableInfo.Column("BaselineAssessmentStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeEnquiryList.put("BaselineAssessmentStatusId", new TableInfo.Column("BaselineAssessmentStatusId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeEnquiryList.put("IsDisplayButton", new TableInfo.Column("IsDisplayButton", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeEnquiryList.put("IsAlocated", new TableInfo.Column("IsAlocated", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeEnquiryList.put("DNAR", new TableInfo.Column("DNAR", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeEnquiryList.put("Assistance", new TableInfo.Column("Assistance", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeEnquiryList.put("isDiet", new TableInfo.Column("isDiet", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeEnquiryList.put("AllocatedUserId", new TableInfo.Column("AllocatedUserId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeEnquiryList.put("ResidentStatus", new TableInfo.Column("ResidentStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeEnquiryList.put("RestrictedFluidLimit", new TableInfo.Column("RestrictedFluidLimit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeEnquiryList.put("TargetFluidLimit", new TableInfo.Column("TargetFluidLimit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeEnquiryList.put("IsRestrictedFluid", new TableInfo.Column("IsRestrictedFluid", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeEnquiryList.put("FluidIntake", new TableInfo.Column("FluidIntake", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeEnquiryList.put("ResidentStatusID", new TableInfo.Column("ResidentStatusID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys and no indices are expected. TableInfo.equals compares these sets too,
        // so an index or foreign key added to the file by a migration would make this table fail
        // validation.
        final HashSet<TableInfo.ForeignKey> _foreignKeysHomeEnquiryList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHomeEnquiryList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHomeEnquiryList = new TableInfo("HomeEnquiryList", _columnsHomeEnquiryList, _foreignKeysHomeEnquiryList, _indicesHomeEnquiryList);
        final TableInfo _existingHomeEnquiryList = TableInfo.read(_db, "HomeEnquiryList");
        // Columns are compared by name, type affinity, NOT NULL flag and key position. A column
        // declared VARCHAR in the file still passes where TEXT is expected, because both have TEXT
        // affinity. A ResidentStatusID that a migration added as TEXT fails, because its affinity
        // is not INTEGER.
        if (! _infoHomeEnquiryList.equals(_existingHomeEnquiryList)) {
          // A false result makes RoomOpenHelper fail the open with an IllegalStateException that
          // carries this text. It prints the expected and the found TableInfo one after the other,
          // so the differing column can be spotted by comparing the two dumps.
          return new RoomOpenHelper.ValidationResult(false, "HomeEnquiryList(com.welrolor.carer.model.HomeEnquiryList).\n"
                  + " Expected:\n" + _infoHomeEnquiryList + "\n"
                  + " Found:\n" + _existingHomeEnquiryList);
        }
        // Two columns are expected. FloorType is required and outside the key. FloorID has NOT
        // NULL false but key position 1, mirroring the CREATE statement. A migration that declared
        // FloorID as INTEGER NOT NULL would fail here on the flag alone.
        final HashMap<String, TableInfo.Column> _columnsResidentsFloorList = new HashMap<String, TableInfo.Column>(2);
        _columnsResidentsFloorList.put("FloorType", new TableInfo.Column("FloorType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResidentsFloorList.put("FloorID", new TableInfo.Column("FloorID", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysResidentsFloorList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesResidentsFloorList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoResidentsFloorList = new TableInfo("ResidentsFloorList", _columnsResidentsFloorList, _foreignKeysResidentsFloorList, _indicesResidentsFloorList);
        final TableInfo _existingResidentsFloorList = TableInfo.read(_db, "ResidentsFloorList");
        if (! _infoResidentsFloorList.equals(_existingResidentsFloorList)) {
          return new RoomOpenHelper.ValidationResult(false, "ResidentsFloorList(com.welrolor.carer.model.ResidentsFloorList).\n"
                  + " Expected:\n" + _infoResidentsFloorList + "\n"
                  + " Found:\n" + _existingResidentsFloorList);
        }
        // 61 columns with enquiryID as the required text key. Only ResidentStatusID is expected as
        // INTEGER. A migration that adds or rebuilds any other column here must give it TEXT
        // affinity and leave it nullable, or this table fails the check.
        final HashMap<String, TableInfo.Column> _columnsEnquiryDetailsModel = new HashMap<String, TableInfo.Column>(61);
        _columnsEnquiryDetailsModel.put("enquiryID", new TableInfo.Column("enquiryID", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnquiryDetailsModel.put("fK_CareHomeID", new TableInfo.Column("fK_CareHomeID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnquiryDetailsModel.put("carehomename", new TableInfo.Column("carehomename", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnquiryDetailsModel.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnquiryDetailsModel.put("titledescription", new TableInfo.Column("titledescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnquiryDetailsModel.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnquiryDetailsModel.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnquiryDetailsModel.put("preferredName", new TableInfo.Column("preferredName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnquiryDetailsModel.put("fk_lu_GenderID", new TableInfo.Column("fk_lu_GenderID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnquiryDetailsModel.put("gendername", new TableInfo.Column("gendername", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnquiryDetailsModel.put("liketobeknownas", new TableInfo.Column("liketobeknownas", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnquiryDetailsModel.put("fk_lu_enquirysourceid", new TableInfo.Column("fk_lu_enquirysourceid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnquiryDetailsModel.put("enquirysource", new TableInfo.Column("enquirysource", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnquiryDetailsModel.put("fk_lu_careneedid", new TableInfo.Column("fk_lu_careneedid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnquiryDetailsModel.put("careneed", new TableInfo.Column("careneed", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnquiryDetailsModel.put("fk_lu_relationshipstatusid", new TableInfo.Column("fk_lu_relationshipstatusid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnquiryDetailsModel.put("dateofbirth", new TableInfo.Column("dateofbirth", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnquiryDetailsModel.put("religion", new TableInfo.Column("religion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnquiryDetailsModel.put("telephponenumber", new TableInfo.Column("telephponenumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnquiryDetailsModel.put("mobilenumber", new TableInfo.Column("mobilenumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnquiryDetailsModel.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnquiryDetailsModel.put("sourceofassessinfonumber", new TableInfo.Column("sourceofassessinfonumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnquiryDetailsModel.put("nextofkin", new TableInfo.Column("nextofkin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnquiryDetailsModel.put("LegalPowerOfAttorney1", new TableInfo.Column("LegalPowerOfAttorney1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnquiryDetailsModel.put("legalpowerofattorney", new TableInfo.Column("legalpowerofattorney", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnquiryDetailsModel.put("nextofkintelephonenumber", new TableInfo.Column("nextofkintelephonenumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnquiryDetailsModel.put("additionalnotes", new TableInfo.Column("additionalnotes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnquiryDetailsModel.put("nhsnumber", new TableInfo.Column("nhsnumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnquiryDetailsModel.put("hospitalnumber", new TableInfo.Column("hospitalnumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnquiryDetailsModel.put("dateofassessment", new TableInfo.Column("dateofassessment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnquiryDetailsModel.put("placeofassessment", new TableInfo.Column("placeofassessment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnquiryDetailsModel.put("medicalhistory", new TableInfo.Column("medicalhistory", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnquiryDetailsModel.put("allergies", new TableInfo.Column("allergies", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnquiryDetailsModel.put("phobias", new TableInfo.Column("phobias", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnquiryDetailsModel.put("dnaprinplace", new TableInfo.Column("dnaprinplace", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnquiryDetailsModel.put("currentgp", new TableInfo.Column("currentgp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnquiryDetailsModel.put("changeofgpdiscussedandagreed", new TableInfo.Column("changeofgpdiscussedandagreed", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnquiryDetailsModel.put("otherprofesionalsinvolvedsupportresident", new TableInfo.Column("otherprofesionalsinvolvedsupportresident", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnquiryDetailsModel.put("sourceofassessmentinfo", new TableInfo.Column("sourceofassessmentinfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnquiryDetailsModel.put("fk_nextofkinid", new TableInfo.Column("fk_nextofkinid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnquiryDetailsModel.put("fk_lu_enquirystatusid", new TableInfo.Column("fk_lu_enquirystatusid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnquiryDetailsModel.put("enquirystatus", new TableInfo.Column("enquirystatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnquiryDetailsModel.put("rejectednotes", new TableInfo.Column("rejectednotes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnquiryDetailsModel.put("createdby", new TableInfo.Column("createdby", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnquiryDetailsModel.put("createddate", new TableInfo.Column("createddate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnquiryDetailsModel.put("modifiedby", new TableInfo.Column("modifiedby", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnquiryDetailsModel.put("modifieddate", new TableInfo.Column("modifieddate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnquiryDetailsModel.put("isactive", new TableInfo.Column("isactive", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnquiryDetailsModel.put("fk_lu_findingid", new TableInfo.Column("fk_lu_findingid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnquiryDetailsModel.put("fk_lu_preferredcontactid", new TableInfo.Column("fk_lu_preferredcontactid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnquiryDetailsModel.put("notes", new TableInfo.Column("notes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnquiryDetailsModel.put("age", new TableInfo.Column("age", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnquiryDetailsModel.put("age1", new TableInfo.Column("age1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnquiryDetailsModel.put("overdue", new TableInfo.Column("overdue", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnquiryDetailsModel.put("FirstLanguage", new TableInfo.Column("FirstLanguage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnquiryDetailsModel.put("POALabelName", new TableInfo.Column("POALabelName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnquiryDetailsModel.put("RoomNumber", new TableInfo.Column("RoomNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnquiryDetailsModel.put("ResidentStatus", new TableInfo.Column("ResidentStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnquiryDetailsModel.put("HospitalAdmissionDate", new TableInfo.Column("HospitalAdmissionDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnquiryDetailsModel.put("HospitialReasons", new TableInfo.Column("HospitialReasons", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnquiryDetailsModel.put("ResidentStatusID", new TableInfo.Column("ResidentStatusID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEnquiryDetailsModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEnquiryDetailsModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEnquiryDetailsModel = new TableInfo("EnquiryDetailsModel", _columnsEnquiryDetailsModel, _foreignKeysEnquiryDetailsModel, _indicesEnquiryDetailsModel);
        final TableInfo _existingEnquiryDetailsModel = TableInfo.read(_db, "EnquiryDetailsModel");
        if (! _infoEnquiryDetailsModel.equals(_existingEnquiryDetailsModel)) {
          return new RoomOpenHelper.ValidationResult(false, "EnquiryDetailsModel(com.welrolor.carer.model.EnquiryDetailsModel).\n"
                  + " Expected:\n" + _infoEnquiryDetailsModel + "\n"
                  + " Found:\n" + _existingEnquiryDetailsModel);
        }
        // Eleven columns, with ObservationID as the sole required column and the key.
        // ObservationCategoryID and isNotRequired are expected as nullable INTEGERs. Declaring
        // either one NOT NULL in a migration would therefore fail the comparison, even though the
        // data could be the same.
        final HashMap<String, TableInfo.Column> _columnsOverDueResponse = new HashMap<String, TableInfo.Column>(11);
        _columnsOverDueResponse.put("isNotRequired", new TableInfo.Column("isNotRequired", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOverDueResponse.put("ObservationCategoryID", new TableInfo.Column("ObservationCategoryID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOverDueResponse.put("ObservationCategoryName", new TableInfo.Column("ObservationCategoryName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOverDueResponse.put("LastObservationRecorded", new TableInfo.Column("LastObservationRecorded", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOverDueResponse.put("TimeOverDue", new TableInfo.Column("TimeOverDue", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOverDueResponse.put("ObservationID", new TableInfo.Column("ObservationID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOverDueResponse.put("ResidentName", new TableInfo.Column("ResidentName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOverDueResponse.put("Logo", new TableInfo.Column("Logo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOverDueResponse.put("FK_ResidentID", new TableInfo.Column("FK_ResidentID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOverDueResponse.put("madeby", new TableInfo.Column("madeby", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOverDueResponse.put("RoleName", new TableInfo.Column("RoleName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOverDueResponse = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOverDueResponse = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOverDueResponse = new TableInfo("OverDueResponse", _columnsOverDueResponse, _foreignKeysOverDueResponse, _indicesOverDueResponse);
        final TableInfo _existingOverDueResponse = TableInfo.read(_db, "OverDueResponse");
        if (! _infoOverDueResponse.equals(_existingOverDueResponse)) {
          return new RoomOpenHelper.ValidationResult(false, "OverDueResponse(com.welrolor.carer.model.OverDueResponse).\n"
                  + " Expected:\n" + _infoOverDueResponse + "\n"
                  + " Found:\n" + _existingOverDueResponse);
        }
        // Three NOT NULL columns are expected: id with key position 1, plus residentId and
        // SegmentID at position 0. Adding NOT NULL to any other column, or dropping it from one of
        // these three, makes the comparison fail.
        final HashMap<String, TableInfo.Column> _columnsNarrativeBindingItems = new HashMap<String, TableInfo.Column>(13);
        _columnsNarrativeBindingItems.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNarrativeBindingItems.put("residentId", new TableInfo.Column("residentId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNarrativeBindingItems.put("SegmentName", new TableInfo.Column("SegmentName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNarrativeBindingItems.put("SegmentID", new TableInfo.Column("SegmentID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNarrativeBindingItems.put("NarrativeText", new TableInfo.Column("NarrativeText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNarrativeBindingItems.put("NextReviewedAt", new TableInfo.Column("NextReviewedAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNarrativeBindingItems.put("documentcount", new TableInfo.Column("documentcount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNarrativeBindingItems.put("assessmentcount", new TableInfo.Column("assessmentcount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNarrativeBindingItems.put("IsReadButtonVisible", new TableInfo.Column("IsReadButtonVisible", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNarrativeBindingItems.put("EventID", new TableInfo.Column("EventID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNarrativeBindingItems.put("ReadID", new TableInfo.Column("ReadID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNarrativeBindingItems.put("SimpleNarrativeText", new TableInfo.Column("SimpleNarrativeText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNarrativeBindingItems.put("AdditionalComments", new TableInfo.Column("AdditionalComments", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNarrativeBindingItems = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNarrativeBindingItems = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNarrativeBindingItems = new TableInfo("NarrativeBindingItems", _columnsNarrativeBindingItems, _foreignKeysNarrativeBindingItems, _indicesNarrativeBindingItems);
        final TableInfo _existingNarrativeBindingItems = TableInfo.read(_db, "NarrativeBindingItems");
        if (! _infoNarrativeBindingItems.equals(_existingNarrativeBindingItems)) {
          return new RoomOpenHelper.ValidationResult(false, "NarrativeBindingItems(com.welrolor.carer.model.NarrativeBindingItems).\n"
                  + " Expected:\n" + _infoNarrativeBindingItems + "\n"
                  + " Found:\n" + _existingNarrativeBindingItems);
        }
        // 29 columns with residentID as the required key. Names such as fulidIntake,
        // LikesActiivities and tagetFluidml are compared exactly as written. A migration must
        // reproduce them character for character, including case, for this table to pass.
        final HashMap<String, TableInfo.Column> _columnsIconsitems = new HashMap<String, TableInfo.Column>(29);
        _columnsIconsitems.put("residentID", new TableInfo.Column("residentID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIconsitems.put("dNAR", new TableInfo.Column("dNAR", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIconsitems.put("diabetic", new TableInfo.Column("diabetic", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIconsitems.put("foodRequirements", new TableInfo.Column("foodRequirements", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIconsitems.put("CallBellAppropriatelyYes", new TableInfo.Column("CallBellAppropriatelyYes", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIconsitems.put("CallBellAppropriatelyNo", new TableInfo.Column("CallBellAppropriatelyNo", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIconsitems.put("problemWithVision", new TableInfo.Column("problemWithVision", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIconsitems.put("problemWithHearing", new TableInfo.Column("problemWithHearing", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIconsitems.put("assistance", new TableInfo.Column("assistance", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIconsitems.put("incontinenceType", new TableInfo.Column("incontinenceType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIconsitems.put("fulidIntake", new TableInfo.Column("fulidIntake", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIconsitems.put("fulidIntakeValue", new TableInfo.Column("fulidIntakeValue", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIconsitems.put("Birthday", new TableInfo.Column("Birthday", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIconsitems.put("LikesActiivities", new TableInfo.Column("LikesActiivities", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIconsitems.put("IsRepositioning", new TableInfo.Column("IsRepositioning", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIconsitems.put("RepositioningIntervalId", new TableInfo.Column("RepositioningIntervalId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIconsitems.put("RepositioningIntervalDtl", new TableInfo.Column("RepositioningIntervalDtl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIconsitems.put("ThickenedFluids", new TableInfo.Column("ThickenedFluids", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIconsitems.put("FK_ThickenedFluidsTypeId", new TableInfo.Column("FK_ThickenedFluidsTypeId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIconsitems.put("AnxietyAndDepressionTypeId", new TableInfo.Column("AnxietyAndDepressionTypeId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIconsitems.put("WalkingAndFalling", new TableInfo.Column("WalkingAndFalling", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIconsitems.put("Isskintact", new TableInfo.Column("Isskintact", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIconsitems.put("IncontinenceTypeData", new TableInfo.Column("IncontinenceTypeData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIconsitems.put("FoodRequirementType", new TableInfo.Column("FoodRequirementType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIconsitems.put("WalkingAidDesc", new TableInfo.Column("WalkingAidDesc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIconsitems.put("RiskFallingdesc", new TableInfo.Column("RiskFallingdesc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIconsitems.put("CareNeed", new TableInfo.Column("CareNeed", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIconsitems.put("tagetFluidml", new TableInfo.Column("tagetFluidml", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIconsitems.put("consumedInTake", new TableInfo.Column("consumedInTake", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysIconsitems = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesIconsitems = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoIconsitems = new TableInfo("Iconsitems", _columnsIconsitems, _foreignKeysIconsitems, _indicesIconsitems);
        final TableInfo _existingIconsitems = TableInfo.read(_db, "Iconsitems");
        if (! _infoIconsitems.equals(_existingIconsitems)) {
          return new RoomOpenHelper.ValidationResult(false, "Iconsitems(com.welrolor.carer.model.Iconsitems).\n"
                  + " Expected:\n" + _infoIconsitems + "\n"
                  + " Found:\n" + _existingIconsitems);
        }
        // 19 columns; AlertID is the required key. Every flag column, from IsEscalated to
        // IsResolved, is expected as a nullable INTEGER, and the date and text fields as nullable
        // TEXT.
        final HashMap<String, TableInfo.Column> _columnsNotificationAlert = new HashMap<String, TableInfo.Column>(19);
        _columnsNotificationAlert.put("AlertID", new TableInfo.Column("AlertID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationAlert.put("AlertType", new TableInfo.Column("AlertType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationAlert.put("FK_MasterAlertID", new TableInfo.Column("FK_MasterAlertID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationAlert.put("AlertModule", new TableInfo.Column("AlertModule", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationAlert.put("AlertTrigger", new TableInfo.Column("AlertTrigger", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationAlert.put("AlertTitle", new TableInfo.Column("AlertTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationAlert.put("AlertText", new TableInfo.Column("AlertText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationAlert.put("ActionTimeLimit", new TableInfo.Column("ActionTimeLimit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationAlert.put("ActionTakenDatTime", new TableInfo.Column("ActionTakenDatTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationAlert.put("ActionTakenBy_UserID", new TableInfo.Column("ActionTakenBy_UserID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationAlert.put("IsEscalated", new TableInfo.Column("IsEscalated", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationAlert.put("IsActionTaken", new TableInfo.Column("IsActionTaken", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationAlert.put("IsActive", new TableInfo.Column("IsActive", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationAlert.put("IsCleared", new TableInfo.Column("IsCleared", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationAlert.put("IsResolved", new TableInfo.Column("IsResolved", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationAlert.put("CreatedDate", new TableInfo.Column("CreatedDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationAlert.put("UploadPath", new TableInfo.Column("UploadPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationAlert.put("ActualFilename", new TableInfo.Column("ActualFilename", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationAlert.put("SentBy", new TableInfo.Column("SentBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotificationAlert = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotificationAlert = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotificationAlert = new TableInfo("NotificationAlert", _columnsNotificationAlert, _foreignKeysNotificationAlert, _indicesNotificationAlert);
        final TableInfo _existingNotificationAlert = TableInfo.read(_db, "NotificationAlert");
        if (! _infoNotificationAlert.equals(_existingNotificationAlert)) {
          return new RoomOpenHelper.ValidationResult(false, "NotificationAlert(com.welrolor.carer.model.NotificationAlert).\n"
                  + " Expected:\n" + _infoNotificationAlert + "\n"
                  + " Found:\n" + _existingNotificationAlert);
        }
        // All five entries pass true for NOT NULL, matching the CREATE statement. Only id has key
        // position 1, so a file where AlertId had been made part of the key would fail here.
        final HashMap<String, TableInfo.Column> _columnsNotificationResolved = new HashMap<String, TableInfo.Column>(5);
        _columnsNotificationResolved.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationResolved.put("isNeedToSync", new TableInfo.Column("isNeedToSync", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationResolved.put("AlertId", new TableInfo.Column("AlertId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationResolved.put("Type", new TableInfo.Column("Type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationResolved.put("UserID", new TableInfo.Column("UserID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotificationResolved = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotificationResolved = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotificationResolved = new TableInfo("NotificationResolved", _columnsNotificationResolved, _foreignKeysNotificationResolved, _indicesNotificationResolved);
        final TableInfo _existingNotificationResolved = TableInfo.read(_db, "NotificationResolved");
        if (! _infoNotificationResolved.equals(_existingNotificationResolved)) {
          return new RoomOpenHelper.ValidationResult(false, "NotificationResolved(com.welrolor.carer.model.NotificationResolved).\n"
                  + " Expected:\n" + _infoNotificationResolved + "\n"
                  + " Found:\n" + _existingNotificationResolved);
        }
        // Three columns: userId is the required key, and userDetails and careHomes are nullable
        // TEXT.
        final HashMap<String, TableInfo.Column> _columnsUserDetails = new HashMap<String, TableInfo.Column>(3);
        _columnsUserDetails.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDetails.put("userDetails", new TableInfo.Column("userDetails", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDetails.put("careHomes", new TableInfo.Column("careHomes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserDetails = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserDetails = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserDetails = new TableInfo("UserDetails", _columnsUserDetails, _foreignKeysUserDetails, _indicesUserDetails);
        final TableInfo _existingUserDetails = TableInfo.read(_db, "UserDetails");
        if (! _infoUserDetails.equals(_existingUserDetails)) {
          return new RoomOpenHelper.ValidationResult(false, "UserDetails(com.welrolor.carer.model.UserDetails).\n"
                  + " Expected:\n" + _infoUserDetails + "\n"
                  + " Found:\n" + _existingUserDetails);
        }
        // 17 columns with observationID as the key. RoleName is the one capitalised name among
        // lower-camel-case ones, and because map keys are compared exactly, it must stay
        // capitalised in the file for this table to pass.
        final HashMap<String, TableInfo.Column> _columnsUpcomingObservationsResponseData = new HashMap<String, TableInfo.Column>(17);
        _columnsUpcomingObservationsResponseData.put("isNotRequired", new TableInfo.Column("isNotRequired", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUpcomingObservationsResponseData.put("observationCategoryID", new TableInfo.Column("observationCategoryID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUpcomingObservationsResponseData.put("observationCategoryName", new TableInfo.Column("observationCategoryName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUpcomingObservationsResponseData.put("nextObservationAt", new TableInfo.Column("nextObservationAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUpcomingObservationsResponseData.put("lastObservationRecorded", new TableInfo.Column("lastObservationRecorded", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUpcomingObservationsResponseData.put("timeLeft", new TableInfo.Column("timeLeft", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUpcomingObservationsResponseData.put("observationID", new TableInfo.Column("observationID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUpcomingObservationsResponseData.put("residentName", new TableInfo.Column("residentName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUpcomingObservationsResponseData.put("logo", new TableInfo.Column("logo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUpcomingObservationsResponseData.put("fKCarehomeId", new TableInfo.Column("fKCarehomeId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUpcomingObservationsResponseData.put("fKResidentID", new TableInfo.Column("fKResidentID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUpcomingObservationsResponseData.put("carehomename", new TableInfo.Column("carehomename", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUpcomingObservationsResponseData.put("profilePic", new TableInfo.Column("profilePic", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUpcomingObservationsResponseData.put("madeby", new TableInfo.Column("madeby", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUpcomingObservationsResponseData.put("actualTime", new TableInfo.Column("actualTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUpcomingObservationsResponseData.put("notes", new TableInfo.Column("notes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUpcomingObservationsResponseData.put("RoleName", new TableInfo.Column("RoleName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUpcomingObservationsResponseData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUpcomingObservationsResponseData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUpcomingObservationsResponseData = new TableInfo("UpcomingObservationsResponseData", _columnsUpcomingObservationsResponseData, _foreignKeysUpcomingObservationsResponseData, _indicesUpcomingObservationsResponseData);
        final TableInfo _existingUpcomingObservationsResponseData = TableInfo.read(_db, "UpcomingObservationsResponseData");
        if (! _infoUpcomingObservationsResponseData.equals(_existingUpcomingObservationsResponseData)) {
          return new RoomOpenHelper.ValidationResult(false, "UpcomingObservationsResponseData(com.welrolor.carer.model.UpcomingObservationsResponseData).\n"
                  + " Expected:\n" + _infoUpcomingObservationsResponseData + "\n"
                  + " Found:\n" + _existingUpcomingObservationsResponseData);
        }
        // Five columns with the text id as the key. TableInfo.read looks up the table by the name
        // spelled here. Renaming the table therefore means changing the CREATE, DROP, DELETE and
        // tracker entries together with this check.
        final HashMap<String, TableInfo.Column> _columnsUpcomingEventsReponse = new HashMap<String, TableInfo.Column>(5);
        _columnsUpcomingEventsReponse.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUpcomingEventsReponse.put("ResidentName", new TableInfo.Column("ResidentName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUpcomingEventsReponse.put("EventName", new TableInfo.Column("EventName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUpcomingEventsReponse.put("EventDate", new TableInfo.Column("EventDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUpcomingEventsReponse.put("Timeleft", new TableInfo.Column("Timeleft", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUpcomingEventsReponse = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUpcomingEventsReponse = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUpcomingEventsReponse = new TableInfo("UpcomingEventsReponse", _columnsUpcomingEventsReponse, _foreignKeysUpcomingEventsReponse, _indicesUpcomingEventsReponse);
        final TableInfo _existingUpcomingEventsReponse = TableInfo.read(_db, "UpcomingEventsReponse");
        if (! _infoUpcomingEventsReponse.equals(_existingUpcomingEventsReponse)) {
          return new RoomOpenHelper.ValidationResult(false, "UpcomingEventsReponse(com.welrolor.carer.model.UpcomingEventsReponse).\n"
                  + " Expected:\n" + _infoUpcomingEventsReponse + "\n"
                  + " Found:\n" + _existingUpcomingEventsReponse);
        }
        // Two columns. iD is expected with NOT NULL false and key position 1, mirroring a CREATE
        // statement that gives it no NOT NULL; lookupValue is nullable TEXT.
        final HashMap<String, TableInfo.Column> _columnsDishTypeList = new HashMap<String, TableInfo.Column>(2);
        _columnsDishTypeList.put("iD", new TableInfo.Column("iD", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDishTypeList.put("lookupValue", new TableInfo.Column("lookupValue", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDishTypeList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDishTypeList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDishTypeList = new TableInfo("DishTypeList", _columnsDishTypeList, _foreignKeysDishTypeList, _indicesDishTypeList);
        final TableInfo _existingDishTypeList = TableInfo.read(_db, "DishTypeList");
        if (! _infoDishTypeList.equals(_existingDishTypeList)) {
          return new RoomOpenHelper.ValidationResult(false, "DishTypeList(com.welrolor.carer.model.DishTypeList).\n"
                  + " Expected:\n" + _infoDishTypeList + "\n"
                  + " Found:\n" + _existingDishTypeList);
        }
        // Same pattern as DishTypeList: mealTypeID is a nullable INTEGER at key position 1, and
        // mealType is nullable TEXT.
        final HashMap<String, TableInfo.Column> _columnsMealTypeList = new HashMap<String, TableInfo.Column>(2);
        _columnsMealTypeList.put("mealTypeID", new TableInfo.Column("mealTypeID", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMealTypeList.put("mealType", new TableInfo.Column("mealType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMealTypeList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMealTypeList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMealTypeList = new TableInfo("MealTypeList", _columnsMealTypeList, _foreignKeysMealTypeList, _indicesMealTypeList);
        final TableInfo _existingMealTypeList = TableInfo.read(_db, "MealTypeList");
        if (! _infoMealTypeList.equals(_existingMealTypeList)) {
          return new RoomOpenHelper.ValidationResult(false, "MealTypeList(com.welrolor.carer.model.MealTypeList).\n"
                  + " Expected:\n" + _infoMealTypeList + "\n"
                  + " Found:\n" + _existingMealTypeList);
        }
        // 15 columns. id holds key position 1, while mealPlannerID is required but sits at
        // position 0. That pairing is how the check confirms mealPlannerID is not part of the key.
        // isSelected is the third required column.
        final HashMap<String, TableInfo.Column> _columnsGetMealPlannerResponse = new HashMap<String, TableInfo.Column>(15);
        _columnsGetMealPlannerResponse.put("mealPlannerID", new TableInfo.Column("mealPlannerID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGetMealPlannerResponse.put("mealTypeID", new TableInfo.Column("mealTypeID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGetMealPlannerResponse.put("mealType", new TableInfo.Column("mealType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGetMealPlannerResponse.put("mealPlannerDishID", new TableInfo.Column("mealPlannerDishID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGetMealPlannerResponse.put("dishID", new TableInfo.Column("dishID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGetMealPlannerResponse.put("dishImages", new TableInfo.Column("dishImages", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGetMealPlannerResponse.put("dishName", new TableInfo.Column("dishName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGetMealPlannerResponse.put("dishTypeId", new TableInfo.Column("dishTypeId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGetMealPlannerResponse.put("dishType", new TableInfo.Column("dishType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGetMealPlannerResponse.put("calories", new TableInfo.Column("calories", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGetMealPlannerResponse.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGetMealPlannerResponse.put("colourCode", new TableInfo.Column("colourCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGetMealPlannerResponse.put("isSelected", new TableInfo.Column("isSelected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGetMealPlannerResponse.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGetMealPlannerResponse.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGetMealPlannerResponse = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGetMealPlannerResponse = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGetMealPlannerResponse = new TableInfo("GetMealPlannerResponse", _columnsGetMealPlannerResponse, _foreignKeysGetMealPlannerResponse, _indicesGetMealPlannerResponse);
        final TableInfo _existingGetMealPlannerResponse = TableInfo.read(_db, "GetMealPlannerResponse");
        if (! _infoGetMealPlannerResponse.equals(_existingGetMealPlannerResponse)) {
          return new RoomOpenHelper.ValidationResult(false, "GetMealPlannerResponse(com.welrolor.carer.model.GetMealPlannerResponse).\n"
                  + " Expected:\n" + _infoGetMealPlannerResponse + "\n"
                  + " Found:\n" + _existingGetMealPlannerResponse);
        }
        // Twelve columns, four of them required: id as the key, plus fk_ResidentID, date and
        // fk_MealTypeID. fk_CareHomeID and isResidentChoice are nullable INTEGERs.
        final HashMap<String, TableInfo.Column> _columnsOffOrders = new HashMap<String, TableInfo.Column>(12);
        _columnsOffOrders.put("fk_ResidentID", new TableInfo.Column("fk_ResidentID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOffOrders.put("fk_CareHomeID", new TableInfo.Column("fk_CareHomeID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOffOrders.put("residentname", new TableInfo.Column("residentname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOffOrders.put("profilePic", new TableInfo.Column("profilePic", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOffOrders.put("RoomNumber", new TableInfo.Column("RoomNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOffOrders.put("residentAllergies", new TableInfo.Column("residentAllergies", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOffOrders.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOffOrders.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOffOrders.put("createdDate", new TableInfo.Column("createdDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOffOrders.put("isResidentChoice", new TableInfo.Column("isResidentChoice", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOffOrders.put("orderInstructions", new TableInfo.Column("orderInstructions", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOffOrders.put("fk_MealTypeID", new TableInfo.Column("fk_MealTypeID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOffOrders = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOffOrders = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOffOrders = new TableInfo("OffOrders", _columnsOffOrders, _foreignKeysOffOrders, _indicesOffOrders);
        final TableInfo _existingOffOrders = TableInfo.read(_db, "OffOrders");
        if (! _infoOffOrders.equals(_existingOffOrders)) {
          return new RoomOpenHelper.ValidationResult(false, "OffOrders(com.welrolor.carer.model.OffOrders).\n"
                  + " Expected:\n" + _infoOffOrders + "\n"
                  + " Found:\n" + _existingOffOrders);
        }
        // 30 columns. ResidentOrderDetailsID is the key. id is required but at position 0, and
        // isNeedToSync, FK_DishID and FK_DishType are the other required entries. Everything else
        // is expected nullable.
        final HashMap<String, TableInfo.Column> _columnsDishesList = new HashMap<String, TableInfo.Column>(30);
        _columnsDishesList.put("isNeedToSync", new TableInfo.Column("isNeedToSync", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDishesList.put("syncStatus", new TableInfo.Column("syncStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDishesList.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDishesList.put("deletedUserId", new TableInfo.Column("deletedUserId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDishesList.put("feedBackDeletedUserId", new TableInfo.Column("feedBackDeletedUserId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDishesList.put("ResidentOrderDetailsID", new TableInfo.Column("ResidentOrderDetailsID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDishesList.put("FK_DishID", new TableInfo.Column("FK_DishID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDishesList.put("DishName", new TableInfo.Column("DishName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDishesList.put("MediaPath", new TableInfo.Column("MediaPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDishesList.put("MediaName", new TableInfo.Column("MediaName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDishesList.put("MediaOriginalName", new TableInfo.Column("MediaOriginalName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDishesList.put("FK_DishType", new TableInfo.Column("FK_DishType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDishesList.put("ColorCode", new TableInfo.Column("ColorCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDishesList.put("Dishallergens", new TableInfo.Column("Dishallergens", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDishesList.put("DishType", new TableInfo.Column("DishType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDishesList.put("IsResidentFeedback", new TableInfo.Column("IsResidentFeedback", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDishesList.put("FeedbackDetails", new TableInfo.Column("FeedbackDetails", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDishesList.put("feedbackDate", new TableInfo.Column("feedbackDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDishesList.put("OrderRating", new TableInfo.Column("OrderRating", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDishesList.put("orderInstructions", new TableInfo.Column("orderInstructions", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDishesList.put("isActive", new TableInfo.Column("isActive", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDishesList.put("deleteReason", new TableInfo.Column("deleteReason", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDishesList.put("modifiedDate", new TableInfo.Column("modifiedDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDishesList.put("deletedDate", new TableInfo.Column("deletedDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDishesList.put("deletedBy", new TableInfo.Column("deletedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDishesList.put("feedbackDeletedBy", new TableInfo.Column("feedbackDeletedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDishesList.put("feedbackIsActive", new TableInfo.Column("feedbackIsActive", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDishesList.put("feedbackDeleteReason", new TableInfo.Column("feedbackDeleteReason", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDishesList.put("feedbackDeletedDate", new TableInfo.Column("feedbackDeletedDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDishesList.put("orderFeedbackID", new TableInfo.Column("orderFeedbackID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDishesList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDishesList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDishesList = new TableInfo("DishesList", _columnsDishesList, _foreignKeysDishesList, _indicesDishesList);
        final TableInfo _existingDishesList = TableInfo.read(_db, "DishesList");
        if (! _infoDishesList.equals(_existingDishesList)) {
          return new RoomOpenHelper.ValidationResult(false, "DishesList(com.welrolor.carer.model.DishesList).\n"
                  + " Expected:\n" + _infoDishesList + "\n"
                  + " Found:\n" + _existingDishesList);
        }
        // Four columns. lastMessageId is both required and the key; senderId, isGroupMessage and
        // isFamilyMessage are nullable.
        final HashMap<String, TableInfo.Column> _columnsOfflineMessagesRead = new HashMap<String, TableInfo.Column>(4);
        _columnsOfflineMessagesRead.put("senderId", new TableInfo.Column("senderId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineMessagesRead.put("isGroupMessage", new TableInfo.Column("isGroupMessage", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineMessagesRead.put("isFamilyMessage", new TableInfo.Column("isFamilyMessage", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineMessagesRead.put("lastMessageId", new TableInfo.Column("lastMessageId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOfflineMessagesRead = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOfflineMessagesRead = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOfflineMessagesRead = new TableInfo("OfflineMessagesRead", _columnsOfflineMessagesRead, _foreignKeysOfflineMessagesRead, _indicesOfflineMessagesRead);
        final TableInfo _existingOfflineMessagesRead = TableInfo.read(_db, "OfflineMessagesRead");
        if (! _infoOfflineMessagesRead.equals(_existingOfflineMessagesRead)) {
          return new RoomOpenHelper.ValidationResult(false, "OfflineMessagesRead(com.welrolor.carer.model.OfflineMessagesRead).\n"
                  + " Expected:\n" + _infoOfflineMessagesRead + "\n"
                  + " Found:\n" + _existingOfflineMessagesRead);
        }
        // 14 columns with UserId as the key. isSysemMessage is compared exactly as written, so it
        // is a different name from isSystemMessage in MessagesData, and the two cannot be aligned
        // without changing both the file and this map.
        final HashMap<String, TableInfo.Column> _columnsMessagesSummaryData = new HashMap<String, TableInfo.Column>(14);
        _columnsMessagesSummaryData.put("isStaff", new TableInfo.Column("isStaff", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessagesSummaryData.put("TotalCount", new TableInfo.Column("TotalCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessagesSummaryData.put("FK_MessageLinkID", new TableInfo.Column("FK_MessageLinkID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessagesSummaryData.put("UnreadMessageCount", new TableInfo.Column("UnreadMessageCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessagesSummaryData.put("MessageText", new TableInfo.Column("MessageText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessagesSummaryData.put("MessageDateTime", new TableInfo.Column("MessageDateTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessagesSummaryData.put("Username", new TableInfo.Column("Username", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessagesSummaryData.put("UserId", new TableInfo.Column("UserId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessagesSummaryData.put("FK_RoleID", new TableInfo.Column("FK_RoleID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessagesSummaryData.put("MessageClass", new TableInfo.Column("MessageClass", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessagesSummaryData.put("UploadPath", new TableInfo.Column("UploadPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessagesSummaryData.put("ActualFilename", new TableInfo.Column("ActualFilename", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessagesSummaryData.put("IsGroupMessage", new TableInfo.Column("IsGroupMessage", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessagesSummaryData.put("isSysemMessage", new TableInfo.Column("isSysemMessage", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessagesSummaryData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessagesSummaryData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMessagesSummaryData = new TableInfo("MessagesSummaryData", _columnsMessagesSummaryData, _foreignKeysMessagesSummaryData, _indicesMessagesSummaryData);
        final TableInfo _existingMessagesSummaryData = TableInfo.read(_db, "MessagesSummaryData");
        if (! _infoMessagesSummaryData.equals(_existingMessagesSummaryData)) {
          return new RoomOpenHelper.ValidationResult(false, "MessagesSummaryData(com.welrolor.carer.model.MessagesSummaryData).\n"
                  + " Expected:\n" + _infoMessagesSummaryData + "\n"
                  + " Found:\n" + _existingMessagesSummaryData);
        }
        // 21 columns with MessageID as the key. Five entries are required in total: MessageID,
        // isNeedToSync, isStaff, isSystemMessage and isReadOnly.
        final HashMap<String, TableInfo.Column> _columnsMessagesData = new HashMap<String, TableInfo.Column>(21);
        _columnsMessagesData.put("fK_MessageLinkID", new TableInfo.Column("fK_MessageLinkID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessagesData.put("isNeedToSync", new TableInfo.Column("isNeedToSync", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessagesData.put("isStaff", new TableInfo.Column("isStaff", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessagesData.put("receiverId", new TableInfo.Column("receiverId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessagesData.put("isGroupMessage", new TableInfo.Column("isGroupMessage", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessagesData.put("isSystemMessage", new TableInfo.Column("isSystemMessage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessagesData.put("isReadOnly", new TableInfo.Column("isReadOnly", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessagesData.put("MessageID", new TableInfo.Column("MessageID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessagesData.put("MessageText", new TableInfo.Column("MessageText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessagesData.put("FK_LU_MessageType", new TableInfo.Column("FK_LU_MessageType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessagesData.put("MessageDate", new TableInfo.Column("MessageDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessagesData.put("MessageTime", new TableInfo.Column("MessageTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessagesData.put("MessageClass", new TableInfo.Column("MessageClass", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessagesData.put("firstname", new TableInfo.Column("firstname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessagesData.put("fK_SenderID", new TableInfo.Column("fK_SenderID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessagesData.put("IsActive", new TableInfo.Column("IsActive", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessagesData.put("isManintainceJob", new TableInfo.Column("isManintainceJob", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessagesData.put("ImageCount", new TableInfo.Column("ImageCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessagesData.put("replayMessageId", new TableInfo.Column("replayMessageId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessagesData.put("replayMessageText", new TableInfo.Column("replayMessageText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessagesData.put("photos", new TableInfo.Column("photos", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessagesData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessagesData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMessagesData = new TableInfo("MessagesData", _columnsMessagesData, _foreignKeysMessagesData, _indicesMessagesData);
        final TableInfo _existingMessagesData = TableInfo.read(_db, "MessagesData");
        if (! _infoMessagesData.equals(_existingMessagesData)) {
          return new RoomOpenHelper.ValidationResult(false, "MessagesData(com.welrolor.carer.model.MessagesData).\n"
                  + " Expected:\n" + _infoMessagesData + "\n"
                  + " Found:\n" + _existingMessagesData);
        }
        // Eleven columns. UserID is the text key, isStaffUser is the other required column, and
        // IsActive is expected as TEXT here, unlike in other tables.
        final HashMap<String, TableInfo.Column> _columnsUsersResponse = new HashMap<String, TableInfo.Column>(11);
        _columnsUsersResponse.put("isStaffUser", new TableInfo.Column("isStaffUser", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsersResponse.put("UserID", new TableInfo.Column("UserID", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsersResponse.put("UserName", new TableInfo.Column("UserName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsersResponse.put("Email", new TableInfo.Column("Email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsersResponse.put("MobileNumber", new TableInfo.Column("MobileNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsersResponse.put("RoleName", new TableInfo.Column("RoleName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsersResponse.put("FK_RoleID", new TableInfo.Column("FK_RoleID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsersResponse.put("IsActive", new TableInfo.Column("IsActive", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsersResponse.put("UploadPath", new TableInfo.Column("UploadPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsersResponse.put("ActualFilename", new TableInfo.Column("ActualFilename", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsersResponse.put("IsGroupContact", new TableInfo.Column("IsGroupContact", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUsersResponse = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUsersResponse = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUsersResponse = new TableInfo("UsersResponse", _columnsUsersResponse, _foreignKeysUsersResponse, _indicesUsersResponse);
        final TableInfo _existingUsersResponse = TableInfo.read(_db, "UsersResponse");
        if (! _infoUsersResponse.equals(_existingUsersResponse)) {
          return new RoomOpenHelper.ValidationResult(false, "UsersResponse(com.welrolor.carer.model.UsersResponse).\n"
                  + " Expected:\n" + _infoUsersResponse + "\n"
                  + " Found:\n" + _existingUsersResponse);
        }
        // 15 columns. Only id is required, and it is the key; taskID is nullable TEXT at position
        // 0.
        final HashMap<String, TableInfo.Column> _columnsTasksList = new HashMap<String, TableInfo.Column>(15);
        _columnsTasksList.put("fk_userid", new TableInfo.Column("fk_userid", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasksList.put("assignedBy", new TableInfo.Column("assignedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasksList.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasksList.put("additionalComments", new TableInfo.Column("additionalComments", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasksList.put("area", new TableInfo.Column("area", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasksList.put("actionRequired", new TableInfo.Column("actionRequired", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasksList.put("status", new TableInfo.Column("status", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasksList.put("statusType", new TableInfo.Column("statusType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasksList.put("assignedDate", new TableInfo.Column("assignedDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasksList.put("createdDate", new TableInfo.Column("createdDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasksList.put("actionType", new TableInfo.Column("actionType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasksList.put("isPublished", new TableInfo.Column("isPublished", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasksList.put("taskID", new TableInfo.Column("taskID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasksList.put("isActive", new TableInfo.Column("isActive", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasksList.put("isReassigned", new TableInfo.Column("isReassigned", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTasksList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTasksList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTasksList = new TableInfo("TasksList", _columnsTasksList, _foreignKeysTasksList, _indicesTasksList);
        final TableInfo _existingTasksList = TableInfo.read(_db, "TasksList");
        if (! _infoTasksList.equals(_existingTasksList)) {
          return new RoomOpenHelper.ValidationResult(false, "TasksList(com.welrolor.carer.model.TasksList).\n"
                  + " Expected:\n" + _infoTasksList + "\n"
                  + " Found:\n" + _existingTasksList);
        }
        // 34 columns with recordingID as the key and isNeedToSync as the other required column.
        // Result_Value and resultValue are both expected as separate nullable TEXT columns.
        final HashMap<String, TableInfo.Column> _columnsObservationMasterList = new HashMap<String, TableInfo.Column>(34);
        _columnsObservationMasterList.put("isNeedToSync", new TableInfo.Column("isNeedToSync", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObservationMasterList.put("FK_CareHomeID", new TableInfo.Column("FK_CareHomeID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObservationMasterList.put("FK_ObservationID", new TableInfo.Column("FK_ObservationID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObservationMasterList.put("IsMarkforHandover", new TableInfo.Column("IsMarkforHandover", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObservationMasterList.put("ModifiedBy", new TableInfo.Column("ModifiedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObservationMasterList.put("UnitofMeasureValue", new TableInfo.Column("UnitofMeasureValue", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObservationMasterList.put("FK_SubCategoryID", new TableInfo.Column("FK_SubCategoryID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObservationMasterList.put("FK_SubCategoryControlID", new TableInfo.Column("FK_SubCategoryControlID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObservationMasterList.put("Result_Value", new TableInfo.Column("Result_Value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObservationMasterList.put("controlDetailsRequest", new TableInfo.Column("controlDetailsRequest", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObservationMasterList.put("photos", new TableInfo.Column("photos", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObservationMasterList.put("fk_residantid", new TableInfo.Column("fk_residantid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObservationMasterList.put("masterSubCategoryID", new TableInfo.Column("masterSubCategoryID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObservationMasterList.put("FK_IncidentID", new TableInfo.Column("FK_IncidentID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObservationMasterList.put("mobilityFallsCount", new TableInfo.Column("mobilityFallsCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObservationMasterList.put("lastobservationrecorded", new TableInfo.Column("lastobservationrecorded", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObservationMasterList.put("createddate", new TableInfo.Column("createddate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObservationMasterList.put("modifieddate", new TableInfo.Column("modifieddate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObservationMasterList.put("observationcategoryname", new TableInfo.Column("observationcategoryname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObservationMasterList.put("recordtime", new TableInfo.Column("recordtime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObservationMasterList.put("recordingvalue", new TableInfo.Column("recordingvalue", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObservationMasterList.put("subcategoryName", new TableInfo.Column("subcategoryName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObservationMasterList.put("resultValue", new TableInfo.Column("resultValue", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObservationMasterList.put("recordingID", new TableInfo.Column("recordingID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObservationMasterList.put("isImagesAvailable", new TableInfo.Column("isImagesAvailable", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObservationMasterList.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObservationMasterList.put("IsPdfAvailable", new TableInfo.Column("IsPdfAvailable", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObservationMasterList.put("deletedUserName", new TableInfo.Column("deletedUserName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObservationMasterList.put("deletedNotes", new TableInfo.Column("deletedNotes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObservationMasterList.put("isMultiLog", new TableInfo.Column("isMultiLog", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObservationMasterList.put("isMultiControl", new TableInfo.Column("isMultiControl", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObservationMasterList.put("controlValues", new TableInfo.Column("controlValues", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObservationMasterList.put("parentRecordingID", new TableInfo.Column("parentRecordingID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObservationMasterList.put("incidentLogComments", new TableInfo.Column("incidentLogComments", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysObservationMasterList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesObservationMasterList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoObservationMasterList = new TableInfo("ObservationMasterList", _columnsObservationMasterList, _foreignKeysObservationMasterList, _indicesObservationMasterList);
        final TableInfo _existingObservationMasterList = TableInfo.read(_db, "ObservationMasterList");
        if (! _infoObservationMasterList.equals(_existingObservationMasterList)) {
          return new RoomOpenHelper.ValidationResult(false, "ObservationMasterList(com.welrolor.carer.model.ObservationMasterList).\n"
                  + " Expected:\n" + _infoObservationMasterList + "\n"
                  + " Found:\n" + _existingObservationMasterList);
        }
        // Five columns. ObservationID is the text key, residentId is required, and the three
        // category ids are nullable INTEGERs.
        final HashMap<String, TableInfo.Column> _columnsObservationMasterDetails = new HashMap<String, TableInfo.Column>(5);
        _columnsObservationMasterDetails.put("residentId", new TableInfo.Column("residentId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObservationMasterDetails.put("ObservationID", new TableInfo.Column("ObservationID", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObservationMasterDetails.put("FKObservationCategoryID", new TableInfo.Column("FKObservationCategoryID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObservationMasterDetails.put("MasterCategoryID", new TableInfo.Column("MasterCategoryID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObservationMasterDetails.put("FKSubcategoryID", new TableInfo.Column("FKSubcategoryID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysObservationMasterDetails = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesObservationMasterDetails = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoObservationMasterDetails = new TableInfo("ObservationMasterDetails", _columnsObservationMasterDetails, _foreignKeysObservationMasterDetails, _indicesObservationMasterDetails);
        final TableInfo _existingObservationMasterDetails = TableInfo.read(_db, "ObservationMasterDetails");
        if (! _infoObservationMasterDetails.equals(_existingObservationMasterDetails)) {
          return new RoomOpenHelper.ValidationResult(false, "ObservationMasterDetails(com.welrolor.carer.model.ObservationMasterDetails).\n"
                  + " Expected:\n" + _infoObservationMasterDetails + "\n"
                  + " Found:\n" + _existingObservationMasterDetails);
        }
        // The last check, with 25 columns and observationCategoryID as the key. age is expected as
        // INTEGER here, while the age columns of HomeEnquiryList and EnquiryDetailsModel are TEXT,
        // so each table's own type must be kept.
        final HashMap<String, TableInfo.Column> _columnsObservationsCatagory = new HashMap<String, TableInfo.Column>(25);
        _columnsObservationsCatagory.put("isSelected", new TableInfo.Column("isSelected", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObservationsCatagory.put("subCategoryDetailsList", new TableInfo.Column("subCategoryDetailsList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObservationsCatagory.put("observationCategoryID", new TableInfo.Column("observationCategoryID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObservationsCatagory.put("ObservationCategoryName", new TableInfo.Column("ObservationCategoryName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObservationsCatagory.put("isPCCPSegment", new TableInfo.Column("isPCCPSegment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObservationsCatagory.put("FK_PCCP_SegmentID", new TableInfo.Column("FK_PCCP_SegmentID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObservationsCatagory.put("Logo", new TableInfo.Column("Logo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObservationsCatagory.put("FamilyAppCategoryName", new TableInfo.Column("FamilyAppCategoryName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObservationsCatagory.put("unitOfMeasure", new TableInfo.Column("unitOfMeasure", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObservationsCatagory.put("ObservationID", new TableInfo.Column("ObservationID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObservationsCatagory.put("FK_ObservationFrequencyID", new TableInfo.Column("FK_ObservationFrequencyID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObservationsCatagory.put("IntervalName", new TableInfo.Column("IntervalName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObservationsCatagory.put("FK_ObservationReviewPeriodID", new TableInfo.Column("FK_ObservationReviewPeriodID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObservationsCatagory.put("reviewPeriodName", new TableInfo.Column("reviewPeriodName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObservationsCatagory.put("observationStartDate", new TableInfo.Column("observationStartDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObservationsCatagory.put("observationEndDate", new TableInfo.Column("observationEndDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObservationsCatagory.put("notes", new TableInfo.Column("notes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObservationsCatagory.put("reasonForInactivation", new TableInfo.Column("reasonForInactivation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObservationsCatagory.put("lastObservationRecorded", new TableInfo.Column("lastObservationRecorded", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObservationsCatagory.put("nextObservationAt", new TableInfo.Column("nextObservationAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObservationsCatagory.put("residentName", new TableInfo.Column("residentName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObservationsCatagory.put("age", new TableInfo.Column("age", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObservationsCatagory.put("residentID", new TableInfo.Column("residentID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObservationsCatagory.put("ResidentStatus", new TableInfo.Column("ResidentStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObservationsCatagory.put("ResidentStatusID", new TableInfo.Column("ResidentStatusID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysObservationsCatagory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesObservationsCatagory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoObservationsCatagory = new TableInfo("ObservationsCatagory", _columnsObservationsCatagory, _foreignKeysObservationsCatagory, _indicesObservationsCatagory);
        final TableInfo _existingObservationsCatagory = TableInfo.read(_db, "ObservationsCatagory");
        if (! _infoObservationsCatagory.equals(_existingObservationsCatagory)) {
          return new RoomOpenHelper.ValidationResult(false, "ObservationsCatagory(com.welrolor.carer.model.ObservationsCatagory).\n"
                  + " Expected:\n" + _infoObservationsCatagory + "\n"
                  + " Found:\n" + _existingObservationsCatagory);
        }
        // Reached only when all 24 tables matched. A true result with a null message tells
        // RoomOpenHelper that the schema is acceptable and the open can go on.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "4437874d923d75b37b39c76de9c92c5e", "839228f3068c3032ccbecc6bece3d140");
    // Passes the configured file name to the helper. In SupportSQLiteOpenHelper a null name means
    // an in-memory database, so the same code serves both a file on disk and an in-memory store.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder configuration, so the actual SQLite binding is chosen
    // there. With the standard framework factory the file opens lazily, on the first writable or
    // readable database request. The callback runs at that point, not here.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Builds the tracker that tells observers when tables change. InvalidationTracker rejects an
   * observer that names a table outside the list given here with an IllegalArgumentException.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // This schema has no shadow tables and no views, so both maps are empty. The first map would
    // link an FTS table to its content table, and the second a view to the tables it reads.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The 24 names must match those in createAllTables exactly. A table left out could not be
    // observed, and changes to it would not reach any observer.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "HomeEnquiryList","ResidentsFloorList","EnquiryDetailsModel","OverDueResponse","NarrativeBindingItems","Iconsitems","NotificationAlert","NotificationResolved","UserDetails","UpcomingObservationsResponseData","UpcomingEventsReponse","DishTypeList","MealTypeList","GetMealPlannerResponse","OffOrders","DishesList","OfflineMessagesRead","MessagesSummaryData","MessagesData","UsersResponse","TasksList","ObservationMasterList","ObservationMasterDetails","ObservationsCatagory");
  }

  /**
   * Deletes every row from all 24 tables in one transaction, then compacts the file. It does not
   * drop any table or touch room_master_table, so the schema and the stored identity survive.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries, since
    // the deletes, the checkpoint and VACUUM can all block.
    super.assertNotMainThread();
    // Takes the writable connection first, so the deletes, the checkpoint and VACUUM all run on
    // that one connection.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Uses the superclass transaction, which also keeps the invalidation tracker in step. If any
      // DELETE throws, setTransactionSuccessful is skipped and endTransaction rolls back every
      // delete, leaving all tables as they were.
      super.beginTransaction();
      // No table has foreign keys, so the order of the deletes does not matter. Each statement has
      // no WHERE clause and removes every row of its table.
      _db.execSQL("DELETE FROM `HomeEnquiryList`");
      _db.execSQL("DELETE FROM `ResidentsFloorList`");
      _db.execSQL("DELETE FROM `EnquiryDetailsModel`");
      _db.execSQL("DELETE FROM `OverDueResponse`");
      _db.execSQL("DELETE FROM `NarrativeBindingItems`");
      _db.execSQL("DELETE FROM `Iconsitems`");
      _db.execSQL("DELETE FROM `NotificationAlert`");
      _db.execSQL("DELETE FROM `NotificationResolved`");
      _db.execSQL("DELETE FROM `UserDetails`");
      _db.execSQL("DELETE FROM `UpcomingObservationsResponseData`");
      _db.execSQL("DELETE FROM `UpcomingEventsReponse`");
      _db.execSQL("DELETE FROM `DishTypeList`");
      _db.execSQL("DELETE FROM `MealTypeList`");
      _db.execSQL("DELETE FROM `GetMealPlannerResponse`");
      _db.execSQL("DELETE FROM `OffOrders`");
      _db.execSQL("DELETE FROM `DishesList`");
      _db.execSQL("DELETE FROM `OfflineMessagesRead`");
      _db.execSQL("DELETE FROM `MessagesSummaryData`");
      _db.execSQL("DELETE FROM `MessagesData`");
      _db.execSQL("DELETE FROM `UsersResponse`");
      _db.execSQL("DELETE FROM `TasksList`");
      _db.execSQL("DELETE FROM `ObservationMasterList`");
      _db.execSQL("DELETE FROM `ObservationMasterDetails`");
      _db.execSQL("DELETE FROM `ObservationsCatagory`");
      // Marks the transaction for commit. It is reached only when all 24 deletes have succeeded.
      super.setTransactionSuccessful();
    } finally {
      // Ends the transaction. When it was the outermost one, the superclass also asks the
      // invalidation tracker to refresh, so observers of the cleared tables are told.
      super.endTransaction();
      // Forces a full WAL checkpoint so that deleted pages move from the write-ahead log into the
      // main file before VACUUM. The cursor is closed at once because only the side effect
      // matters. Being in finally, this runs even after a failed delete.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when clearAllTables was itself
      // called within an outer transaction that is still open. The deletes then commit or roll
      // back with that outer transaction, and the file is not shrunk.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Tells Room which type-converter classes the DAO needs, keyed by the DAO interface. When the
   * database initialises, RoomDatabase checks that converters which must be provided through the
   * builder are present. A missing one then fails at start-up rather than at the first query that
   * needs it.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The list comes from the DAO implementation's own static method, so it stays next to the code
    // that uses the converters.
    _typeConvertersMap.put(PredicareDao.class, PredicareDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * No auto-migration specs are needed. The empty set means Room expects no spec instances from
   * the builder.
   */
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  /**
   * Returns an empty list. Every schema change must therefore be covered by migrations registered
   * on the builder, or by destructive fallback.
   */
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  /**
   * Returns the single DAO for this database, created on first use with double-checked locking. A
   * fast unsynchronised read serves every call after the first. The locked re-check means that two
   * threads racing on the first call still create only one instance.
   */
  @Override
  public PredicareDao predicareDao() {
    if (_predicareDao != null) {
      return _predicareDao;
    } else {
      // Locks on the database object itself, so this contends with any other code that
      // synchronises on the same instance.
      synchronized(this) {
        // Checked again inside the lock, because another thread may have created the DAO between
        // the first check and this thread acquiring the lock.
        if(_predicareDao == null) {
          // The DAO receives this database, so every DAO instance is tied to the connection and
          // transactions managed here.
          _predicareDao = new PredicareDao_Impl(this);
        }
        return _predicareDao;
      }
    }
  }
}
