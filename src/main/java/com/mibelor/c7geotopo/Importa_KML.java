/*
 * Produces KML documents as strings, either for a set of points or for a single path. Point
 * placemarks are built one at a time by addTagPonto and buffered in pontos. geraKMLPontos then
 * wraps the buffered placemarks in a document header that defines the green-circle styles they
 * reference, and empties the buffer, so the expected order is several addTagPonto calls followed
 * by one geraKMLPontos. geraKMLLinha ignores the buffer and builds a whole document for one
 * LineString from parallel coordinate lists. Every name passes through escapa, while coordinate
 * strings are inserted unchanged.
 */
package com.mibelor.c7geotopo;

import java.util.ArrayList;

/**
 * Builds KML text by string concatenation. Names are XML-escaped, coordinates inserted as given.
 */
public class Importa_KML {
	
	/**
	 * Buffer of complete Placemark elements, kept in the order they were added; only geraKMLPontos
	 * reads and clears it.
	 */
	public ArrayList<String> pontos= new ArrayList<String>();
	String tag_linha="";
	
	/**
	 * Appends one point placemark to pontos and returns nothing; the coordinates are written
	 * exactly as the caller formats them.
	 */
	public void addTagPonto(String latitude,String longitude,String nome){
		
		String tag="";
		
		
		tag=tag+"<Placemark>\n";
		tag=tag+"			<name>"+escapa(nome)+"</name>\n";
		tag=tag+"			<LookAt>\n";
		tag=tag+"				<longitude>"+longitude+"</longitude>\n";
		tag=tag+"				<latitude>"+latitude+"</latitude>\n";
		tag=tag+"				<altitude>0</altitude>\n";
		tag=tag+"				<heading>-0.1587600992456673</heading>\n";
		tag=tag+"				<tilt>0</tilt>\n";
		tag=tag+"				<range>20648.23005002395</range>\n";
		tag=tag+"				<altitudeMode>relativeToGround</altitudeMode>\n";
		// The gx: prefix used here resolves only because geraKMLPontos declares the gx namespace
		// in its kml root element.
		tag=tag+"				<gx:altitudeMode>relativeToSeaFloor</gx:altitudeMode>\n";
		tag=tag+"			</LookAt>\n";
		// Refers to the StyleMap with this id that geraKMLPontos writes in the header, so the
		// fragment is meant to be used inside that document.
		tag=tag+"			<styleUrl>#msn_grn-circle</styleUrl>\n";
		tag=tag+"			<Point>\n";
		tag=tag+"				<altitudeMode>clampToGround</altitudeMode>\n";
		tag=tag+"				<gx:altitudeMode>clampToSeaFloor</gx:altitudeMode>\n";
		// KML coordinate order is longitude, latitude, altitude, which is the reverse of this
		// method's parameter order; the altitude is always 0.
		tag=tag+"				<coordinates>"+longitude+","+latitude+",0</coordinates>\n";
		tag=tag+"			</Point>\n";
		tag=tag+"</Placemark>\n";
		
	    pontos.add(tag);
		
	}
	
	/**
	 * Joins the shared style header, a Folder named nome, and every buffered placemark into one
	 * document, then empties the buffer. A second call without new points therefore yields a
	 * Folder with no placemarks.
	 */
	public String geraKMLPontos(String nome){
		
		
		String tag="";
		
		tag=tag+"<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";
		tag=tag+"<kml xmlns=\"http://www.opengis.net/kml/2.2\" xmlns:gx=\"http://www.google.com/kml/ext/2.2\" xmlns:kml=\"http://www.opengis.net/kml/2.2\" xmlns:atom=\"http://www.w3.org/2005/Atom\">\n";
        tag=tag+"<Document>\n";
        tag=tag+"	<name>KmlFile</name>\n";
        tag=tag+"	<Style id=\"sn_grn-circle\">\n";
        tag=tag+"		<IconStyle>\n";
        tag=tag+"			<scale>1.1</scale>\n";
        tag=tag+"			<Icon>\n";
        tag=tag+"				<href>http://maps.google.com/mapfiles/kml/paddle/grn-circle.png</href>\n";
        tag=tag+"			</Icon>\n";
        tag=tag+"			<hotSpot x=\"32\" y=\"1\" xunits=\"pixels\" yunits=\"pixels\"/>\n";
        tag=tag+"		</IconStyle>\n";
        tag=tag+"		<ListStyle>\n";
        tag=tag+"			<ItemIcon>\n";
        tag=tag+"				<href>http://maps.google.com/mapfiles/kml/paddle/grn-circle-lv.png</href>\n";
        tag=tag+"			</ItemIcon>\n";
        tag=tag+"		</ListStyle>\n";
        tag=tag+"	</Style>\n";
        tag=tag+"	<Style id=\"sh_grn-circle\">\n";
        tag=tag+"		<IconStyle>\n";
        tag=tag+"			<scale>1.3</scale>\n";
        tag=tag+"			<Icon>\n";
        tag=tag+"				<href>http://maps.google.com/mapfiles/kml/paddle/grn-circle.png</href>\n";
        tag=tag+"			</Icon>\n";
        tag=tag+"			<hotSpot x=\"32\" y=\"1\" xunits=\"pixels\" yunits=\"pixels\"/>\n";
        tag=tag+"		</IconStyle>\n";
        tag=tag+"		<ListStyle>\n";
        tag=tag+"			<ItemIcon>\n";
        tag=tag+"				<href>http://maps.google.com/mapfiles/kml/paddle/grn-circle-lv.png</href>\n";
        tag=tag+"			</ItemIcon>\n";
        tag=tag+"		</ListStyle>\n";
        tag=tag+"	</Style>\n";
        tag=tag+"	<StyleMap id=\"msn_grn-circle\">\n";
        tag=tag+"		<Pair>\n";
        tag=tag+"			<key>normal</key>\n";
        tag=tag+"			<styleUrl>#sn_grn-circle</styleUrl>\n";
        tag=tag+"		</Pair>\n";
        tag=tag+"		<Pair>\n";
        tag=tag+"			<key>highlight</key>\n";
        tag=tag+"			<styleUrl>#sh_grn-circle</styleUrl>\n";
        tag=tag+"		</Pair>\n";
        tag=tag+"	</StyleMap>\n";
        tag=tag+"	<Folder>\n";
        tag=tag+"		<name>"+escapa(nome)+"</name>\n";
        tag=tag+"		<open>1</open>\n";
        
        // Concatenates the placemarks in insertion order, so the folder lists points in the order
        // addTagPonto was called.
        for(int i=0;i<pontos.size();i++){
        	
        	tag=tag+pontos.get(i);
        	
        }
        tag=tag+"	</Folder>\n";
        tag=tag+"</Document>\n";
        tag=tag+"</kml>\n";
               
        // Clearing after the text is built keeps the next document from repeating these points.
        pontos.clear();
        
		return tag;
		
	}
	
