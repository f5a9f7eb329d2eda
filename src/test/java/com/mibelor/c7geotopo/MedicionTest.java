/*
 * Robolectric tests of Medicion, the GPS survey screen reached through the menu's mede10 button.
 * device.fix supplies positions. Once GPS is released, mode 1 records a point per reg100 press and
 * mode 2 records fixes once an interval has passed. Each point is counted, shown with area and
 * path length, and appended to a text log under coordenadas. Medicion keeps its point count in
 * static fields, so newSurvey resets them before each test and reload resets npt before reopening.
 * Other tests cover deleting and resetting points, the NMEA display, loading an old log, exports
 * and the hand-off to the survey map.
 */
package com.mibelor.c7geotopo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

@RunWith(RobolectricTestRunner.class)
public class MedicionTest {

    /** About 100 m a side in UTM zone 22S, walked counter-clockwise. */
    static final double[][] SQUARE = {
        {-29.700000, -53.800000}, {-29.700000, -53.798966}, {-29.699099, -53.798966}, {-29.699099, -53.800000}};

    @Rule
    public final Device device = new Device();

    @Before
    public void newSurvey() {
        // The survey lives in static fields, as in one run of the app.
        Medicion.npt = 0;
        Medicion.npt0 = 0;
    }

    private Medicion open() {
        Georref menu = Ui.start(Georref.class, new Intent());
        Ui.press(menu, "mede10");
        return Ui.follow(menu, Medicion.class);
    }

    /**
     * The interval is typed before libera_gps is ticked. performClick toggles the box, so a second
     * click holds GPS again.
     */
    private static void releaseGps(Medicion survey, String seconds) {
        Ui.type(survey, R.id.edittempo, seconds);
        ((CheckBox) survey.findViewById(R.id.libera_gps)).performClick();
    }

    private Medicion recordSquare(String log) {
        return record(log, SQUARE);
    }

    /** Mode 1 with a log name, then a point per fix and reg100. */
    private Medicion record(String log, double[]... walk) {
        Medicion survey = open();
        releaseGps(survey, "5");
        Ui.check(survey, R.id.radioButton1);
        Ui.name(log);
        for (double[] p : walk) {
            // Every fix has altitude 100, so the logs carry 100.0.
            device.fix(p[0], p[1], 100);
            Ui.press(survey, "reg100");
        }
        return survey;
    }

    /**
     * Returns the northing then the easting, as decimalUTM orders them.
     */
    private static double[] utm(double[] p) {
        return new GeoUtils().decimalUTM(p[0], p[1]);
    }

    @Test
    public void recordsAPointPerPressAndShowsCountAreaAndPerimeter() throws Exception {
        Medicion survey = recordSquare("talhao");
        // The log name is shown with .txt appended.
        assertEquals("talhao.txt", Ui.text(survey, R.id.textView20));
        assertEquals("4", Ui.text(survey, R.id.editText1));
        double[] e = new double[4], n = new double[4];
        for (int i = 0; i < 4; i++) {
            n[i] = utm(SQUARE[i])[0];
            e[i] = utm(SQUARE[i])[1];
        }
        GeoUtils geo = new GeoUtils();
        // The shown area and distance match GeoUtils run on the same UTM values.
        assertEquals(geo.calculaAreaUTM(e, n), Double.parseDouble(Ui.text(survey, R.id.editText2)), 1e-4);
        assertEquals(1.0, Double.parseDouble(Ui.text(survey, R.id.editText2)), 0.01);
        assertEquals(geo.calculaDistanciaUTM(e, n), Double.parseDouble(Ui.text(survey, R.id.editText3)), 0.01);

        List<String> log = Files.readAllLines(device.file("mibelor/coordenadas/talhao.txt").toPath());
        assertEquals(4, log.size());
        // Each row holds latitude, longitude, northing, easting, altitude and the code, which is
        // "P" in mode 1.
        String[] row = log.get(1).split(",");
        assertEquals(6, row.length);
        assertEquals(-29.7, Double.parseDouble(row[0]), 1e-9);
        assertEquals(-53.798966, Double.parseDouble(row[1]), 1e-9);
        assertEquals(n[1], Double.parseDouble(row[2]), 0.001);
        assertEquals(e[1], Double.parseDouble(row[3]), 0.001);
        assertEquals(100.0, Double.parseDouble(row[4]), 0);
        assertEquals("P", row[5]);
    }

