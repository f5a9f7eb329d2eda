/*
 * Robolectric tests of the Georref menu activity. A start must create four folders under device
 * storage and copy a PDF manual and a municipality database there. Each checked button must start
 * its screen, and the survey-map screen must open with one fixed marker. The info screen must hand
 * the copied manual to a PDF viewer and then finish.
 */
package com.mibelor.c7geotopo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.maps.model.Marker;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class GeorrefTest {

    @Rule
    public final Device device = new Device();

    /**
     * Starts Georref with the package's own launcher intent, as a launch from the home screen
     * would.
     */
    private Georref launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.mibelor.c7geotopo");
        return Ui.start(Georref.class, launcher);
    }

    @Test
    public void startMakesTheFoldersAndCopiesTheAssets() {
        launch();
        // All four folders must exist after a single start.
        for (String folder : new String[] {"coordenadas", "bd", "arquivos", "imagens"}) {
            assertTrue(folder, device.file("Mibelor/" + folder).isDirectory());
        }
        assertTrue(device.file("Mibelor/arquivos/c7geotopo.pdf").length() > 0);
        assertTrue(device.file("mibelor/bd/municipios.db3").length() > 0);
    }

    @Test
    public void menuButtonsOpenTheirScreens() {
        Georref menu = launch();
        Ui.press(menu, "mede10");
        Ui.follow(menu, Medicion.class);
        Ui.press(menu, "cal20");
        Ui.follow(menu, Areasdis.class);
        Ui.press(menu, "foto10");
        Ui.follow(menu, Fotografias.class);

        Ui.press(menu, "mede20");
        // The survey-map button opens Mapas3 with one marker whose title, position, icon and zoom
        // of 18 are all fixed by the assertions below.
        Mapas3 map = Ui.follow(menu, Mapas3.class);
        Marker marker = Ui.map(map).getMarkers().get(0);
        assertEquals("1 - si", marker.getTitle());
        assertEquals(-29.718627, marker.getPosition().latitude, 0);
        assertEquals(-53.718335, marker.getPosition().longitude, 0);
        assertEquals(R.drawable.associados, marker.getIcon().resourceId);
        assertEquals(18, Ui.map(map).getCameraPosition().zoom, 0);

        // "sair" must close the menu itself.
        Ui.press(menu, "sair");
        assertTrue(menu.isFinishing());
    }

    @Test
    public void infoHandsTheCopiedManualToAViewer() {
        Georref menu = launch();
        Ui.press(menu, "informar2");
        Activity_Info info = Ui.follow(menu, Activity_Info.class);
        // Activity_Info only forwards and finishes. Its next started intent must be a view of type
        // application/pdf pointing at the non-empty copy in the arquivos folder.
        Intent view = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        File manual = new File(view.getData().getPath());
        assertEquals(Uri.fromFile(device.file("Mibelor/arquivos/c7geotopo.pdf")), view.getData());
        assertTrue(manual.length() > 0);
        assertTrue(info.isFinishing());
    }
}
