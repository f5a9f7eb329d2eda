/*
 * Stand-in for the geocoding service (a Robolectric shadow of android.location.Geocoder, enabled
 * with @Config(shadows = ShadowPlacesGeocoder.class)): it answers from the places a run gives it,
 * for every Geocoder the app makes. Not app code.
 */
package com.mibelor.c7geotopo;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

@Implements(Geocoder.class)
public class ShadowPlacesGeocoder {

    private static final List<Address> places = new ArrayList<Address>();

    /** The places the service knows from now on. */
    public static void know(Address... known) {
        places.clear();
        places.addAll(Arrays.asList(known));
    }

    /**
     * Places whose address lines hold every comma-separated part of the text (case aside); for a
     * text that is "lat,lon", the places nearest to that point; for an empty text, none.
     */
    @Implementation
    protected List<Address> getFromLocationName(String text, int max) {
        if (text.replace(",", " ").trim().isEmpty()) {
            return new ArrayList<Address>();
        }
        String[] parts = text.split(",");
        if (parts.length == 2) {
            try {
                return nearest(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()), max);
            } catch (NumberFormatException notCoordinates) {
                // an address with two parts
            }
        }
        List<Address> found = new ArrayList<Address>();
        for (Address place : places) {
            if (found.size() < max && holdsAll(place, parts)) {
                found.add(place);
            }
        }
        return found;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int max) {
        // This checks no range, unlike Geocoder, which throws IllegalArgumentException for a
        // latitude outside -90..90 or a longitude outside -180..180.
        return nearest(latitude, longitude, max);
    }

    private static boolean holdsAll(Address place, String[] parts) {
        StringBuilder lines = new StringBuilder();
        for (int i = 0; i <= place.getMaxAddressLineIndex(); i++) {
            lines.append(place.getAddressLine(i)).append('\n');
        }
        String text = lines.toString().toLowerCase(Locale.ROOT);
        for (String part : parts) {
            if (!text.contains(part.trim().toLowerCase(Locale.ROOT))) {
                return false;
            }
        }
        return true;
    }

    private static List<Address> nearest(final double latitude, final double longitude, int max) {
        List<Address> sorted = new ArrayList<Address>(places);
        sorted.sort(Comparator.comparingDouble(
                p -> Math.hypot(p.getLatitude() - latitude, p.getLongitude() - longitude)));
        return new ArrayList<Address>(sorted.subList(0, Math.min(max, sorted.size())));
    }
}