    @Test
    public void aFixFillsTheFieldsOnlyWhileGpsIsReleased() {
        Medicion survey = open();
        // Before GPS is released, a fix changes nothing and editLat stays "0".
        device.fix(-29.7, -53.8, 100);
        assertEquals("0", Ui.text(survey, R.id.editLat));

        releaseGps(survey, "5");
        device.fix(-29.7, -53.8, 100);
        assertEquals("-29.7", Ui.text(survey, R.id.editLat));
        assertEquals("-53.8", Ui.text(survey, R.id.editLong));
        assertEquals("100.0", Ui.text(survey, R.id.editAlt));
        // The patterns accept extra decimals and any spacing around the slash.
        assertTrue(Ui.text(survey, R.id.textView04).matches(" E = 229082\\.6\\d* +/ +N = 6711174\\.8\\d*"));
        assertTrue(Ui.text(survey, R.id.textView05).matches("29° 4\\d' [\\d.]+'' S +/ +53° 4\\d' [\\d.]+'' W"));
        assertTrue(Ui.text(survey, R.id.textView06).startsWith("X = "));
    }

    @Test
    public void timedModeRecordsEachFixOnceTheIntervalHasPassed() throws Exception {
        Medicion survey = open();
        // With interval "0", each of the four fixes is recorded with no press.
        releaseGps(survey, "0");
        Ui.check(survey, R.id.radioButton2);
        Ui.name("trilha");
        for (double[] p : SQUARE) {
            device.fix(p[0], p[1], 50);
        }
        assertEquals("4", Ui.text(survey, R.id.editText1));
        assertEquals(4, Files.readAllLines(device.file("mibelor/coordenadas/trilha.txt").toPath()).size());

        Medicion slow = open();
        // With 3600 s, a single fix records nothing, and no log file is even created.
        releaseGps(slow, "3600");
        Ui.check(slow, R.id.radioButton2);
        Ui.name("lenta");
        device.fix(-29.7, -53.8, 50);
        assertFalse(device.file("mibelor/coordenadas/lenta.txt").exists());
    }

    @Test
    public void gpsHeldAgainKeepsTheLastFixAndALogIsOptional() {
        Medicion survey = open();
        // An empty interval is accepted. Ticking the box again holds GPS but keeps the last fix in
        // the fields.
        releaseGps(survey, "");
        device.fix(-29.7, -53.8, 100);
        ((CheckBox) survey.findViewById(R.id.libera_gps)).performClick();
        assertEquals("-29.7", Ui.text(survey, R.id.editLat));
        Ui.check(survey, R.id.radioButton1);
        // Cancelling the log-name dialog still lets reg100 record in memory, and no file named
        // "null" appears.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_canc).performClick();
        Ui.press(survey, "reg100");
        assertEquals("1", Ui.text(survey, R.id.editText1));
        assertFalse(device.file("mibelor/coordenadas/null").exists());
        assertEquals(0, Ui.gpsLeftBy(Medicion.class));
    }

    @Test
    public void reg100WithoutAModeRecordsNothing() {
        // With no mode chosen, reg100 records nothing and the count field stays empty.
        Medicion survey = open();
        releaseGps(survey, "5");
        device.fix(-29.7, -53.8, 100);
        Ui.press(survey, "reg100");
        assertEquals(0, Medicion.npt);
        assertEquals("", Ui.text(survey, R.id.editText1));
    }

    /**
     * Choosing mode 1 and naming an existing log loads its points into the fresh screen.
     */
    private Medicion reload(String log) {
        Medicion.npt = 0;
        Medicion survey = open();
        Ui.check(survey, R.id.radioButton1);
        Ui.name(log);
        return survey;
    }

