/*
 * Robolectric tests of Calcplan, reached the way a user reaches it: a pontos.txt GeoTXT file is
 * written, Areasdis opens on it, and its topo100 action starts Calcplan. Each test picks an
 * operation in spinner1, enters point numbers into editText2 to editText4 through calc, presses
 * cal100 and reads a result view. Some tests then confirm a dialog to insert or save points and
 * check the marker count, the arrays lr0, lt0 and vet_e, or the files written under mibelor.
 */
package com.mibelor.c7geotopo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Spinner;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CalcplanTest {

    @Rule
    public final Device device = new Device();

    /** Calcplan as Areasdis opens it, on the points of the chosen file. */
    private Calcplan open(double[][] points) throws Exception {
        AreasdisTest.geotxt(device, "Mibelor/coordenadas/pontos.txt", points);
        Areasdis areas = AreasdisTest.open();
        Ui.press(areas, "topo100");
        return Ui.follow(areas, Calcplan.class);
    }

    /**
     * Point numbers are 1-based positions in the file; an empty string leaves a field blank for
     * operations that use fewer points.
     */
    private static String calc(Calcplan screen, String a, String b, String c, int result) {
        Ui.type(screen, R.id.editText2, a);
        Ui.type(screen, R.id.editText3, b);
        Ui.type(screen, R.id.editText4, c);
        Ui.press(screen, "cal100");
        return Ui.text(screen, result);
    }

    @Test
    public void opensOnTheAreasdisPointsAndMeasuresDistanceAndAzimuth() throws Exception {
        Calcplan screen = open(AreasdisTest.SQUARE);
        assertEquals(4, Ui.map(screen).getMarkers().size());
        // The default option, chosen as the screen lays out, clears the figures; rest100 shows them.
        Ui.press(screen, "rest100");
        // Hectares and square metres, joined by a slash.
        assertEquals("1 / 10000", Ui.text(screen, R.id.textView2));
        assertEquals("300", Ui.text(screen, R.id.textView3));

        Ui.select(screen, R.id.spinner1, "Distância");
        // The distance from point 1 (0,0) to point 3 (100,100) is the diagonal, 100·√2 ≈ 141.42.
        assertEquals("141.42", calc(screen, "1", "3", "", R.id.textView3));
        Ui.select(screen, R.id.spinner1, "Azimute");
        // Azimuth from point 1 to point 2 shows the 100 m side in textView3 and its bearing, due
        // east (90), in textView30.
        assertEquals("100", calc(screen, "1", "2", "", R.id.textView3));
        assertEquals("90", Ui.text(screen, R.id.textView30));
        assertEquals("225", calc(screen, "3", "1", "", R.id.textView30));
        List<Polyline> lines = Ui.map(screen).getPolylines();
        // The last polyline joins point 3 and then point 1; lr0 and lt0 are 0-based with latitude
        // first, so point 3 is index 2.
        assertEquals(Arrays.asList(new LatLng(screen.lr0[2], screen.lt0[2]), new LatLng(screen.lr0[0], screen.lt0[0])),
                lines.get(lines.size() - 1).getPoints());

        Ui.select(screen, R.id.spinner1, "Afastamento");
        assertEquals("70.71", calc(screen, "1", "3", "2", R.id.textView3));
        assertEquals("100", calc(screen, "1", "2", "3", R.id.textView3));
    }

    @Test
    public void interiorAngleOnEveryQuadrantPair() throws Exception {
        Calcplan screen = open(new double[][] {
            {0, 0}, {10, 10}, {0, 30}, {10, 30}, {0, 20}, {-10, -10}, {0, 10}, {20, 30}, {-5, 2}});
        Ui.select(screen, R.id.spinner1, "Ângulo Hz interno");
        // The angle at B is azimuth(B→C) minus azimuth(B→A), wrapped into 0–360; at point 2 this
        // is 333.43° − 225° = 108.43°, shown as 108º 26' 5.81''.
        assertEquals("108º 26' 5.81''", calc(screen, "1", "2", "3", R.id.textView20));
        assertEquals("26º 33' 54.18''", calc(screen, "1", "4", "5", R.id.textView20));
        // Here the difference is negative, 26.57° − 45° = −18.43°, so 360° is added to give
        // 341.57°.
        assertEquals("341º 33' 54.18''", calc(screen, "1", "6", "7", R.id.textView20));
        assertEquals("161º 33' 54.18''", calc(screen, "1", "2", "8", R.id.textView20));
        // Seen from point 2, point 9 at (−5,2) lies at azimuth 241.93°, which is 16.93° past the
        // 225° azimuth back to point 1.
        assertEquals("16º 55' 39.04''", calc(screen, "1", "2", "9", R.id.textView20));
    }

    @Test
    public void subPolygonAreaOfTheQueuedPointsIsSaved() throws Exception {
        Calcplan screen = open(AreasdisTest.SQUARE);
        Ui.select(screen, R.id.spinner1, "Área - Sub Polígono");
        Ui.type(screen, R.id.editText2, "1");
        Ui.type(screen, R.id.editText3, "2");
        Ui.press(screen, "sel100");
        Ui.type(screen, R.id.editText2, "3");
        Ui.press(screen, "sel100");
        // The first sel100 queues points 1 and 2 and the second queues point 3, so spinner2 lists
        // three.
        assertEquals(3, ((Spinner) screen.findViewById(R.id.spinner2)).getCount());
        Ui.press(screen, "cal100");
        assertEquals("0.5 / 5000", Ui.text(screen, R.id.textView2));
        // The triangle (0,0), (100,0), (100,100) covers half of 100 × 100, which is 5000 m² or 0.5
        // ha, and its closed perimeter is 100 + 100 + 141.42.
        assertEquals("341.42", Ui.text(screen, R.id.textView3));

        Ui.press(screen, "sal100");
        Ui.answer(AlertDialog.BUTTON_POSITIVE);
        Ui.name("sub");
        List<String> saved = Files.readAllLines(device.file("mibelor/coordenadas/sub.txt").toPath());
        assertEquals(3, saved.size());
        // The third saved line carries point 3's northing and easting, then altitude 0.0 and the
        // code x10.
        assertTrue(saved.get(2).endsWith(",6711100.0,229100.0,0.0,x10"));
    }

    @Test
    public void planimetricPositionIsInsertedBetweenAAndB() throws Exception {
        Calcplan screen = open(AreasdisTest.SQUARE);
        Ui.select(screen, R.id.spinner1, "Posição planimétrica");
        Ui.type(screen, R.id.editText5, "50");
        String shown = calc(screen, "1", "2", "", R.id.textView21);
        // Moving 50 m from point 1 toward point 2 gives E 229050 and N 6711000, followed by the
        // latitude.
        assertTrue(shown, shown.startsWith("229050 - 6711000 / -29."));
        Ui.answer(DialogInterface.BUTTON_POSITIVE);
        GoogleMap map = Ui.map(screen);
        assertEquals(5, map.getMarkers().size());
        // The new point is inserted at index 1, between points 1 and 2, and every later point
        // shifts up by one.
        assertEquals(229050, screen.vet_e[1], 1e-6);

        Ui.select(screen, R.id.spinner1, "Distância");
        // Old point 4 (0,100) is now point 5, still 100 m from point 1; the new point 2 sits 50 m
        // short of old point 2, which is now point 3.
        assertEquals("100", calc(screen, "5", "1", "", R.id.textView3));
        assertEquals("50", calc(screen, "2", "3", "", R.id.textView3));

        // On the closing side, from the last point towards point 1, the new point comes last.
        Ui.select(screen, R.id.spinner1, "Posição planimétrica");
        Ui.type(screen, R.id.editText5, "25");
        calc(screen, "5", "1", "", R.id.textView21);
        Ui.answer(DialogInterface.BUTTON_POSITIVE);
        Ui.select(screen, R.id.spinner1, "Distância");
        // Moving 25 m from point 5 (0,100) toward point 1 lands at (0,75), which is appended as
        // point 6, 75 m from point 1.
        assertEquals("75", calc(screen, "6", "1", "", R.id.textView3));
    }

    @Test
    public void areaDivisionPointIsAddedLast() throws Exception {
        Calcplan screen = open(new double[][] {{0, 0}, {0, 100}, {100, 100}, {100, 0}});
        Ui.select(screen, R.id.spinner1, "Divisão de áreas");
        Ui.type(screen, R.id.editText5, "2500");
        String shown = calc(screen, "1", "", "", R.id.textView21);
        // From point 1, a cut of 2500 m² ends on side 2–3 at (50,100), because the triangle formed
        // by points 1, 2 and that point has area ½ × 100 × 50 = 2500.
        assertTrue(shown, shown.startsWith("229050 - 6711100 / -29."));
        // editText3 is set to 2, the first point of the side where the cut lands.
        assertEquals("2", Ui.text(screen, R.id.editText3));
        Ui.answer(DialogInterface.BUTTON_NEUTRAL);
        assertEquals(5, Ui.map(screen).getMarkers().size());

        Ui.select(screen, R.id.spinner1, "Distância");
        // The division point is appended as point 5, 50 m from point 2 at (0,100).
        assertEquals("50", calc(screen, "5", "2", "", R.id.textView3));
    }

    @Test
    public void gpsAndMarkerModesMeasureToAPointAndInsertIt() throws Exception {
        Calcplan screen = open(AreasdisTest.SQUARE);
        Ui.check(screen, R.id.radioButton11);
        // GPS mode fills editText2 with point 1 on its own.
        assertEquals("1", Ui.text(screen, R.id.editText2));
        device.fix(screen.lr0[0], screen.lt0[0] + 0.001, 0);
        assertEquals("139.93", Ui.text(screen, R.id.textView3));
        assertEquals("270", Ui.text(screen, R.id.textView30));
        Ui.press(screen, "ins100");
        Ui.answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(5, Ui.map(screen).getMarkers().size());

        Ui.check(screen, R.id.radioButton12);
        Ui.map(screen).performMapClick(new LatLng(screen.lr0[0], screen.lt0[0]));
        Ui.type(screen, R.id.editText2, "1");
        Ui.map(screen).performMapClick(new LatLng(screen.lr0[0] + 0.001, screen.lt0[0]));
        // A click 0.001° of latitude north of point 1 gives about 111 m at bearing 0.
        assertEquals("111.13", Ui.text(screen, R.id.textView3));
        assertEquals("0", Ui.text(screen, R.id.textView30));
        Ui.press(screen, "ins100");
        Ui.answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(6, Ui.map(screen).getMarkers().size());

        Ui.press(screen, "rest100");
        assertEquals(6, Ui.map(screen).getMarkers().size());
        Ui.press(screen, "sal100");
        // The neutral answer saves a KML under mibelor/arquivos; the positive answer, with
        // radioButton2 checked in the naming dialog, saves a GeoTXT under mibelor/coordenadas.
        Ui.answer(AlertDialog.BUTTON_NEUTRAL);
        Ui.name("todos");
        org.w3c.dom.Document kml = javax.xml.parsers.DocumentBuilderFactory.newInstance()
                .newDocumentBuilder().parse(device.file("mibelor/arquivos/todos.kml"));
        // Each of the six points becomes one Placemark.
        assertEquals(6, kml.getElementsByTagName("Placemark").getLength());
        Ui.press(screen, "sal100");
        Ui.answer(AlertDialog.BUTTON_POSITIVE);
        ((android.widget.RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.radioButton2)).setChecked(true);
        Ui.name("depois");
        assertTrue(device.file("mibelor/coordenadas/depois.txt").exists());
        assertEquals(0, Ui.gpsLeftBy(Calcplan.class));
    }
}
