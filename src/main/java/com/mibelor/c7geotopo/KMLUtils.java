/*
 * Builds KML documents as plain strings for polygons, tracks and point sets by joining fixed
 * header and style markup around coordinate text. Two public lists carry state between calls:
 * addPonto fills pontos, which gera_linha later reads as the path of a LineString, and
 * add_tag_ponto fills pontos_tag, which gera_pontos2 wraps in a Folder. gera_poligono, gera_pontos
 * and gera_ponto work only from their arguments and leave both lists untouched. Every method that
 * formats a coordinate puts longitude before latitude, as KML requires, and caller-supplied values
 * go into the markup as given, with no XML escaping.
 */
package com.mibelor.c7geotopo;

import java.util.ArrayList;

public class KMLUtils {

    /**
     * Track vertices stored as ready-made "lon,lat,0" strings, appended by addPonto in call order
     * and emitted in that same order by gera_linha; no method after the constructor removes
     * entries, so each gera_linha call includes every point added so far.
     */
    public ArrayList<String> pontos = new ArrayList<String>();
    /**
     * Complete Placemark snippets built by add_tag_ponto, kept in call order until gera_pontos2
     * writes them.
     */
    public ArrayList<String> pontos_tag = new ArrayList<String>();


    /**
     * Both lists start empty on each new instance, so the queued points and tags belong to one
     * object only.
     */
    public KMLUtils(){
        pontos.clear();
    }

    /**
     * Builds a one-polygon document whose outer ring follows the given points in order; the
     * parameter shadows the field of the same name, so the field is neither read nor changed. A
     * null list throws NullPointerException at the loop, and an empty list throws
     * IndexOutOfBoundsException when the first point is read to close the ring. Altitude comes
     * from each point's getAltitude rather than being fixed at 0.
     */
    public String gera_poligono(ArrayList<GeotxtPoint> pontos){
        String kml_poli = "";

        kml_poli = kml_poli + "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
        kml_poli = kml_poli + "<kml xmlns=\"http://www.opengis.net/kml/2.2\" xmlns:gx=\"http://www.google.com/kml/ext/2.2\" xmlns:kml=\"http://www.opengis.net/kml/2.2\" xmlns:atom=\"http://www.w3.org/2005/Atom\">";
        kml_poli = kml_poli + "<Document>";
        kml_poli = kml_poli + "	<name>C7Mibelor_KML</name>";
        kml_poli = kml_poli + "	<StyleMap id=\"m_ylw-pushpin\">";
        kml_poli = kml_poli + "		<Pair>";
        kml_poli = kml_poli + "			<key>normal</key>";
        kml_poli = kml_poli + "			<styleUrl>#s_ylw-pushpin</styleUrl>";
        kml_poli = kml_poli + "		</Pair>";
        kml_poli = kml_poli + "		<Pair>";
        kml_poli = kml_poli + "			<key>highlight</key>";
        kml_poli = kml_poli + "			<styleUrl>#s_ylw-pushpin_hl</styleUrl>";
        kml_poli = kml_poli + "		</Pair>";
        kml_poli = kml_poli + "	</StyleMap>";
        kml_poli = kml_poli + "	<Style id=\"s_ylw-pushpin\">";
        kml_poli = kml_poli + "		<IconStyle>";
        kml_poli = kml_poli + "			<scale>1.1</scale>";
        kml_poli = kml_poli + "			<Icon>";
        kml_poli = kml_poli + "				<href>http://maps.google.com/mapfiles/kml/pushpin/ylw-pushpin.png</href>";
        kml_poli = kml_poli + "			</Icon>";
        kml_poli = kml_poli + "			<hotSpot x=\"20\" y=\"2\" xunits=\"pixels\" yunits=\"pixels\"/>";
        kml_poli = kml_poli + "		</IconStyle>";
        kml_poli = kml_poli + "	</Style>";
        kml_poli = kml_poli + "	<Style id=\"s_ylw-pushpin_hl\">";
        kml_poli = kml_poli + "		<IconStyle>";
        kml_poli = kml_poli + "			<scale>1.3</scale>";
        kml_poli = kml_poli + "			<Icon>";
        kml_poli = kml_poli + "				<href>http://maps.google.com/mapfiles/kml/pushpin/ylw-pushpin.png</href>";
        kml_poli = kml_poli + "			</Icon>";
        kml_poli = kml_poli + "			<hotSpot x=\"20\" y=\"2\" xunits=\"pixels\" yunits=\"pixels\"/>";
        kml_poli = kml_poli + "		</IconStyle>";
        kml_poli = kml_poli + "	</Style>";
        kml_poli = kml_poli + "	<Placemark>";
        kml_poli = kml_poli + "		<name>POLI</name>";
        kml_poli = kml_poli + "		<styleUrl>#m_ylw-pushpin</styleUrl>";
        kml_poli = kml_poli + "		<Polygon>";
        kml_poli = kml_poli + "			<tessellate>1</tessellate>";
        kml_poli = kml_poli + "			<outerBoundaryIs>";
        kml_poli = kml_poli + "				<LinearRing>";
        kml_poli = kml_poli + "					<coordinates>";
        // Each vertex becomes a "lon,lat,alt" tuple followed by a newline, which separates the
        // tuples inside the coordinates element.
        for (GeotxtPoint pt: pontos){
            kml_poli = kml_poli + pt.getLongitude()+","+pt.getLatitude()+","+pt.getAltitude()+ "\n";
        }
        // Repeats the first vertex so the ring ends where it starts, as KML requires for a
        // LinearRing; for points A, B, C the ring is written as A, B, C, A, four tuples. If the
        // caller's list already ends with its first point, that point appears twice at the end.
        kml_poli = kml_poli +pontos.get(0).getLongitude()+","+pontos.get(0).getLatitude()+","+pontos.get(0).getAltitude()+ "\n";
        kml_poli = kml_poli + "					</coordinates>";
        kml_poli = kml_poli + "				</LinearRing>";
        kml_poli = kml_poli + "			</outerBoundaryIs>";
        kml_poli = kml_poli + "		</Polygon>";
        kml_poli = kml_poli + "	</Placemark>";
        kml_poli = kml_poli + "</Document>";
        kml_poli = kml_poli + "</kml>";

        return kml_poli;
    }

