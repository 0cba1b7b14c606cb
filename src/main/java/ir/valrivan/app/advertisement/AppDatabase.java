/*
 * Keeps a local SQLite store of per-device state in four tables: item favorites, header favorites,
 * cached category content with its write time, and message votes. Each public setter checks for an
 * existing row through a private has-method and then routes to an update or an insert. The item,
 * header and vote writes then post the new state to the server when a network is available. Every
 * method opens its own database handle and closes it before returning, so calls never share a
 * connection. Favorite setters also raise change flags in DeviceRegistrar, and category caching
 * happens only while offline mode is enabled in SettingsFragment.
 */
package ir.valrivan.app.advertisement;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import ir.valrivan.app.dashboard.SettingsFragment;
import ir.valrivan.app.helpers.AppUtils;

public class AppDatabase extends SQLiteOpenHelper {

    /**
     * Held for the helper's lifetime; it serves as the SQLiteOpenHelper context and is used for
     * network checks, device id lookups, settings reads and guide dialogs.
     */
    private Activity activity;

    public AppDatabase(Activity activity) {
        // Schema version 2; changing this number in either direction runs onUpgrade or
        // onDowngrade, which drop all four tables.
        super(activity, "9W6MHIG3WL01GQC6RIGV.db", null, 2);
        this.activity = activity;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // item_id has no unique constraint; one row per id is kept only by the
        // has-then-update-or-insert pattern in setItemFavorite.
        sqLiteDatabase.execSQL("CREATE TABLE items (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "item_id INTEGER," +
                "favorite_status INTEGER," +
                "created_time INTEGER )");

        sqLiteDatabase.execSQL("CREATE TABLE headers (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "header_id INTEGER," +
                "favorite_status INTEGER," +
                "created_time INTEGER )");

        // category_id is VARCHAR, unlike the integer ids of the other tables; created_time here is
        // the write time that isCategoryExpired checks against its 15-minute window.
        sqLiteDatabase.execSQL("CREATE TABLE categories (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "category_id VARCHAR," +
                "content TEXT," +
                "created_time INTEGER )");

        // messages has no created_time column, and vote_status holds whatever integer
        // setMessageVote is given.
        sqLiteDatabase.execSQL("CREATE TABLE messages (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "message_id INTEGER," +
                "vote_status INTEGER )");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Upgrade discards all stored favorites, cached categories and votes instead of migrating
        // them; onCreate then rebuilds the empty schema.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS items");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS headers");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS categories");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS messages");
        onCreate(sqLiteDatabase);
    }

