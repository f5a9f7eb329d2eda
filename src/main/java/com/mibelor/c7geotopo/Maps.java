/*
 * Shows rural properties from a local SQLite database on a hybrid Google map and lets the user
 * measure and re-record their coordinates. onCreate reads the intent extra "local" to choose
 * between one property by code ("111") and every property with negative longitude ("000");
 * marcador_id then draws a marker per row and posi centres the camera. The sele flag switches
 * modes. In identification mode, tapping a marker loads that property and shows its distance and
 * azimuth from the device location. In marker mode, map taps collect points into listapontos and
 * draw them as a polyline, which salvar100 closes into a polygon before offering to write the
 * shown coordinates back to the property row.
 */
package com.mibelor.c7geotopo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.OnMapClickListener;
import com.google.android.gms.maps.GoogleMap.OnMarkerClickListener;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class Maps extends Activity implements OnMarkerClickListener{

	private GoogleMap map;

	private CameraPosition cameraPosition;

	TextView textView1;

	TextView textView2;
	
	TextView textView3;

	TextView textView4;
	
	TextView textView5;
	
	TextView textView6;
	
	private Spinner spinner1;
	
	/**
	 * Last point tapped on the map, set in onMapClick and read by cartesiana.
	 */
	Double lat99, lon99; 
	
	Double xc99,yc99;

	/**
	 * Boxed on purpose: null means no property position has been loaded yet, which posi checks
	 * before moving the camera.
	 */
	Double lat,lon; 
	
	double azim90, dist90;

	/**
	 * Query and arguments chosen from local20 in onCreate and busca_novo, then rerun by
	 * marcador_id to draw markers.
	 */
	String sqlbase;

	String[] sqlargs;

	String local20;

	/**
	 * codigop starts as the intent's "codigo" and is replaced by a tapped marker's property in
	 * "000" mode; salvar100 updates the row with this code.
	 */
	String  codigop,criter,id_arv,cidade,opcao20,endereco;  

	String local = Environment.getExternalStorageDirectory().toString()+"/mibelor/bd";

	List<String> filtro = new ArrayList<String>();

	/**
	 * sele is 0 in identification mode (map taps ignored) and 1 in marker mode (marker taps
	 * ignored); recupera100 and limpa100 toggle it.
	 */
	int item=0,retorno=0,rotina=0, sele=0, contador=0; 

	String cad = null;

	PolylineOptions polylineOptions;
	
	/**
	 * Outline points in tap or file order; filled by map taps and calcular, emptied by
	 * marcador_id, calcular and a drawn polygon.
	 */
	private ArrayList<LatLng> listapontos = null;
	
	/**
	 * Up to two fraction digits, so a distance of 178.6943 shows as 178.69; df1 keeps up to five
	 * digits for azimuths.
	 */
	DecimalFormat df0 = new DecimalFormat("####.##");
	
	DecimalFormat df1 = new DecimalFormat("###.#####");

	DBHelper helper;
	String sdcard;
    String caminhoDoBanco;
    String city ="",adress="";
    /**
     * Camera zoom used by posi; reset to 14 on each map tap and taken from the live camera after a
     * save.
     */
    float zoom90;
    /**
     * Folder whose file names fill the spinner and from which calcular reads coordinate files.
     */
    public String pasta_coordenadas = "";
    public String nome_arquivo = null;
    FileUtils2 fileUtils2 = new FileUtils2();
    
	/**
	 * Joined with the external storage root to give the database path passed to DBHelper.
	 */
	String mibelor = "/Mibelor/bd/", nomeBanco = "lavoura.db3";
    int versaoBanco = DadosConstante.versaoBanco;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maps);

		textView1 = (TextView) findViewById(R.id.textView1);

		textView2 = (TextView) findViewById(R.id.textView2);

		textView3 = (TextView) findViewById(R.id.textView3);
		
		textView4 = (TextView) findViewById(R.id.textView4);
		
		textView5 = (TextView) findViewById(R.id.textView5);
		
		textView6 = (TextView) findViewById(R.id.textView6);
		spinner1 = (Spinner) findViewById(R.id.spinner1);
		zoom90 = 14.0f;
		pasta_coordenadas =  Environment.getExternalStorageDirectory().toString()+"/Mibelor/coordenadas";
        // Runs before listapontos is created, so a spinner selection must not reach calcular until
        // onCreate has finished.
        preenche_spinner();
		
		listapontos = new ArrayList<LatLng>();
		
		// Getting a reference to the map  
		map = ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMap();

		map.setMyLocationEnabled(true);

		// The map will have a hybrid (satellite) view

		map.setMapType(GoogleMap.MAP_TYPE_HYBRID);

		map.getUiSettings().isCompassEnabled();
		
		map.getUiSettings().setRotateGesturesEnabled(false);

		map.getUiSettings().setZoomControlsEnabled(true);

		// The activity itself handles marker taps; onMarkerClick returns true, so the map's
		// default marker behaviour does not run.
		map.setOnMarkerClickListener(this);
		
		map.setOnMapClickListener(new OnMapClickListener() {

			@Override
			public void onMapClick(LatLng point) {

				// Taps only record points in marker mode; identification mode leaves the map
				// unchanged.
				if (sele != 0){  
					
				zoom90 = 14.0f;
				
					
				// Creating an instance of MarkerOptions
				MarkerOptions markerOptions = new MarkerOptions();

				// Setting latitude and longitude for the marker
				markerOptions.position(point);
				
				// Each tap extends the outline and redraws it, so two taps are enough for a
				// visible line.
				listapontos.add(point);
				desenha_linha();

				// Setting title for the InfoWindow
				markerOptions.title(point.latitude + " : " + point.longitude);

				textView1.setText(String.valueOf(point.latitude));

				textView2.setText(String.valueOf(point.longitude));

				lat99 = point.latitude; lon99 = point.longitude;


				//----------------------------
				// approximate distance and azimuth from the GPS position to the clicked point
				
				double eixox,eixoy, deltax, deltay, dist, alpha, azim,latgps,longps;
				
				eixox = lon99; eixoy = lat99;

				// getMyLocation yields nothing usable until a fix exists, so any failure here
				// shows 0 / 0 instead of a measurement.
				try{
				
				latgps = map.getMyLocation().getLatitude(); longps = map.getMyLocation().getLongitude();
				
				}catch(Exception e) {
					
					textView4.setText(df0.format(0)
							.replace(",", ".") +" / "+ df1.format(0).replace(",", "."));
					
					
					map.animateCamera(CameraUpdateFactory.newLatLng(point));

					map.addMarker(markerOptions);

					
					// Leaving here still adds the marker but skips da_marcador's point-to-property
					// toast.
					return;
					
				}
				
				// Differences in degrees are divided by 0.000277777 and scaled per axis; for
				// +0.001 degrees of longitude and latitude this gives deltax ≈ 139.93 and deltay ≈
				// 111.13, so dist ≈ 178.69.
				deltax = (eixox - longps)*38.87/(0.000277777) ;
				
				deltay = (eixoy - latgps)*(30.87)/(0.000277777) ;
				
				dist = Math.sqrt(Math.pow(deltax, 2) + Math.pow(deltay, 2));
				
				// atan gives the angle from north within one quadrant; for the example above alpha
				// ≈ 51.55 degrees. If deltay is zero the ratio is infinite and alpha is 90.
				alpha = Math.abs(Math.atan(deltax/deltay)*180/DadosConstante.PI);
				
				azim = 0;
				
				// A value equal to its absolute value is zero or positive, so the four tests pick
				// the quadrant: east and north keep alpha, east and south give 180 − alpha, west
				// and south give 180 + alpha, west and north give 360 − alpha.
				if ((deltax == Math.abs(deltax))&&(deltay == Math.abs(deltay))){azim = alpha;}
				
				if ((deltax == Math.abs(deltax))&&(deltay != Math.abs(deltay))){azim = 180 - alpha;}
				
				if ((deltax != Math.abs(deltax))&&(deltay != Math.abs(deltay))){azim = 180 + alpha;}
				
				if ((deltax != Math.abs(deltax))&&(deltay == Math.abs(deltay))){azim = 360 - alpha;}
				
				//----------------------
				textView4.setText(df0.format(dist)
						.replace(",", ".") +" / "+ df1.format(azim).replace(",", "."));
				
				
				map.animateCamera(CameraUpdateFactory.newLatLng(point));

				map.addMarker(markerOptions);

				// Uses the coordinates just written to textView1 and textView2 as the start point
				// and the current lat and lon as the target.
				da_marcador();

				}

			}
		});

        Bundle params = getIntent().getExtras();

        codigop  = params.getString("codigo"); criter  = params.getString("mensagem");
        
        local20  = params.getString("local");

        sdcard = Environment.getExternalStorageDirectory().toString();
        
        caminhoDoBanco = sdcard + mibelor + nomeBanco;
        helper = new DBHelper(this,caminhoDoBanco, null, versaoBanco);
        
        
        
        // "111" shows one property by code and requires a nonzero longitude; "000" shows every
        // property with a negative longitude.
        if (local20.equals ("111")){
        	
        	sqlbase = "Select * from propriedade where codigo = ?  and longitude <> 0 ";
        	
        	sqlargs = new String[]{codigop};
        	
        	rotina = 0;
        	
        	}
		        
        if (local20.equals ("000")){
        	
        	sqlbase = "Select * from propriedade where longitude < 0  ";
        	
        	sqlargs = null;
        	
        	rotina = 1;
        	
        	}

        // Only the single-property case centres the camera here on the first row; the "000" case
        // relies on marcador_id's last row.
        if (rotina == 0){
        	
        	SQLiteDatabase banco = helper.getWritableDatabase();

            Cursor c = banco.rawQuery(sqlbase, sqlargs);
            
            c.moveToFirst();

            lat = c.getDouble(c.getColumnIndex ("latitude"));
            lon = c.getDouble(c.getColumnIndex ("longitude"));
            
            c.close(); banco.close();
            
            posi();
            
        	}
        
        String [] spinnerArray = {"Associados","Não associados","Todos os cadastros"}; 

      
        // Draws the markers and also empties listapontos, so no outline survives start-up.
        marcador_id(); 
        
		}//// fim do onCreate ////
		
		/**
		 * super is not called, so the activity closes only for the two known local20 values.
		 */
		@Override
		  public void onBackPressed() {
			
			if (local20.equals ("111")){
	        	  
		  		finish();
		  		
		  	}
			
			if (local20.equals ("000")){
	        	  
		  		finish();
		  		
		  	}
			
			return;
		  }

	@Override
	public boolean onMarkerClick(Marker marker) {
		// In marker mode marker taps are swallowed, so that map taps can be placed near markers.
		if (sele != 1){
		// Marker titles carry the property code, as set in marcador_id.
		String selec = marker.getTitle();
		Toast.makeText(this, selec, Toast.LENGTH_LONG).show();
		
		if (local20.equals ("111")){

			Toast.makeText(this, "Propriedade - "+codigop, Toast.LENGTH_LONG).show();
			
			}
		
		
		if (local20.equals ("000")){
			
			// Reloads the tapped property so that lat, lon and codigop describe it for
			// coord_marcador and a later save.
			String sql2 = "Select * from propriedade where codigo = ?";
			
	        SQLiteDatabase banco2 = helper.getWritableDatabase();

	        Cursor c = banco2.rawQuery(sql2, new String[]{selec});

	        c.moveToFirst();

	        lat = c.getDouble (c.getColumnIndex ("latitude"));
	        
	        lon = c.getDouble (c.getColumnIndex ("longitude"));
	        
	        codigop = c.getString (c.getColumnIndex ("codigo"));

	        c.close(); banco2.close();
	        
		    Toast.makeText(this, "Propriedade - "+codigop, Toast.LENGTH_LONG).show();
			
			}
		coord_marcador();
		}
		
		return true;

	}

	public void marcadores(){
		
		switch (item){
		
		default:
			
			return;
		
		}
}
	
	/**
	 * Clears the outline, runs the current sqlbase query and adds one marker per row, then centres
	 * on the last row drawn.
	 */
	public void marcador_id(){
		
		listapontos.clear();
		
		SQLiteDatabase banco = helper.getWritableDatabase();

        Cursor c = banco.rawQuery(sqlbase, sqlargs);
        

        c.moveToFirst();
        
        
         if (c.getCount() > 0) {
      	  
            do{
		
			int resId = R.drawable.associados;
		    
			BitmapDescriptor bitmapMarker = BitmapDescriptorFactory.fromResource(resId);


		// The title comes from column index 2 of the row; the marker-tap lookup compares it with
		// codigo, so that column must hold the code.
		MarkerOptions options = new MarkerOptions().title(c.getString(2)).position(new LatLng(c.getDouble (c.getColumnIndex ("latitude")),c.getDouble (c.getColumnIndex ("longitude")))).icon(bitmapMarker);

		 map.addMarker(options);
		 
		 // After the loop, lat/lon hold the last row, so posi centres on the last property drawn.
		 // An empty result leaves lat/lon as they were, and with none yet the camera stays.
		 lat = c.getDouble (c.getColumnIndex ("latitude"));
		 
		 lon = c.getDouble (c.getColumnIndex ("longitude"));
            
            } while (c.moveToNext());
            
         }
         
         
		
         c.close(); banco.close();
         
		 posi();
		
		
	}
	
	
	/**
	 * Animates to a fixed target at zoom 14, independent of any loaded property.
	 */
	public void teste(){
	
		 cameraPosition = new CameraPosition.Builder().target(new LatLng(-29.697347, -53.804489)).zoom(14).build();

		 map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
		 
		
	}

	/**
	 * Animates rather than jumps to lat/lon at the current zoom90; it does nothing before any
	 * position is known.
	 */
	public void posi(){

		if (lat == null) return;
		cameraPosition = new CameraPosition.Builder().target(new LatLng(lat, lon)).zoom(zoom90).build();

		map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

	}
	
	
	/**
	 * Takes a View, matching a layout click-handler signature.
	 */
	public void recupera100(View v) {
		
		sele = 1;
		
		Toast.makeText(this, "Modo de Marcador Ativado", Toast.LENGTH_LONG).show();
						
	}
	
	/**
	 * Returns to identification mode, resets the shown coordinates and measurements, and clears
	 * every marker, line and polygon before busca_novo redraws the properties.
	 */
	public void limpa100(View v) {
		
		textView1.setText("00.0000000");
	    textView2.setText("00.0000000");
	    
	    sele = 0;
	    dist90 = 0;
	    azim90 =0;
	    contador =0;
	    
		map.clear();
		
		busca_novo();
		
		Toast.makeText(this, "Modo de Identificação Ativado", Toast.LENGTH_LONG).show();
						
	}
	
	public void salvar100(View v) {
		
		// Runs before the question is asked, so the outline is closed even if the user answers
		// "Não".
		desenha_poligono();
	 AlertDialog.Builder builder = new AlertDialog.Builder(this);
     builder.setMessage("Voce deseja alterar as coordenadas ?")
                .setCancelable(false)
                .setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                      public void onClick(DialogInterface dialog, int id) {

                    	    ContentValues dados_s =  new ContentValues();
    						
    					    // Stores the text in the views: the loaded property's position after a
    					    // marker tap, or the last tapped point after a map tap.
    					    dados_s.put("latitude", textView1.getText().toString());
    						
    					    dados_s.put("longitude", textView2.getText().toString());
    			
    					    SQLiteDatabase db = helper.getWritableDatabase();
						     
						    db.update("propriedade", dados_s, "codigo = ?", new String[]{codigop});
    						
    						db.close();
                    	   
                      
    						Toast.makeText(getApplicationContext(),
                        		"Dados Alterados com Sucesso!",  Toast.LENGTH_LONG).show();
                         
    						// Keeps the current zoom so that later camera moves through posi do
    						// not jump back to 14.
    						zoom90 = map.getCameraPosition().zoom;

                      }	

                      })

     	        

                .setNegativeButton("Não", new DialogInterface.OnClickListener() {

                 public void onClick(DialogInterface dialog, int id) {

                      dialog.dismiss();

                      }

                    });

            AlertDialog alert = builder.create();

            alert.show();
	}
	
	/**
	 * Repeats onCreate's query selection so a cleared map is rebuilt with the same mode and code.
	 */
	public void busca_novo(){
		        
        if (local20.equals ("111")){
        	
        	sqlbase = "Select * from propriedade where codigo = ?  and longitude <> 0 ";
        	
        	sqlargs = new String[]{codigop};
        	
        	rotina = 0;
        	
        	}
		        
        if (local20.equals ("000")){
        	
        	sqlbase = "Select * from propriedade where longitude < 0  ";
        	
        	sqlargs = null;
        	
        	rotina = 1;
        	
        	}

        if (rotina == 0){
        	
        	SQLiteDatabase banco = helper.getWritableDatabase();

            Cursor c = banco.rawQuery(sqlbase, sqlargs);
            
            c.moveToFirst();

            lat = c.getDouble(c.getColumnIndex ("latitude"));
            lon = c.getDouble(c.getColumnIndex ("longitude"));
            
            c.close(); banco.close();
            
            
            posi();
         
        }
        
        marcador_id();
        
		
	}
	
	/**
	 * Converts lat99/lon99 to geocentric X and Y on the WGS84 ellipsoid at zero height.
	 */
	public void cartesiana(){
	
	double a,esq1,esq2,b,f,v99;
	
	   // WGS84 ellipsoid parameters
	   a = 6378137;
	   
	   f = 1/298.257223563;
	   
	   b = a-a*f;
		   
		esq1 = Math.pow(a,2);
		
		esq2 = Math.pow(b,2);
		
		
		// Prime-vertical radius N = a / sqrt(1 − e² sin² φ), with e² = (a² − b²) / a².
		v99 = a/Math.sqrt(1-(Math.pow(Math.sqrt((esq1-esq2)/esq1), 2))*Math.pow(Math.sin(Math.toRadians(lat99)), 2));
		
		xc99 = (v99+0)*Math.cos(Math.toRadians(lat99))*Math.cos(Math.toRadians(lon99));
		
		yc99 = (v99+0)*Math.cos(Math.toRadians(lat99))*Math.sin(Math.toRadians(lon99));
	}
	
	/**
	 * Shows the loaded property and its distance and azimuth measured from the device location to
	 * the property, using the same formula as onMapClick.
	 */
	public void coord_marcador(){
	
		textView1.setText(String.valueOf(lat));
    	textView2.setText(String.valueOf(lon));
    	textView6.setText(codigop);
    	
    	
    	double eixox,eixoy, deltax, deltay, dist, alpha, azim,latgps,longps;
    	
    	eixox = lon; eixoy = lat;

    	try{
    	
    	latgps = map.getMyLocation().getLatitude(); longps = map.getMyLocation().getLongitude();
		
    	}catch(Exception e) {
    		
    		textView4.setText(df0.format(0)
					.replace(",", ".") +" / "+ df1.format(0).replace(",", "."));
    		
    		return;
    		
    	}
    	
    	
		deltax = (eixox - longps)*38.87/(0.000277777);
		
		deltay = (eixoy - latgps)*(30.87)/(0.000277777) ;
		
		dist = Math.sqrt(Math.pow(deltax, 2) + Math.pow(deltay, 2));
		
		alpha = Math.abs(Math.atan(deltax/deltay)*180/DadosConstante.PI);
		
		azim = 0;
		
		if ((deltax == Math.abs(deltax))&&(deltay == Math.abs(deltay))){azim = alpha;}
		
		if ((deltax == Math.abs(deltax))&&(deltay != Math.abs(deltay))){azim = 180 - alpha;}
		
		if ((deltax != Math.abs(deltax))&&(deltay != Math.abs(deltay))){azim = 180 + alpha;}
		
		if ((deltax != Math.abs(deltax))&&(deltay == Math.abs(deltay))){azim = 360 - alpha;}
		
		textView4.setText(df0.format(dist)
				.replace(",", ".") +" / "+ df1.format(azim).replace(",", "."));
		
	}
	
	/**
	 * Measures from the point shown in textView1 and textView2 to the loaded property (lat, lon)
	 * and reports the result in a toast instead of textView4.
	 */
	public void da_marcador(){
		
		double eixox,eixoy, deltax, deltay, dist, alpha, azim,latgps,longps;
		
		eixox = lon; eixoy = lat;
		
		// Parsed back from the views' text, so they must hold plain numbers such as those written
		// by onMapClick.
		latgps = Double.valueOf (textView1.getText().toString());
		
		longps = Double.valueOf (textView2.getText().toString());
		
		deltax = (eixox - longps)*38.87/(0.000277777);
		
		deltay = (eixoy - latgps)*(30.87)/(0.000277777);
		
		dist = Math.sqrt(Math.pow(deltax, 2) + Math.pow(deltay, 2));
		
		alpha = Math.abs(Math.atan(deltax/deltay)*180/DadosConstante.PI);
		
		azim = 0;
		
		if ((deltax == Math.abs(deltax))&&(deltay == Math.abs(deltay))){azim = alpha;}
		
		if ((deltax == Math.abs(deltax))&&(deltay != Math.abs(deltay))){azim = 180 - alpha;}
		
		if ((deltax != Math.abs(deltax))&&(deltay != Math.abs(deltay))){azim = 180 + alpha;}
		
		if ((deltax != Math.abs(deltax))&&(deltay == Math.abs(deltay))){azim = 360 - alpha;}
		
		String criter = "Distância/Azimute: Marcador => Ponto ID "+ df0.format(dist)
				.replace(",", ".")+" / "+ df1.format(azim).replace(",", ".");
        
        Toast.makeText(getApplicationContext(),criter,
                Toast.LENGTH_LONG).show();
	
		
		
	}

	public void preenche_spinner(){

        // The spinner lists the file names found in pasta_coordenadas.
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(Maps.this,
                android.R.layout.simple_spinner_dropdown_item,fileUtils2.getNomesArquivos(pasta_coordenadas));

        spinnerArrayAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner1.setAdapter(spinnerArrayAdapter);

        spinner1.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int posicao, long id) {
                // Choosing an entry immediately loads that file's points.
                nome_arquivo = parent.getItemAtPosition(posicao).toString();
               calcular();
            }
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
	/**
	 * Replaces listapontos with the points read from the chosen file; it draws nothing itself, so
	 * the points appear only as later taps or a save use them.
	 */
	public void calcular(){
		listapontos.clear();
        if(nome_arquivo !=null){
            ArrayList<String> conteudo_arquivo = fileUtils2.lerArquivo(pasta_coordenadas + "/" + nome_arquivo,5);
            if (conteudo_arquivo == null)
                return;
            double vet_e[] = new double[conteudo_arquivo.size()];
            double vet_n[] = new double[conteudo_arquivo.size()];
            for(int i=0; i < conteudo_arquivo.size(); i++){
                try {
                    // Each line needs at least four comma-separated numbers; a line such as
                    // "-29.69,-53.80,230000.5,6710000.2" adds the point (-29.69, -53.80), while
                    // short or non-numeric lines are skipped by the catch.
                    String spl[] = conteudo_arquivo.get(i).split(",");
                    vet_e[i] = Double.parseDouble(spl[2]);
                    vet_n[i] = Double.parseDouble(spl[3]);
					// These locals shadow the lat and lon fields, which remain unchanged.
					double lat = Double.parseDouble(spl[0]);
					double lon = Double.parseDouble(spl[1]);
					LatLng testegeo = new LatLng(lat,lon);
					listapontos.add(testegeo);
                } catch (Exception e1) {

                }
            }

        }
	}

	/**
	 * Needs at least three points; after drawing it empties listapontos so the next taps start a
	 * new outline.
	 */
	public void desenha_poligono(){
		if(listapontos.size()>=3) {
			PolygonOptions po = new PolygonOptions();
			po.addAll(listapontos);
			po.strokeColor(Color.BLUE);
			po.strokeWidth(7);
			map.addPolygon(po);
			listapontos.clear();
		}
	}

	public void desenha_linha(){
		if(listapontos.size() >= 2) {
			PolylineOptions linha = new PolylineOptions();
			// Each call adds a new polyline through all current points, drawn over the earlier
			// ones rather than replacing them.
			linha.addAll(listapontos);
			linha.color(Color.BLUE);
			map.addPolyline(linha);
		}
	}
}
