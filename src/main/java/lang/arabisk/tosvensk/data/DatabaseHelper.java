/*
 * Gives access to the phrases table. openDataBase must run before getRandomItems, which uses db
 * without a check, while UpdateFav opens the database itself when needed. Rows come back as Items
 * with every column read as a string, and the fav flag is written back as the text of an int.
 */
package lang.arabisk.tosvensk.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import lang.arabisk.tosvensk.model.Item;

/**
 * The phrases ship as a database in assets; it is copied to the app's database folder on first
 * use, so that favourites written later are kept.
 */
public class DatabaseHelper {

    private static final String DB_NAME = "phrases.db";

    private final Context context;
    private SQLiteDatabase db;

    public DatabaseHelper(Context context) {
        this.context = context;
    }

    public void openDataBase() {
        File file = context.getDatabasePath(DB_NAME);
        // Copies from assets only when no local file exists yet, so later runs keep the local file
        // with its fav changes; an IOException during the copy is rethrown unchecked.
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try (InputStream in = context.getAssets().open(DB_NAME)) {
                Files.copy(in, file.toPath());
            } catch (IOException e) {
                throw new IllegalStateException("Cannot copy " + DB_NAME, e);
            }
        }
        db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }

    public List<Item> getRandomItems(int n) {
        List<Item> items = new ArrayList<>();
        // ORDER BY RANDOM() shuffles the whole table and LIMIT caps the count, so n = 3 gives
        // three distinct rows and an n above the row count gives every row in a new order.
        try (Cursor c = db.rawQuery("SELECT id, word, def, fav FROM phrases ORDER BY RANDOM() LIMIT ?",
                new String[]{String.valueOf(n)})) {
            while (c.moveToNext()) {
                items.add(new Item(c.getString(0), c.getString(1), c.getString(2), c.getString(3)));
            }
        }
        return items;
    }

    public void UpdateFav(int fav, String id) {
        if (db == null) {
            openDataBase();
        }
        ContentValues values = new ContentValues();
        values.put("fav", String.valueOf(fav));
        db.update("phrases", values, "id = ?", new String[]{id});
    }

    public void close() {
        db.close();
    }
}
