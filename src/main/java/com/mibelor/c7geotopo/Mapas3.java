/*
 * Shows a hybrid map for drawing and measuring land plots. The "id" extra chooses the start: it
 * either draws a polygon from Medicion's measured points or places one marker. Map taps add points
 * to listapontos. In vector mode, started by vet100, each tap also redraws the line, the vertex
 * circles and the partial area. Areas use the shoelace formula on UTM values from
 * GeoUtils.decimalUTM, which are kept in lr0/lt0 and lr10/lt10 alongside lat/lon. salv100 and
 * gera_kml read those same arrays back to write text and KML files, and loca100 finds an address
 * or parsed coordinates typed into editText1.
 */
package com.mibelor.c7geotopo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Mapas3 extends Activity{

	private GoogleMap fMapa;
	/**
	 * Marker position for prop_id 2 and 3. Only the prop_id 2 branch assigns it, so prop_id 3 uses
	 * the current values, which are 0.0 on a new activity.
	 */
	double lati51,longi51;
	/**
	 * Centre read by desenha_circulo. Map taps and each point read in calcular overwrite it.
	 */
	double lati50,longi50;
	/**
	 * Static copy of the last place found by loca100, readable by other classes without an
	 * instance.
	 */
	public static double lat50,lon50;
	EditText editText1;
	TextView textView2;
	TextView textView3;
	TextView textView4;
	TextView textView5;
	TextView textView40;
	String lati20,longi20;
	private CameraPosition cameraPosition;
	private Context context;
	private LocationManager locationManager;
	private GoogleMap map;
	PolylineOptions polylineOptions;
	String codigop,nomep;
	String criter;
	int tal_id;
	String local20;
	String sql,sqlbase,condi2,condi3;
	String aten;
	/**
	 * nvap is the point count that salv100 and gera_kml loop over. pasta1 is 1 or 2 from the file
	 * dialogs' radio buttons, and vet100 resets it to 0.
	 */
	int prop_id,ini,salv1,nt20,diashoje,nvap,apli_id,pasta1;
	/**
	 * lt0 holds longitudes and lr0 latitudes. lt10 holds UTM eastings and lr10 northings. Each
	 * array has room for 1000 points, index-aligned with listapontos or Medicion.
	 */
	double [] lt0 = new double[1000];
	double [] lr0 = new double[1000];
	double [] lt10 = new double[1000];
	double [] lr10 = new double[1000];
	/**
	 * Replaced by every decimalUTM call. Index 0 is read as northing and index 1 as easting.
	 */
	double [] coord = new double[30];
	/**
	 * vetor is 1 only between vet100 and calc100. soma counts the taps made in that mode and gives
	 * menos100 the index of the last point.
	 */
	int sele,vetor,soma;
	String nomearquivo;
	String code10,opera10,explo10;
	double area10;
	float zoom90;
	String endereco;
	String titulo;
	String nt40,valor_sp;

	Importa_KML ik = new Importa_KML();
	Grava_Arquivo ga = new Grava_Arquivo();
	FileUtils fileUtil = new FileUtils();
	GeoUtils geoUtils = new GeoUtils();
	/**
	 * Working point list. desenha_poligono and desenha_poligono2 empty it after drawing.
	 */
	private ArrayList<LatLng> listapontos = null;

	/**
	 * Output folder. salv100 and gera_kml overwrite it before writing.
	 */
	public String pasta_coordenadas = "";
	public String nome_arquivo = null;
	FileUtils2 fileUtils2 = new FileUtils2();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mapas3);

		editText1 = (EditText) findViewById(R.id.editText1);
		textView2 = (TextView)findViewById(R.id.textView2);
		textView3 = (TextView)findViewById(R.id.textView3);
		textView4 = (TextView)findViewById(R.id.textView4);
		textView40 = (TextView)findViewById(R.id.textView40);
		textView5 =(TextView)findViewById(R.id.textView5);
		zoom90 = 18;

		// The extras must include "id" as an integer string. Missing extras or a non-numeric id
		// throw here and stop the activity.
		Bundle params = getIntent().getExtras();
		codigop = params.getString("codigo"); 
		nomep = params.getString("nome"); 
		String idp = params.getString("id"); 
		prop_id = Integer.parseInt(idp);		

		pasta_coordenadas = Environment.getExternalStorageDirectory().toString()+ "/mibelor/coordenadas";

		// Every other method draws on this map, so it has to be assigned before preenche_spinner
		// installs the listeners.
		map = ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMap();
		map.setMyLocationEnabled(true);

		map.setMapType(GoogleMap.MAP_TYPE_HYBRID);

		UiSettings mapSettings = map.getUiSettings(); 
		mapSettings.isCompassEnabled(); 
		mapSettings.setRotateGesturesEnabled(false);  
		mapSettings.setZoomControlsEnabled(true); 

		listapontos = new ArrayList<LatLng>();

		preenche_spinner();

		// Prefers Medicion.npt0 when it is positive and otherwise falls back to npt. calcular then
		// plots that many rows.
		if (prop_id == 1) {
			nvap = Medicion.npt0 > 0 ? Medicion.npt0 : Medicion.npt; 
			calcular();
		}

		if (prop_id == 2) {
			lati51 = -29.718627;
			longi51 = -53.718335;
			map.addMarker(new MarkerOptions().title(codigop+" - "+nomep).position(new LatLng(lati51, longi51))
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.associados))) ;		        	
			cameraPosition = new CameraPosition.Builder().target(new LatLng(lati51, longi51)).zoom(zoom90).build();
			map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
		}

		if (prop_id == 3) {
			map.addMarker(new MarkerOptions().title(codigop+" - "+nomep).position(new LatLng(lati51, longi51))
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.associados))) ;		        	
			cameraPosition = new CameraPosition.Builder().target(new LatLng(lati51, longi51)).zoom(zoom90).build();
			map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
		}

	}
	public void preenche_spinner()

	{

		// The adapter lists the file names found in the coordinates folder.
		ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item,  fileUtils2.getNomesArquivos(pasta_coordenadas));
		spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


		// Returning true consumes the marker click, so the Maps API neither opens an info window
		// nor recentres the camera.
		map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				return true;
			}
		});


		// Each tap writes "lat,lon" into editText1 and appends the point to listapontos, in or out
		// of vector mode. The point's marker is invisible, so taps show only through circles,
		// lines and polygons.
		map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
			@Override
			public void onMapClick(LatLng point) {
				sele = 1;
				MarkerOptions markerOptions = new MarkerOptions();

				markerOptions.position(point);
				markerOptions.snippet("Blah");
				markerOptions.visible(false);

				markerOptions.title(point.latitude + " : " + point.longitude);
				String lati2 = String.valueOf(point.latitude);
				String longi2 = String.valueOf(point.longitude);
				editText1.setText(lati2 + "," + longi2);

				lati50 = point.latitude;
				longi50 = point.longitude;
				listapontos.add(point);

				// In vector mode soma grows with the list, and the line, circle and partial area
				// are redrawn from the whole list on each tap.
				if (vetor ==1){	
					soma ++;
					desenha_linha();
					desenha_circulo();
					desenha_linha();
					calc101();
				}

				double lat10 = point.latitude ;
				double long10 = point.longitude;		        	
				double yc_mar = lat10;
				double xc_mar = long10;

				zoom90 = 14;

				double yc_gps;
				double xc_gps;

				// getMyLocation returns null while there is no fix. The exception then sends
				// control to the catch, which centres the camera on the tap instead.
				try{
					yc_gps = map.getMyLocation().getLatitude();
					xc_gps = map.getMyLocation().getLongitude();

					double deltax9,deltay9,dist,direcao;

					deltax9 = (xc_mar-xc_gps) * 38.87 / 0.000277777;
					deltay9 = (yc_mar-yc_gps) * 30.87 / 0.000277777;
					dist = Math.sqrt(Math.pow(deltax9,2)+Math.pow(deltay9,2));
					// atan gives an angle between -90 and 90 degrees. The sign tests below turn
					// its absolute value into a 0–360 bearing.
					direcao = Math.atan(deltax9/deltay9);
					double dire = Math.abs(direcao * 180/Math.PI);

					if ((deltax9 == Math.abs(deltax9)) && (deltay9 == Math.abs(deltay9))){
					}	        

					// Example: deltax9 = 3 and deltay9 = -3 give atan(-1) = -45°, dire = 45 and
					// then 180 - 45 = 135.
					if ((deltax9 == Math.abs(deltax9)) && (deltay9 != Math.abs(deltay9))){
						dire = 180 - dire;
					}

					if ((deltax9 != Math.abs(deltax9)) && (deltay9 != Math.abs(deltay9))){
						dire = 180 + dire;
					}
					if ((deltax9 != Math.abs(deltax9)) && (deltay9 == Math.abs(deltay9))){
						dire = 360 - dire;
					}


				}catch (Exception e) {	
					map.animateCamera(CameraUpdateFactory.newLatLng(point));	
					map.addMarker(markerOptions);   
					return;
				}     
				map.addMarker(markerOptions);   

			}    

		});			

	}

	public void calcular(){

		// Starting from an empty list means the polygon holds only Medicion's points.
		listapontos.clear();
		double lat1 = 0;
		double lon1 = 0;
		// nvap is Medicion's point count, and each puntos_n row is read as lat at [0], lon at [1],
		// northing at [3] and easting at [4]. lt0 and lr0 hold 1000 entries, so a larger nvap
		// overruns them and the try block silently skips those points.
		double[] vet_e = new double[nvap];
		double[] vet_n = new double[nvap];

		for (int i = 0; i < nvap; i++) {
			try{
				vet_n[i] = Medicion.puntos_n[i][3]; 
				vet_e[i] = Medicion.puntos_n[i][4]; 
				double lat = Medicion.puntos_n[i][0];
				double lon = Medicion.puntos_n[i][1];
				// After the loop lat1/lon1 hold the last point read, which becomes the camera
				// target.
				lat1 = lat;
				lon1 = lon;

				LatLng testegeo = new LatLng(lat, lon);
				listapontos.add(testegeo); 
				lt0[i] = lon;
				lr0[i] = lat;
				lr10[i] = vet_n[i];
				lt10[i] = vet_e[i];
				lati50 = lat;
				longi50 = lon;
				// Draws one vertex circle, using the lati50/longi50 just set.
				desenha_circulo();
			}catch (Exception e) {
			}
		}		
		double sx = 0,sy = 0,area0 = 0;

		// shoelace formula over the UTM coordinates; /20000 gives hectares
		for (int i = 0; i < nvap-1; i++) {
			sx = sx + vet_e[i]*vet_n[i+1];
			sy = sy + vet_n[i]*vet_e[i+1];
		}
		// nvap must be at least 1, because with no points this closing term reads index -1 and
		// throws. Example: a 100 m square with e = 0,100,100,0 and n = 0,0,100,100 gives sx =
		// 20000 and sy = 0, so the area is 1.
		sx = sx + vet_e[nvap-1]*vet_n[0];
		sy = sy + vet_n[nvap-1]*vet_e[0];
		area0 = Math.abs(sx-sy)/20000;
		// On a locale with a comma as decimal separator, DecimalFormat writes a comma, and it is
		// replaced with a dot.
		DecimalFormat df2 = new DecimalFormat("#####.##");
		textView2.setText("Area: "+df2.format(area0).replace(",", ".")+" ha");  

		cameraPosition = new CameraPosition.Builder().target(new LatLng(lat1, lon1)).zoom(zoom90).build();
		map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

		// Draws the blue outline only with 3 or more points, and then empties listapontos.
		desenha_poligono();
	}

	public void rec100(View v){


	}	

	/**
	 * Fewer than 3 points draws nothing and leaves the list untouched. Otherwise the list is
	 * emptied, so later taps begin a new shape.
	 */
	public void desenha_poligono(){

		if (listapontos.size() >= 3) {	
			PolygonOptions polygonOptions = new PolygonOptions();
			polygonOptions.addAll(listapontos);
			polygonOptions.strokeColor(Color.BLUE);
			polygonOptions.strokeWidth(7);
			map.addPolygon(polygonOptions);
			listapontos.clear();	    	  
		}
	}

	/**
	 * Same as desenha_poligono but with a yellow outline. The area buttons use it.
	 */
	public void desenha_poligono2(){

		if (listapontos.size() >= 3) {	
			PolygonOptions polygonOptions = new PolygonOptions();
			polygonOptions.addAll(listapontos);
			polygonOptions.strokeColor(Color.YELLOW); 
			polygonOptions.strokeWidth(7); 
			map.addPolygon(polygonOptions); 
			listapontos.clear();	    	  
		}
	}

	/**
	 * Marks one point as a 1 m radius circle.
	 */
	public void desenha_circulo(){

		map.addCircle(new CircleOptions()
		.center(new LatLng(lati50, longi50))
		.radius(1)
		.strokeColor(Color.RED )
		.fillColor(Color.WHITE));
	}

	/**
	 * Redraws a circle for each listed point and refreshes lt0/lr0 from the list on the way.
	 */
	public void desenha_circulo2(){
		int nvap2 = listapontos.size();
		for (int i = 0; i < nvap2; i++) {
			lt0[i] = listapontos.get(i).longitude;
			lr0[i] = listapontos.get(i).latitude;		

			map.addCircle(new CircleOptions()
			.center(new LatLng(lr0[i], lt0[i]))
			.radius(1)
			.strokeColor(Color.RED )
			.fillColor(Color.WHITE));

		}
	}

	/**
	 * Draws one thin black polyline through all points once there are at least 2. It does not
	 * close back to the first point.
	 */
	public void desenha_linha(){

		if (listapontos.size() >= 2) {	


			PolylineOptions linha = new PolylineOptions();
			linha.addAll(listapontos);
			linha.color(Color.BLACK);
			linha.width(1);
			map.addPolyline(linha);
		}
	}

	public void desenha_rota(){


	}

	/**
	 * Clears every overlay, then converts each listed point to UTM and shows the shoelace area in
	 * textView2. The yellow polygon is redrawn only when there are 3 or more points.
	 */
	public void cal100(View v){

		map.clear();
		nvap = listapontos.size();

		double somax = 0,somay = 0,area10 = 0;	

		for (int i = 0; i < nvap; i++) {
			lt0[i] = listapontos.get(i).longitude;
			lr0[i] = listapontos.get(i).latitude;	
			coord = geoUtils.decimalUTM(lr0[i], lt0[i]);

			// Formatting to three decimals and parsing back rounds the UTM value to the
			// millimetre. The comma is replaced because Double.valueOf accepts only a dot.
			lr10[i] = Double.valueOf(geoUtils.format(coord[0],"#######.###").replace(",", "."));

			lt10[i] = Double.valueOf(geoUtils.format(coord[1],"#######.###").replace(",", "."));
		}	


		for (int i = 0; i < nvap-1; i++) {
			somax = somax + lt10[i]*lr10[i+1];
			somay = somay + lr10[i]*lt10[i+1];
		}
		// The closing term, from the last point back to the first, once there is a point.
		if (nvap > 0){
		somax = somax + lt10[nvap-1]*lr10[0];
		somay = somay + lr10[nvap-1]*lt10[0];
		}
		area10 = Math.abs(somax-somay)/20000; 
		textView2.setText(geoUtils.format(area10,"####.###").replace(",", "."));

		if (nvap > 0){

			// The camera target is the second point, or the only one.
			cameraPosition = new CameraPosition.Builder().target(new LatLng(lr0[Math.min(1, nvap-1)],lt0[Math.min(1, nvap-1)])).zoom(zoom90).build();

			map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
			desenha_poligono2();
		}

	}

	public void salv100 (){

		// pasta1 values 0 and 1 both select mibelor/coordenadas. For 2 the folder is left as it
		// was.
		if (pasta1 == 0) {
			pasta_coordenadas = Environment.getExternalStorageDirectory().toString()+ "/mibelor/coordenadas";
		}
		if (pasta1 == 1) {
			pasta_coordenadas = Environment.getExternalStorageDirectory().toString()+ "/mibelor/coordenadas";
		}

		// This local shadows the code10 field.
		String code10 = "x10";

		double zponto = 0;

		// Reads the first nvap entries, so one of calcular, cal100, calc100 or calc101 must have
		// filled the arrays. Each point becomes one line: latitude, longitude, northing, easting,
		// a zero z and the code. nomearquivo must already be set, or trim throws.
		for (int i = 0; i < nvap; i++) {

			double latponto = lr0[i];
			double lonponto = lt0[i];
			double nponto = lr10[i];
			double eponto = lt10[i]; 

			String point = String.valueOf(latponto)+","+String.valueOf(lonponto)+","+String.valueOf(nponto)+","+String.valueOf(eponto)+","+String.valueOf(zponto);

			fileUtil.escreveArquivo(pasta_coordenadas+"/"+nomearquivo.trim()+".txt", point+","+code10.trim().replace(" ","_").replace("\n","_")+"\n", true);	
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Arquivo salvo na pasta selecionada")
		.setCancelable(false)
		.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {

			}
		});

		AlertDialog alert = builder.create();
		alert.show();

	}

	/**
	 * Asks for a file name and then calls salv100 with the current pasta1. Any exception during
	 * saving is swallowed, so a failed save shows nothing.
	 */
	public void arquivo9(View v){	

		final Dialog dialog = new Dialog( this );


		dialog.setContentView( R.layout.dialog_date2 );
		dialog.setTitle( "Arquivo" );
		final EditText edt_ano = (EditText) dialog.findViewById( R.id.edt_ano );

		edt_ano.setText( "" );

		Button btn_dialog_canc = (Button) dialog.findViewById( R.id.btn_dialog_canc );
		Button btn_dialog_ok = (Button) dialog.findViewById( R.id.btn_dialog_ok );

		btn_dialog_canc.setOnClickListener( new View.OnClickListener() {

			@Override 
			public void onClick( View v ) {
				dialog.dismiss();		    
			}
		});

		btn_dialog_ok.setOnClickListener( new View.OnClickListener() {

			@Override
			public void onClick( View v ) {

				try{
					nomearquivo = edt_ano.getText().toString();
					dialog.dismiss();

					salv100();

				}catch ( Exception e ) {
				}				    				    
			}
		});	  

		dialog.show();	

	}	

	/**
	 * Same flow as arquivo9, but the radio buttons first set pasta1 to 1 or 2. With neither
	 * checked, the previous value stays.
	 */
	public void arquivo90(View v){	

		final Dialog dialog = new Dialog( this );


		dialog.setContentView( R.layout.dialog2 );
		dialog.setTitle( "Arquivo" );
		final EditText edt_ano = (EditText) dialog.findViewById( R.id.edt_ano );

		final RadioButton radioButton1 = (RadioButton) dialog.findViewById( R.id.radioButton1 );
		final RadioButton radioButton2 = (RadioButton) dialog.findViewById( R.id.radioButton2 );

		edt_ano.setText( "" );

		Button btn_dialog_canc = (Button) dialog.findViewById( R.id.btn_dialog_canc );
		Button btn_dialog_ok = (Button) dialog.findViewById( R.id.btn_dialog_ok );

		btn_dialog_canc.setOnClickListener( new View.OnClickListener() {

			@Override 
			public void onClick( View v ) {
				dialog.dismiss();		    
			}
		});

		btn_dialog_ok.setOnClickListener( new View.OnClickListener() {

			@Override
			public void onClick( View v ) {

				try{

					if(radioButton1.isChecked()){

						pasta1 = 1;	
					}

					if(radioButton2.isChecked()){

						pasta1 = 2;
					}

					nomearquivo = edt_ano.getText().toString();

					dialog.dismiss();

					salv100();

				}catch ( Exception e ) {
				}				    				    
			}
		});	  

		dialog.show();	

	}	

	/**
	 * Enters vector mode with an empty map and an empty list. Only taps made after this count
	 * toward soma.
	 */
	public void vet100(View v){

		vetor = 1;
		soma = 0;
		pasta1 = 0;

		map.clear();
		listapontos.clear();

		textView4.setText("0");
		textView5.setText("Vetorize os pontos");	

	}

	/**
	 * map.clear removes every overlay, so the line, vertex circles and partial area are all
	 * redrawn from the shortened list. With no point added, nothing happens.
	 */
	public void menos100(View v){

		if (vetor ==1 && soma > 0){	

			map.clear();
			// After vet100 every tap adds one point and adds one to soma, so soma-1 is the last
			// index of the list.
			listapontos.remove(soma-1);
			soma -- ;
			desenha_linha();
			desenha_circulo2();
			calc101();
			textView5.setText("Vetorize os pontos - Eliminação do último ponto");	

		}	        	

	}

	/**
	 * Final calculation for vector mode. Area goes to textView4 and path length to textView40.
	 * Vector mode ends even when it was not active.
	 */
	public void calc100(View v){


		if (vetor == 1){	

			double somax = 0,somay = 0,area10 = 0,dist = 0,dist9 = 0, deltax9, deltay9;	
			nvap = listapontos.size();

			for (int i = 0; i < nvap; i++) {
				lt0[i] = listapontos.get(i).longitude;
				lr0[i] = listapontos.get(i).latitude;	
				coord = geoUtils.decimalUTM(lr0[i], lt0[i]);
				lr10[i] = Double.valueOf(geoUtils.format(coord[0],"#######.###").replace(",", "."));
				lt10[i] = Double.valueOf(geoUtils.format(coord[1],"#######.###").replace(",", "."));
			}	

			// The length sums the nvap-1 segments between consecutive UTM points, without the edge
			// back to the first one. Example: (0,0) to (3,4) adds 5.
			for (int i = 0; i < nvap-1; i++) {
				somax = somax + lt10[i]*lr10[i+1];
				somay = somay + lr10[i]*lt10[i+1];
				deltax9 = Math.abs(lt10[i+1]-lt10[i]);
				deltay9 = Math.abs(lr10[i+1]-lr10[i]);	
				dist = Math.sqrt(Math.pow(deltax9,2)+Math.pow(deltay9,2)); 
				dist9 = dist9 + dist;	
			}

			dist = dist9;

			if (nvap > 0){
			somax = somax + lt10[nvap-1]*lr10[0];
			somay = somay + lr10[nvap-1]*lt10[0];
			}
			area10 = Math.abs(somax-somay)/20000; 
			textView4.setText(geoUtils.format(area10,"####.###").replace(",", "."));
			textView40.setText(geoUtils.format(dist,"####.###").replace(",", "."));
			if (nvap > 0){

				cameraPosition = new CameraPosition.Builder().target(new LatLng(lr0[Math.min(1, nvap-1)],lt0[Math.min(1, nvap-1)])).zoom(zoom90).build();
				map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
				desenha_poligono2();
			}
			textView5.setText("Cálculo de área");
		}
		vetor = 0;
	}

	/**
	 * Partial version of calc100, run after every vector tap or removal. It updates the views only
	 * with 3 or more points, leaves vector mode on and draws no polygon.
	 */
	public void calc101(){

		if (vetor == 1){	

			double somax = 0,somay = 0,area10 = 0,dist = 0,dist9 = 0, deltax9, deltay9;	
			nvap = listapontos.size();

			for (int i = 0; i < nvap; i++) {
				lt0[i] = listapontos.get(i).longitude;
				lr0[i] = listapontos.get(i).latitude;	
				coord = geoUtils.decimalUTM(lr0[i], lt0[i]);
				lr10[i] = Double.valueOf(geoUtils.format(coord[0],"#######.###").replace(",", "."));
				lt10[i] = Double.valueOf(geoUtils.format(coord[1],"#######.###").replace(",", "."));
			}	


			if (nvap >= 3){

				for (int i = 0; i < nvap-1; i++) {
					somax = somax + lt10[i]*lr10[i+1];
					somay = somay + lr10[i]*lt10[i+1];
					deltax9 = Math.abs(lt10[i+1]-lt10[i]);
					deltay9 = Math.abs(lr10[i+1]-lr10[i]);	
					dist = Math.sqrt(Math.pow(deltax9,2)+Math.pow(deltay9,2)); 
					dist9 = dist9 + dist;	
				}

				dist = dist9;

				somax = somax + lt10[nvap-1]*lr10[0];
				somay = somay + lr10[nvap-1]*lt10[0];
				area10 = Math.abs(somax-somay)/20000; 
				textView4.setText(geoUtils.format(area10,"####.###").replace(",", "."));
				textView40.setText(geoUtils.format(dist,"####.###").replace(",", "."));
				textView5.setText("Área e distâncias parciais: ");
			}	
		}	
	}

	/**
	 * Same dialog as arquivo90, but it ends in gera_kml instead of salv100.
	 */
	public void kml1(View v){	

		final Dialog dialog = new Dialog( this );


		dialog.setContentView( R.layout.dialog2 );
		dialog.setTitle( "Arquivo" );
		final EditText edt_ano = (EditText) dialog.findViewById( R.id.edt_ano );

		final RadioButton radioButton1 = (RadioButton) dialog.findViewById( R.id.radioButton1 );

		final RadioButton radioButton2 = (RadioButton) dialog.findViewById( R.id.radioButton2 );

		edt_ano.setText( "" );

		Button btn_dialog_canc = (Button) dialog.findViewById( R.id.btn_dialog_canc );
		Button btn_dialog_ok = (Button) dialog.findViewById( R.id.btn_dialog_ok );

		btn_dialog_canc.setOnClickListener( new View.OnClickListener() {

			@Override 
			public void onClick( View v ) {
				dialog.dismiss();		    
			}
		});

		btn_dialog_ok.setOnClickListener( new View.OnClickListener() {

			@Override
			public void onClick( View v ) {

				try{

					if(radioButton1.isChecked()){

						pasta1 = 1;	
					}

					if(radioButton2.isChecked()){

						pasta1 = 2;
					}

					nomearquivo = edt_ano.getText().toString();

					dialog.dismiss();


					gera_kml();

				}catch ( Exception e ) {
				}				    				    
			}
		});	  

		dialog.show();	

	}

	public void gera_kml(){

		if (pasta1 == 0) {
			pasta_coordenadas = Environment.getExternalStorageDirectory().toString()+ "/mibelor/arquivos";
		}
		if (pasta1 == 2) {
			pasta_coordenadas = Environment.getExternalStorageDirectory().toString()+ "/mibelor/arquivos";
		}

		if (pasta1 == 1) {
			pasta_coordenadas = Environment.getExternalStorageDirectory().toString()+ "/mibelor/arquivos";
		}
		int id2 = 0;
		String equip = "";

		// Adds one point tag per point from lr0/lt0, numbered from 1. equip ends as codigop, or
		// stays empty when nvap is 0.
		for (int i = 0; i < nvap; i++) {

			double lati2 = lr0[i];
			double longi2 = lt0[i];
			equip = codigop;
			id2++;
			ik.addTagPonto(""+lati2,""+longi2,""+id2);
		}

		String arquivo = ik.geraKMLPontos(equip);
		// The KML is written to mibelor/arquivos whatever pasta1 holds, because all three
		// branches set the same folder.
		ga.escreveArquivo(pasta_coordenadas+"/"+nomearquivo+".kml", arquivo);

		AlertDialog.Builder alert = new AlertDialog.Builder(this);		
		alert.setTitle("Arquivo KML");
		alert.setMessage("Arquivo salvo na pasta selecionada");
		alert.setPositiveButton("OK", null);
		alert.show();	
		textView5.setText("Arquivo Kml salvo na pasta: "+pasta_coordenadas);

	}



	public void loca100(View v){


		// The text is either an address to geocode or "lat,lon" coordinates.
		endereco = editText1.getText().toString();

		// Taken lazily from the same MapFragment as map.
		if (fMapa == null) {
			fMapa = ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMap();                  
		}

		Geocoder geoCoordenadas = new Geocoder(this, Locale.getDefault());

		try {
			// Asks the Geocoder for up to 5 matches and uses only the first. Coordinate input also
			// needs at least one match to reach the parsing branch.
			List<Address> listaEnderecos = geoCoordenadas.getFromLocationName(endereco, 5);

			if (listaEnderecos != null && listaEnderecos.size() > 0) {

				Address enderecoEncontrado = listaEnderecos.get(0);

				String codigoPais = enderecoEncontrado.getCountryCode();

				// A blank, non-null country code ends the method without a marker. A null one
				// continues.
				if (codigoPais != null && codigoPais.trim().length() == 0){
					return;

				}else {

					// The title joins the first two address lines.
					titulo  = enderecoEncontrado.getAddressLine(0) + ", " + enderecoEncontrado.getAddressLine(1);

					Double latitude = enderecoEncontrado.getLatitude();
					Double longitude = enderecoEncontrado.getLongitude();

					String s1 = editText1.getText().toString();
					String aa = s1.isEmpty() ? "" : s1.substring(0,1);

					// input starting with "-" is taken as "lat,lon" coordinates; other text there
					// draws no marker
					if (aa.equals("-")){
						// A missing part after the comma throws ArrayIndexOutOfBoundsException,
						// and non-numeric text throws NumberFormatException. The catch at the end
						// takes both before the map is cleared, so the map stays unchanged.
						String [] ponto = editText1.getText().toString().split(",");
						lati20 =  ponto[0].trim();
						longi20 = ponto[1].trim();
						latitude = Double.valueOf(lati20);
						longitude = Double.valueOf(longi20);
						titulo = "Ponto";

					}

					lat50 = latitude;
					lon50 = longitude;
					LatLng localizacao = new LatLng(latitude, longitude);
					fMapa.clear();
					fMapa.addMarker(new MarkerOptions().position(localizacao).title(titulo).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
					// Jumps to zoom 12 on the place, then animates to zoom 17 over 2000 ms.
					fMapa.moveCamera(CameraUpdateFactory.newLatLngZoom(localizacao, 12));
					fMapa.animateCamera(CameraUpdateFactory.zoomTo(17), 2000, null);

				}

			}

		} catch (IOException | ArrayIndexOutOfBoundsException | NumberFormatException e) {
		}

	}

	/**
	 * Opens Mapas2 with the project code, the typed text and a fixed "local" value.
	 */
	public void mapas19(View v){

		String codigo20 = editText1.getText().toString();
		// codigo20 and mensa both hold the same editText1 text.
		String mensa = editText1.getText().toString();

		Intent i =new Intent(Mapas3.this, Mapas2.class); 
		Bundle params = new Bundle();
		params.putString("codigo", codigop); 
		// Text starting with "-" is sent as coordinates (aten 2); anything else, an empty field
		// too, is sent as an address (aten 1).
		String aa = codigo20.isEmpty() ? "" : codigo20.substring(0,1);
		if (aa.equals("-")){
			params.putString("aten", "2"); 
		}else{
			params.putString("aten", "1");
		}

		params.putString("mensagem", mensa);
		params.putString("local", "111");
		i.putExtras(params);
		startActivity(i);


	}


	public void sair21(View view){

		finish();	
      
	}

	/**
	 * Back closes this activity directly through finish.
	 */
	@Override
	public void onBackPressed() {

		finish();
	}



}
