/*
 * Robolectric tests of the map screens Mapas3, Mapas2 and Mapas, with the geocoder replaced by
 * ShadowPlacesGeocoder. Before each test, places() loads that geocoder with three known addresses.
 * Mapas3 is reached through the menu's survey-map button. In vector mode its map taps build a
 * point list whose area in hectares and path length in metres appear in text views, and its
 * buttons save those points as a text log or a KML file. Other tests cover address and coordinate
 * search, the extras passed to Mapas2 and the fixed marker of Mapas.
 */
package com.mibelor.c7geotopo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Address;
import android.widget.RadioButton;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlacesGeocoder.class)
public class MapasTest {

    @Rule
    public final Device device = new Device();

    /**
     * Gives the Address one line per argument, in order, with the country code always BR.
     */
    static Address place(double latitude, double longitude, String... lines) {
        Address address = new Address(Locale.getDefault());
        for (int i = 0; i < lines.length; i++) {
            address.setAddressLine(i, lines[i]);
        }
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        address.setCountryCode("BR");
        return address;
    }

    @Before
    public void places() {
        // Searches in these tests can match only these three places.
        ShadowPlacesGeocoder.know(
                place(-29.6842, -53.8069, "Rua dos Andradas, 1000", "Santa Maria - RS", "Brasil"),
                place(-29.1789, -52.3411, "Gramado São Pedro", "Fontoura Xavier - RS", "Brasil"),
                place(-29.7001, -53.8002, "Estrada Municipal, km 3", "Santa Maria - RS", "Brasil"));
    }

    /**
     * Reaches Mapas3 through the menu, as a user would.
     */
    private Mapas3 surveyMap() {
        Georref menu = Ui.start(Georref.class, new Intent());
        Ui.press(menu, "mede20");
        return Ui.follow(menu, Mapas3.class);
    }

    /** Clockwise, so a signed sum would give a negative area. */
    private static void tapSquare(GoogleMap map) {
        for (int i = 3; i >= 0; i--) {
            map.performMapClick(new LatLng(MedicionTest.SQUARE[i][0], MedicionTest.SQUARE[i][1]));
        }
    }

    @Test
    public void vectorModeDrawsTheTapsAndGivesAreaAndDistance() {
        Mapas3 screen = surveyMap();
        GoogleMap map = Ui.map(screen);
        // vet100 enters vector mode; before any tap no marker is shown.
        Ui.press(screen, "vet100");
        assertEquals(0, map.getMarkers().size());
        map.performMapClick(new LatLng(-29.7, -53.8));
        map.performMapClick(new LatLng(-29.7, -53.798966));
        // With two taps the area is still "0".
        assertEquals("0", Ui.text(screen, R.id.textView4));
        map.performMapClick(new LatLng(-29.699099, -53.798966));
        // The last tap is echoed into editText1 as "lat,lon".
        assertEquals("-29.699099,-53.798966", Ui.text(screen, R.id.editText1));
        assertEquals(3, map.getCircles().size());
        // Three corners of the roughly 100 m square give half a hectare and 200 m of path, which
        // is two sides.
        assertEquals(0.5, Double.parseDouble(Ui.text(screen, R.id.textView4)), 0.01);
        assertEquals(200, Double.parseDouble(Ui.text(screen, R.id.textView40)), 0.5);

        // A stray tap followed by menos100 removes only that tap, so the area and circle count
        // return to the three-point values.
        map.performMapClick(new LatLng(-29.6995, -53.7995));
        Ui.press(screen, "menos100");
        assertEquals(0.5, Double.parseDouble(Ui.text(screen, R.id.textView4)), 0.01);
        assertEquals(3, map.getCircles().size());

        // The fourth corner and calc100 give 1 ha and 300 m. The distance covers three sides
        // without closing, and the polygon has four vertices.
        map.performMapClick(new LatLng(-29.699099, -53.8));
        Ui.press(screen, "calc100");
        assertEquals(1.0, Double.parseDouble(Ui.text(screen, R.id.textView4)), 0.01);
        assertEquals(300, Double.parseDouble(Ui.text(screen, R.id.textView40)), 0.5);
        assertEquals(4, map.getPolygons().get(0).getPoints().size());
    }