    @Override
    public void onDowngrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Downgrade takes the same drop-and-recreate path, so moving between versions either way
        // resets the data.
        onUpgrade(sqLiteDatabase, oldVersion, newVersion);
    }

    /**
     * Returns false both when no row exists for id and when the row's favorite_status is 0; only a
     * stored 1 counts as favorite.
     */
    public boolean isItemFavorite(String id) {
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.query("items",
            new String[]{"favorite_status"}, "item_id = ?",
            new String[]{id}, null, null, null);
        boolean result = false;
        if (cursor.moveToFirst()) {
            result = cursor.getInt(cursor.getColumnIndex("favorite_status")) == 1;
        }
        cursor.close();
        database.close();
        return result;
    }

    /**
     * Existence check that setItemFavorite uses to choose update or insert; the selected column
     * does not matter, only whether any row matches.
     */
    private boolean hasItem(String id) {
        SQLiteDatabase myDB = this.getReadableDatabase();
        Cursor cursor = myDB.query("items",
            new String[]{"favorite_status"}, "item_id = ?",
            new String[]{id}, null, null, null);
        boolean result = cursor.moveToFirst();
        cursor.close();
        myDB.close();
        return result;
    }

    /**
     * Rewrites favorite_status and refreshes created_time to the current time in seconds on every
     * row with this item_id, then mirrors the change to the server.
     */
    private void updateItemFavorite(String id, boolean isFavorite) {
        int favoriteIntValue = 1;
        SQLiteDatabase myDB = this.getWritableDatabase();
        String where = "item_id = ?";
        String[] whereArgs = {id};
        ContentValues values = new ContentValues();
        if (!isFavorite) {
            favoriteIntValue = 0;
        }
        values.put("favorite_status", favoriteIntValue);
        values.put("created_time", AppUtils.currentTimeSeconds());
        myDB.update("items", values, where, whereArgs);
        myDB.close();
        // Sync with server if connected
        if (AppUtils.isNetworkConnected(activity)) {
            RequestParams parameters = new RequestParams();
            parameters.put("device_id", DeviceRegistrar.getDeviceId(activity));
            parameters.put("item_id", id);
            parameters.put("favorite_status", String.valueOf(favoriteIntValue));
            // The key is signRequest over device id + item id + status, concatenated in that
            // order, the same values sent as fields; e.g. device "abc", item "42", status 1 signs
            // "abc421". getDeviceId gives an empty string until registration has stored an id, and
            // then the empty value is sent and signed.
            parameters.put("key", AppUtils.signRequest(DeviceRegistrar.getDeviceId(activity) + id + String.valueOf(favoriteIntValue)));

            AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
            asyncHttpClient.setTimeout(60000);
            asyncHttpClient.post("http://app.example/version1/item_favorites.php", parameters, new AsyncHttpResponseHandler());
        }
    }

    /**
     * The flag guide appears only when an item's first row is stored as a favorite; later toggles
     * go through updateItemFavorite and never show it.
     */
    private void insertItemFavorite(String id, boolean isFavorite) {
        if(isFavorite) {
            GuideDialogs.showFlagGuide(activity);
        }

        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        int favoriteIntValue = 0;
        if (isFavorite) {
            favoriteIntValue = 1;
        }
        values.put("item_id", id);
        values.put("favorite_status", favoriteIntValue);
        values.put("created_time", AppUtils.currentTimeSeconds());
        database.insert("items", null, values);
        database.close();
        // Sync with server if connected
        if (AppUtils.isNetworkConnected(activity)) {
            RequestParams parameters = new RequestParams();
            parameters.put("device_id", DeviceRegistrar.getDeviceId(activity));
            parameters.put("item_id", id);
            parameters.put("favorite_status", String.valueOf(favoriteIntValue));
            parameters.put("key", AppUtils.signRequest(DeviceRegistrar.getDeviceId(activity) + id + String.valueOf(favoriteIntValue)));

            AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
            asyncHttpClient.setTimeout(60000);
            asyncHttpClient.post("http://app.example/version1/item_favorites.php", parameters, new AsyncHttpResponseHandler());
        }
    }

    /**
     * Public entry for item favorites: upsert via hasItem, then mark the flagged-items set as
     * changed in preferences, whether or not a server post was made.
     */
    public void setItemFavorite(String id, boolean isFavorite) {
        if (hasItem(id)) {
            updateItemFavorite(id, isFavorite);
        } else {
            insertItemFavorite(id, isFavorite);
        }
        DeviceRegistrar.setFlaggedItemsChanged(activity, true);
    }

    /**
     * Builds a comma-separated list of item_ids whose favorite_status is 1, in cursor order; e.g.
     * rows 5 and 9 give "5,9", and no favorites give an empty string, never null.
     */
    public String getFavoriteItemIds() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query("items",
            new String[]{"item_id"}, "favorite_status = 1",
            null, null, null, null);
        String response = "";
        boolean isFirst = true;
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                // The separator goes before every id except the first, so the result never starts
                // or ends with a comma.
                if (isFirst) {
                    isFirst = false;
                } else {
                    response += ",";
                }
                response += cursor.getString(cursor.getColumnIndex("item_id"));
                cursor.moveToNext();
            }
        }
        cursor.close();
        db.close();
        return response;
    }

    /**
     * Same rule as isItemFavorite, checked against the headers table.
     */
    public boolean isHeaderFavorite(String id) {
        SQLiteDatabase myDB = this.getReadableDatabase();
        Cursor cursor = myDB.query("headers",
            new String[]{"favorite_status"}, "header_id = ?",
            new String[]{id}, null, null, null);
        boolean result = false;
        if (cursor.moveToFirst()) {
            result = cursor.getInt(cursor.getColumnIndex("favorite_status")) == 1;
        }
        cursor.close();
        myDB.close();
        return result;
    }

    private boolean hasHeader(String id) {
        SQLiteDatabase myDB = this.getReadableDatabase();
        Cursor cursor = myDB.query("headers",
            new String[]{"favorite_status"}, "header_id = ?",
            new String[]{id}, null, null, null);
        boolean result = cursor.moveToFirst();
        cursor.close();
        myDB.close();
        return result;
    }

    private void updateHeaderFavorite(String id, boolean isFavorite) {
        int favoriteIntValue = 1;
        SQLiteDatabase database = this.getWritableDatabase();
        String where = "header_id = ?";
        String[] whereArgs = {id};
        ContentValues values = new ContentValues();
        if (!isFavorite) {
            favoriteIntValue = 0;
        }
        values.put("favorite_status", favoriteIntValue);
        values.put("created_time", AppUtils.currentTimeSeconds());
        database.update("headers", values, where, whereArgs);
        database.close();
        // Sync with server if connected
        if (AppUtils.isNetworkConnected(activity)) {
            RequestParams parameters = new RequestParams();
            parameters.put("device_id", DeviceRegistrar.getDeviceId(activity));
            parameters.put("header_id", id);
            parameters.put("favorite_status", String.valueOf(favoriteIntValue));
            parameters.put("key", AppUtils.signRequest(DeviceRegistrar.getDeviceId(activity) + id + String.valueOf(favoriteIntValue)));

            AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
            asyncHttpClient.setTimeout(60000);
            asyncHttpClient.post("http://app.example/version1/header_favorites.php", parameters, new AsyncHttpResponseHandler());
        }
    }

    /**
     * The favorite guide appears only when a header is first stored as a favorite.
     */
    private void insertHeaderFavorite(String id, boolean isFavorite) {
        if(isFavorite) {
            GuideDialogs.showFavoriteGuide(activity);
        }

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        int favoriteIntValue = 0;
        if (isFavorite) {
            favoriteIntValue = 1;
        }
        values.put("header_id", id);
        values.put("favorite_status", isFavorite);
        values.put("created_time", AppUtils.currentTimeSeconds());
        db.insert("headers", null, values);
        db.close();
        // Sync with server if connected
        if (AppUtils.isNetworkConnected(activity)) {
            RequestParams parameters = new RequestParams();
            parameters.put("device_id", DeviceRegistrar.getDeviceId(activity));
            parameters.put("header_id", id);
            parameters.put("favorite_status", String.valueOf(favoriteIntValue));
            parameters.put("key", AppUtils.signRequest(DeviceRegistrar.getDeviceId(activity) + id + String.valueOf(favoriteIntValue)));

            AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
            asyncHttpClient.setTimeout(60000);
            asyncHttpClient.post("http://app.example/version1/header_favorites.php", parameters, new AsyncHttpResponseHandler());
        }
    }

    /**
     * Same upsert as setItemFavorite, followed by raising the favorite-headers changed flag.
     */
    public void setHeaderFavorite(String id, boolean isFavorite) {
        if (hasHeader(id)) {
            updateHeaderFavorite(id, isFavorite);
        } else {
            insertHeaderFavorite(id, isFavorite);
        }
        DeviceRegistrar.setFavoriteHeadersChanged(activity, true);
    }

    /**
     * Same comma-joined format as getFavoriteItemIds, built from header_id.
     */
    public String getFavoriteHeaderIds() {
        String response = "";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query("headers",
            new String[]{"header_id"}, "favorite_status = 1",
            null, null, null, null);
        boolean isFirst = true;
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                if (isFirst) {
                    isFirst = false;
                } else {
                    response += ",";
                }
                response += cursor.getString(cursor.getColumnIndex("header_id"));
                cursor.moveToNext();
            }
        }
        cursor.close();
        db.close();
        return response;
    }

    /**
     * Returns null when no row exists. Unlike hasCategory, this lookup does not check offline
     * mode, so content cached earlier is still returned after offline mode is turned off.
     */
    public String getCategoryContent(String id) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query("categories",
            new String[]{"content"}, "category_id = ?",
            new String[]{id}, null, null, null);
        String response = null;
        if (cursor.moveToFirst()) {
            response = cursor.getString(cursor.getColumnIndex("content"));
        }
        cursor.close();
        db.close();
        return response;
    }

    /**
     * Always reports expired (true) while offline mode is off; otherwise a category is fresh only
     * if its row was written within the last 900 seconds.
     */
    public boolean isCategoryExpired(String categoryId) {
        boolean result = true;
        if (SettingsFragment.isOfflineModeEnabled(activity)) {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.query("categories",
                new String[]{"created_time"}, "category_id = ? AND created_time > " + String.valueOf(AppUtils.currentTimeSeconds() - (15 * 60)),
                new String[]{categoryId}, null, null, null);
            result = !cursor.moveToFirst();
            cursor.close();
            db.close();
        }
        return result;
    }

    /**
     * Always false while offline mode is off, even if rows remain from when it was on.
     */
    public boolean hasCategory(String id) {
        boolean result = false;
        if (SettingsFragment.isOfflineModeEnabled(activity)) {
            SQLiteDatabase myDB = this.getReadableDatabase();
            Cursor cursor = myDB.query("categories",
                new String[]{"id"}, "category_id = ?",
                new String[]{id}, null, null, null);
            result = cursor.moveToFirst();
            cursor.close();
            myDB.close();
        }
        return result;
    }

    private void updateCategory(String id, String content) {
        SQLiteDatabase myDB = this.getWritableDatabase();
        String where = "category_id = ?";
        String[] whereArgs = {id};
        ContentValues values = new ContentValues();
        values.put("content", content);
        values.put("created_time", AppUtils.currentTimeSeconds());
        myDB.update("categories", values, where, whereArgs);
        myDB.close();
    }

    private void insertCategory(String id, String content) {
        SQLiteDatabase myDB = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("category_id", id);
        values.put("content", content);
        values.put("created_time", AppUtils.currentTimeSeconds());
        myDB.insert("categories", null, values);
        myDB.close();
    }

    /**
     * Caches content only while offline mode is on and otherwise does nothing. An update refreshes
     * created_time, which restarts the 15-minute freshness window in isCategoryExpired.
     */
    public void setCategory(String id, String content) {
        if (SettingsFragment.isOfflineModeEnabled(activity)) {
            if (hasCategory(id)) {
                updateCategory(id, content);
            } else {
                insertCategory(id, content);
            }
        }
    }

    /**
     * Returns the stored vote, or 0 when this message has no row.
     */
    public int getMessageVoteStatus(String id) {
        SQLiteDatabase myDB = this.getReadableDatabase();
        Cursor cursor = myDB.query("messages",
            new String[]{"vote_status"}, "message_id = ?",
            new String[]{id}, null, null, null);
        int result = 0;
        if (cursor.moveToFirst()) {
            result = cursor.getInt(cursor.getColumnIndex("vote_status"));
        }
        cursor.close();
        myDB.close();
        return result;
    }

    private boolean hasMessageVote(String id) {
        SQLiteDatabase myDB = this.getReadableDatabase();
        Cursor cursor = myDB.query("messages",
            new String[]{"vote_status"}, "message_id = ?",
            new String[]{id}, null, null, null);
        boolean result = cursor.moveToFirst();
        cursor.close();
        myDB.close();
        return result;
    }

    /**
     * Both update and insert send the new vote; the isNew argument lets the request tell a first
     * vote from a changed one.
     */
    private void updateMessageVote(String id, int voteStatus) {
        SQLiteDatabase myDB = this.getWritableDatabase();
        String where = "message_id = ?";
        String[] whereArgs = {id};
        ContentValues values = new ContentValues();
        values.put("vote_status", voteStatus);
        myDB.update("messages", values, where, whereArgs);
        myDB.close();
        sendMessageVote(id, voteStatus, false);
    }

    private void insertMessageVote(String id, int voteStatus) {
        SQLiteDatabase myDB = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("message_id", id);
        values.put("vote_status", voteStatus);
        myDB.insert("messages", null, values);
        myDB.close();
        sendMessageVote(id, voteStatus, true);
    }

    /**
     * Does nothing offline. Only -1 is sent as "-1"; any other voteStatus is sent as "+1". The key
     * signs device id + message id + vote string + new flag, e.g. "abc" + "7" + "-1" + "1" gives
     * "abc7-11".
     */
    private void sendMessageVote(String id, int voteStatus, boolean isNew) {
        if (AppUtils.isNetworkConnected(activity)) {
            String voteStatusString = "+1";
            String isNewVoteString = "0";
            if (voteStatus == -1) {
                voteStatusString = "-1";
            }
            if (isNew) {
                isNewVoteString = "1";
            }
            RequestParams parameters = new RequestParams();
            parameters.put("device_id", DeviceRegistrar.getDeviceId(activity));
            parameters.put("message_id", id);
            parameters.put("vote_status", voteStatusString);
            parameters.put("is_new_vote", isNewVoteString);
            parameters.put("key", AppUtils.signRequest(DeviceRegistrar.getDeviceId(activity) + id + voteStatusString + isNewVoteString));

            AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
            asyncHttpClient.setTimeout(60000);
            asyncHttpClient.post("http://app.example/version1/message_vote.php", parameters, new AsyncHttpResponseHandler());
        }
    }

    /**
     * Returns true when this call created the message's first vote row, and false when it replaced
     * an existing vote.
     */
    public boolean setMessageVote(String id, int voteStatus) {
        boolean isNew;
        if (hasMessageVote(id)) {
            updateMessageVote(id, voteStatus);
            isNew = false;
        } else {
            insertMessageVote(id, voteStatus);
            isNew = true;
        }
        return isNew;
    }
}