    @Test
    public void apagaDropsTheLastPointAndRestClearsTheSurvey() throws Exception {
        Medicion survey = recordSquare("apaga");
        // apaga100 drops the last point from the count, the file and the area, leaving three
        // corners at 0.5 ha.
        Ui.press(survey, "apaga100");
        assertEquals("3", Ui.text(survey, R.id.editText1));
        assertEquals(0.5, Double.parseDouble(Ui.text(survey, R.id.editText2)), 0.01);
        File log = device.file("mibelor/coordenadas/apaga.txt");
        assertEquals(3, Files.readAllLines(log.toPath()).size());

        // A confirmed rest100 clears the count and npt and unticks libera_gps.
        Ui.press(survey, "rest100");
        Ui.answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("0", Ui.text(survey, R.id.editText1));
        assertEquals(0, Medicion.npt);
        assertFalse(((CheckBox) survey.findViewById(R.id.libera_gps)).isChecked());

        // After a reload, apaga100 still trims the file from 3 lines to 2.
        Medicion reloaded = reload("apaga");
        Ui.press(reloaded, "apaga100");
        assertEquals(2, Files.readAllLines(log.toPath()).size());

        Medicion restored = reload("apaga");
        Ui.press(restored, "rest100");
        Ui.answer(DialogInterface.BUTTON_POSITIVE);
        // After a reset, the next reg100 starts the count again at 1.
        Ui.press(restored, "reg100");
        assertEquals("1", Ui.text(restored, R.id.editText1));
    }

    @Test
    public void nmeaShowsTheDilutionAndTheGstField() {
        Medicion survey = open();
        // From GSA the display shows HDOP, 1.3 here. It falls back to PDOP, 2.5, when HDOP is 0.
        // From GST it shows the time field.
        survey.nmeaListener.onNmeaReceived(0, "$GPGSA,A,3,04,05,,09,12,,,24,,,,,2.5,1.3,2.1*39");
        assertEquals("1.3", Ui.text(survey, R.id.textView03));
        survey.nmeaListener.onNmeaReceived(0, "$GPGSA,A,3,04,05,,09,12,,,24,,,,,2.5,0,2.1*39");
        assertEquals("2.5", Ui.text(survey, R.id.textView03));
        survey.nmeaListener.onNmeaReceived(0, "$GPGST,172814.0,0.006,0.023,0.020,273.6,0.023,0.020,0.031*6A");
        assertEquals("172814.0", Ui.text(survey, R.id.textView03));
    }

    @Test
    public void aLoadedLogIsShownAndAppendedTo() throws Exception {
        recordSquare("antigo");
        File log = device.file("mibelor/coordenadas/antigo.txt");
        // A header line is added to the log; loading must skip it, giving 4 points and 1 ha.
        List<String> rows = new ArrayList<String>(Files.readAllLines(log.toPath()));
        rows.add(0, "latitude,longitude,norte,leste,altitude,codigo");
        Files.write(log.toPath(), rows);
        Medicion survey = reload("antigo");
        releaseGps(survey, "5");
        assertEquals("4", Ui.text(survey, R.id.editText1));
        assertEquals(1.0, Double.parseDouble(Ui.text(survey, R.id.editText2)), 0.01);
        assertEquals("antigo.txt", Ui.text(survey, R.id.textView20));

        // A new point is appended after the loaded ones, so the file holds the header plus 5 rows.
        device.fix(-29.6995, -53.8005, 100);
        Ui.press(survey, "reg100");
        assertEquals("5", Ui.text(survey, R.id.editText1));
        assertEquals(6, Files.readAllLines(log.toPath()).size());
    }

