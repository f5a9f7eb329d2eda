/*
 * Parses the KML text built by KMLUtils and Importa_KML with the JDK DOM parser, then checks
 * coordinates, names and placemark counts. KML writes longitude before latitude, so each expected
 * triple reverses the order in which the methods were given the values. A parse failure fails the
 * test, so the output must also be well-formed XML.
 */
package com.mibelor.c7geotopo;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.w3c.dom.Document;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import javax.xml.parsers.DocumentBuilderFactory;

public class KmlTest {

    /**
     * Reads the string as UTF-8 bytes; malformed output surfaces as the parser's exception.
     */
    static Document xml(String text) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static String coordinates(Document doc) {
        // Only the first coordinates element is read, trimmed of surrounding whitespace.
        return doc.getElementsByTagName("coordinates").item(0).getTextContent().trim();
    }

    private static ArrayList<GeotxtPoint> points() {
        return new ArrayList<GeotxtPoint>(Arrays.asList(
                new GeotxtPoint(-29.7, -53.8, 100, "P1"), new GeotxtPoint(-29.7, -53.799, 101, "P2"),
                new GeotxtPoint(-29.699, -53.799, 102, "P3")));
    }

    @Test
    public void polygonClosesItsRingOnTheFirstPoint() throws Exception {
        // Three points give four positions because the ring repeats the first. Altitudes come from
        // the points and are written as doubles, for example 100.0.
        String[] ring = coordinates(xml(new KMLUtils().gera_poligono(points()))).split("\\s+");
        assertEquals(Arrays.asList("-53.8,-29.7,100.0", "-53.799,-29.7,101.0", "-53.799,-29.699,102.0",
                "-53.8,-29.7,100.0"), Arrays.asList(ring));
    }

    @Test
    public void lineAndPointsWriteWhatWasStored() throws Exception {
        KMLUtils kml = new KMLUtils();
        kml.addPonto("-29.7", "-53.8");
        kml.addPonto("-29.6", "-53.7");
        // addPonto takes latitude then longitude strings. The line joins the stored points with
        // newlines and a literal 0 altitude.
        assertEquals("-53.8,-29.7,0\n-53.7,-29.6,0", coordinates(xml(kml.gera_linha())));

        // An empty list and a null list both give an empty string, not an empty KML document.
        assertEquals("", kml.gera_pontos(new ArrayList<GeotxtPoint>()));
        assertEquals("", kml.gera_pontos(null));
        Document points = xml(kml.gera_pontos(points()));
        assertEquals(3, points.getElementsByTagName("Placemark").getLength());
        assertEquals("P2", points.getElementsByTagName("name").item(1).getTextContent());

        // add_tag_ponto points are kept apart from the addPonto ones and feed gera_pontos2 only.
        kml.add_tag_ponto("-29.7", "-53.8", "A");
        kml.add_tag_ponto("-29.6", "-53.7", "B");
        Document tagged = xml(kml.gera_pontos2());
        assertEquals(2, tagged.getElementsByTagName("Placemark").getLength());
        assertEquals("-53.7,-29.6,0", tagged.getElementsByTagName("coordinates").item(1).getTextContent());

        assertEquals("-53.8,-29.7,0", coordinates(xml(kml.gera_ponto("-29.7", "-53.8", "Sede"))));
    }

    @Test
    public void importaKmlEmptiesItsQueueAndPairsTheLineLists() throws Exception {
        Importa_KML ik = new Importa_KML();
        ik.addTagPonto("-29.7", "-53.8", "1");
        // The ampersand and angle brackets must be escaped in the output, so that parsing returns
        // the name unchanged.
        ik.addTagPonto("-29.6", "-53.7", "Rio & <Mar>");
        Document points = xml(ik.geraKMLPontos("Sede & Campo"));
        assertEquals(2, points.getElementsByTagName("Placemark").getLength());
        assertEquals("Rio & <Mar>", points.getElementsByTagName("name").item(3).getTextContent());
        // A second call finds no placemark, so geraKMLPontos empties the queue it writes.
        assertEquals(0, xml(ik.geraKMLPontos("x")).getElementsByTagName("Placemark").getLength());

        // Latitudes and longitudes come as two parallel lists paired by index. The expected text
        // shows a trailing space before each newline.
        Document line = xml(ik.geraKMLLinha("Trilha", new ArrayList<String>(Arrays.asList("-29.7", "-29.6")),
                new ArrayList<String>(Arrays.asList("-53.8", "-53.7"))));
        assertEquals("-53.8,-29.7,0 \n-53.7,-29.6,0", coordinates(line));
        assertEquals("Trilha", line.getElementsByTagName("name").item(1).getTextContent());
    }
}
