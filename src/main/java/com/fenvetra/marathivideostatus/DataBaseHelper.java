package com.fenvetra.marathivideostatus;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenvetra.marathivideostatus.models.Category;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Local store of the categories; CategoryFragment.addCat fills the catitem table from the
 * server's list.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "videostatus.db";
    public static final int DATABASE_VERSION = 1;

    public DataBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // sort has integer affinity, so numeric sort strings order as numbers.
        db.execSQL("create table catitem (cat integer, name text, image text, sort integer, shareurl text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("drop table if exists catitem");
        onCreate(db);
    }

    /**
     * One column of the category with id cat, or null when it is not stored.
     */
    private String getCatColumn(String column, int cat) {
        Cursor cursor = getReadableDatabase().rawQuery("select " + column + " from catitem where cat = ?",
                new String[]{String.valueOf(cat)});
        String value = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        return value;
    }

    public String getCatName(int cat) throws SQLException {
        return getCatColumn("name", cat);
    }

    public String getCatImage(int cat) throws SQLException {
        return getCatColumn("image", cat);
    }

    public String getCatShareUrl(int cat) throws SQLException {
        return getCatColumn("shareurl", cat);
    }

    /**
     * All stored categories in their sort order.
     */
    public List<Category> getMainGridItems() {
        List<Category> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery("select cat, name, image, shareurl, sort from catitem order by sort", null);
        while (cursor.moveToNext()) {
            Category category = new Category(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3));
            category.setSort(cursor.getString(4));
            list.add(category);
        }
        cursor.close();
        return list;
    }
}