    /**
     * Builds a one-line track document from the pontos field, so addPonto must be called for each
     * vertex beforehand; with no points added, the result still holds an empty coordinates element
     * and no exception is thrown. Both styles are declared before the style map and the Placemark
     * that reference them.
     */
    public String gera_linha(){
        String kml_linha = "";

        kml_linha = kml_linha + "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
        kml_linha = kml_linha + "<kml xmlns=\"http://www.opengis.net/kml/2.2\" xmlns:gx=\"http://www.google.com/kml/ext/2.2\" xmlns:kml=\"http://www.opengis.net/kml/2.2\" xmlns:atom=\"http://www.w3.org/2005/Atom\">";
        kml_linha = kml_linha + "<Document>";
        kml_linha = kml_linha + "	<name>C7Mibelor_KML</name>";
        kml_linha = kml_linha + "	<Style id=\"s_ylw-pushpin_hl\">";
        kml_linha = kml_linha + "		<IconStyle>";
        kml_linha = kml_linha + "			<scale>1.3</scale>";
        kml_linha = kml_linha + "			<Icon>";
        kml_linha = kml_linha + "				<href>http://maps.google.com/mapfiles/kml/pushpin/ylw-pushpin.png</href>";
        kml_linha = kml_linha + "			</Icon>";
        kml_linha = kml_linha + "			<hotSpot x=\"20\" y=\"2\" xunits=\"pixels\" yunits=\"pixels\"/>";
        kml_linha = kml_linha + "		</IconStyle>";
        kml_linha = kml_linha + "		<LineStyle>";
        // KML colors are in aabbggrr order, so ff0000ff is opaque red, drawn 3 pixels wide.
        kml_linha = kml_linha + "			<color>ff0000ff</color>";
        kml_linha = kml_linha + "			<width>3</width>";
        kml_linha = kml_linha + "		</LineStyle>";
        kml_linha = kml_linha + "	</Style>";
        kml_linha = kml_linha + "	<Style id=\"s_ylw-pushpin\">";
        kml_linha = kml_linha + "		<IconStyle>";
        kml_linha = kml_linha + "			<scale>1.1</scale>";
        kml_linha = kml_linha + "			<Icon>";
        kml_linha = kml_linha + "				<href>http://maps.google.com/mapfiles/kml/pushpin/ylw-pushpin.png</href>";
        kml_linha = kml_linha + "			</Icon>";
        kml_linha = kml_linha + "			<hotSpot x=\"20\" y=\"2\" xunits=\"pixels\" yunits=\"pixels\"/>";
        kml_linha = kml_linha + "		</IconStyle>";
        kml_linha = kml_linha + "		<LineStyle>";
        kml_linha = kml_linha + "			<color>ff0000ff</color>";
        kml_linha = kml_linha + "			<width>3</width>";
        kml_linha = kml_linha + "		</LineStyle>";
        kml_linha = kml_linha + "	</Style>";
        kml_linha = kml_linha + "	<StyleMap id=\"m_ylw-pushpin\">";
        kml_linha = kml_linha + "		<Pair>";
        kml_linha = kml_linha + "			<key>normal</key>";
        kml_linha = kml_linha + "			<styleUrl>#s_ylw-pushpin</styleUrl>";
        kml_linha = kml_linha + "		</Pair>";
        kml_linha = kml_linha + "		<Pair>";
        kml_linha = kml_linha + "			<key>highlight</key>";
        kml_linha = kml_linha + "			<styleUrl>#s_ylw-pushpin_hl</styleUrl>";
        kml_linha = kml_linha + "		</Pair>";
        kml_linha = kml_linha + "	</StyleMap>";
        kml_linha = kml_linha + "	<Placemark>";
        kml_linha = kml_linha + "		<name>Trilha</name>";
        kml_linha = kml_linha + "		<styleUrl>#m_ylw-pushpin</styleUrl>";
        kml_linha = kml_linha + "		<LineString>";
        kml_linha = kml_linha + "			<tessellate>1</tessellate>";
        kml_linha = kml_linha + "			<coordinates>";
        // Entries are emitted verbatim in insertion order; because the list is public, anything a
        // caller adds to it directly appears here too, with no format check.
        for (int i=0;i<pontos.size();i++){
            kml_linha = kml_linha+ pontos.get(i)+ "\n";
        }
        kml_linha = kml_linha + "			</coordinates>";
        kml_linha = kml_linha + "		</LineString>";
        kml_linha = kml_linha + "	</Placemark>";
        kml_linha = kml_linha + "</Document>";
        kml_linha = kml_linha + "</kml>";

        return kml_linha;

    }

