/*
 * Keeps push-notification records in one SQLite table and answers queries for all rows, story rows
 * and unread rows. Inserts, read-marking and full clears each send a local broadcast so that
 * listeners can refresh a notification count. Every read method first calls
 * deleteOldNotifications, which drops rows whose stored date text is more than 24 hours old, so
 * results only cover the last day. Each row keeps both a formatted date string and a millisecond
 * time. The date text drives expiry and the millisecond time drives ordering. getInstance caches
 * one shared helper in a static field.
 */
package com.bridenia.sakshipost.Utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.v4.content.LocalBroadcastManager;

import com.bridenia.sakshipost.Model.OneSignalNotificationsModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import timber.log.Timber;

public class DataBaseHelper extends SQLiteOpenHelper {

    public static final String NOTIFICATION_ID = "notificationsId";
    public static final String NOTIFICATION_DATE = "notificationDate";
    public static final String NOTIFICATION_TIME = "notificationTime";
    public static final String READ_STATUS = "readStatus";
    public static final String READ_STATUS_READ = "read";
    public static final String READ_STATUS_UNREAD = "unread";
    public static final String STORY_ID = "storyId";
    public static final String IMAGE_URL = "imageURL";
    public static final String IMAGE_S3_KEY = "imageS3Key";
    public static final String TYPE = "type";
    public static final String ALERT = "alert";
    public static final String HEAD_LINE = "headline";
    public static final String SLUG = "slug";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade, which drops the table and loses
     * all stored notifications.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "Sakshipost";
    private static final String TABLE_NOTIFICATIONS = "notifications";
    public static final String STORY = "story";
    /**
     * The table has no primary key or unique constraint. Inserting the same notification id twice
     * stores two rows, and updates or deletes by a column value affect every matching row.
     */
    private static final String CREATE_TABLE_NOTIFICATIONS = "CREATE TABLE " + TABLE_NOTIFICATIONS
            + "(" + NOTIFICATION_ID + " TEXT,"
            + STORY_ID + " TEXT,"
            + TYPE + " TEXT,"
            + IMAGE_URL + " TEXT,"
            + IMAGE_S3_KEY + " TEXT,"
            + ALERT + " TEXT,"
            + HEAD_LINE + " TEXT,"
            + SLUG + " TEXT,"
            + READ_STATUS + " TEXT,"
            + NOTIFICATION_DATE + " DATETIME," + NOTIFICATION_TIME + " INTEGER" + ")";
    /**
     * Set on the first getInstance call; the Context passed then is the one kept for broadcasts
     * for the helper's whole life.
     */
    public static DataBaseHelper dataBaseHelper = null;
    /**
     * The pattern is zero-padded, runs from year down to second and uses 24-hour HH. Comparing two
     * such strings as text therefore gives the same order as comparing the times, which the expiry
     * delete relies on.
     */
    private String dateFormat = "yyyy-MM-dd HH:mm:ss";
    private Context mContext = null;

