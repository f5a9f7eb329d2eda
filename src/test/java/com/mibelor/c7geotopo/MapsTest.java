/*
 * Robolectric tests of Maps, the property map, and Maps2, the inspection map. Both read SQLite
 * databases under Mibelor/bd. Each test creates lavoura.db3 or geocampeiro.db3 with just the
 * tables and columns the screens query, then starts the screen with the codigo, mensagem and local
 * extras. Maps draws properties, measures distance and azimuth from the device fix, saves a tapped
 * position back into its row and draws a chosen coordinate log. Maps2 colours inspection points by
 * a numeric threshold or by quality grade, and opens their photos.
 */
package com.mibelor.c7geotopo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.widget.Spinner;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MapsTest {

    @Rule
    public final Device device = new Device();

    /** The suite's other program fills these databases; a run makes them with what the code reads. */
    private SQLiteDatabase database(String name, String... schema) {
        File file = device.file("Mibelor/bd/" + name);
        // The bd folder must exist before openOrCreateDatabase can create the file.
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        for (String table : schema) {
            db.execSQL(table);
        }
        return db;
    }

    private void properties() {
        SQLiteDatabase db = database("lavoura.db3",
                "create table propriedade (id integer, nome text, codigo text, latitude real, longitude real)");
        // Only two markers are expected below, so the row at 0, 0 is not drawn.
        Object[][] rows = {{1, "Sitio", "P1", -29.70, -53.80}, {2, "Granja", "P2", -29.71, -53.81}, {3, "Nova", "P3", 0, 0}};
        for (Object[] row : rows) {
            db.execSQL("insert into propriedade values (?, ?, ?, ?, ?)", row);
        }
        db.close();
    }

    /**
     * Bundles the three string extras that both screens read; each test chooses which ones carry
     * meaning.
     */
    private static Intent extras(String codigo, String mensagem, String local) {
        return new Intent().putExtra("codigo", codigo).putExtra("mensagem", mensagem).putExtra("local", local);
    }

    @Test
    public void propertyMapShowsEachPropertyAndMeasuresFromTheFix() {
        properties();
        device.fix(-29.69, -53.80, 0);
        // An empty codigo with local "000" draws every placed property, and the camera ends on the
        // last one.
        Maps screen = Ui.start(Maps.class, extras("", "", "000"));
        GoogleMap map = Ui.map(screen);
        assertEquals(2, map.getMarkers().size());
        assertEquals(new LatLng(-29.71, -53.81), map.getCameraPosition().target);

        Marker p1 = map.getMarkers().get(0);
        assertEquals("P1", p1.getTitle());
        // performMarkerClick returning true means the screen handled the click. It then fills the
        // fields with the marker's latitude, longitude and code.
        assertTrue(map.performMarkerClick(p1));
        assertEquals("-29.7", Ui.text(screen, R.id.textView1));
        assertEquals("-53.8", Ui.text(screen, R.id.textView2));
        assertEquals("P1", Ui.text(screen, R.id.textView6));
        // 0.01° south of the fix: 0.01 / 0.000277777 * 30.87 m, azimuth 180.
        assertEquals("1111.32 / 180", Ui.text(screen, R.id.textView4));
    }

    @Test
    public void markerModeDrawsTheTapsAndSavesTheShownCoordinates() {
        properties();
        device.fix(-29.70, -53.81, 0);
        // With codigo P1 and local "111", only that property is drawn.
        Maps screen = Ui.start(Maps.class, extras("P1", "", "111"));
        GoogleMap map = Ui.map(screen);
        assertEquals(1, map.getMarkers().size());

        // recupera100 starts marker mode. A tap 0.01° east of the fix reads 1399.32 m at almost
        // 90°, not the 1111.32 m of the same step north to south.
        Ui.press(screen, "recupera100");
        map.performMapClick(new LatLng(-29.70, -53.80));
        assertEquals("1399.32 / 89.99979", Ui.text(screen, R.id.textView4));
        // A second tap draws a polyline between the two taps. The toast reports 1111.32 m at
        // azimuth 180 for that 0.01° step in latitude.
        map.performMapClick(new LatLng(-29.69, -53.80));
        assertEquals(Arrays.asList(new LatLng(-29.70, -53.80), new LatLng(-29.69, -53.80)),
                map.getPolylines().get(map.getPolylines().size() - 1).getPoints());
        assertEquals("Distância/Azimute: Marcador => Ponto ID 1111.32 / 180", ShadowToast.getTextOfLatestToast());

        // salvar100 followed by a positive answer writes the last tapped position into P1's row.
        Ui.press(screen, "salvar100");
        Ui.answer(DialogInterface.BUTTON_POSITIVE);
        SQLiteDatabase db = SQLiteDatabase.openDatabase(device.file("Mibelor/bd/lavoura.db3").getPath(), null, 0);
        Cursor c = db.rawQuery("select latitude, longitude from propriedade where codigo = ?", new String[] {"P1"});
        c.moveToFirst();
        assertEquals(-29.69, c.getDouble(0), 0);
        assertEquals(-53.80, c.getDouble(1), 0);
        c.close();
        db.close();

        // limpa100 removes the polylines and leaves one marker, now at the saved position.
        Ui.press(screen, "limpa100");
        assertEquals(1, map.getMarkers().size());
        assertEquals(new LatLng(-29.69, -53.80), map.getMarkers().get(0).getPosition());
        assertEquals(0, map.getPolylines().size());
    }

    @Test
    public void aChosenGeotxtFileIsDrawnAsAPolygon() throws Exception {
        properties();
        // A three-row log in the six-field format that Mapas3 and Medicion write. Maps offers the
        // files of the coordenadas folder in spinner1.
        File log = device.file("Mibelor/coordenadas/area.txt");
        log.getParentFile().mkdirs();
        Files.write(log.toPath(), Arrays.asList(
                "-29.7,-53.8,6711174.85,229082.63,0.0,x10", "-29.7,-53.798966,6711170.1,229182.6,0.0,x10",
                "-29.699099,-53.798966,6711270.0,229187.0,0.0,x10"));
        Maps screen = Ui.start(Maps.class, extras("P1", "", "111"));
        Spinner files = screen.findViewById(R.id.spinner1);
        assertEquals("area.txt", files.getSelectedItem());
        Ui.idle();
        Ui.press(screen, "salvar100");
        // With that file selected, salvar100 draws its rows as a three-vertex polygon.
        assertEquals(3, Ui.map(screen).getPolygons().get(0).getPoints().size());
    }

    private void inspections() {
        SQLiteDatabase db = database("geocampeiro.db3",
                "create table vistoria (id integer, codigo text, nponto integer, codponto text, tipo_lev text,"
                        + " ocorrencia_pds text, grau_qtd real, grau_qual text, latitude real, longitude real)",
                "create table imagens_vis (nome_foto text, nponto integer, latitude real, longitude real)");
        // Row 12345 has a null grau_qual, which later yields a marker with no icon in grade mode.
        // Only V1 rows are drawn for codigo V1.
        Object[][] rows = {
            {1, "V1", 1, "A", "Praga", "Lagarta", 8, "Alto", -29.70, -53.80},
            {2, "V1", 2, "B", "Praga", "Percevejo", 3, "Regular", -29.71, -53.80},
            {3, "V1", 3, "C", "Doença", "Ferrugem", 5, "Ruim", -29.72, -53.80},
            {4, "V2", 1, "D", "Praga", "Lagarta", 9, "Bom", -29.73, -53.80},
            {12345, "V1", 4, "E", "Praga", "Lagarta", 1, null, -29.74, -53.80}};
        for (Object[] row : rows) {
            db.execSQL("insert into vistoria values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", row);
        }
        // Both photos belong to point 2, so only that point lists them.
        db.execSQL("insert into imagens_vis values (?, ?, ?, ?)", new Object[] {"f1.jpg", 2, -29.7101, -53.8001});
        db.execSQL("insert into imagens_vis values (?, ?, ?, ?)", new Object[] {"f2.jpg", 2, -29.7102, -53.8002});
        db.close();
    }

    @Test
    public void inspectionMapColoursThePointsAndShowsTheirPhotos() {
        inspections();
        Maps2 screen = Ui.start(Maps2.class, extras("V1", "000", ""));
        GoogleMap map = Ui.map(screen);
        assertEquals(4, map.getMarkers().size());
        // The title packs the row's numbers, point code, type, occurrence, quantity and grade.
        assertEquals("2    2 - B : Praga / Percevejo / 3 / Regular", map.getMarkers().get(1).getTitle());
        map.performMarkerClick(map.getMarkers().get(3));
        assertEquals("-29.74", Ui.text(screen, R.id.textView1));

        // Threshold 5 in radioButton1 mode maps quantities 8, 3, 5 and 1 to associados,
        // nassociados, associados and nassociados, so a value equal to the threshold counts as
        // reaching it.
        Ui.type(screen, R.id.editText1, "5");
        Ui.check(screen, R.id.radioButton1);
        Ui.press(screen, "ver100");
        assertEquals(Arrays.asList(R.drawable.associados, R.drawable.nassociados, R.drawable.associados,
                R.drawable.nassociados), icons(map));
        Ui.type(screen, R.id.editText1, "");
        // Grade mode maps Alto, Regular, Ruim and null to associados, amarelo, nassociados and no
        // icon.
        Ui.check(screen, R.id.radioButton2);
        Ui.press(screen, "ver100");
        assertEquals(Arrays.asList(R.drawable.associados, R.drawable.amarelo, R.drawable.nassociados, null), icons(map));

        map.performMarkerClick(map.getMarkers().get(1));
        Spinner photos = screen.findViewById(R.id.spinner1);
        // Three entries for two photos: selection 2 is f2.jpg, and selection 0 is not a photo.
        assertEquals(3, photos.getCount());
        photos.setSelection(2);
        Ui.check(screen, R.id.radioButton1);
        // With radioButton1 chosen, verfoto100 puts a "Foto" marker at the photo's position and
        // opens the image from imagens/vistorias.
        Ui.press(screen, "verfoto100");
        assertEquals("Foto", map.getMarkers().get(0).getTitle());
        assertEquals(new LatLng(-29.7102, -53.8002), map.getMarkers().get(0).getPosition());
        Intent viewer = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals(Uri.fromFile(device.file("Mibelor/imagens/vistorias/f2.jpg")), viewer.getData());
        assertTrue(map.performMarkerClick(map.getMarkers().get(0)));
        // Choosing entry 0 and pressing verfoto100 clears all markers, and ver100 afterwards draws
        // none.
        photos.setSelection(0);
        Ui.press(screen, "verfoto100");
        assertEquals(0, map.getMarkers().size());
        Ui.press(screen, "ver100");
        assertEquals(0, map.getMarkers().size());
    }

    @Test
    public void mapsOfNothingOpenWithNoMarker() {
        database("lavoura.db3", "create table propriedade (id integer, nome text, codigo text, latitude real, longitude real)").close();
        // An empty property table and an unknown inspection code both open with no marker.
        assertEquals(0, Ui.map(Ui.start(Maps.class, extras("", "", "000"))).getMarkers().size());
        inspections();
        assertEquals(0, Ui.map(Ui.start(Maps2.class, extras("V9", "000", ""))).getMarkers().size());
    }

    @Test
    public void inspectionFilterIsAppendedToTheQuery() {
        inspections();
        // mensagem is appended verbatim to the query's condition. Of V1's quantities 8, 3, 5 and
        // 1, only 8 and 5 exceed 4.
        Maps2 screen = Ui.start(Maps2.class, extras("V1", " and grau_qtd > 4", ""));
        assertEquals(2, Ui.map(screen).getMarkers().size());
    }

    /**
     * Lists each marker's icon resource id, or null where a marker has no icon.
     */
    private static java.util.List<Integer> icons(GoogleMap map) {
        java.util.List<Integer> ids = new java.util.ArrayList<Integer>();
        for (Marker marker : map.getMarkers()) {
            ids.add(marker.getIcon() == null ? null : marker.getIcon().resourceId);
        }
        return ids;
    }
}