	/**
	 * Builds a standalone document holding one red, 3-pixel-wide LineString named nome. Entry y of
	 * latitude pairs with entry y of longitude, and longitude must have at least as many entries
	 * as latitude or get throws IndexOutOfBoundsException. Apart from the coordinate lines, no
	 * newlines are inserted.
	 */
	public String geraKMLLinha(String nome,ArrayList<String> latitude, ArrayList<String> longitude){
		
		String linha = "";
		
		linha = linha + "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
		linha = linha + "<kml xmlns=\"http://www.opengis.net/kml/2.2\" xmlns:gx=\"http://www.google.com/kml/ext/2.2\" xmlns:kml=\"http://www.opengis.net/kml/2.2\" xmlns:atom=\"http://www.w3.org/2005/Atom\">";
		linha = linha + "<Document>";
		linha = linha + "	<name>ArquivoKML</name>";
		linha = linha + "	<Style id=\"sn_ylw-pushpin4\">";
		linha = linha + "		<IconStyle>";
		linha = linha + "			<scale>1.1</scale>";
		linha = linha + "			<Icon>";
		linha = linha + "				<href>http://maps.google.com/mapfiles/kml/pushpin/ylw-pushpin.png</href>";
		linha = linha + "			</Icon>";
		linha = linha + "			<hotSpot x=\"20\" y=\"2\" xunits=\"pixels\" yunits=\"pixels\"/>";
		linha = linha + "		</IconStyle>";
		linha = linha + "		<LineStyle>";
		linha = linha + "			<color>ff0000ff</color>";
		linha = linha + "			<width>3</width>";
		linha = linha + "		</LineStyle>";
		linha = linha + "	</Style>";
		linha = linha + "	<StyleMap id=\"msn_ylw-pushpin18\">";
		linha = linha + "		<Pair>";
		linha = linha + "			<key>normal</key>";
		linha = linha + "			<styleUrl>#sn_ylw-pushpin4</styleUrl>";
		linha = linha + "		</Pair>";
		linha = linha + "		<Pair>";
		linha = linha + "			<key>highlight</key>";
		linha = linha + "			<styleUrl>#sh_ylw-pushpin003</styleUrl>";
		linha = linha + "		</Pair>";
		linha = linha + "	</StyleMap>";
		linha = linha + "	<Style id=\"sh_ylw-pushpin003\">";
		linha = linha + "		<IconStyle>";
		linha = linha + "			<scale>1.3</scale>";
		linha = linha + "			<Icon>";
		linha = linha + "				<href>http://maps.google.com/mapfiles/kml/pushpin/ylw-pushpin.png</href>";
		linha = linha + "			</Icon>";
		linha = linha + "			<hotSpot x=\"20\" y=\"2\" xunits=\"pixels\" yunits=\"pixels\"/>";
		linha = linha + "		</IconStyle>";
		linha = linha + "		<LineStyle>";
		linha = linha + "			<color>ff0000ff</color>";
		linha = linha + "			<width>3</width>";
		linha = linha + "		</LineStyle>";
		linha = linha + "	</Style>";
		linha = linha + "	<Placemark>";
		linha = linha + "		<name>"+escapa(nome)+"</name>";
		linha = linha + "		<styleUrl>#msn_ylw-pushpin18</styleUrl>";
		linha = linha + "		<LineString>";
		linha = linha + "			<tessellate>1</tessellate>";
		linha = linha + "			<coordinates>";
		
		// The loop count comes from latitude alone, so extra longitude entries are ignored; an
		// empty list gives an empty coordinates element.
		for(int y=0;y<latitude.size();y++){
			
			// Each tuple ends with a space and a newline, which KML accepts as the separator
			// between tuples; for example, latitude "-29.1" and longitude "-52.3" give
			// "-52.3,-29.1,0 \n".
			linha = linha + longitude.get(y) + "," + latitude.get(y) + ",0 \n";
			
		}
		
		linha = linha + "			</coordinates>";
		linha = linha + "		</LineString>";
		linha = linha + "	</Placemark>";
		linha = linha + "</Document>";
		linha = linha + "</kml>";
		
		return linha;
		
	}
	
	

	/** Escapes the characters that would break the XML around a name. */
	static String escapa(String nome){
		// Ampersands are replaced first, so the entities added afterwards are not escaped again;
		// "A<B & C" becomes "A&lt;B &amp; C". String.valueOf turns a null name into the text
		// "null" instead of throwing.
		return String.valueOf(nome).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

}