    /**
     * This constructor is public, so code that calls it directly gets a separate helper rather
     * than the cached one.
     */
    public DataBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.mContext = context;
    }

    public static DataBaseHelper getInstance(Context context) {
        if (null == dataBaseHelper) {
            dataBaseHelper = new DataBaseHelper(context);
        }
        return dataBaseHelper;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created; later launches reuse the existing
        // table.
        db.execSQL(CREATE_TABLE_NOTIFICATIONS);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping before recreating clears all rows on any version change, because onCreate only
        // issues CREATE TABLE.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NOTIFICATIONS);
        onCreate(db);
    }

    /**
     * Insertion time and date come from the clock at insert, not from the model. The method
     * returns the new row id, or -1 if the insert fails, and the count broadcast is sent either
     * way.
     */
    public long insertOneSignalNotification(OneSignalNotificationsModel oneSignalNotificationsModel) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(NOTIFICATION_ID, oneSignalNotificationsModel.getNotificationId());
        contentValues.put(STORY_ID, oneSignalNotificationsModel.getStoryContentId());
        contentValues.put(TYPE, oneSignalNotificationsModel.getType());
        contentValues.put(IMAGE_URL, oneSignalNotificationsModel.getHeroImageURL());
        contentValues.put(IMAGE_S3_KEY, oneSignalNotificationsModel.getHeroImageS3Key());
        contentValues.put(ALERT, oneSignalNotificationsModel.getAlert());
        contentValues.put(HEAD_LINE, oneSignalNotificationsModel.getHeadLine());
        contentValues.put(SLUG, oneSignalNotificationsModel.getSlug());
        // Milliseconds since the epoch; the list queries sort on this column, newest first.
        contentValues.put(NOTIFICATION_TIME, System.currentTimeMillis());
        contentValues.put(NOTIFICATION_DATE, getCurrentDate());
        contentValues.put(READ_STATUS, oneSignalNotificationsModel.getReadStatus());
        // getCurrentDate is called again here, so the logged text can differ by a second from the
        // value stored above.
        Timber.d("Inserted date -- " + getCurrentDate());
        long ID = database.insert(TABLE_NOTIFICATIONS, null, contentValues);
        sendNotificationCountBroadcast();
        return ID;
    }

    /**
     * The intent carries no extras. Receivers learn only that the count may have changed and must
     * query again. LocalBroadcastManager delivers within this app's process only.
     */
    private void sendNotificationCountBroadcast() {
        Timber.d("Sending NotificationCountBroadcast");
        Intent intent = new Intent(Constants.UPDATE_NOTIFICATION_COUNT);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * Expired rows are purged first, then every remaining row is returned newest first. The date
     * and time columns are not copied into the models.
     */
    public List<OneSignalNotificationsModel> getAllNotification() {
        deleteOldNotifications();

        List<OneSignalNotificationsModel> notificationsList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_NOTIFICATIONS + " ORDER BY " + NOTIFICATION_TIME + " DESC";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        // moveToFirst returns false on an empty result, so the loop is skipped and an empty list
        // is returned.
        if (c.moveToFirst()) {
            do {
                OneSignalNotificationsModel oneSignalNotificationsModel = new OneSignalNotificationsModel();
                oneSignalNotificationsModel.setNotificationId(c.getString((c.getColumnIndex(NOTIFICATION_ID))));
                oneSignalNotificationsModel.setStoryContentId(c.getString((c.getColumnIndex(STORY_ID))));
                oneSignalNotificationsModel.setType(c.getString((c.getColumnIndex(TYPE))));
                oneSignalNotificationsModel.setHeroImageURL(c.getString((c.getColumnIndex(IMAGE_URL))));
                oneSignalNotificationsModel.setHeroImageS3Key(c.getString((c.getColumnIndex(IMAGE_S3_KEY))));
                oneSignalNotificationsModel.setAlert(c.getString((c.getColumnIndex(ALERT))));
                oneSignalNotificationsModel.setHeadLine(c.getString((c.getColumnIndex(HEAD_LINE))));
                oneSignalNotificationsModel.setSlug(c.getString((c.getColumnIndex(SLUG))));
                oneSignalNotificationsModel.setReadStatus(c.getString((c.getColumnIndex(READ_STATUS))));

                notificationsList.add(oneSignalNotificationsModel);
            } while (c.moveToNext());
        }
        c.close();
        return notificationsList;
    }

    /**
     * The count is taken from the cursor's row count after expiry cleanup, and it is returned as a
     * String, for example "3", not an int.
     */
    public String getOverAllUnreadNotificationCount() {
        deleteOldNotifications();
        String selectQuery = "SELECT * FROM " + TABLE_NOTIFICATIONS + " where " + READ_STATUS + " = " + "\"" + READ_STATUS_UNREAD + "\"";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        int count = c.getCount();
        c.close();
        return String.valueOf(count);
    }

    /**
     * Counts only rows that are both unread and of type "story", so it is never larger than the
     * overall unread count.
     */
    public String getStoryTypeUnreadNotificationCount() {
        deleteOldNotifications();
        String selectQuery = "SELECT  * FROM " + TABLE_NOTIFICATIONS
                + " where " + READ_STATUS + " = " + "\"" + READ_STATUS_UNREAD + "\""
                + " and " + TYPE + " = " + "\"" + STORY + "\"";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        int count = c.getCount();
        c.close();
        return String.valueOf(count);
    }

    /**
     * Returns story-type rows whether read or unread, newest first, after the expiry purge.
     */
    public List<OneSignalNotificationsModel> getAllStoryNotifications() {
        deleteOldNotifications();
        List<OneSignalNotificationsModel> notificationsList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_NOTIFICATIONS
                + " where " + TYPE + " = " + "\"" + STORY + "\""
                + " ORDER BY " + NOTIFICATION_TIME + " DESC";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        if (c.moveToFirst()) {
            do {
                OneSignalNotificationsModel oneSignalNotificationsModel = new OneSignalNotificationsModel();
                oneSignalNotificationsModel.setNotificationId(c.getString((c.getColumnIndex(NOTIFICATION_ID))));
                oneSignalNotificationsModel.setStoryContentId(c.getString((c.getColumnIndex(STORY_ID))));
                oneSignalNotificationsModel.setType(c.getString((c.getColumnIndex(TYPE))));
                oneSignalNotificationsModel.setHeroImageURL(c.getString((c.getColumnIndex(IMAGE_URL))));
                oneSignalNotificationsModel.setHeroImageS3Key(c.getString((c.getColumnIndex(IMAGE_S3_KEY))));
                oneSignalNotificationsModel.setAlert(c.getString((c.getColumnIndex(ALERT))));
                oneSignalNotificationsModel.setHeadLine(c.getString((c.getColumnIndex(HEAD_LINE))));
                oneSignalNotificationsModel.setSlug(c.getString((c.getColumnIndex(SLUG))));
                oneSignalNotificationsModel.setReadStatus(c.getString((c.getColumnIndex(READ_STATUS))));

                notificationsList.add(oneSignalNotificationsModel);
            } while (c.moveToNext());
        }
        c.close();
        return notificationsList;
    }

    /**
     * Narrows the story list to unread rows; same column mapping and order as the other list
     * queries.
     */
    public List<OneSignalNotificationsModel> getUnreadStoryNotifications() {
        deleteOldNotifications();
        List<OneSignalNotificationsModel> notificationsList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_NOTIFICATIONS
                + " where " + TYPE + " = " + "\"" + STORY + "\""
                + " and " + READ_STATUS + " = " + "\"" + READ_STATUS_UNREAD + "\""
                + " ORDER BY " + NOTIFICATION_TIME + " DESC";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        if (c.moveToFirst()) {
            do {
                OneSignalNotificationsModel oneSignalNotificationsModel = new OneSignalNotificationsModel();
                oneSignalNotificationsModel.setNotificationId(c.getString((c.getColumnIndex(NOTIFICATION_ID))));
                oneSignalNotificationsModel.setStoryContentId(c.getString((c.getColumnIndex(STORY_ID))));
                oneSignalNotificationsModel.setType(c.getString((c.getColumnIndex(TYPE))));
                oneSignalNotificationsModel.setHeroImageURL(c.getString((c.getColumnIndex(IMAGE_URL))));
                oneSignalNotificationsModel.setHeroImageS3Key(c.getString((c.getColumnIndex(IMAGE_S3_KEY))));
                oneSignalNotificationsModel.setAlert(c.getString((c.getColumnIndex(ALERT))));
                oneSignalNotificationsModel.setHeadLine(c.getString((c.getColumnIndex(HEAD_LINE))));
                oneSignalNotificationsModel.setSlug(c.getString((c.getColumnIndex(SLUG))));
                oneSignalNotificationsModel.setReadStatus(c.getString((c.getColumnIndex(READ_STATUS))));

                notificationsList.add(oneSignalNotificationsModel);
            } while (c.moveToNext());
        }
        c.close();
        return notificationsList;
    }

    /**
     * KEY is a column name joined into the SQL text, and only Value is bound as an argument. For
     * example, updateReadStatus(STORY_ID, "x") marks every row with storyId "x" as read. The
     * broadcast is sent only when at least one row matched.
     */
    public void updateReadStatus(String KEY, String Value) {
        // updating row
        SQLiteDatabase database = this.getWritableDatabase();
        if (isDataAlreadyInDBorNot(KEY, Value)) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(READ_STATUS, READ_STATUS_READ);

            database.update(TABLE_NOTIFICATIONS, contentValues, KEY + " = ? ",
                    new String[]{Value});
            sendNotificationCountBroadcast();
        }
    }

    /**
     * The cutoff is the current time minus 24 hours, formatted with the same pattern as the stored
     * dates. Rows whose date text sorts strictly before it are deleted, so a row exactly at the
     * cutoff is kept. No broadcast is sent from here.
     */
    public void deleteOldNotifications() {
        SQLiteDatabase database = getWritableDatabase();

        SimpleDateFormat dateFormat = new SimpleDateFormat(this.dateFormat);
        Calendar currentCal = Calendar.getInstance();
        currentCal.setTimeInMillis(System.currentTimeMillis());
        currentCal.add(Calendar.HOUR_OF_DAY, -24);
        String oldDate = dateFormat.format(currentCal.getTime());
        database.delete(TABLE_NOTIFICATIONS, NOTIFICATION_DATE + " < ? ", new String[]{oldDate});
    }

    /**
     * Empties the table, then broadcasts so that count displays can drop to zero.
     */
    public void deleteAllNotifications() {
        SQLiteDatabase database = getWritableDatabase();
        database.execSQL("delete from " + TABLE_NOTIFICATIONS);
        sendNotificationCountBroadcast();
    }

    /**
     * Deletes by any column and value, regardless of the row's read status, and sends no broadcast
     * afterwards.
     */
    public void deleteReadNotification(String KEY, String Value) {
        // Deletes the row only if it is present in the table
        SQLiteDatabase database = getWritableDatabase();
        if (isDataAlreadyInDBorNot(KEY, Value)) {
            database.delete(TABLE_NOTIFICATIONS, KEY + " = ? ", new String[]{Value});
        }
    }

    /**
     * Returns true when at least one row has the given column value. String.valueOf turns a null
     * Value into the text "null", so a null search looks for that literal text.
     */
    public boolean isDataAlreadyInDBorNot(String KEY, String Value) {

        String selectQuery = "Select * from " + TABLE_NOTIFICATIONS + " where " + KEY + " = ?";
        Timber.i("Delete Query -" + selectQuery);
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(Value)});
        if (cursor.getCount() <= 0) {
            cursor.close();
            Timber.i(Value + " is not in Table");
            return false;
        }
        cursor.close();
        Timber.i(Value + " is already in Table");
        return true;

    }

    /**
     * Formats the current moment in the device's default time zone. A new formatter is built on
     * each call.
     */
    public String getCurrentDate() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(this.dateFormat);
        return dateFormat.format(new Date());
    }
}