    @Test
    public void tappedPointsAreMeasuredAndSaved() throws Exception {
        Mapas3 screen = surveyMap();
        GoogleMap map = Ui.map(screen);
        Ui.press(screen, "vet100");
        // The corners are tapped in reverse order, yet cal100 still reports 1 ha, in textView2
        // rather than textView4.
        tapSquare(map);
        Ui.press(screen, "cal100");
        assertEquals(1.0, Double.parseDouble(Ui.text(screen, R.id.textView2)), 0.01);

        // Each saved row holds latitude, longitude, northing, easting, altitude 0.0 and the code
        // x10. Row 1 is SQUARE[2] because the taps ran in reverse.
        Ui.press(screen, "arquivo9");
        Ui.name("vetor");
        List<String> saved = Files.readAllLines(device.file("mibelor/coordenadas/vetor.txt").toPath());
        assertEquals(4, saved.size());
        String[] row = saved.get(1).split(",");
        assertEquals("-29.699099", row[0]);
        assertEquals(new GeoUtils().decimalUTM(-29.699099, -53.798966)[0], Double.parseDouble(row[2]), 0.001);
        assertEquals("0.0", row[4]);
        assertEquals("x10", row[5]);

        // arquivo90 with radioButton1 chosen must write exactly the lines that arquivo9 wrote.
        Ui.press(screen, "arquivo90");
        ((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.radioButton1)).setChecked(true);
        Ui.name("vetor2");
        assertEquals(saved, Files.readAllLines(device.file("mibelor/coordenadas/vetor2.txt").toPath()));

        // kml1 writes one placemark per tapped point into the arquivos folder.
        Ui.press(screen, "kml1");
        Ui.name("vetor");
        org.w3c.dom.Document kml = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(device.file("mibelor/arquivos/vetor.kml"));
        assertEquals(4, kml.getElementsByTagName("Placemark").getLength());
    }

    @Test
    public void locaFindsAnAddressOrCoordinates() {
        Mapas3 screen = surveyMap();
        GoogleMap map = Ui.map(screen);
        // Free text matches the Andradas address. The marker title joins the first two address
        // lines with ", ", and the marker uses the default red hue.
        Ui.type(screen, R.id.editText1, "andradas, santa maria");
        Ui.press(screen, "loca100");
        Marker found = map.getMarkers().get(0);
        assertEquals("Rua dos Andradas, 1000, Santa Maria - RS", found.getTitle());
        assertEquals(new LatLng(-29.6842, -53.8069), found.getPosition());
        assertEquals(BitmapDescriptorFactory.HUE_RED, found.getIcon().hue, 0);

        // A "lat,lon" text is placed directly under the title "Ponto" and replaces the earlier
        // marker, leaving only one.
        Ui.type(screen, R.id.editText1, "-29.7,-53.8");
        Ui.press(screen, "loca100");
        assertEquals(1, map.getMarkers().size());
        assertEquals("Ponto", map.getMarkers().get(0).getTitle());
        assertEquals(new LatLng(-29.7, -53.8), map.getMarkers().get(0).getPosition());

        // Text that matches no place, and the bare "- RS", both leave the existing marker
        // untouched.
        Ui.type(screen, R.id.editText1, "lugar nenhum");
        Ui.press(screen, "loca100");
        assertEquals("Ponto", map.getMarkers().get(0).getTitle());
        Ui.type(screen, R.id.editText1, "- RS");
        Ui.press(screen, "loca100");
        assertEquals("Ponto", map.getMarkers().get(0).getTitle());
    }