    /**
     * Takes latitude first but stores longitude first: addPonto("-23.5", "-46.6") stores
     * "-46.6,-23.5,0". Altitude is always 0 and the strings are not parsed, so whatever text is
     * passed goes straight into the track.
     */
    public void addPonto(String lat, String lon){

        String aux = lon+","+lat+",0";
        pontos.add(aux);
    }

    /**
     * Builds one point Placemark with a LookAt camera centered on the same coordinates and queues
     * it for gera_pontos2; nothing is returned. Duplicates are kept, so two calls with the same
     * values give two placemarks.
     */
    public void add_tag_ponto(String lat,String lon, String nome){

        String tag = "";
        tag = tag + "<Placemark>\n";
        tag = tag + "			<name>"+nome+"</name>\n";
        tag = tag + "			<LookAt>\n";
        tag = tag + "				<longitude>"+lon+"</longitude>\n";
        tag = tag + "				<latitude>"+lat+"</latitude>\n";
        tag = tag + "				<altitude>0</altitude>\n";
        tag = tag + "				<heading>-0.1587600992456673</heading>\n";
        tag = tag + "				<tilt>0</tilt>\n";
        tag = tag + "				<range>20648.23005002395</range>\n";
        tag = tag + "				<altitudeMode>relativeToGround</altitudeMode>\n";
        // The gx prefix is not declared in the snippet; it relies on the namespace declaration
        // written on the root element by gera_pontos2.
        tag = tag + "				<gx:altitudeMode>relativeToSeaFloor</gx:altitudeMode>\n";
        tag = tag + "			</LookAt>\n";
        // msn_grn-circle is defined in the gera_pontos2 header, not in the snippet, so the snippet
        // gets its icon only inside that document.
        tag = tag + "			<styleUrl>#msn_grn-circle</styleUrl>\n";
        tag = tag + "			<Point>\n";
        tag = tag + "				<altitudeMode>clampToGround</altitudeMode>\n";
        tag = tag + "				<gx:altitudeMode>clampToSeaFloor</gx:altitudeMode>\n";
        tag = tag + "				<coordinates>"+lon+","+lat+",0</coordinates>\n";
        tag = tag + "			</Point>\n";
        tag = tag + "</Placemark>\n";

        // Order of calls is the order of the placemarks inside the Folder.
        pontos_tag.add(tag);
    }

