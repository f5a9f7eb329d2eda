/*
 * An Android screen that lists the coordinate text files in one of two external-storage folders,
 * plots the chosen file on a hybrid Google map and shows its area and perimeter. Picking a spinner
 * item sets nome_arquivo and calls calcular. calcular clears the map and listapontos, parses each
 * line, draws it in the style set by the radio buttons, and derives area and perimeter from the
 * north/east columns. Map taps append to the same listapontos and draw over whatever is shown. The
 * folder radio buttons rebuild the spinner, and other buttons delete or email the chosen file,
 * open Calcplan, or close the screen.
 */
package com.mibelor.c7geotopo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class Areasdis extends Activity {

	GeoUtils geoUtils = new GeoUtils();

	DBHelper helper;
	DBHelperGeo helpergeo;
	
	String caminhoDoBanco;
	String caminhoDoBancoGeo;
	/**
	 * Set by calcular to the number of lines that parsed, so it can be smaller than the file's
	 * line count.
	 */
	protected static int npt;
	/**
	 * Reallocated by calcular with one row per file line. Columns 0 and 1 get latitude and
	 * longitude, and 3 and 4 get north and east; column 2 is not written here.
	 */
	protected static Double[][] puntos_n = new Double[3000][5];
	
	TextView textView00,textView2,textView20,textView3,textView30;
	EditText editText1;
	/**
	 * Indexed by nvap; calcular sizes them to the chosen file's line count.
	 */
	double [] lt0=new double[1000];
	double [] lr0=new double[1000];
	double [] lt10=new double[1000];
	double [] lr10=new double[1000];
	RadioButton radioButton2,radioButton3;
	/**
	 * Set to 1 by each map tap.
	 */
	int sele;
	String condi2,condi3,criter;
	Spinner spinner2;
	PolylineOptions polylineOptions;
	String sql;

	double[] coord = new double[30];
	FileUtils fileUtil = new FileUtils();
	
	/**
	 * Point list shared by calcular, which clears and refills it, and by map taps, which append to
	 * it. Each desenha_ method draws the whole list at the moment it is called.
	 */
	private ArrayList<LatLng> listapontos = null;

	/**
	 * Folder whose files fill the spinner. The two folder radio buttons switch it between
	 * coordenadas and pontos_malha.
	 */
	public String pasta_coordenadas = "";

	/**
	 * Stays null until the spinner selects an item. calcular does nothing while it is null, and
	 * the delete and email actions build their path from it.
	 */
	public String nome_arquivo = null;

	FileUtils2 fileUtils2 = new FileUtils2();

	 String nomeBancoGeo = "geo_visita.db3";
	 String mibelor = "/mibelor/bd/";
	 
	 String nomeBanco = "geocampeiro.db3";
	 int versaoBanco = DadosConstante.versaoBanco;
	    
	 int apli_id;
	 int prop_id;
	 int tal_id;
	 String nomep;
	 int nt20;
	 int nvap;
	 /**
	  * Zoom used by calcular for the camera. It starts at 18, but any map tap sets it to 14 for
	  * later file loads.
	  */
	 float zoom90;
	 String valor_sp;
	 String sdcard;
	 String nomearquivo;
	 RadioButton  radioButton5,radioButton6,radioButton7;
	 private GoogleMap map;
	 /**
	  * Centre for desenha_circulo, so it must be assigned before each call to that method.
	  */
	 double lati50,longi50;
	 int ini;
	 String explo10,opera10,code10;
	 double area10;
	 private CameraPosition cameraPosition;
	 String nt40;
	 private LocationManager locationManager;
	 int diashoje;
	 String codigop;
	 String sqlbase;
	 
	 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, or they return null.
		setContentView(R.layout.areasdis);
		spinner2=(Spinner)findViewById(R.id.spinner2);
		radioButton3=(RadioButton)findViewById(R.id.radioButton3);
		radioButton2=(RadioButton)findViewById(R.id.radioButton2);
		radioButton5=(RadioButton) findViewById(R.id.radioButton5);
		radioButton6=(RadioButton) findViewById(R.id.radioButton6);
		radioButton7=(RadioButton) findViewById(R.id.radioButton7);
		textView00=(TextView)findViewById(R.id.textView00);
		textView2=(TextView)findViewById(R.id.textView2);
		textView20=(TextView)findViewById(R.id.textView20);
		textView3=(TextView)findViewById(R.id.textView3);
		textView30=(TextView)findViewById(R.id.textView30);
		editText1 = (EditText)findViewById(R.id.editText1);
		
		 // The starting folder is the same one radioButton2 selects.
		 pasta_coordenadas  = Environment.getExternalStorageDirectory()
				  .toString() + "/mibelor/coordenadas";
		 
		 zoom90=18;
		 
		 // Starts in the points-only style: calcular draws just a circle per point.
		 radioButton5.setChecked(true);
		
		 // map must be assigned before preenche_spinner, which registers listeners on it and whose
		 // selection callback calls calcular.
		 map = ((MapFragment) getFragmentManager().findFragmentById(R.id.map))
		        			.getMap();
		 
		       
		 map.setMyLocationEnabled(true);
		 map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
      
        
         UiSettings settings = map.getUiSettings();
       
         settings.isCompassEnabled();
		 settings.setRotateGesturesEnabled(false);
		 settings.setZoomControlsEnabled(true);
		
		
		 // Created before preenche_spinner because the spinner's selection callback leads to
		 // calcular, which clears this list.
		 listapontos = new ArrayList<LatLng>();
		 
		preenche_spinner();
		 
	

	 // Switching the folder rebuilds the spinner, whose new selection reloads and redraws the map
	 // for the first file there.
	 radioButton3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (radioButton3.isChecked()) {
					pasta_coordenadas  = Environment.getExternalStorageDirectory()
							  .toString() + "/mibelor/pontos_malha";
					  preenche_spinner();
					  textView00.setText("Arquivo GeoTXT -Pasta /mibelor/pontos_malha");
				}
			}
		});
	 
	 
	 radioButton2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (radioButton2.isChecked()) {
					pasta_coordenadas  = Environment.getExternalStorageDirectory()
							  .toString() + "/mibelor/coordenadas";
					  preenche_spinner();
					  textView00.setText("Arquivo GeoTXT -Pasta /mibelor/coordenadas");
				}
			}
		});
	
	}

	
	/**
	 * Fills the spinner with the file names in pasta_coordenadas and installs the selection,
	 * marker-click and map-click listeners. Every call, including each folder switch and each
	 * delete, registers these listeners again.
	 */
	public void preenche_spinner(){
	    	
    int layoutArquivos = android.R.layout.simple_spinner_dropdown_item;


    ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this,
            layoutArquivos,
            fileUtils2.getNomesArquivos(pasta_coordenadas));

    

    spinnerArrayAdapter.setDropDownViewResource(layoutArquivos);

    spinner2.setAdapter(spinnerArrayAdapter);

    spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

        public void onItemSelected(AdapterView<?> parent, View view, int posicao, long id){

            // Assigned before calcular because calcular reads the file path from this field.
            nome_arquivo = parent.getItemAtPosition(posicao).toString();
            
            calcular();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    });
    
    
    // Returning true marks marker clicks as consumed, so the map's default camera move and info
    // window do not happen.
    map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {

        @Override
        public boolean onMarkerClick(Marker marker) {

        return true;
        }
       });

	map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
        @Override
        public void onMapClick(LatLng point) {
                    
                    sele=1;
                   
            		// The marker is built first, but it is added to the map only at the end of the
            		// handler or in the catch block.
            		MarkerOptions marker = new MarkerOptions();
            		
                    // Setting the position for the marker
                                     
                    marker.position(point);
                   
                    // Setting the title for the marker.
                    // This will be displayed on taping the marker
                    marker.snippet("Blah");
                    
                    // The marker is hidden, and its title holds the tapped latitude and longitude.
                    marker.visible(false);
                  
                    marker.title(point.latitude +" : "+ point.longitude);
                   
               
                    // lati50/longi50 must hold the tap before desenha_circulo runs so the circle
                    // lands on it.
                    lati50=point.latitude;
                    longi50=point.longitude;
  
           

        			// The tap joins the same list as the loaded file's points, so the line below
        			// connects the last file point to the tap.
        			listapontos.add(point);
                   	
        			 desenha_linha();
        			 desenha_circulo();
        			 desenha_linha();
        					
        			//geo para gps
        			final double tollerance =0.000277777;
        			
        			// The degree differences are divided by tollerance and scaled by these
        			// factors. A longitude difference of 0.000277777 gives deltax 38.87, and the
        			// same latitude difference gives deltay 30.87.
        			final double evw = 38.87;

        			final double evl = 30.87;
        		
        			
        			final double deltax;
        			final double deltay;
        			
        			final double distancia0;
        			double azimute0;
        			double latgps;
        			double longps;
        			
        			final double xc_gps;
        			final double yc_gps;
        			final double xc_mar;
        			final double yc_mar;
        	
        			
        					
        					 double  lat99 = point.latitude;
        					
        					 double lon99 = point.longitude;
        					
        					xc_mar = lon99;
      			
        					yc_mar = lat99 ;
        								
        					// Changed before the location lookup, so even a tap with no location
        					// fix lowers the zoom of the next file load.
        					zoom90=14;
        					
        					// If the device location cannot be read, the call throws. The catch
        					// block then centres on the tap, adds the marker and returns.
        					try {
        		            
        		        	latgps = map.getMyLocation().getLatitude();
        		       
                        longps = map.getMyLocation().getLongitude();
                        
                        
                        
                        		xc_gps = longps;
                        
                        		yc_gps = latgps;
                        
                        		//calculando distancias
                        
                        		deltax = (xc_mar - xc_gps)*evw/tollerance;
                        
                        		deltay = (yc_mar - yc_gps)*evl/tollerance;
               
                        		// Straight-line distance in the scaled units of deltax and deltay.
                        		distancia0 = Math.sqrt(Math.pow(deltax,2)+Math.pow(deltay,2));
                        			
                        		// Reference angle in degrees from |atan(dx/dy)|. When deltay is 0,
                        		// dx/dy is infinite and the angle is 90. A value equals its
                        		// Math.abs only when it is zero or positive, and the quadrant
                        		// tests below rely on this.
                        		azimute0 =Math.abs(Math.atan(deltax/deltay )*180/Math.PI) ;
               
                        		//primeiro quadrante
               
                        		if (deltax==Math.abs(deltax) && deltay==Math.abs(deltay)){
                           
                        			
                        			}
               
                        		//segundo quadrante
                        			
                        		if (deltax==Math.abs(deltax) && deltay!=Math.abs(deltay)){
                                    
                        				// dx ≥ 0 and dy < 0: for example dx=3 and dy=-4 give atan
                        				// 36.87, so the azimuth is 143.13.
                        				azimute0 = 180 -azimute0;
               
                        		}    
               
                        		//terceiro quadrante
                        			
                        		if (deltax!=Math.abs(deltax) && deltay!=Math.abs(deltay)){
                            
                        				// dx < 0 and dy < 0: for example dx=-3 and dy=-4 give
                        				// 180+36.87 = 216.87.
                        				azimute0 = 180 + azimute0;
               
                        		}  
               
                        		//quarto quadrante
                        			
                        		if (deltax!=Math.abs(deltax) && deltay==Math.abs(deltay)){
                            
                        				// dx < 0 and dy ≥ 0: for example dx=-3 and dy=4 give
                        				// 360-36.87 = 323.13.
                        				azimute0 = 360 -azimute0;
     
                        				}                        
                        

        		        }
        					
        					catch (Exception m) {
        						
        						
        						// The fallback shows the tapped point without any distance work.
        						map.animateCamera(CameraUpdateFactory.newLatLng(point));
                        		map.addMarker(marker);
                        		return;

				}
        					// Adding marker on the Google Map
         map.addMarker(marker);		               
        }
});
        
}

	 /**
	  * Reloads the selected file, redraws every point using the chosen style and shows area and
	  * perimeter. Each line must be "lat,lon,north,east"; lines that fail to parse are dropped
	  * from the drawing, the area and the perimeter.
	  */
	 public void calcular(){
		 
		 // Both are cleared so a reload replaces the old drawing, and any points added by taps are
		 // dropped too.
		 listapontos.clear();
		 map.clear();

		 if (nome_arquivo!=null){
		 
	        	ArrayList<String> conteudo_arquivo = fileUtils2.lerArquivo(pasta_coordenadas+"/"+nome_arquivo, 5);

	            // With a null result the map stays empty and the text views keep their previous
	            // values.
	            if(conteudo_arquivo!=null){
	               
	            	// nvap is both the count of good lines and the write index, so the arrays stay
	            	// packed with no gaps where lines failed.
	            	nvap=0;
	            	double dis1=0;
	        	
	              double lat1=0;	
	              double lon1=0;
	        	
	              // Arrays are sized to the line count, which is an upper bound on nvap.
	              double[] vet_e = new double[conteudo_arquivo.size()];
	            	double[] vet_n = new double[conteudo_arquivo.size()];
	            	lt0 = new double[conteudo_arquivo.size()];
	            	lr0 = new double[conteudo_arquivo.size()];
	            	puntos_n = new Double[conteudo_arquivo.size()][5];
		            
		             
	            	for (int i=0;i < conteudo_arquivo.size(); i++) {
		            
		             try {
		            	 
		            	 // campos: latitude, longitude, norte, leste
	                    String[] token = conteudo_arquivo.get(i).split(",");
	                    
	                    // North and east are stored before latitude and longitude are parsed. If a
	                    // later parse fails, nvap does not advance, so the next good line
	                    // overwrites these slots. A line with fewer than four fields throws and is
	                    // skipped the same way.
	                    vet_n[nvap]=Double.parseDouble(token[2])  ;
	                    vet_e[nvap]= Double.parseDouble(token[3]);
	                   
	                    
		                double lat = Double.parseDouble(token[0]);
		               
	                    double lon = Double.parseDouble(token[1]);
	                    
	                    lon1 = lon;
	                    lat1 = lat;
		
	                    
	                    LatLng testegeo = new LatLng(lat1, lon1);
	                   

	                    puntos_n[nvap][0]= lat1; 
	                    puntos_n[nvap][1]= lon1;
						
	                    puntos_n[nvap][3]= vet_n[nvap];
						puntos_n[nvap][4]= vet_e[nvap];
		
	                    listapontos.add(testegeo);
	                    
            			// lt0 receives longitude and lr0 receives latitude, both at the packed
            			// index nvap.
            			lt0[nvap]=lon1;
						lr0[nvap]=lat1;
						lati50 = lat1;
    					longi50 = lon1;
    	
    					   					
    					
    					// Drawing happens once per parsed point. In the line and polygon styles,
    					// each step redraws the whole list so far, so n points add n polylines
    					// (and polygons from the third point on).
    					if(radioButton5.isChecked()) {
    					
    					desenha_circulo();}
    					
    					if(radioButton6.isChecked()) {
        					
        					desenha_circulo();
        					
        					desenha_linha();}
    					
    					if(radioButton7.isChecked()) {
        					
        					desenha_circulo();
        					
        					desenha_linha();
        					
        					desenha_poligono2();
        				
        					}
    					
    					
    				  // nvap advances only after every step above succeeds.
    				  nvap++;
		             
	                } catch (Exception e) {
	                }
	                   
            	}
	            	
            	// Only the parsed lines count as vertices; a file with none shows nothing more.
            	int nvertice= nvap;
            	double sx=0;
            	double sy=0;
            	dis1=0;
            		           	
            	npt = nvap;
            	// With no parsed lines, the method returns before the text views and the camera
            	// are updated.
            	if (nvap == 0) return;
            	// Shoelace sums over consecutive north/east pairs, with the closing pair added
            	// after the loop. A square with corners (e,n) = (0,0), (10,0), (10,10), (0,10)
            	// gives sx=200 and sy=0.
            	for (int i=0; i < nvertice-1  ; i++) {
            		sx += vet_e[i]*vet_n[i+1];
                	sy += vet_n[i]*vet_e[i+1];
                	
                	
                	double deltax9=Math.abs(vet_e[i+1]-vet_e[i]);
                	double deltay9=Math.abs(vet_n[i+1]-vet_n[i]); 
                	
                	// dis1 is the open path length: 30 for the square above.
                	dis1= dis1+Math.sqrt(Math.pow(deltax9, 2)+Math.pow(deltay9, 2));
                
                 				
            	}
            	
            	//perímetro fechado: soma o trecho do último vértice ao primeiro
            	double deltax9=Math.abs(vet_e[ nvertice-1]-vet_e[0]);
            	double deltay9=Math.abs(vet_n[ nvertice-1]-vet_n[0]);
            	
            	
            		// dis2 adds the closing side: 30+10 = 40 for the square. A single point gives
            		// 0 for both.
            		double dis2= dis1+Math.sqrt(Math.pow(deltax9, 2)+Math.pow(deltay9, 2));
            	
            	
            	//último vértice para o primeiro
            	sx += vet_e[nvertice-1]*vet_n[0];
            	sy += vet_n[nvertice-1]*vet_e[0];
            	
            	//area total
            	
    			double  area0= Math.abs((sy-sx)/20000 );
    			
    			// area1 = |sy-sx|/2 = 100 for the square, while area0 above is the same value
    			// divided by 10000 (0.01).
    			double  area1= Math.abs((sy-sx)/2 );
            	
    			
    			  //Formatando com DecimalFormat
            	
		      	  DecimalFormat df2 = new DecimalFormat("#####.##");
				
		      	
    			// DecimalFormat uses the default locale's decimal mark, so a comma is turned into
    			// a dot. Values are rounded to at most two decimals with no grouping, so 100 shows
    			// as "100" and 0.01 as "0.01".
    			textView2.setText(String.valueOf(df2.format(area0).replace(",",".")));

    			textView20.setText(String.valueOf(df2.format(area1).replace(",",".")));
    		
		      
    			textView3.setText(String.valueOf(df2.format(dis1).replace(",",".")));

				textView30.setText(String.valueOf(df2.format(dis2).replace(",",".")));

       			
				// Centres on the last parsed point.
				cameraPosition = new CameraPosition.Builder().target(new LatLng(lat1, lon1)).zoom(zoom90)
                		    .build();

       			map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
	            	
	            }
	         
	 }		
		
		 
}
		 
	 
	 /**
	  * Adds a cyan-filled polygon through every point in listapontos, but only once the list holds
	  * at least three points.
	  */
	 public void desenha_poligono2() {

         if (listapontos.size() >= 3) {
        	      PolygonOptions polygonOptions = new PolygonOptions();
                     
                     polygonOptions.addAll(listapontos);
    
                    
                     polygonOptions.strokeWidth(2);
                     
                     polygonOptions.fillColor(Color.CYAN);
                     
                      map.addPolygon(polygonOptions);
                     
         }
 }
	 
	 
 /**
  * Adds a red-outlined circle of radius 1 (metres, in the Maps API) at lati50/longi50.
  */
 public void desenha_circulo() {
        
       	
        map.addCircle(new CircleOptions()
        .center(new LatLng(lati50,longi50)).radius(1).strokeColor(Color.RED).fillColor(Color.WHITE));
        
        
  }
 
