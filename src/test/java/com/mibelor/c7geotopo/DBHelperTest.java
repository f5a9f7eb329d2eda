/*
 * Checks DBHelper's upgrade path and the loadFile method used to read bundled files. An upgrade
 * from version 1 to 3 must load versao_2.txt and versao_3.txt in that order and run them. loadFile
 * must return an asset's text, or an empty string when the asset is absent.
 */
package com.mibelor.c7geotopo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    @Rule
    public final Device device = new Device();

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Returns the row count of the table; the query fails if the table does not exist, so it also
     * proves the upgrade created it.
     */
    private static long count(SQLiteDatabase db, String table) {
        Cursor c = db.rawQuery("select count(*) from " + table, null);
        c.moveToFirst();
        long n = c.getLong(0);
        c.close();
        return n;
    }

    @Test
    public void upgradeRunsTheScriptOfEachVersionPassed() {
        String path = device.file("Mibelor/bd/teste.db3").getPath();
        // The folder must exist before SQLite can create teste.db3 inside it.
        device.file("Mibelor/bd").mkdirs();
        new DBHelper(context, path, null, 1).getWritableDatabase().close();
        final List<String> asked = new ArrayList<String>();
        DBHelper helper = new DBHelper(context, path, null, 3) {
            @Override
            public String loadFile(String filename) {
                asked.add(filename);
                // The empty script returned for version 3 must not stop the upgrade.
                return filename.equals("versao_2.txt") ? "create table talhao (id integer)" : "";
            }
        };
        SQLiteDatabase db = helper.getWritableDatabase();
        assertEquals(Arrays.asList("versao_2.txt", "versao_3.txt"), asked);
        assertEquals(3, db.getVersion());
        assertEquals(0, count(db, "talhao"));
        db.close();

        DBHelperGeo geo = new DBHelperGeo(context, device.file("Mibelor/bd/geo.db3").getPath(), null, 1);
        assertEquals("", geo.loadFile("versao_9.txt"));
        assertTrue(geo.loadFile("c7geotopo.pdf").startsWith("%PDF-1.4\n1 0 obj\n"));
        assertTrue(new DBHelper(context, path, null, 3).loadFile("c7geotopo.pdf").startsWith("%PDF-1.4\n1 0 obj\n"));
    }
}