    /**
     * Concatenates the given strings in list order with no separator, so join_tags(pontos_tag)
     * returns the same placemarks gera_pontos2 writes but without the extra newline it adds after
     * each one. An empty list gives an empty string, a null list throws NullPointerException, and
     * the parameter shadows the field, so the field is not read.
     */
    public String join_tags(ArrayList<String> pontos){
        String join = "";

        for (int j=0;j<pontos.size();j++){

            join = join +pontos.get(j);
        }

        return join;

    }

    /**
     * Builds a point-set document from GeotxtPoint objects, one Placemark per point titled with
     * its description. Unlike the other builders it declares the older KML 2.0 namespace and
     * writes single-quoted attributes in the XML declaration. Null or empty input returns an empty
     * string rather than a document, so an empty result means there was nothing to write.
     */
    public String gera_pontos(ArrayList<GeotxtPoint> pontos){
        String kml = "";

        //PONTOS GEOTXT
        if(pontos == null || pontos.size() == 0)
            return "";

        kml = "<?xml version='1.0' encoding='UTF-8' ?><kml xmlns='http://earth.google.com/kml/2.0'><Document><LookAt>";
        // The camera is centered on the first point only, with a fixed range of 5000, however far
        // the other points spread.
        kml = kml + "<longitude>"+pontos.get(0).getLongitude()+"</longitude>";
        kml = kml + "<latitude>"+pontos.get(0).getLatitude()+"</latitude>";
        kml += "<range>5000</range><tilt>0</tilt><heading>0</heading></LookAt><visibility>1</visibility>";

        for(GeotxtPoint pt : pontos){

            // The description goes into name unescaped, while the description element itself stays
            // empty.
            kml += "<Placemark><description></description><name>"+pt.getDescricao()+"</name>"; //Título Ponto
            kml += "<Style>";
            kml += "<IconStyle>";
            kml += "<Icon>";
            kml += "<href>root://icons/palette-4.png</href>";
            kml += "<y>128</y>";
            kml += "<w>32</w>";
            kml += "<h>32</h>";
            kml += "</Icon>";
            kml += "</IconStyle>";
            kml += "</Style>";
            kml += "<Point>";
            kml += "<extrude>1</extrude>";
            kml += "<altitudeMode>relativeToGround</altitudeMode>";
            // Altitude is fixed at 0 here; getAltitude is not consulted.
            kml += "<coordinates>"+pt.getLongitude()+","+pt.getLatitude()+",0"+"</coordinates>";  // lon,lat[,alt]
            kml += "</Point>";
            kml += "</Placemark>";
        }
        kml += "</Document></kml>";

        return kml;
    }

