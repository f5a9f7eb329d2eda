/*
 * Robolectric tests that drive the Areasdis screen from the Georref menu over GeoTXT files written
 * to emulated storage through Device. The geotxt helper turns local east/north metre offsets into
 * full lines, and open reaches the screen through the cal20 menu action. Each test then selects
 * files, checks radio buttons or presses actions, and reads back the figures, map shapes, spinner
 * contents, deleted files or started intents.
 */
package com.mibelor.c7geotopo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.android.gms.maps.GoogleMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AreasdisTest {

    @Rule
    public final Device device = new Device();

    /** Writes a GeoTXT file as Medicion does (lat,lon,N,E,alt,code), from local E/N metres. */
    static File geotxt(Device device, String path, double[][] en) throws Exception {
        GeoUtils geo = new GeoUtils();
        List<String> lines = new ArrayList<String>();
        for (double[] p : en) {
            // Offsets are added to a fixed origin of E 229000, N 6711000, so SQUARE becomes a 100
            // m square whose first corner is that origin.
            double e = 229000 + p[0], n = 6711000 + p[1];
            double[] ll = geo.utmDecimal(e, n, -53.8);
            // Fields follow the lat,lon,N,E,alt,code order: ll supplies the first two, followed by
            // the plain northing and easting, altitude 0.0 and code P.
            lines.add(ll[0] + "," + ll[1] + "," + n + "," + e + ",0.0,P");
        }
        File file = device.file(path);
        // Creates the coordenadas or pontos_malha folder first, because Files.write fails when the
        // parent is missing.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), lines);
        return file;
    }

    static final double[][] SQUARE = {{0, 0}, {100, 0}, {100, 100}, {0, 100}};

    static Areasdis open() {
        Georref menu = Ui.start(Georref.class, new Intent());
        Ui.press(menu, "cal20");
        Areasdis screen = Ui.follow(menu, Areasdis.class);
        Ui.idle();
        return screen;
    }

    @Test
    public void theChosenFileIsDrawnWithAreaAndPerimeters() throws Exception {
        geotxt(device, "Mibelor/coordenadas/quadrado.txt", SQUARE);
        geotxt(device, "Mibelor/coordenadas/linha.txt", new double[][] {{0, 0}, {30, 40}});
        Areasdis screen = open();
        Ui.select(screen, R.id.spinner2, "quadrado.txt");
        // textView2 holds hectares and textView20 square metres: 100 × 100 = 10000 m², which is 1
        // ha.
        assertEquals("1", Ui.text(screen, R.id.textView2));
        assertEquals("10000", Ui.text(screen, R.id.textView20));
        // textView3 sums the sides in file order without closing, 100 + 100 + 100 = 300;
        // textView30 adds the closing side back to the first point, giving 400.
        assertEquals("300", Ui.text(screen, R.id.textView3));
        assertEquals("400", Ui.text(screen, R.id.textView30));
        GoogleMap map = Ui.map(screen);
        assertEquals(4, map.getCircles().size());
        assertEquals(0, map.getPolylines().size());

        Ui.select(screen, R.id.spinner2, "linha.txt");
        // For the two-point line, the 30/40 offsets give a 50 m side, and closing it walks back
        // the same 50 m, so 100.
        assertEquals("50", Ui.text(screen, R.id.textView3));
        assertEquals("100", Ui.text(screen, R.id.textView30));

        Ui.check(screen, R.id.radioButton7);
        Ui.select(screen, R.id.spinner2, "quadrado.txt");
        assertEquals(4, map.getCircles().size());
        // With radioButton7 checked, the same square also gets three polylines and two polygons,
        // the second filled cyan, and still one circle per corner.
        assertEquals(3, map.getPolylines().size());
        assertEquals(2, map.getPolygons().size());
        assertEquals(Color.CYAN, map.getPolygons().get(1).getFillColor());
    }

    @Test
    public void linesThatDoNotParseAreNoVertices() throws Exception {
        File file = geotxt(device, "Mibelor/coordenadas/quadrado.txt", SQUARE);
        List<String> lines = new ArrayList<String>(Files.readAllLines(file.toPath()));
        // A text header placed first must not become a vertex, so the area and closed perimeter
        // stay those of the four corners.
        lines.add(0, "lat,lon,norte,leste,alt,codigo");
        Files.write(file.toPath(), lines);
        Files.write(device.file("Mibelor/coordenadas/vazio.txt").toPath(), new byte[0]);
        Areasdis screen = open();
        Ui.select(screen, R.id.spinner2, "quadrado.txt");
        assertEquals("1", Ui.text(screen, R.id.textView2));
        assertEquals("400", Ui.text(screen, R.id.textView30));
        // A zero-byte file draws no vertex circle at all.
        Ui.select(screen, R.id.spinner2, "vazio.txt");
        assertEquals(0, Ui.map(screen).getCircles().size());
    }

    @Test
    public void theGridFolderIsListedOnRequest() throws Exception {
        geotxt(device, "Mibelor/coordenadas/quadrado.txt", SQUARE);
        geotxt(device, "Mibelor/pontos_malha/malha.txt", SQUARE);
        Areasdis screen = open();
        Ui.check(screen, R.id.radioButton3);
        assertEquals("Arquivo GeoTXT -Pasta /mibelor/pontos_malha", Ui.text(screen, R.id.textView00));
        Spinner files = screen.findViewById(R.id.spinner2);
        // Only the grid folder is listed now, so quadrado.txt in coordenadas must not appear.
        assertEquals(1, files.getCount());
        assertEquals("malha.txt", files.getSelectedItem());
    }

    @Test
    public void excluiDeletesTheChosenFile() throws Exception {
        File file = geotxt(device, "Mibelor/coordenadas/apagar.txt", SQUARE);
        Areasdis screen = open();
        Ui.press(screen, "exclui100");
        Ui.answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(file.exists());
        // After the confirmed delete, the spinner is rebuilt from the folder, which now holds no
        // file.
        assertEquals(0, ((Spinner) screen.findViewById(R.id.spinner2)).getCount());
    }

    @Test
    public void emailNeedsARecipientAndSendsTheFile() throws Exception {
        File file = geotxt(device, "Mibelor/coordenadas/enviar.txt", SQUARE);
        Areasdis screen = open();
        Ui.press(screen, "email100");
        assertTrue(((EditText) screen.findViewById(R.id.editText1)).getError() != null);
        // With editText1 empty, the action marks the field with an error and starts no activity.
        assertNull(shadowOf(screen).getNextStartedActivity());

        Ui.type(screen, R.id.editText1, "campo@example.com");
        Ui.press(screen, "email100");
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        assertEquals("campo@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Arquivo geotxt", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        ArrayList<Uri> stream = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // The expected attachment spells the folder as mibelor in lower case, so the path Device
        // gave under Mibelor is rewritten before comparing.
        assertEquals(Uri.fromFile(new File(file.getPath().replace("/Mibelor/", "/mibelor/"))), stream.get(0));
    }
}
