/*
 * Checks GeoUtils and GPS against fixed numbers. The checks cover a round trip from geographic to
 * UTM coordinates and back in two southern zones, and degree-minute-second text with its
 * hemisphere letter. They also cover area, perimeter and path length of a square in UTM metres,
 * and the EXIF-style rational text for one angle.
 */
package com.mibelor.c7geotopo;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GeoUtilsTest {

    private final GeoUtils geo = new GeoUtils();

    @Test
    public void decimalToUtmAndBack() {
        // decimalUTM returns the northing first and the easting second, so utmDecimal takes the
        // easting, the northing and a longitude, and returns latitude before longitude.
        double[] utm = geo.decimalUTM(-29.7, -53.8);
        assertEquals(6711174.85, utm[0], 0.05);
        assertEquals(229082.63, utm[1], 0.05);
        double[] back = geo.utmDecimal(utm[1], utm[0], -53.8);
        assertEquals(-29.7, back[0], 1e-6);
        assertEquals(-53.8, back[1], 1e-6);
        // Zone 21 (central meridian -57), also south.
        double[] west = geo.decimalUTM(-31.0, -56.0);
        double[] again = geo.utmDecimal(west[1], west[0], -56.0);
        assertEquals(-31.0, again[0], 1e-6);
        assertEquals(-56.0, again[1], 1e-6);
    }

    @Test
    public void degreesMinutesSecondsWithTheHemisphere() {
        // The sign picks the hemisphere letter: a negative value takes the first one. Only the
        // southern form keeps a space before the letter. For example, 0.01° is 36 seconds.
        assertEquals("29° 30' 45'' S", geo.geoToGrau(-29.5125, "S", "N"));
        assertEquals("53° 48' 45''E", geo.geoToGrau(53.8125, "W", "E"));
        assertEquals("0° 0' 36''N", geo.geoToGrau(0.01, "S", "N"));
        assertEquals("29° 42' 0'' S", geo.geoToGrau(-29.7, "S", "N"));
    }

    @Test
    public void areaPerimeterAndDistanceOfASquare() {
        // The 100 m square is 10000 m², and the expected 1.0 shows area in hectares. The distance
        // of 300 covers the three sides between consecutive points, while the perimeter of 400
        // also closes back to the first point.
        double[] e = {229000, 229100, 229100, 229000};
        double[] n = {6711000, 6711000, 6711100, 6711100};
        assertEquals(1.0, geo.calculaAreaUTM(e, n), 1e-9);
        assertEquals(400.0, geo.calculaPerimetroUTM(e, n), 1e-9);
        assertEquals(300.0, geo.calculaDistanciaUTM(e, n), 1e-9);
        double[] clockwiseE = {229000, 229000, 229100, 229100};
        double[] clockwiseN = {6711000, 6711100, 6711100, 6711000};
        // The same square walked the other way still gives +1.0, so the area is not a signed sum.
        assertEquals(1.0, geo.calculaAreaUTM(clockwiseE, clockwiseN), 1e-9);
        assertEquals(50.0, geo.distancia_pontos(0, 0, 30, 40), 1e-12);
    }

    @Test
    public void exifRationalsAndReferences() {
        // -30.5125° is 30°, 30' and 45''. Degrees and minutes come as n/1, and seconds come over
        // 1000, so the numerator is compared within rounding.
        String[] parts = GPS.convert(-30.5125).split(",");
        assertEquals("30/1", parts[0]);
        assertEquals("30/1", parts[1]);
        String[] seconds = parts[2].split("/");
        assertEquals("1000", seconds[1]);
        assertEquals(45.0, Integer.parseInt(seconds[0]) / 1000.0, 0.002);
        assertEquals("S", GPS.latitudeRef(-30.5));
        assertEquals("W", GPS.longitudeRef(-53.8));
        assertEquals("N", GPS.latitudeRef(0));
        assertEquals("E", GPS.longitudeRef(12.5));
    }
}