    /**
     * Wraps every snippet queued by add_tag_ponto in a single open Folder, after the normal and
     * highlight green-circle styles and the map those snippets point to. With nothing queued the
     * Folder is empty but the document is still complete. Reading does not clear pontos_tag, so a
     * second call repeats all earlier placemarks plus any added since.
     */
    public String gera_pontos2(){

        String tag = "";

        tag = tag + "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";
        tag = tag + "<kml xmlns=\"http://www.opengis.net/kml/2.2\" xmlns:gx=\"http://www.google.com/kml/ext/2.2\" xmlns:kml=\"http://www.opengis.net/kml/2.2\" xmlns:atom=\"http://www.w3.org/2005/Atom\">\n";
        tag = tag + "<Document>\n";
        tag = tag + "	<name>KmlFile</name>\n";
        tag = tag + "	<Style id=\"sn_grn-circle\">\n";
        tag = tag + "		<IconStyle>\n";
        tag = tag + "			<scale>1.1</scale>\n";
        tag = tag + "			<Icon>\n";
        tag = tag + "				<href>http://maps.google.com/mapfiles/kml/paddle/grn-circle.png</href>\n";
        tag = tag + "			</Icon>\n";
        tag = tag + "			<hotSpot x=\"32\" y=\"1\" xunits=\"pixels\" yunits=\"pixels\"/>\n";
        tag = tag + "		</IconStyle>\n";
        tag = tag + "		<ListStyle>\n";
        tag = tag + "			<ItemIcon>\n";
        tag = tag + "				<href>http://maps.google.com/mapfiles/kml/paddle/grn-circle-lv.png</href>\n";
        tag = tag + "			</ItemIcon>\n";
        tag = tag + "		</ListStyle>\n";
        tag = tag + "	</Style>\n";
        tag = tag + "	<Style id=\"sh_grn-circle\">\n";
        tag = tag + "		<IconStyle>\n";
        tag = tag + "			<scale>1.3</scale>\n";
        tag = tag + "			<Icon>\n";
        tag = tag + "				<href>http://maps.google.com/mapfiles/kml/paddle/grn-circle.png</href>\n";
        tag = tag + "			</Icon>\n";
        tag = tag + "			<hotSpot x=\"32\" y=\"1\" xunits=\"pixels\" yunits=\"pixels\"/>\n";
        tag = tag + "		</IconStyle>\n";
        tag = tag + "		<ListStyle>\n";
        tag = tag + "			<ItemIcon>\n";
        tag = tag + "				<href>http://maps.google.com/mapfiles/kml/paddle/grn-circle-lv.png</href>\n";
        tag = tag + "			</ItemIcon>\n";
        tag = tag + "		</ListStyle>\n";
        tag = tag + "	</Style>\n";
        // The map shows sn_grn-circle normally and sh_grn-circle when highlighted; the two differ
        // only in icon scale, 1.1 versus 1.3.
        tag = tag + "	<StyleMap id=\"msn_grn-circle\">\n";
        tag = tag + "		<Pair>\n";
        tag = tag + "			<key>normal</key>\n";
        tag = tag + "			<styleUrl>#sn_grn-circle</styleUrl>\n";
        tag = tag + "		</Pair>\n";
        tag = tag + "		<Pair>\n";
        tag = tag + "			<key>highlight</key>\n";
        tag = tag + "			<styleUrl>#sh_grn-circle</styleUrl>\n";
        tag = tag + "		</Pair>\n";
        tag = tag + "	</StyleMap>\n";
        tag = tag + "	<Folder>\n";
        tag = tag + "		<name>Projeto</name>\n";
        tag = tag + "		<open>1</open>\n";
        // Each snippet already ends in a newline, so the added "\n" leaves a blank line between
        // placemarks.
        for(int i=0;i<pontos_tag.size();i++)
            tag = tag +pontos_tag.get(i)+"\n";
        tag = tag + "	</Folder>\n";
        tag = tag + "</Document>\n";
        tag = tag + "</kml>\n";



        return tag;
    }

