/*
 * Stores recent search queries in a SQLite table of ids and names, version 1. saveSearch inserts a
 * row and, once more than 7 rows exist, deletes one row, so about seven entries remain.
 * getSearchHistory returns names newest first. Each of the three cached handles is reopened lazily
 * when it is null or closed.
 */
package app.deals;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class SearchHistoryDatabase extends SQLiteOpenHelper {
    private SQLiteDatabase cachedReadable;
    private SQLiteDatabase cachedWritable;
    private SQLiteDatabase cachedDelete;
    private synchronized SQLiteDatabase getWritable() {
        if (cachedWritable == null || !cachedWritable.isOpen())
            cachedWritable = getWritableDatabase();
        return cachedWritable;
    }
    public void saveSearch(String query) {
        try {
            SQLiteDatabase db=this.getWritableDatabase();
            ContentValues values=new ContentValues();
            values.put("name",query);
            // Inserting an eighth row gives a count of 8 > 7, so trimHistory deletes one row and
            // the table is back to 7.
            db.insert("search_history",null,values);
            if(countEntries()>7)
            {
                trimHistory();
            }
        }
        catch (Exception e)
        {
            // Failures are only printed, so the caller cannot tell whether the query was saved.
            e.printStackTrace();
        }
    }

    public ArrayList<String> getSearchHistory() {
        ArrayList<String> previousListStrings=new ArrayList<>();;
        if (cachedReadable == null || !cachedReadable.isOpen())
            cachedReadable = getReadableDatabase();
        // Sorting by descending id lists the most recently inserted queries first, since ids are
        // assigned on insert.
        Cursor cursor=cachedReadable.rawQuery("SELECT * FROM search_history ORDER BY id DESC",null);
        if(cursor.moveToFirst())
        {
            while (!cursor.isAfterLast()) {
                previousListStrings.add(cursor.getString(cursor.getColumnIndex("name")));
                cursor.moveToNext();
            }
        }
        cursor.close();
        return previousListStrings;
    }
    public void trimHistory()
    {
        if (cachedDelete == null || !cachedDelete.isOpen())
            cachedDelete = getWritableDatabase();
        // The query has no ORDER BY, so the row deleted is whichever one the query returns first.
        Cursor cursor = cachedDelete.query("search_history", null, null, null, null, null, null);
        if (cursor.moveToFirst()) {

            String id = cursor.getString(cursor.getColumnIndex("id"));
            cachedDelete.delete("search_history","id=?",new String[]{id});

        }
        cursor.close();
    }
    public SearchHistoryDatabase(Context context)
    {
        super(context,"smartshoppr",null,1);
    }
    public long countEntries()
    {
        return DatabaseUtils.queryNumEntries(getWritable(),"search_history");
    }
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // id INTEGER PRIMARY KEY is SQLite's rowid alias and gets its value automatically on
        // insert.
        String sql="CREATE TABLE search_history(id INTEGER PRIMARY KEY,name TEXT)";
        sqLiteDatabase.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }
}