// Adding polyline in the google map
 public void desenha_linha() {
 
 // A polyline needs at least two points, so nothing is drawn for an empty or single-point list.
 if (listapontos.size() >= 2) {
         PolylineOptions linha = new PolylineOptions();
        
         
         linha.addAll(listapontos);
         
         linha.color(Color.BLACK);
         linha.width(3);
    
         map.addPolyline(linha);
         
 }
  }
	    
    
    /**
     * Asks for confirmation, then deletes the file named by pasta_coordenadas and nome_arquivo,
     * but only if it exists.
     */
    public void exclui100(View v){
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(
                       "Deseja excluir o arquivo TXT selecionado ?")
               .setCancelable(false)
               .setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int id) {

// caminho para arquivo com as coordenadas do poligono
                  	File arquivo = new File(pasta_coordenadas  + "/" + nome_arquivo);
                  	
                	
                	if (arquivo.exists()){
                		
                		arquivo.delete();
                		
                		// Rebuilding the spinner drops the deleted name, and the new selection
                		// reloads the map.
                		preenche_spinner();
	               
                		Toast.makeText(getApplicationContext(), "Arquivo geotxt excluido!", Toast.LENGTH_LONG).show();
                	
                	}
                   }
               })
               .setNegativeButton("Não", new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                   }
               });
        builder.show();
		
	}
    
    
  //------------------------------------------------------------------metodo para enviar o email
    
	public void email100(View v) {
		
		// The attachment path comes from the current spinner selection.
		String caminho_absoluto =pasta_coordenadas+"/"+nome_arquivo;
			
			// A blank or all-space recipient shows an error on the field, and nothing is sent.
			if (editText1.getText().toString().trim().length() < 1) {
				editText1.setError("Informe o  destinatário de correio eletronico");
			} else {

					 Email email = new Email(this);
					
					// lista de anexos
					ArrayList<File> anexos = new ArrayList<File>();
					anexos.add(new File(caminho_absoluto));
					email.enviar_email(editText1
							.getText().toString().trim(),
							"Arquivo geotxt",
							"Em anexo arquivo de coordenadas geográficas - Geotxt",
							anexos);
			}
		}
	
	/**
	 * Opens the Calcplan screen on top of this one, which stays on the back stack.
	 */
	public void topo100(View v) {
		
		
		Intent i = new Intent(this, Calcplan.class);
         
         startActivity(i);
         
}
 
	
/**
 * Closes this screen. The back button below does the same.
 */
public void sair21(View v){ 
	
finish();
}

@Override
public void onBackPressed() {
	
		    finish();
		}

}