    @Test
    public void exportsCsvGeotxtAndKml() throws Exception {
        Medicion survey = recordSquare("levantamento");
        // arquivo8 writes a CSV separated by " ; " with a header and one row per point. Column 10
        // holds the code and columns 6 and 7 hold Cartesian X and Y. Columns 11 and 12 hold
        // offsets of about 50 m that sum to zero, so they are measured from the points' mean.
        Ui.press(survey, "arquivo8");
        Ui.name("pontos");
        List<String> csv = Files.readAllLines(device.file("mibelor/arquivos/pontos.csv").toPath());
        assertEquals(5, csv.size());
        assertEquals("Código", csv.get(0).split(" ; ")[10]);
        double sumX = 0, sumY = 0;
        for (String line : csv.subList(1, 5)) {
            String[] f = line.split(" ; ");
            assertEquals("P", f[10]);
            // Near 53.8 W the Cartesian X is positive and Y negative.
            assertTrue(Double.parseDouble(f[6]) > 0 && Double.parseDouble(f[7]) < 0);
            double x = Double.parseDouble(f[11]), y = Double.parseDouble(f[12]);
            assertTrue(Math.abs(x) > 40 && Math.abs(x) < 60 && Math.abs(y) > 40 && Math.abs(y) < 60);
            sumX += x;
            sumY += y;
        }
        assertEquals(0, sumX, 0.01);
        assertEquals(0, sumY, 0.01);

        // arquivo9 copies the survey log line for line.
        Ui.press(survey, "arquivo9");
        Ui.name("copia");
        assertEquals(Files.readAllLines(device.file("mibelor/coordenadas/levantamento.txt").toPath()),
                Files.readAllLines(device.file("mibelor/coordenadas/copia.txt").toPath()));

        // The KML names each placemark by its point number. Its coordinates use longitude,
        // latitude and 0, dropping the altitude.
        Ui.press(survey, "kml1");
        Ui.name("pontos");
        File kml = device.file("mibelor/arquivos/pontos.kml");
        org.w3c.dom.Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(kml);
        assertEquals(4, doc.getElementsByTagName("Placemark").getLength());
        assertEquals("1", doc.getElementsByTagName("name").item(2).getTextContent());
        assertTrue(new String(Files.readAllBytes(kml.toPath()), StandardCharsets.UTF_8).contains("-53.798966,-29.7,0"));

        // The survey's log stays the one named first.
        Ui.press(survey, "reg100");
        assertEquals(5, Files.readAllLines(device.file("mibelor/coordenadas/levantamento.txt").toPath()).size());
    }

    @Test
    public void mapaOpensTheSurveyMapWithItsArea() throws Exception {
        Medicion empty = open();
        // With no points, mapa100 still starts a screen, sending id "3".
        Ui.press(empty, "mapa100");
        assertEquals("3", shadowOf(empty).getNextStartedActivity().getStringExtra("id"));

        // The square is recorded in reverse order and still gives 1 ha.
        Medicion survey = record("mapa", SQUARE[3], SQUARE[2], SQUARE[1], SQUARE[0]);
        assertEquals(1.0, Double.parseDouble(Ui.text(survey, R.id.editText2)), 0.01);
        Ui.press(survey, "mapa100");
        Mapas3 map = Ui.follow(survey, Mapas3.class);
        // The survey map gets one circle per point, one polygon and the area label.
        assertEquals(4, Ui.map(map).getCircles().size());
        assertEquals(1, Ui.map(map).getPolygons().size());
        assertEquals("Area: 1 ha", Ui.text(map, R.id.textView2));

        // Saving from the map keeps the survey order: row 0 is SQUARE[3], the first point
        // recorded.
        Ui.press(map, "arquivo9");
        Ui.name("mapa2");
        String[] row = Files.readAllLines(device.file("mibelor/coordenadas/mapa2.txt").toPath()).get(0).split(",");
        assertEquals(utm(SQUARE[3])[1], Double.parseDouble(row[3]), 0.001);
    }

    @Test
    public void mapaAfterLoadingALogDrawsItsPoints() {
        recordSquare("carregado");
        // Points loaded from a log reach the map just as recorded ones do.
        Medicion survey = reload("carregado");
        Ui.press(survey, "mapa100");
        Mapas3 map = Ui.follow(survey, Mapas3.class);
        assertEquals(4, Ui.map(map).getCircles().size());
        assertEquals("Area: 1 ha", Ui.text(map, R.id.textView2));
    }
}