    /**
     * Returns a standalone single-point document. The name is inserted unescaped.
     */
    public String gera_ponto(String lat,String lon, String nome_pt ){

        // Works from the arguments alone and touches neither pontos nor pontos_tag; lat and lon
        // are copied as text into both the LookAt and the Point.
        String kml_pt = "";
        // Same longitude-first tuple as addPonto, so gera_ponto("-23.5", "-46.6", n) places the
        // point at "-46.6,-23.5,0".
        String ponto = lon+","+lat+",0";


        kml_pt = kml_pt + "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
        kml_pt = kml_pt + "<kml xmlns=\"http://www.opengis.net/kml/2.2\" xmlns:gx=\"http://www.google.com/kml/ext/2.2\" xmlns:kml=\"http://www.opengis.net/kml/2.2\" xmlns:atom=\"http://www.w3.org/2005/Atom\">";
        kml_pt = kml_pt + "<Document>";
        kml_pt = kml_pt + "	<name>C7Mibelor_KML</name>";
        kml_pt = kml_pt + "	<StyleMap id=\"m_ylw-pushpin\">";
        kml_pt = kml_pt + "		<Pair>";
        kml_pt = kml_pt + "			<key>normal</key>";
        kml_pt = kml_pt + "			<styleUrl>#s_ylw-pushpin</styleUrl>";
        kml_pt = kml_pt + "		</Pair>";
        kml_pt = kml_pt + "		<Pair>";
        kml_pt = kml_pt + "			<key>highlight</key>";
        kml_pt = kml_pt + "			<styleUrl>#s_ylw-pushpin_hl</styleUrl>";
        kml_pt = kml_pt + "		</Pair>";
        kml_pt = kml_pt + "	</StyleMap>";
        kml_pt = kml_pt + "	<Style id=\"s_ylw-pushpin_hl\">";
        kml_pt = kml_pt + "		<IconStyle>";
        // In aabbggrr order ff0000ff is opaque red, tinting the arrow icon in both styles.
        kml_pt = kml_pt + "			<color>ff0000ff</color>";
        kml_pt = kml_pt + "			<scale>1.18182</scale>";
        kml_pt = kml_pt + "			<Icon>";
        kml_pt = kml_pt + "				<href>http://maps.google.com/mapfiles/kml/shapes/arrow.png</href>";
        kml_pt = kml_pt + "			</Icon>";
        kml_pt = kml_pt + "			<hotSpot x=\"32\" y=\"1\" xunits=\"pixels\" yunits=\"pixels\"/>";
        kml_pt = kml_pt + "		</IconStyle>";
        kml_pt = kml_pt + "		<ListStyle>";
        kml_pt = kml_pt + "		</ListStyle>";
        kml_pt = kml_pt + "	</Style>";
        kml_pt = kml_pt + "	<Style id=\"s_ylw-pushpin\">";
        kml_pt = kml_pt + "		<IconStyle>";
        kml_pt = kml_pt + "			<color>ff0000ff</color>";
        kml_pt = kml_pt + "			<Icon>";
        kml_pt = kml_pt + "				<href>http://maps.google.com/mapfiles/kml/shapes/arrow.png</href>";
        kml_pt = kml_pt + "			</Icon>";
        kml_pt = kml_pt + "			<hotSpot x=\"32\" y=\"1\" xunits=\"pixels\" yunits=\"pixels\"/>";
        kml_pt = kml_pt + "		</IconStyle>";
        kml_pt = kml_pt + "		<ListStyle>";
        kml_pt = kml_pt + "		</ListStyle>";
        kml_pt = kml_pt + "	</Style>";
        kml_pt = kml_pt + "	<Placemark>";
        kml_pt = kml_pt + "		<name>"+nome_pt+"</name>";
        kml_pt = kml_pt + "		<LookAt>";
        kml_pt = kml_pt + "			<longitude>"+lon+"</longitude>";
        kml_pt = kml_pt + "			<latitude>"+lat+"</latitude>";
        kml_pt = kml_pt + "			<altitude>0</altitude>";
        kml_pt = kml_pt + "			<heading>1.067835126930114e-11</heading>";
        kml_pt = kml_pt + "			<tilt>0</tilt>";
        kml_pt = kml_pt + "			<range>440.245720120598</range>";
        kml_pt = kml_pt + "			<gx:altitudeMode>relativeToSeaFloor</gx:altitudeMode>";
        kml_pt = kml_pt + "		</LookAt>";
        kml_pt = kml_pt + "		<styleUrl>#m_ylw-pushpin</styleUrl>";
        kml_pt = kml_pt + "		<Point>";
        kml_pt = kml_pt + "			<coordinates>"+ponto+"</coordinates>";
        kml_pt = kml_pt + "		</Point>";
        kml_pt = kml_pt + "	</Placemark>";
        kml_pt = kml_pt + "</Document>";
        kml_pt = kml_pt + "</kml>";


        return kml_pt;
    }
}