    @Test
    public void areaButtonsWithNoPointGiveZero() {
        Mapas3 screen = surveyMap();
        Ui.press(screen, "cal100");
        assertEquals("0", Ui.text(screen, R.id.textView2));
        Ui.press(screen, "vet100");
        Ui.press(screen, "menos100");
        Ui.press(screen, "calc100");
        assertEquals("0", Ui.text(screen, R.id.textView4));
    }

    @Test
    public void mapas19OpensTheAddressMap() {
        Mapas3 screen = surveyMap();
        Ui.type(screen, R.id.editText1, "Andradas, Santa Maria");
        // mapas19 passes aten, local and codigo. aten is "1" for address text, "2" for a
        // coordinate pair, and "1" again for empty text.
        Ui.press(screen, "mapas19");
        Intent sent = shadowOf(screen).peekNextStartedActivity();
        assertEquals("1", sent.getStringExtra("aten"));
        assertEquals("111", sent.getStringExtra("local"));
        assertEquals("1", sent.getStringExtra("codigo"));
        // Mapas2 geocodes the text it received and centres the camera on the single found marker.
        Mapas2 address = Ui.follow(screen, Mapas2.class);
        GoogleMap map = Ui.map(address);
        assertEquals(1, map.getMarkers().size());
        assertEquals("Rua dos Andradas, 1000, Santa Maria - RS", map.getMarkers().get(0).getTitle());
        assertEquals(new LatLng(-29.6842, -53.8069), map.getCameraPosition().target);

        // salvar100 in Mapas2 searches again and replaces the marker. Empty text keeps the last
        // place.
        Ui.type(address, R.id.editText1, "Fontoura Xavier");
        Ui.press(address, "salvar100");
        assertEquals(1, map.getMarkers().size());
        assertEquals(new LatLng(-29.1789, -52.3411), map.getMarkers().get(0).getPosition());
        Ui.type(address, R.id.editText1, "");
        Ui.press(address, "salvar100");
        assertEquals(new LatLng(-29.1789, -52.3411), map.getMarkers().get(0).getPosition());

        Ui.type(screen, R.id.editText1, "-29.7,-53.8");
        Ui.press(screen, "mapas19");
        assertEquals("2", shadowOf(screen).peekNextStartedActivity().getStringExtra("aten"));
        Mapas2 search = Ui.follow(screen, Mapas2.class);
        // For a coordinate pair the marker sits on the given point. Its title comes from the
        // Estrada Municipal place, with its two lines joined by a comma without a space, unlike in
        // address mode.
        Marker point = Ui.map(search).getMarkers().get(0);
        assertEquals(new LatLng(-29.7, -53.8), point.getPosition());
        assertEquals("Estrada Municipal, km 3,Santa Maria - RS", point.getTitle());
        // A search text that is no coordinate pair moves nothing.
        for (String text : new String[] {"Fontoura Xavier", "Fontoura, Xavier"}) {
            Ui.type(search, R.id.editText1, text);
            Ui.press(search, "salvar100");
            assertEquals(new LatLng(-29.7, -53.8), Ui.map(search).getMarkers().get(0).getPosition());
        }

        Ui.type(screen, R.id.editText1, "");
        Ui.press(screen, "mapas19");
        assertEquals("1", shadowOf(screen).peekNextStartedActivity().getStringExtra("aten"));
    }

    @Test
    public void mapasShowsItsFixedAddress() {
        // Mapas needs no extras and always shows the Fontoura Xavier address at zoom 17, with the
        // camera on the marker.
        Mapas screen = Ui.start(Mapas.class, new Intent());
        Marker marker = Ui.map(screen).getMarkers().get(0);
        assertEquals(new LatLng(-29.1789, -52.3411), marker.getPosition());
        assertEquals("Gramado São Pedro, Fontoura Xavier - RS", marker.getTitle());
        assertEquals(17, Ui.map(screen).getCameraPosition().zoom, 0);
        assertTrue(Ui.map(screen).getCameraPosition().target.equals(marker.getPosition()));
    }
}
