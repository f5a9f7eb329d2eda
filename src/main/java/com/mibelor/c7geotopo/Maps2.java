/*
 * Shows the survey points of one project from a local SQLite database as map markers, and measures
 * distance and azimuth between the device, tapped spots and stored points. onCreate reads the
 * project code and an extra SQL filter from the intent and builds the point query. marcador_id
 * then draws one marker per row, and posi centers the camera. The fields lat and lon hold the
 * current point: marker clicks, redraws and the photo view overwrite them, while posi,
 * coord_marcador and da_marcador read them. Marker titles begin with the row id, which
 * onMarkerClick parses to load that point and list its photos for verfoto100.
 */
package com.mibelor.c7geotopo;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class Maps2 extends Activity implements GoogleMap.OnMarkerClickListener{

	private GoogleMap map;
	private CameraPosition cameraPosition;
	private Spinner spinner1; //preenchido a qualquer momento
	private ArrayList<LatLng> listapontos = null; //preenchido a qualquer momento
	private RadioButton radioButton1;
	private RadioButton radioButton2;
	PolylineOptions polylineOptions;

	EditText editText1;
	TextView textView1; //preenchido a qualquer momento
	TextView textView2; //preenchido a qualquer momento
	TextView textView3; //preenchido a qualquer momento
	TextView textView4; //preenchido a qualquer momento
	TextView textView5; //preenchido a qualquer momento
	TextView textView6; //preenchido a qualquer momento
	String local = Environment.getExternalStorageDirectory().toString()+"/mibelor/bd" ;
	List<String> filtro = new ArrayList<String>();

	int item =0;
	int retorno=0;
    int rotina = 0;
    /**
     * Interaction mode. limpa100 sets 0, and map taps are then ignored. recupera100 or
     * radioButton1 sets 1, and radioButton2 sets 2, inside ver100. Any nonzero value lets a tap
     * place and measure a marker, and ver100 also reads the value to pick how markers are colored.
     */
    int sele = 0;
    int contador = 0;
    int selid=0;
    int numeroponto =0;
    
    /**
     * The boxed type lets null mean that no point has been loaded yet, and posi skips centering
     * while lat is null.
     */
    Double lat;
    Double lon;
    String codigop;
    Double lat99;
    Double lon99;
    Double xc99;
    Double yc99;

    String titulo10;
    String cad = null;
    String selid0;
    String sqlbase;
    String valor_sp;
    String opcao20;
    
    double azim90;
    double dist90;
    /**
     * Zoom used by posi. It is 17 at start and 14 after a map tap; limpa100 sets it to the
     * camera's current zoom so a redraw keeps the view.
     */
    float zoom90;
    String codigoproj; //recebido
    /**
     * Appended verbatim after the base condition of sqlbase unless it equals "000". It must
     * therefore be SQL text that can follow "longitude <> 0", such as an extra and-clause.
     */
    String criter; //recebido
    String local20; //recebido

    /**
     * Both formats use the default locale's decimal separator, which is why every formatted value
     * has commas replaced by dots. df0 keeps up to two decimals (49.637 gives "49.64") and df1
     * keeps up to five.
     */
    DecimalFormat df0 = new DecimalFormat("####.##");
    DecimalFormat df1 = new DecimalFormat("###.#####");
    
	
    String  city="", adress= "";

    public  String pasta_coordenadas ="";
    public String nome_arquivo = null;
    
    DBHelperGeo helpergeo;
    FileUtils2 fileUtils2 = new FileUtils2();  
	String sdcard;
	String caminhoDoBancoGeo ;
	String nomeBancoGeo = "geocampeiro.db3"; 
	String mibelor = "/Mibelor/bd/";
	int versaoBanco = DadosConstante.versaoBanco;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maps2);
		textView1 = (TextView)findViewById(R.id.textView1);
		textView2 = (TextView)findViewById(R.id.textView2);
		textView3 = (TextView)findViewById(R.id.textView3);
		textView4 = (TextView)findViewById(R.id.textView4);
		textView5 = (TextView)findViewById(R.id.textView5);
		textView6 = (TextView)findViewById(R.id.textView6);
		editText1 =(EditText)findViewById(R.id.editText1);
		spinner1 =(Spinner)findViewById(R.id.spinner1);
		radioButton1 =(RadioButton)findViewById(R.id.radioButton1);
		radioButton2 =(RadioButton)findViewById(R.id.radioButton2);
		
		Bundle params = getIntent().getExtras();  
	    // codigo is bound as the parameter of every point query. mensagem becomes criter.
	    codigoproj = params.getString("codigo");
	    criter = params.getString("mensagem");
	    local20 = params.getString("local");
	    
	    sdcard = Environment.getExternalStorageDirectory().toString();
	    // The database file is external storage + /Mibelor/bd/geocampeiro.db3. Each query below
	    // opens a readable database and closes it afterwards.
	    caminhoDoBancoGeo = sdcard+mibelor+nomeBancoGeo;
	    helpergeo =  new DBHelperGeo(getApplicationContext(), caminhoDoBancoGeo, null, versaoBanco);

	    
		sqlbase = "Select * from vistoria where codigo = ? and longitude <> 0 " ;
		
	    rotina=0;
		zoom90= 17;
		
	    listapontos  = new ArrayList<LatLng>();		
		map = ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMap();
		map.setMyLocationEnabled(true);
		map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
		map.getUiSettings().isCompassEnabled();
		map.getUiSettings().setRotateGesturesEnabled(false);
		map.getUiSettings().setZoomControlsEnabled(true);
		map.setOnMarkerClickListener(this);
		map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {

		    @Override
		    public void onMapClick(LatLng latLng) {
		    	double azim9=0;
		    	// Taps do nothing in mode 0. Otherwise the tapped spot becomes a marker titled
		    	// "lat : lon", and its coordinates go to textView1/textView2. If the device
		    	// location is known, the device-to-tap distance and azimuth go to textView4, and
		    	// then da_marcador reports the tap's distance to the current point.
		    	if (sele!=0) {
			    	// Creating a marker
			        MarkerOptions markerOptions = new MarkerOptions();
			 
			        // Setting the position for the marker
			        markerOptions.position(latLng);
			 
			        // Setting the snippet
			        markerOptions.snippet("Blah");
			 
			        // Setting the title for the marker
			        markerOptions.title(latLng.latitude+" : "+latLng.longitude);
			        textView1.setText(String.valueOf(latLng.latitude));
			        textView2.setText(String.valueOf(latLng.longitude));
			        lat99=latLng.latitude;
			        lon99=latLng.longitude;
			        double xc_mar = lon99;
			        double yc_mar = lat99;
			        
			        double xc_gps;
			        double yc_gps;
			        // The next posi call will use zoom 14.
			        zoom90= 14;

			        // getMyLocation yields null when no location is available, so the chained call
			        // throws. The catch still centers on and marks the tap, but skips both
			        // measurements and da_marcador.
			        try{
			        yc_gps = map.getMyLocation().getLatitude();
			        xc_gps = map.getMyLocation().getLongitude(); 
			        }catch(Exception e) {
			        	map.animateCamera(CameraUpdateFactory.newLatLng(latLng));
			    	    map.addMarker(markerOptions);
			        return;
			        }

				    // Degree differences are scaled by fixed factors per 0.000277777 degrees:
				    // 38.87 east-west and 30.87 north-south. For example, a difference of
				    // 0.000277777 in both gives deltax9 38.87 and deltay9 30.87, so dist9 =
				    // sqrt(1510.88 + 952.96) ≈ 49.64.
				    double deltax9 =  (xc_mar-xc_gps) * 38.87/0.000277777;
				    double deltay9 =  (yc_mar-yc_gps) * 30.87/0.000277777;
				    
				    
					double dist9 = (Math.sqrt(Math.pow(deltax9,2) + Math.pow(deltay9,2)));
					// atan(dx/dy) is the angle from the north axis; the sign tests below place its
					// absolute value in a quadrant to give a clockwise azimuth from 0 to 360. A
					// value equal to its absolute value counts as non-negative, so zero falls on
					// the positive side. For example, dx 10, dy 0 gives atan(+∞) = 90, and dx -10,
					// dy -10 gives 45, which the third case turns into 225.
					double azimgrau = Math.abs(Math.atan(deltax9/deltay9)*180/Math.PI);
					if (deltax9 == Math.abs(deltax9) && deltay9 == Math.abs(deltay9)) azim9 = azimgrau;
					if (deltax9 == Math.abs(deltax9) && deltay9 != Math.abs(deltay9)) azim9 = 180 - azimgrau;
					if (deltax9 != Math.abs(deltax9) && deltay9 != Math.abs(deltay9)) azim9 = 180 + azimgrau;
					if (deltax9 != Math.abs(deltax9) && deltay9 == Math.abs(deltay9)) azim9 = 360 - azimgrau;
	    
				    textView4.setText(df0.format(dist9).replace(",", ".") +" / "+df1.format(azim9).replace(",", "."));
				    map.animateCamera(CameraUpdateFactory.newLatLng(latLng));
		    	    // Adding marker on the Google Map
		    	    map.addMarker(markerOptions);
		    	    // Must run after textView1/textView2 hold the tap, since da_marcador parses
		    	    // them as its start point.
		    	    da_marcador();

					}
			    }
			});
		
		map.setOnMarkerClickListener(this);
		// marker drag listener event
		map.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
			 @Override
	         public void onMarkerDrag(Marker marker) {
			 }
			 
			 @Override
	         public void onMarkerDragEnd(Marker marker) {
			 }
			 
			 @Override
	         public void onMarkerDragStart(Marker marker) {
			 }
		});
		
		
		sqlbase = "Select * from vistoria where codigo = ? and longitude <> 0 " ;
		
		
		if (! criter.equals("000")) 
		{
		  sqlbase = sqlbase + criter ;
		}
		
		// marcador_id leaves lat/lon at the last matching row and centers there; posi is then
		// called again with the same values.
		marcador_id();
		posi();
	 }
	
	
	@Override
	public boolean onMarkerClick(Marker marker) 
	{
		// Returning true consumes the click, so the map's default centering and info window do not
		// run, and the info window is opened explicitly instead. When the title starts with a
		// numeric id, the photo spinner is refilled, the row becomes the current point, and
		// coord_marcador measures from the device to it.
		if (sele !=3)
		{
		  String itemValue = marker.getTitle();
		  Toast.makeText(this, itemValue, Toast.LENGTH_LONG).show();
		  marker.showInfoWindow();
		  // The title starts with the point's id; a title without one (the photo or a tapped
		  // marker) loads nothing.
		  String id0 = itemValue.split(" ")[0];
		  try {
		    selid0 = id0;
		    textView6.setText(id0);
			numeroponto = Integer.valueOf(selid0);
			} catch (Exception exception) {
			  return true;
		    }
		  // preenche_spinner reads the id back from textView6, so it must follow the setText
		  // above.
		  preenche_spinner();

		// id0 has already parsed as an integer, so the concatenated text is a plain number.
		String sql2 = "Select * from vistoria where id =  "  + id0;
		SQLiteDatabase banco = helpergeo.getReadableDatabase();
		Cursor c = banco.rawQuery(sql2, null);

		// If no row has this id, lat, lon and codigop keep their previous values, and
		// coord_marcador measures to the old point.
		if (c.moveToFirst()) {
		lat = c.getDouble(c.getColumnIndex("latitude"));
		lon = c.getDouble(c.getColumnIndex("longitude"));
		codigop = c.getString(c.getColumnIndex("codponto"));
		}
		
		c.close();
		banco.close();
		coord_marcador();
		}
		   return true;
	}
	

	
	/**
	 * Returns to identification mode. It keeps the current zoom, resets the coordinate texts and
	 * the counters, removes every marker, and redraws the filtered points through busca_novo.
	 */
	public void limpa100(View v) 
     { zoom90 = map.getCameraPosition().zoom;
       textView1.setText("00.0000000");
       textView2.setText("00.0000000");
       sele =0;
       dist90 =0;
       azim90=0;
       contador =0;
	   map.clear();
	   busca_novo();
	   Toast.makeText(this, "Modo de Identificação Ativado", Toast.LENGTH_LONG).show();
    }

	
	/**
	 * Animates the camera to lat/lon at zoom90.
	 */
	public void posi()
	{
		  if (lat == null) return;
		
		  cameraPosition = new CameraPosition.Builder().target(new LatLng(lat, lon)).zoom(zoom90).build();  
        map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
		}
	
	/**
	 * Adds one marker per row matched by sqlbase for the project, all with the same icon. Each row
	 * overwrites lat/lon, so after the loop they hold the last row and posi centers there; with no
	 * rows they keep their earlier values.
	 */
	public void marcador_id()
	{  
	    SQLiteDatabase banco = helpergeo.getReadableDatabase();
		Cursor c = banco.rawQuery(sqlbase, new String[] { codigoproj });
        // moveToFirst on an empty cursor returns false, and the count check keeps the do-while
        // from reading a row that isn't there.
        c.moveToFirst();
		if(c.getCount()>0)
		{

		do{
			        // The title must start with the id followed by a space for onMarkerClick to
			        // find it. For example, id 12, nponto 5 and codponto A1 give "12    5 - A1 : "
			        // followed by the four fields joined by " / ".
			        titulo10 =  c.getString(c.getColumnIndex("id"))+"    "+c.getString(c.getColumnIndex("nponto"))+" - "+c.getString(c.getColumnIndex("codponto"));
			        titulo10 = titulo10+" : "+ c.getString(c.getColumnIndex("tipo_lev")) + " / "+c.getString(c.getColumnIndex("ocorrencia_pds")) +" / "+c.getString(c.getColumnIndex("grau_qtd")) +" / "+c.getString(c.getColumnIndex("grau_qual")) ;

		        	map.addMarker(new MarkerOptions()
		        		.title(titulo10)
		        				.position(new LatLng(c.getDouble(c.getColumnIndex("latitude")), c.getDouble(c.getColumnIndex("longitude"))))
		        				.icon(BitmapDescriptorFactory.fromResource(R.drawable.associados)));
		        	
		        	
    		         lat = c.getDouble(c.getColumnIndex("latitude"));
    		         lon = c.getDouble(c.getColumnIndex("longitude"));
		}while(c.moveToNext()); 
		}
	    c.close();
		banco.close();
		posi();
	}
	

	public void busca_novo()
	{
		// sqlbase is rebuilt from scratch so that criter is appended only once per redraw.
		sqlbase = "Select * from vistoria where codigo = ?   and longitude <> 0 " ;
		rotina=0;

		if (! criter.equals("000")) 
		{
		  sqlbase = sqlbase + criter ;
		}

		// This centers on the previous current point first; marcador_id then moves to the last
		// redrawn row.
		posi();
		marcador_id();
	}

	
	public void recupera100(View v) 
    {
	   // Switches to marker mode without clearing the map, so the next tap places and measures a
	   // marker.
	   sele =1;
	   Toast.makeText(this, "Modo de Marcador Ativado", Toast.LENGTH_LONG).show();
     }


	/**
	 * Measures from the last tapped spot, read back from textView1/textView2, to the current
	 * point, and shows the result in a toast instead of textView4. String.valueOf(double) always
	 * writes a dot, so Double.valueOf can parse those texts. The placeholder "00.0000000" parses
	 * as 0.
	 */
	public void da_marcador()
     {
        double azim9=0;
        double xc_mar = lon;
        double yc_mar = lat;
        
        double xc_gps = Double.valueOf(textView2.getText().toString()) ;
        double yc_gps = Double.valueOf(textView1.getText().toString()) ;

	    double deltax9 =  (xc_mar-xc_gps) * 38.87/0.000277777;
	    double deltay9 =  (yc_mar-yc_gps) * 30.87/0.000277777;
	    
		double dist9 = (Math.sqrt(Math.pow(deltax9,2) + Math.pow(deltay9,2)));
		double azimgrau = Math.abs(Math.atan(deltax9/deltay9)*180/DadosConstante.PI);
		if (deltax9 == Math.abs(deltax9) && deltay9 == Math.abs(deltay9)) azim9 = azimgrau;
		if (deltax9 == Math.abs(deltax9) && deltay9 != Math.abs(deltay9)) azim9 = 180 - azimgrau;
		if (deltax9 != Math.abs(deltax9) && deltay9 != Math.abs(deltay9)) azim9 = 180 + azimgrau;
		if (deltax9 != Math.abs(deltax9) && deltay9 == Math.abs(deltay9)) azim9 = 360 - azimgrau;

	    
		    CharSequence text = "Distância/Azimute: Marcador => Ponto ID " +df0.format(dist9).replace(",", ".") +" / "+df1.format(azim9).replace(",", ".");
  	        int duration = Toast.LENGTH_LONG;
  	      
  	        Toast toast = Toast.makeText(getApplicationContext(), text, duration);
  	        toast.show();
  
     }
	

	/**
	 * Copies the current point into textView1/textView2. When the device location is available, it
	 * writes the device-to-point distance and azimuth to textView4, using the same scaling and
	 * quadrant rules as a map tap. Without a location, textView4 keeps its old text.
	 */
	public void coord_marcador()
     {
	        double xc_gps;
	        double yc_gps;

	        double azim9=0;
	        textView1.setText(String.valueOf(lat));
	        textView2.setText(String.valueOf(lon));
	        double xc_mar = lon;
	        double yc_mar = lat;
 
	        try{
	        yc_gps = map.getMyLocation().getLatitude();
	        xc_gps = map.getMyLocation().getLongitude(); 
	        }catch(Exception e) {return;}
	        
		    double deltax9 =  (xc_mar-xc_gps) * 38.87/0.000277777;
		    double deltay9 =  (yc_mar-yc_gps) * 30.87/0.000277777;
		    
			double dist9 = (Math.sqrt(Math.pow(deltax9,2) + Math.pow(deltay9,2)));
			double azimgrau = Math.abs(Math.atan(deltax9/deltay9)*180/DadosConstante.PI);
			if (deltax9 == Math.abs(deltax9) && deltay9 == Math.abs(deltay9)) azim9 = azimgrau;
			if (deltax9 == Math.abs(deltax9) && deltay9 != Math.abs(deltay9)) azim9 = 180 - azimgrau;
			if (deltax9 != Math.abs(deltax9) && deltay9 != Math.abs(deltay9)) azim9 = 180 + azimgrau;
			if (deltax9 != Math.abs(deltax9) && deltay9 == Math.abs(deltay9)) azim9 = 360 - azimgrau;
		    textView4.setText(df0.format(dist9).replace(",", ".") +" / "+df1.format(azim9).replace(",", "."));
     }

	
	
	
	public void marcadores()
	{
		switch (item) {
		case (1):
		    break;
		case (2):
			break;
		case (3):
		    break;
		case (4):
			
			break;
		}

	}
	

	
	/**
	 * Clears the map and redraws every point of the project, ordered by id and without the
	 * longitude or criter filter. Each marker is colored by the chosen mode.
	 */
	public void ver100(View v) 
    {
	   map.clear();
	   double valor;
	   String valorqual;
	   BitmapDescriptor icone=null;
	   // If neither radio button is checked, sele keeps its previous value; with sele 0, icone
	   // stays null for every row.
	   if (radioButton1.isChecked())  sele = 1;
	   if (radioButton2.isChecked())  sele = 2;
	   // The threshold is read only where it is used, by quantity; with no number there nothing is drawn.
	   double valorq;
	   try { valorq = sele == 1 ? Double.valueOf(editText1.getText().toString()) : 0; } catch (NumberFormatException e) { return; }
	   
       String sql2 = "Select * from vistoria where codigo = ? order by id ASC" ;
       SQLiteDatabase banco = helpergeo.getReadableDatabase();
       Cursor c = banco.rawQuery(sql2, new String[] { codigoproj });
       c.moveToFirst();
       if(c.getCount()>0)
       {

       do{
    	          // With threshold valorq 5, grau_qtd 5 or 7 gets associados and 4.9 gets
    	          // nassociados.
    	          valor = c.getDouble(c.getColumnIndex("grau_qtd"));
    	          // String.valueOf turns a null grade into the text "null", so the equals calls
    	          // below never see null.
    	          valorqual = String.valueOf(c.getString(c.getColumnIndex("grau_qual")));

    	          lat = c.getDouble(c.getColumnIndex("latitude"));
		          lon = c.getDouble(c.getColumnIndex("longitude"));
		          titulo10 =  c.getString(c.getColumnIndex("id"))+"    "+c.getString(c.getColumnIndex("nponto"))+" - "+c.getString(c.getColumnIndex("codponto"));
    	          titulo10 = titulo10+" : "+c.getString(c.getColumnIndex("tipo_lev")) + " / "+c.getString(c.getColumnIndex("ocorrencia_pds")) +" / "+valor+ " / "+valorqual;
    	          
    	          if (sele == 1) {
    	          if (valor >= valorq) icone = BitmapDescriptorFactory.fromResource(R.drawable.associados);
    	          else icone = BitmapDescriptorFactory.fromResource(R.drawable.nassociados); }
    	          
    	          // Two grade scales share icons: Alto and Ótimo get associados, Médio and Bom get
    	          // azul, Regular gets amarelo, and Baixo and Ruim get nassociados.
    	          if (sele == 2) {
    	        	  icone = null; // a grade not listed keeps the default marker
    	        	  if (valorqual.equals("Alto")) icone = BitmapDescriptorFactory.fromResource(R.drawable.associados);
    	        	  if (valorqual.equals("Médio")) icone = BitmapDescriptorFactory.fromResource(R.drawable.azul);
    	        	  if (valorqual.equals("Baixo")) icone = BitmapDescriptorFactory.fromResource(R.drawable.nassociados);
    	        	  
    	        	  if (valorqual.equals("Ótimo")) icone = BitmapDescriptorFactory.fromResource(R.drawable.associados);
    	        	  if (valorqual.equals("Bom")) icone = BitmapDescriptorFactory.fromResource(R.drawable.azul);
    	        	  if (valorqual.equals("Regular")) icone = BitmapDescriptorFactory.fromResource(R.drawable.amarelo);
    	        	  if (valorqual.equals("Ruim")) icone = BitmapDescriptorFactory.fromResource(R.drawable.nassociados);
    	          }
    	          
    	          
    	          map.addMarker(new MarkerOptions()
	        		.title(titulo10)
	        				.position(new LatLng(c.getDouble(c.getColumnIndex("latitude")), c.getDouble(c.getColumnIndex("longitude"))))
	        				.icon(icone));
       }while(c.moveToNext()); 
       }
       c.close();
       banco.close();
	   // lat/lon now hold the last row, so the camera centers there.
	   posi();
    }
	
	/**
	 * Clears the map, marks where the spinner's selected photo was taken, and centers there. It
	 * then asks the system to open the file from /Mibelor/imagens/vistorias/ with an image
	 * ACTION_VIEW intent. If launching throws, for example when no app handles the intent, the
	 * method just returns.
	 */
	public void verfoto100(View v) 
    {
	   map.clear();
	   BitmapDescriptor icone=null;
	   
       String sql2 = "Select * from imagens_vis where nome_foto = ?  " ;
       SQLiteDatabase banco = helpergeo.getReadableDatabase();
       Cursor c = banco.rawQuery(sql2, new String[] { spinner1.getSelectedItem().toString() });
       // The placeholder entry, or a photo with no row, draws no marker.
       if (c.moveToFirst()) {
	          lat = c.getDouble(c.getColumnIndex("latitude"));
	          lon = c.getDouble(c.getColumnIndex("longitude"));
	          titulo10 =  "Foto";
	          icone = BitmapDescriptorFactory.fromResource(R.drawable.associados);
    	          
	          map.addMarker(new MarkerOptions()
        		.title(titulo10)
        				.position(new LatLng(c.getDouble(c.getColumnIndex("latitude")), c.getDouble(c.getColumnIndex("longitude"))))
        				.icon(icone));
       }
       c.close();
       banco.close();
	   posi();
	   
	   nome_arquivo = Environment.getExternalStorageDirectory().toString()+"/Mibelor/imagens/vistorias/" + spinner1.getSelectedItem().toString();
		 try 
	         {
				    String imagepath = nome_arquivo;
		            Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.parse("file://" + imagepath), "image/*");
					startActivity(intent);
					
					
			     } catch (Exception e) {return;}
		
    }
	

	

		/**
		 * Refills spinner1 with the placeholder "0" followed by the nome_foto of each imagens_vis
		 * row whose nponto equals the id in textView6. The placeholder keeps the list non-empty.
		 * Any exception returns early and leaves the previous adapter in place.
		 */
		public void preenche_spinner()
		{
			try{
	    	  String sql3 = "select * from imagens_vis where nponto = " + textView6.getText().toString();
	    	  List<String> lista2 = new ArrayList<String>();
	    	  lista2.add("0"); 
	     	  SQLiteDatabase banco = helpergeo.getReadableDatabase();
	     	  Cursor c4 = banco.rawQuery(sql3, null);
	     	  c4.moveToFirst();
	     	  if(c4.getCount()>0)
 		        	{
 		        		do{
 		        			lista2.add(c4.getString(c4.getColumnIndex("nome_foto"))); 
 		        			
 		        		}while(c4.moveToNext()); 
 		        	}
 		           	c4.close();
 		           	banco.close();
 		           	
 					ArrayAdapter<String> arrayAdapter3 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lista2);
	    			arrayAdapter3.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
	    			spinner1.setAdapter(arrayAdapter3);
	    			
	    			banco.close();}catch(Exception e) {return;}
		}
		   
		
		
		@Override
	     public void onBackPressed() {
	      // Back ends this screen by finishing the activity directly.
	      this.finish();
	     }
		

}
