/*
 * Records a GPS survey of points and keeps a running area and path length for them. Fixes reach
 * onLocationChanged only while the GPS box is checked (rec 2), filling the latitude, longitude and
 * altitude fields and the UTM and ECEF values; in timed mode it calls tempo on a schedule, while
 * reg100 records by hand from the same fields. A recorded point goes into the static arrays
 * puntos_n, xyz_n, geo_n and code at row npt and is passed to salva1010 for the log named through
 * arquivo90, whose rows recupera90 can load back with their count in npt0. The CSV, GeoTXT and KML
 * exports read rows up to npt0 when it is positive, else npt, and reg2020 runs clocal first so
 * xyz10 is filled.
 */
package com.mibelor.c7geotopo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Registered as the GPS LocationListener in onCreate and removed again in onDestroy.
 */
public class Medicion extends Activity implements LocationListener {

	RadioButton radioButton1,radioButton2;
	TextView textView1,textView2,textView20,textView3,textView03,textView04,textView05,textView06;
	 double hdop, pdop;
	 int sele = 0;
	 public static EditText editLat,editLong;
	 EditText editAlt,edittempo,editcod;
     EditText editText1;
    EditText editText2;
     EditText editText3;
     String id_finca,id_parc,n_parcela,n_amostra,cll,cadpro,id_muestra,cxy, nomep,depto,distrito,parcel,compania;
     String latponto,lonponto;
     private LocationManager locMgr;
	 int status;
	 public SQLiteDatabase db;
	 /**
	  * Passed to requestLocationUpdates as the minimum distance (0 m) and minimum time (2000 ms),
	  * so timed records can only fall on a fix arriving about every two seconds.
	  */
	 private int metros = 0, milisegundos = 2000;
 		double tempogps;
 		
 		/**
 		 * Timed mode state: basemili is when the box was checked, tempomili the interval in ms,
 		 * novomili the next due time and basemili2 the time of the current fix.
 		 */
 		long  tempomili,basemili,novomili,basemili2;
 		CheckBox libera_gps;
 		String codigop;
 		 /**
 		  * Set to 2 while the GPS box is checked; onLocationChanged ignores fixes at any other
 		  * value.
 		  */
 		 int rec = 0;
 		 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.medicion);
		
		 editLat = (EditText)findViewById(R.id.editLat);
		 editLong = (EditText)findViewById(R.id.editLong);
		 editAlt = (EditText)findViewById(R.id.editAlt);
		 edittempo = (EditText)findViewById(R.id.edittempo);
		 editcod = (EditText)findViewById(R.id.editcod);
		 
		editText1 = (EditText)findViewById(R.id.editText1);
		 editText2 = (EditText)findViewById(R.id.editText2);
		 editText3 = (EditText)findViewById(R.id.editText3);
		 		textView1 = (TextView)findViewById(R.id.textView1);
		 		textView2 = (TextView)findViewById(R.id.textView2);
		 		textView20 = (TextView)findViewById(R.id.textView20);
		 
		 textView3 = (TextView)findViewById(R.id.textView3);
		 textView03 = (TextView)findViewById(R.id.textView03);
		 textView04 = (TextView)findViewById(R.id.textView04);
		 textView05 = (TextView)findViewById(R.id.textView05);
		 textView06 = (TextView)findViewById(R.id.textView06);
	
		
		 radioButton2 = (RadioButton)findViewById(R.id.radioButton2); 
		 radioButton1 = (RadioButton)findViewById(R.id.radioButton1); 
		  libera_gps = (CheckBox)findViewById(R.id.libera_gps);
		  libera_gps.setOnClickListener(new View.OnClickListener() {
			  public void onClick(View v) { 
				  // Checking zeroes the fields until the first fix arrives and sets the first
				  // timed record one interval from now. Example: 15 in edittempo gives tempomili
				  // 15000 and novomili 15 s after the check; an empty field gives 0, so each fix
				  // is due.
				  if(libera_gps.isChecked()){
					  rec = 2;
					  editLat.setText("0");
						 editLong.setText("0");
						 editAlt.setText("0");
						 textView03.setText("0");
						 textView04.setText("0");
						 textView05.setText("0");
					  Calendar c1 = Calendar.getInstance();
					  basemili = c1.getTimeInMillis();
				     //calcula o novo milissegundo somando o intervalo de tempo
				    tempomili = edittempo.length() == 0 ? 0 : Long.valueOf(edittempo.getText().toString());
				    tempomili = tempomili*1000;
				    novomili = basemili + tempomili;
				  }else{
					  rec = 0;
					  // Unchecking restores klat/klon/kalt, the last fix, or 0 before any.
					  editLat.setText(String.valueOf(klat));
						 editLong.setText(String.valueOf(klon));
						 editAlt.setText(kalt);
						 textView03.setText("0");
						 textView04.setText("0");
						 textView05.setText("0");
				  }
			  }
			});
		  // Both radio buttons point pasta_coordenadas back at the coordenadas folder before
		  // asking for a log name, since gera_kml repoints that field at the arquivos folder.
		  // Button 1 enables manual recording in reg100, button 2 the timed recording in
		  // onLocationChanged.
		  sele = 0;
		  radioButton1.setOnClickListener(new View.OnClickListener() {
				 public void onClick(View v) { 
					 if(radioButton1.isChecked() ) {
				 		pasta_coordenadas = Environment.getExternalStorageDirectory().toString()+ "/" + "mibelor" + "/" + "coordenadas";
				   	       	 arquivo90();
					 		} 
				 		}
				});
		  radioButton2.setOnClickListener(new View.OnClickListener() {
				 public void onClick(View v) { 
						 if(radioButton2.isChecked() ) {
						 		pasta_coordenadas = Environment.getExternalStorageDirectory().toString()+ "/" + "mibelor" + "/" + "coordenadas";
						 		arquivo90();
						 		   				   	       	 
						 		} 
						 		}
						});
	
		 // Fixes from GPS_PROVIDER come to onLocationChanged on this activity.
		 locMgr   = (LocationManager) getSystemService(LOCATION_SERVICE);
	     locMgr.requestLocationUpdates(LocationManager.GPS_PROVIDER,
	               milisegundos, metros, this);
	     // Each NMEA sentence is split at commas and only its first field picks the branch. In GSA
	     // the HDOP is written after the PDOP, so textView03 shows the HDOP when it is positive
	     // and the PDOP otherwise; a GST sentence then replaces it with its second field.
	     nmeaListener = new GpsStatus.NmeaListener() {
				public void onNmeaReceived(long timestamp, String theNmea) {
		 		String[] fields = theNmea.split(",");
				try {
			            
			            if (fields[0].equals("$GPGSV")) {
			            	
			            }
			            if (fields[0].equals("$GPVTG")) {
			            }
			            if (fields[0].equals("$GPGSA")) {
				            String pdop1 = fields[15];  		// Position dilution of precision
				            String hdop1 = fields[16];  		// Horizontal dilution of precision 
				            hdop = Double.valueOf(hdop1);
				            pdop = Double.valueOf(pdop1);
				            if(pdop > 0){
				            	textView03.setText(fields[15]);
				            }
				            if(hdop > 0){
				            	textView03.setText(fields[16]);
				            }
		            		
			            }
			            if (fields[0].equals("$GPGST")) {
				            textView03.setText(fields[1]);
			            }
			            if (fields[0].equals("$GPGGA")) {
			  
			            }
			            
			     
	        } catch (Exception ex) {
	            // An empty or short sentence makes parsing or indexing throw; the error is logged
	            // and that sentence is skipped.
	            Log.e("SSS", ex.getMessage());
	        }
				}
				
			};				
	         // Removed in onDestroy together with the location updates.
	         locMgr.addNmeaListener(nmeaListener);
		 
	}
/**
 * Replaced by each decimalUTM result; index 0 is used as the northing and index 1 as the easting.
 */
double[] coord = new double[30];
GeoUtils geoUtils = new GeoUtils(); 
 	Double nponto, eponto;
 static Double alt52,lat52,lon52;
double vdop;

 /**
  * Static, so the last fix stays in place while the class is loaded, across instances of this
  * screen.
  */
 static Double klat = 0.0,klon = 0.0;
 Double lat50,lon50,alt50;
String kalt = "0";
/**
 * npt counts recorded points and is the next free row; npt0 is a count loaded from a log and, when
 * positive, is used in place of npt.
 */
protected static int npt, npt0;
/**
 * Columns: 0 latitude, 1 longitude, 2 altitude, 3 UTM northing, 4 UTM easting. Rows are fixed at
 * 3000, so row index 3000 would lie past the end.
 */
protected static Double[][] puntos_n = new Double[3000][5];
protected static Double[][] xyz_n = new Double[3000][6];
/**
 * Latitude and longitude strings from geoToGrau for each point, written as the first two CSV
 * columns.
 */
protected static String[][] geo_n = new String[3000][2];
double[][] xy = new double[3000][5];
/**
 * The code typed in editcod for each point, by row.
 */
String[] code = new String[3000];
double area10;

GpsStatus.NmeaListener nmeaListener; 
/**
 * Only Sim clears anything. setChecked(false) does not run the checkbox's click listener, so the
 * coordinate fields keep their values and klat is not put back; the log file on storage is left as
 * it is.
 */
public void rest100(View  v){
	
	final AlertDialog.Builder adb2 = new AlertDialog.Builder(this);
	AlertDialog.Builder adb = new AlertDialog.Builder(this);
	adb.setMessage("Deseja restaurar o levantamento ? - Serão apagados todos os pontos")
	       .setCancelable(false)
	       .setPositiveButton("Sim", new DialogInterface.OnClickListener() {
	           public void onClick(DialogInterface dialog, int id) {
	        	   // Rows from npt upward, and xyz_n and geo_n, keep old values but lie outside
	        	   // every count once npt and npt0 are 0.
	        	   for(int i=0; i<npt; i++){
	        		   puntos_n[i][0]  = 0.;
	        		   puntos_n[i][1]  = 0.;
	        		   puntos_n[i][2]  = 0.;
	        		   puntos_n[i][3]  = 0.;
	        		   puntos_n[i][4]  = 0.;
	        		   code[i] = "0";
	        	   }
	        	   npt = 0;
	        	   npt0 = 0;
	        	   editText1.setText("0");
	        	   editText2.setText("0");
				   editText3.setText("0");
				   rec  = 0;
				  libera_gps.setChecked(false);
	        	   adb2.setMessage("Levantamento restaurado!")
			       .setCancelable(false)
			       .setPositiveButton("OK", new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int id) {
			        
			           }
			       });
	        	   adb2.show();
	           }
	       })
	       .setNegativeButton("Não", new DialogInterface.OnClickListener() {
	           public void onClick(DialogInterface dialog, int id) {
	                dialog.dismiss();
	           }
	       });
	AlertDialog alert = adb.create();
	alert.show();
}
/**
 * The whole body runs only with radioButton1 checked. The point is read from the text fields, so
 * it is whatever onLocationChanged or the checkbox handler last put there; a non-numeric field
 * throws NumberFormatException.
 */
public void reg100(View  v){
	if(radioButton1.isChecked() ) {
		// A loaded log's count moves into npt so the new point follows the loaded rows instead of
		// overwriting row 0.
		if(npt0>0){
			
			npt =  npt0; 
			npt0 = 0;
		}else{
			
		}
	double distancia = 0, sx=0,sy=0;
	lat52= Double.valueOf( editLat.getText().toString());
	lon52= Double.valueOf( editLong.getText().toString());
	alt52= Double.valueOf( editAlt.getText().toString());
	coord = geoUtils.decimalUTM(lat52,lon52);
	// Any comma in the text from format is turned into a dot so Double.valueOf can parse it.
	nponto = Double.valueOf(geoUtils.format(coord[0], "#######.###").replace(",", "."));			
	eponto = Double.valueOf(geoUtils.format(coord[1], "#######.###").replace(",", "."));	
	puntos_n[npt][0] = lat52;
	puntos_n[npt][1] = lon52;
	puntos_n[npt][2] = alt52;
	puntos_n[npt][3] = nponto;
	puntos_n[npt][4] = eponto;
	code[npt]	= editcod.getText().toString();	
	// Xyz_n stores Y in column 0 and X in column 1; clocal reads them so, and reg2020 writes X first.
	xyz_n[npt][0] = yponto;
	xyz_n[npt][1] = xponto;
	xyz_n[npt][2] = zponto;
	// latponto and lonponto are as last set by onLocationChanged or recupera90; xyz_n likewise
	// takes the values of the last calxyz or calxyz2.
	geo_n[npt][0] = latponto;
	geo_n[npt][1] = lonponto;
	// salva1010 writes row npt, so it must run before npt is incremented.
	salva1010();
	npt = npt+1;
	
	// Area and length need at least three points; below that editText2 and editText3 keep earlier
	// values.
	if(npt >= 3){
		// distancia sums consecutive sides only, without the closing side. Example in (E, N):
		// (0,0), (100,0), (100,100) gives distancia 200, sx 10000 from 100·100, sy 0, so area 0.5
		// ha.
		for(int i=0; i< npt-1; i++){
			sx = sx + (puntos_n[i][4]*puntos_n[i+1][3]);
			sy = sy + (puntos_n[i][3]*puntos_n[i+1][4]);
		distancia = distancia + 	Math.sqrt( Math.pow((puntos_n[i+1][4] - puntos_n[i][4]),2)  + Math.pow((puntos_n[i+1][3] - puntos_n[i][3]),2) ) ;
		
		}
		sx = sx + (puntos_n[npt-1][4]*puntos_n[0][3]);
		sy = sy + (puntos_n[npt-1][3]*puntos_n[0][4]);
		// Shoelace sum over closed polygon in UTM metres: (sx - sy)/2 is the signed area in m²,
		// and dividing by a further 10000 gives hectares, hence 20000. Example: a 100 m square
		// gives sx - sy = 20000, so the result is 1 ha. Its magnitude is shown, so a clockwise
		// walk gives the same area.
		double area = Math.abs(sx - sy)/20000;
		// DecimalFormat follows the default locale, hence the comma-to-dot replace; area shows up
		// to five decimals and length up to two.
		DecimalFormat formatador1 = new DecimalFormat("#####.#####");
		DecimalFormat formatador3 = new DecimalFormat("#####.##");
		editText2.setText(String.valueOf(formatador1.format(area).replace(",", ".")));
		editText3.setText(String.valueOf(formatador3.format(distancia).replace(",", ".")));
	}
	  
	editText1.setText(String.valueOf(npt));
}
}
/**
 * Same recording and summary as reg100 without the radio check; onLocationChanged calls it when a
 * timed record falls due.
 */
public void tempo(){
		if(npt0>0){
			
			npt =  npt0; 
			npt0 = 0;
		}else{
			
		}
	double distancia = 0, sx=0,sy=0;
	lat52= Double.valueOf( editLat.getText().toString());
	lon52= Double.valueOf( editLong.getText().toString());
	alt52= Double.valueOf( editAlt.getText().toString());
	coord = geoUtils.decimalUTM(lat52,lon52);
	nponto = Double.valueOf(geoUtils.format(coord[0], "#######.###").replace(",", "."));			
	eponto = Double.valueOf(geoUtils.format(coord[1], "#######.###").replace(",", "."));	
	puntos_n[npt][0] = lat52;
	puntos_n[npt][1] = lon52;
	puntos_n[npt][2] = alt52;
	puntos_n[npt][3] = nponto;
	puntos_n[npt][4] = eponto;
	xyz_n[npt][0] = yponto;
	xyz_n[npt][1] = xponto;
	xyz_n[npt][2] = zponto;
	geo_n[npt][0] = latponto;
	geo_n[npt][1] = lonponto;
	code[npt]	= editcod.getText().toString();	
	salva1010();
	npt = npt+1;
	
	if(npt >= 3){
		for(int i=0; i< npt-1; i++){
			sx = sx + (puntos_n[i][4]*puntos_n[i+1][3]);
			sy = sy + (puntos_n[i][3]*puntos_n[i+1][4]);
		distancia = distancia + 	Math.sqrt( Math.pow((puntos_n[i+1][4] - puntos_n[i][4]),2)  + Math.pow((puntos_n[i+1][3] - puntos_n[i][3]),2) ) ;
		
		}
		sx = sx + (puntos_n[npt-1][4]*puntos_n[0][3]);
		sy = sy + (puntos_n[npt-1][3]*puntos_n[0][4]);
		double area = Math.abs(sx - sy)/20000;
		DecimalFormat formatador1 = new DecimalFormat("#####.#####");
		DecimalFormat formatador3 = new DecimalFormat("#####.##");
		editText2.setText(String.valueOf(formatador1.format(area).replace(",", ".")));
		editText3.setText(String.valueOf(formatador3.format(distancia).replace(",", ".")));
	}
	  
	editText1.setText(String.valueOf(npt));
}
/**
 * Recomputes the summary for rows 0 to npt-1. It needs npt of at least 1, because the closing term
 * reads row npt-1; with one or two points sx equals sy, so the area shown is 0.
 */
public void calculo_area(){
	double distancia = 0, sx=0,sy=0;
	for(int i=0; i< npt-1; i++){
		sx = sx + (puntos_n[i][4]*puntos_n[i+1][3]);
		sy = sy + (puntos_n[i][3]*puntos_n[i+1][4]);
	distancia = distancia + 	Math.sqrt( Math.pow((puntos_n[i+1][4] - puntos_n[i][4]),2)  + Math.pow((puntos_n[i+1][3] - puntos_n[i][3]),2) ) ;
	
	}
	sx = sx + (puntos_n[npt-1][4]*puntos_n[0][3]);
	sy = sy + (puntos_n[npt-1][3]*puntos_n[0][4]);
	double area = Math.abs(sx - sy)/20000;
	DecimalFormat formatador1 = new DecimalFormat("#####.#####");
	DecimalFormat formatador3 = new DecimalFormat("#####.##");
	editText2.setText(String.valueOf(formatador1.format(area).replace(",", ".")));
	editText3.setText(String.valueOf(formatador3.format(distancia).replace(",", ".")));
	editText1.setText(String.valueOf(npt));
}

/**
 * Writes a header and then one row per point, separated by " ; ", to the arquivos folder under
 * nomearquivo with .csv, passing true as the last argument each time.
 */
public void reg2020(){
	int npt5 = npt;
	if(npt0 > 0){
		npt5 = npt0;
	}
	// clocal fills xyz10, which the Local columns read.
	clocal();
	String pasta_arq = Environment.getExternalStorageDirectory().toString()+ "/" + "mibelor" + "/" + "arquivos";
	String linhat = "Latitude ; Longitude ; Latitude dec ; Longitude dec ; UTM N ; UTM E ; ";
	linhat += "Cartesiana X" + " ; " +"Cartesiana Y" + " ; " + "Cartesiana Z" + " ; " + "Altitude"+" ; " + "Código"+" ; " ;
	linhat += "Local X" + " ; " +"Local Y" + " ; " + "Local Z" ;
	  
	fileUtil.escreveArquivo(pasta_arq +"/"+ nomearquivo.trim() + ".csv", linhat+"\n", true);

	   for (int i=0;i<npt5;i++){
		   String linha1 = "";
		   String linha2 = "";
		   String linha3 = "";
		   String linha4 = "";
		   String linha5 = "";
		   String linha6 = "";
		   linha1 += geo_n[i][0].replace(",", ".").trim() + " ; " + geo_n[i][1].replace(",", ".").trim() + " ; ";
		   linha2 += String.valueOf(puntos_n[i][0]) + " ; " + String.valueOf(puntos_n[i][1]) + " ; ";
		   linha3 += String.valueOf(puntos_n[i][3]) + " ; " + String.valueOf(puntos_n[i][4]) + " ; ";
		   // xyz_n holds X in column 1 and Y in column 0, so this order writes X, Y, Z to match
		   // the header.
		   linha4 += String.valueOf(xyz_n[i][1]) + " ; " + String.valueOf(xyz_n[i][0]) + " ; " + String.valueOf(xyz_n[i][2]) + " ; ";
		   linha5 += String.valueOf(puntos_n[i][2])+" ; " + code[i].trim()+" ; "  ;
		   // xyz10 column 0 is the north and column 1 the east component from clocal, written
		   // under Local X and Local Y in that order.
		   linha6 += String.valueOf(xyz10[i][0]) + " ; " + String.valueOf(xyz10[i][1]) + " ; " + String.valueOf(xyz10[i][2]) + " ; ";
		   String linha = linha1 + linha2 + linha3+ linha4+ linha5 + linha6;		  
		   fileUtil.escreveArquivo(pasta_arq +"/"+ nomearquivo.trim() + ".csv", linha+"\n", true);
		   
	   }
	   //rotina de exibição de mensage do sistema
	   String mensa = "Arquivo CSV salvo!";
	   AlertDialog.Builder adb = new AlertDialog.Builder(this);
		  adb.setMessage(mensa)
		       .setCancelable(false)
		       .setPositiveButton("OK", new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		           }
		       });
		  AlertDialog alert = adb.create();
		  alert.show();
}

/**
 * Turns each point's ECEF offset from the mean ECEF position into east, north and up at the mean
 * latitude φ and longitude λ. mat_c = M1·M2 is the rotation; its rows are (−sin λ, cos λ, 0),
 * (−sin φ cos λ, −sin φ sin λ, cos φ) and (cos φ cos λ, cos φ sin λ, sin φ).
 */
public void clocal(){
	int npt5 = npt;
	if(npt0 > 0){
		npt5 = npt0;
	}
	double sxx=0,syy=0, somax=0,somay=0, somaz=0;
	// The matrices are 4×4 but only indices 1 to 3 are used; row and column 0 stay zero.
	double[][] mat_m1 = new double[4][4], mat_m2= new double[4][4], mat_m3= new double[4][4], mat_c= new double[4][4],mat_r= new double[4][4];
	for(int i=0; i< npt5; i++){
		sxx = sxx+puntos_n[i][1];
		syy = syy+puntos_n[i][0];
		somax = somax+xyz_n[i][1];
		somay = somay+xyz_n[i][0];
		somaz = somaz+xyz_n[i][2];
	}
	
	  // With npt5 at 0 these divide by zero and give NaN, but the loop below then runs no times
	  // and xyz10 is unchanged.
	  double latx = (syy / npt5) * Math.PI/180;
	  double lonx = (sxx / npt5) * Math.PI/180;
	  double x0 = somax / npt5;
	  double y0 = somay / npt5;
	  double z0 = somaz / npt5;
	  
	 
	  mat_m1[1][1] = 1;
	  mat_m1[2][1] = 0;
	  mat_m1[3][1] = 0;
	  mat_m1[1][2] = 0;
	  mat_m1[2][2] = Math.sin(latx);
	  mat_m1[3][2] = -1 * Math.cos(latx);
	  mat_m1[1][3] = 0;
	  mat_m1[2][3] = Math.cos(latx);
	  mat_m1[3][3] = Math.sin(latx);
	  
	  mat_m2[1][1] = -1 * Math.sin(lonx);
	  mat_m2[2][1] = -1 * Math.cos(lonx);
	  mat_m2[3][1] = 0;
	  mat_m2[1][2] = Math.cos(lonx);
	  mat_m2[2][2] = -1 * Math.sin(lonx);
	  mat_m2[3][2] = 0;
	  mat_m2[1][3] = 0;
	  mat_m2[2][3] = 0;
	  mat_m2[3][3] = 1;
	 
	  
	  //multiplicacion de matriz
	  double multi=0,resp=0;
	  for( int i=1;i<4;i++)
	  {
	    for(int k=1;k<4;k++)
	    {
	     resp=0;
	        for(int j=1;j<4;j++)
	        {
	            multi = mat_m1[i][j] * mat_m2[j][k] ;
	            resp = resp + multi ; 
	        }
	        mat_c[i][k] = resp;
	    }
	    
	  }
	  // Example: at φ = 0 and λ = 0 the rows reduce to (0,1,0), (0,0,1), (1,0,0), so an offset of
	  // +10 m in X comes out as 10 m up with east and north 0.
	  for( int i=0;i<npt5;i++){
		  mat_m3[1][1] = xyz_n[i][1] - x0;
		  mat_m3[2][1] = xyz_n[i][0] - y0;
		  mat_m3[3][1] = xyz_n[i][2] - z0;
		  //calculo matricial
		  mat_r[1][1] = (mat_c[1][1] * mat_m3[1][1]) + ((mat_c[1][2] * mat_m3[2][1])) + ((mat_c[1][3] * mat_m3[3][1]));
		  mat_r[2][1] = (mat_c[2][1] * mat_m3[1][1]) + ((mat_c[2][2] * mat_m3[2][1])) + ((mat_c[2][3] * mat_m3[3][1]));
		  mat_r[3][1] = (mat_c[3][1] * mat_m3[1][1]) + ((mat_c[3][2] * mat_m3[2][1])) + ((mat_c[3][3] * mat_m3[3][1]));
		  // Row 1 (east) goes to column 1 and row 2 (north) to column 0, the same Y-before-X order
		  // as xyz_n.
		  xyz10[i][1] = mat_r[1][1];
		  xyz10[i][0] = mat_r[2][1];
		  xyz10[i][2] = mat_r[3][1];
		
	  }
	
	
}
/**
 * Local coordinates from clocal: column 0 north, 1 east, 2 up.
 */
protected static Double[][] xyz10 = new Double[3000][4];
/**
 * Writes lat, lon, N, E, altitude and code per point to the coordenadas folder under nomearquivo
 * with .txt, the same row layout salva1010 writes and recupera90 reads back.
 */
public void reg1010(){
	int npt5 = npt;
	if(npt0 > 0){
		npt5 = npt0;
	}
	String pasta_coordenadas = Environment.getExternalStorageDirectory().toString()+ "/" + "mibelor" + "/" + "coordenadas";
	for(int i=0; i< npt5; i++){
		double latponto,lonponto,nponto,eponto,zponto;
		latponto = puntos_n[i][0];
		lonponto = puntos_n[i][1];
		zponto = puntos_n[i][2];
		nponto = puntos_n[i][3];
		eponto = puntos_n[i][4];
		String code10 = code[i];	
		String point = String.valueOf(latponto)+","+ String.valueOf(lonponto)+","+String.valueOf(nponto)+","+String.valueOf(eponto)+","+String.valueOf(zponto);
		 // Spaces and newlines in the code become underscores so each point stays on one line;
		 // recupera90 takes field 5 as the code.
		 fileUtil.escreveArquivo(pasta_coordenadas +"/"+ nomearquivo.trim() + ".txt", point + "," + code10.trim().replace(" ", "_").replace("\n", "_") + "\n", true);
	}
	String mensa = "Arquivo GeoTXT salvo!";
	   AlertDialog.Builder adb = new AlertDialog.Builder(this);
		  adb.setMessage(mensa)
		       .setCancelable(false)
		       .setPositiveButton("OK", new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		           }
		       });
		  AlertDialog alert = adb.create();
		  alert.show();
	
}
FileUtils fileUtil = new FileUtils();
FileUtils40 fileUtil40 = new FileUtils40();
Importa_KML ik = new Importa_KML();
Grava_Arquivo ga = new Grava_Arquivo();

String sqlbase;
int pasta1;
int n_id;
String data90;
String code50;
/**
 * Opens Mapas3 with id 3 when editText2 is empty and id 1 otherwise; that value is the only
 * difference between the branches. rest100 and each area summary put text into editText2, so after
 * either has run the id is 1.
 */
public void mapa100(View  v){
	
	 if (editText2.getText().toString().isEmpty()){
		 	Intent i = new Intent(this,Mapas3.class);
			Bundle bundle = new Bundle();
			bundle.putString("codigo", "1" );
			bundle.putString("nome", "si");
			bundle.putString("id", "3" );
			i.putExtras(bundle);		
			startActivity(i);
	}else{
		 	Intent i = new Intent(this,Mapas3.class);
			Bundle bundle = new Bundle();
			bundle.putString("codigo", "1" );
			bundle.putString("nome", "si");
			bundle.putString("id", "1" );
			i.putExtras(bundle);		
			startActivity(i);
	}
}

/**
 * Drops the last point by lowering npt; its row stays in the arrays but falls outside the count.
 */
public void apaga100(View  v){
	double sx=0,sy=0,distancia = 0;
	// A loaded log's count is moved into npt first, as in reg100. The log is then written again
	// with the remaining points, a salva1010 row each. With no point the loop leaves npt at 0.
	if(npt0>0){
		npt =  npt0; 
		npt0 = 0;
	}
	// Example: 5 points give npt 4 and npt1 4; the log is emptied and rows 0 to 3 are written
	// again.
	npt = npt -1;
	int npt1 = npt;
	if (nomearquivolog != null)
	fileUtil.escreveArquivo(Environment.getExternalStorageDirectory().toString()+ "/mibelor/coordenadas/"+ nomearquivolog, "", false);
	// npt itself is the loop counter because salva1010 writes row npt; the loop ends with npt
	// equal to npt1.
	for(npt = 0; npt < npt1; npt++){
		salva1010();
	}
	if(npt >=3){
		for(int i=0; i< npt-1; i++){
			sx = sx + (puntos_n[i][4]*puntos_n[i+1][3]);
			sy = sy + (puntos_n[i][3]*puntos_n[i+1][4]);
		distancia = distancia + 	Math.sqrt( Math.pow((puntos_n[i+1][4] - puntos_n[i][4]),2)  + Math.pow((puntos_n[i+1][3] - puntos_n[i][3]),2) ) ;
		
		}
		sx = sx + (puntos_n[npt-1][4]*puntos_n[0][3]);
		sy = sy + (puntos_n[npt-1][3]*puntos_n[0][4]);
		double area = Math.abs(sx - sy)/20000;
		DecimalFormat formatador1 = new DecimalFormat("#####.#####");
		DecimalFormat formatador3 = new DecimalFormat("#####.##");
		editText2.setText(String.valueOf(formatador1.format(area).replace(",", ".")));
		editText3.setText(String.valueOf(formatador3.format(distancia).replace(",", ".")));
	}
	  
	editText1.setText(String.valueOf(npt));
}

public void div100(){
	int va1=0;
	int va2=0, vf, vei=0;
	double t[] =new double[500]; 
	double r[] =new double[500];
	double xd[]= new double[500];
	double yd[]= new double[500];
	double xpt=0;
	double ypt=0;
	double area1=0;
	double area2=0;
	
	double adiv = 8800;
	double arec=0; 
	double avan=0;
	for(int i = 0; i < npt ; i++ ) {
	      t[i]=puntos_n[i][4];
	      r[i]=puntos_n[i][3];
	      xd[i]=t[i];
	      yd[i]=r[i];
	}
	for(int i = 0; i < npt ; i++ ) {
		  vf=i+1;
		int k = vei;
		double sx=0;
		double sy=0;
		for(k=vei ; k < vf ;  k++ ) {
			sx = sx + (xd[k]*yd[k+1]);
			sy = sy + (yd[k]*xd[k+1]);
		}
		sx = sx + (xd[vf]*yd[vei]);
		sy = sy + (yd[vf]*xd[vei]);
		double areaxy = (sx-sy)/2;
		if ( areaxy < adiv ){
			area1 = areaxy;
			va1=vf;
		}else{
			area2= areaxy;
			va2=vf;
			i = npt-1;
		}

	}
	  avan = adiv - area1;   
	  arec = area2 - adiv;   
		  double atotal = avan + arec;
		     xpt = xd[va2] + (arec / atotal) * (xd[va1] - xd[va2]); 
		     ypt = yd[va2] + (arec / atotal) * (yd[va1] - yd[va2]); 
		     double deltax9 = xpt - xd[vei];
		     double deltay9 = ypt - yd[vei];
		     double proye = Math.sqrt(Math.pow(deltax9,2) + Math.pow(deltay9,2)); 
		     textView3.setText(String.valueOf(va1));
	
}

/**
 * npt is static, so zeroing it keeps the next opening of this screen from carrying on the count;
 * npt0 is left as it is.
 */
public void sair21(View  v){
	libera_gps.setChecked(false);
	npt = 0;
	finish();
}




/**
 * Asks for a file name in the dialog_date2 layout and on OK exports the CSV through reg2020; any
 * exception from the export is caught and dropped after the dialog has closed.
 */
public void arquivo8(View  v){
	final Dialog dialog = new Dialog(this); 
	dialog.setContentView(R.layout.dialog_date2); 
	dialog.setTitle("Arquivo"); 
	final EditText edt_ano = (EditText) dialog.findViewById(R.id.edt_ano); 
	
	edt_ano.setText(""); 
	Button btn_dialog_canc = (Button) dialog.findViewById(R.id.btn_dialog_canc);
	Button btn_dialog_ok = (Button) dialog.findViewById(R.id.btn_dialog_ok);
	btn_dialog_canc.setOnClickListener(new View.OnClickListener() {
	 public void onClick(View v) { 
		 dialog.dismiss(); 
		 }
	});
	btn_dialog_ok.setOnClickListener(new View.OnClickListener() { 
	public void onClick(View v) { 
		try { 
			nomearquivo = edt_ano.getText().toString();
			dialog.dismiss(); 
			reg2020();
		 } 
		catch (Exception e) { 
			 } 
		} 
	});
	dialog.show(); 
} 

String valor_sp1, valor_sp2,valor_sp3;
/**
 * Same dialog as arquivo8, exporting the GeoTXT file through reg1010.
 */
public void arquivo9(View  v){
	final Dialog dialog = new Dialog(this); 
	dialog.setContentView(R.layout.dialog_date2); 
	dialog.setTitle("Arquivo"); 
	final EditText edt_ano = (EditText) dialog.findViewById(R.id.edt_ano); 
	
	edt_ano.setText(""); 
	Button btn_dialog_canc = (Button) dialog.findViewById(R.id.btn_dialog_canc);
	Button btn_dialog_ok = (Button) dialog.findViewById(R.id.btn_dialog_ok);
	btn_dialog_canc.setOnClickListener(new View.OnClickListener() {
	 public void onClick(View v) { 
		 dialog.dismiss(); 
		 }
	});
	btn_dialog_ok.setOnClickListener(new View.OnClickListener() { 
	public void onClick(View v) { 
		try { 
			nomearquivo = edt_ano.getText().toString();
			dialog.dismiss(); 
			reg1010();
		 } 
		catch (Exception e) { 
			 } 
		} 
	});
	dialog.show(); 
} 
/**
 * Runs on each fix from the registration in onCreate but acts only while rec is 2.
 */
public void onLocationChanged(Location location) {
	if(rec==2){
	
		setGpsStatus(2);
		editAlt.setText(String.valueOf(location.getAltitude()));
		editLat.setText(String.valueOf(location.getLatitude()));
		editLong.setText(String.valueOf(location.getLongitude()));
		// The last fix is kept in klat, klon and kalt so unchecking the box can put it back in the
		// fields.
		klat = location.getLatitude();
		klon = location.getLongitude();
		kalt = String.valueOf(location.getAltitude());
		  
		coord = geoUtils.decimalUTM(location.getLatitude(),location.getLongitude());
		nponto = Double.valueOf(geoUtils.format(coord[0], "#######.###").replace(",", "."));			
		eponto = Double.valueOf(geoUtils.format(coord[1], "#######.###").replace(",", "."));
		 latponto = String.valueOf(geoUtils.geoToGrau(location.getLatitude(), "S", "N"));
	      lonponto = String.valueOf(geoUtils.geoToGrau(location.getLongitude(), "W", "E"));
		cll = String.valueOf(geoUtils.geoToGrau(location.getLatitude(), "S", "N"))
									+ "             "+ "/" + "           " + 	String.valueOf(geoUtils.geoToGrau(location.getLongitude(), "W", "E"));
		cxy = " E = " +eponto + "               "+ "/" + "            "+ "N = " + nponto; 
		textView04.setText(cxy);
		textView05.setText(cll);
		
		// calxyz parses the text fields set above, so it must run after them.
		calxyz();
		// Timed mode: a record is made on the first fix at or after novomili, and the next is due
		// a full interval after that fix. Example: interval 10 s and a fix 10.4 s after the check
		// record then and set the next due 20.4 s after the check.
		if(radioButton2.isChecked() ) {
			
			  
			 Calendar c1 = Calendar.getInstance();
		     //Recupera o milissegundo atual
		     basemili2 = c1.getTimeInMillis();
		     if(basemili2>=novomili){
		    	 novomili = basemili2 + tempomili;
		    	 tempo();
		     }
		}
	}
	      
}
Double xponto, yponto,zponto;
/**
 * Converts the latitude, longitude and altitude shown in the fields to ECEF X, Y, Z on the WGS84
 * ellipsoid, shows them in textView06 and keeps them in xponto, yponto and zponto. Example: lat 0,
 * lon 0, alt 0 gives v0 = 6378137, so X = 6378137, Y = 0, Z = 0.
 */
public void calxyz(){
	 double lat = Math.toRadians(Double.valueOf( editLat.getText().toString()));
	  double lon = Math.toRadians(Double.valueOf( editLong.getText().toString()));
	  double alt = Double.valueOf( editAlt.getText().toString());
  double c_f = 0.0033528106647474805; //Achatamento Geodésica 
  double c_a = 6378137; //Semieixo maior
  double c_b = c_a - (c_f*c_a); //Semieixo menor
  double c_e1 = (Math.pow(c_a,2)-Math.pow(c_b ,2))/(Math.pow(c_a,2));
  
  double c_e = Math.sqrt(c_e1); //Excentricidade
        
  
  //Grande normal ou raio de curvatura vertical
  double v0_1 = c_a;
  double v0_2 = 1-( Math.pow(c_e,2)
		           * Math.pow(Math.sin(lat),2));
  
  double v0_3 = Math.sqrt(v0_2);
  
  double v0 = v0_1 / v0_3;
  
  double x_1 = (v0 + alt);
  double x0 = x_1*Math.cos(lat);
  double x = x0*Math.cos(lon);
                   
  double x3 = (v0 + alt);
  double y0 = x3*Math.cos(lat);
  double y = y0*Math.sin(lon);
    
  // Z scales v0 by 1 − e², which is what sets the ellipsoid apart from a sphere; with e = 0 it
  // would be (a + alt)·sin φ.
  double z0 = (1-Math.pow(c_e,2));
  double z1 = z0*v0;
  double z2 = z1+alt;
  double z = z2 * Math.sin(lat);
 
  DecimalFormat formatador1 = new DecimalFormat("#######.####");
 
textView06.setText("X = " + formatador1.format(x).replace(",", ".")
		          +" Y= " + formatador1.format(y).replace(",", ".")
		          +"    Z = " + formatador1.format(z).replace(",", "."));
xponto = x;
yponto = y;
zponto=z;

}

/**
 * Same conversion from lat50, lon50 and alt50 without any display; recupera90 sets those three
 * before each call.
 */
public void calxyz2(){
	 double lat = Math.toRadians(lat50);
	  double lon = Math.toRadians(lon50);
	  double alt = alt50;
     double c_f = 0.0033528106647474805; //Achatamento Geodésica 
  double c_a = 6378137; //Semieixo maior
  double c_b = c_a - (c_f*c_a); //Semieixo menor
  double c_e1 = (Math.pow(c_a,2)-Math.pow(c_b ,2))/(Math.pow(c_a,2));
  
  double c_e = Math.sqrt(c_e1); //Excentricidade
        
  
  //Grande normal ou raio de curvatura vertical
  double v0_1 = c_a;
  double v0_2 = 1-( Math.pow(c_e,2)
		           * Math.pow(Math.sin(lat),2));
  
  double v0_3 = Math.sqrt(v0_2);
  
  double v0 = v0_1 / v0_3;
  
  double x_1 = (v0 + alt);
  double x0 = x_1*Math.cos(lat);
  double x = x0*Math.cos(lon);
                   
  double x3 = (v0 + alt);
  double y0 = x3*Math.cos(lat);
  double y = y0*Math.sin(lon);
    
  double z0 = (1-Math.pow(c_e,2));
  double z1 = z0*v0;
  double z2 = z1+alt;
  double z = z2 * Math.sin(lat);
 
xponto = x;
yponto = y;
zponto=z;

}




/**
 * status and status_gps become 0 when GPS is disabled and 1 when it is enabled.
 */
public void onProviderDisabled(String provider) {
	 setGpsStatus(0);
	 status = 0;

	
}

@Override
public void onProviderEnabled(String provider) {
	 setGpsStatus(1);
	 status = 1;


}
int status_gps = 0;
@Override
public void onStatusChanged(String provider, int status, Bundle extras) {

}
public void setGpsStatus(int status) {
	status_gps = status;
}
String provider = "";
/**
 * Sets 1 only when the allowed-providers setting is exactly gps, gps,network or network,gps; any
 * other list, including one with more providers, gives 0.
 */
public void verifica_status_gps(){
	 provider = Settings.Secure.getString(getContentResolver(),
	            Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
	ConnectivityManager conexao  = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
	  if(provider.equals("gps") || provider.equals("gps,network") || provider.equals("network,gps") ){
	    	setGpsStatus(1);
	    }else {
	    	setGpsStatus(0);
	    }
}

/**
 * On OK, nomearquivolog gets the entered name plus .txt and nomearquivo the bare name; recupera90
 * then loads any rows from that file in pasta_coordenadas, and later records go to the same file
 * through salva1010.
 */
public void arquivo90() {
	final Dialog dialog = new Dialog(this); 
	dialog.setContentView(R.layout.dialog_date2); 
	dialog.setTitle("Arquivo de log (.txt)"); 
	final EditText edt_ano = (EditText) dialog.findViewById(R.id.edt_ano); 
	final TextView textView2 = (TextView) dialog.findViewById(R.id.textView2); 
	edt_ano.setText(""); 
	textView2.setText("Nome do Arquivo: "+ "Sem extensão"); 
	Button btn_dialog_canc = (Button) dialog.findViewById(R.id.btn_dialog_canc);
	Button btn_dialog_ok = (Button) dialog.findViewById(R.id.btn_dialog_ok);
	btn_dialog_canc.setOnClickListener(new View.OnClickListener() {
	 public void onClick(View v) { 
		 dialog.dismiss(); 
		 }
	});
	btn_dialog_ok.setOnClickListener(new View.OnClickListener() { 
	public void onClick(View v) { 
		  
		try { 
			nomearquivolog = edt_ano.getText().toString()+".txt";
			nomearquivo = edt_ano.getText().toString();
			dialog.dismiss(); 
	        recupera90();
	        textView20.setText(nomearquivolog);
	        
		 } 
		catch (Exception e) { 
			 } 
		} 
	});
	dialog.show(); 
}
String nomearquivo,nomearquivolog;
FileUtils2 fileUtils2 = new FileUtils2();
public String pasta_coordenadas = "";
/**
 * Loads the log's rows into the arrays from row 0 upward and counts them in npt0, then shows the
 * count and, from three rows, the area and length.
 */
public void recupera90() {
	if (nomearquivolog != null) {
		String arquivo = pasta_coordenadas + "/" + nomearquivolog;
		ArrayList<String> conteudo_arquivo = fileUtils2.lerArquivo(arquivo, 5);
		npt0 =0;
		// A null result leaves npt0 at 0, so nothing counts as loaded.
		if (conteudo_arquivo != null) {
			double vet_e[] = new double[conteudo_arquivo.size()];
			double vet_n[] = new double[conteudo_arquivo.size()];
			// Npt0 takes priority over npt in all exports and is moved into npt at the next manual
			// or timed record. It counts the rows that parse.
			npt0 = 0;
			for (int i=0; i<conteudo_arquivo.size(); i++) {
				try{
					// Row layout: 0 lat, 1 lon, 2 N, 3 E, 4 alt, 5 code. A row that fails to parse
					// or has fewer than six fields throws before any array is written and is
					// skipped without advancing npt0, so loaded rows stay packed.
					String[] spl = conteudo_arquivo.get(i).split(",");
					vet_n[i]	= Double.parseDouble(spl[2]);			
					vet_e[i]	= Double.parseDouble(spl[3]);
					double lat	= Double.parseDouble(spl[0]);
					double lon	= Double.parseDouble(spl[1]);			
					double alt	= Double.parseDouble(spl[4]);
					code50 = spl[5];
					puntos_n[npt0][0]= lat;
					puntos_n[npt0][1]= lon;
					puntos_n[npt0][2]= alt;
					puntos_n[npt0][3]= vet_n[i];
					puntos_n[npt0][4]= vet_e[i];
					code[npt0]= code50;
					latponto = String.valueOf(geoUtils.geoToGrau(lat, "S", "N"));
				      lonponto = String.valueOf(geoUtils.geoToGrau(lon, "W", "E"));
					alt50 = alt;
					lat50 = lat;
					lon50 = lon;
					// calxyz2 reads lat50, lon50 and alt50, so they are set first; its X, Y, Z go
					// into xyz_n in the Y, X, Z order reg100 uses.
					calxyz2();	
					xyz_n[npt0][0] = yponto;
					xyz_n[npt0][1] = xponto;
					xyz_n[npt0][2] = zponto;
					geo_n[npt0][0] = latponto;
					geo_n[npt0][1] = lonponto;
					npt0++;
				}catch (Exception e ) { 
				} 
			}
		}
	}
	  // With fewer than three loaded rows, editText2 and editText3 keep earlier values.
	  if(npt0 >=3){
		  double distancia = 0, sx=0,sy=0;
		  for(int i=0; i< npt0-1; i++){
			  sx = sx + (puntos_n[i][4]*puntos_n[i+1][3]);
			  sy = sy + (puntos_n[i][3]*puntos_n[i+1][4]);
			  distancia = distancia + 	Math.sqrt( Math.pow((puntos_n[i+1][4] - puntos_n[i][4]),2)  + Math.pow((puntos_n[i+1][3] - puntos_n[i][3]),2) ) ;
		  
		  }
		  sx = sx + (puntos_n[npt0-1][4]*puntos_n[0][3]);
		  sy = sy + (puntos_n[npt0-1][3]*puntos_n[0][4]);
		  double area = Math.abs(sx - sy)/20000;
		  DecimalFormat formatador1 = new DecimalFormat("#####.#####");
		  DecimalFormat formatador3 = new DecimalFormat("#####.##");
		  editText2.setText(String.valueOf(formatador1.format(area).replace(",", ".")));
		  editText3.setText(String.valueOf(formatador3.format(distancia).replace(",", ".")));
	  }
	  editText1.setText(String.valueOf(npt0));
	
}
public void salva1010(){
	String pasta_coordenadas = Environment.getExternalStorageDirectory().toString()+ "/" + "mibelor" + "/" + "coordenadas";
		// Only the row at index npt is written, so the caller must fill it and call this before
		// advancing npt. The log is the one named through arquivo90; with none, nothing is written.
		int vei = npt;	
		double latponto,lonponto,nponto,eponto,zponto;
		latponto = puntos_n[vei][0];
		lonponto = puntos_n[vei][1];
		zponto = puntos_n[vei][2];
		nponto = puntos_n[vei][3];
		eponto = puntos_n[vei][4];
		String code10 = code[vei];	
		// Same row layout as reg1010, so recupera90 can load the log back.
		String point = String.valueOf(latponto)+","+ String.valueOf(lonponto)+","+String.valueOf(nponto)+","+String.valueOf(eponto)+","+String.valueOf(zponto);
		 if (nomearquivolog != null)
		 fileUtil.escreveArquivo(pasta_coordenadas +"/"+ nomearquivolog, point + "," + code10.trim().replace(" ", "_").replace("\n", "_") + "\n", true);
	
}
/**
 * Same naming dialog as arquivo8, exporting through gera_kml.
 */
public void kml1(View  v){
	final Dialog dialog = new Dialog(this); 
	dialog.setContentView(R.layout.dialog_date2); 
	dialog.setTitle("Arquivo KML"); 
	final EditText edt_ano = (EditText) dialog.findViewById(R.id.edt_ano); 
	
	edt_ano.setText(""); 
	Button btn_dialog_canc = (Button) dialog.findViewById(R.id.btn_dialog_canc);
	Button btn_dialog_ok = (Button) dialog.findViewById(R.id.btn_dialog_ok);
	btn_dialog_canc.setOnClickListener(new View.OnClickListener() {
	 public void onClick(View v) { 
		 dialog.dismiss(); 
		 }
	});
	btn_dialog_ok.setOnClickListener(new View.OnClickListener() { 
	public void onClick(View v) { 
		try { 
			nomearquivo = edt_ano.getText().toString();
			dialog.dismiss(); 
			gera_kml();
		 } 
		catch (Exception e) { 
			 } 
		} 
	});
	dialog.show(); 
}

/**
 * Passes each point's latitude, longitude and 1-based sequence number to ik, then passes the text
 * ik returns to ga with the path arquivos/nomearquivo.kml.
 */
public void gera_kml(){
	
	 // This repoints the shared pasta_coordenadas field; the radio handlers set it back to the
	 // coordenadas folder before each arquivo90.
	 pasta_coordenadas = Environment.getExternalStorageDirectory().toString() + "/mibelor/arquivos";
	 int id2 = 0;	
	 String equip="";
	 int npt5 = npt;
	 if(npt0 > 0){
		 npt5 = npt0;
	 }
	 for(int i=0; i<npt5; i++){
			
			double lati  = puntos_n[i][0];
			double longi = puntos_n[i][1];
			equip = codigop;
				id2 = id2 +1;
				ik.addTagPonto(String.valueOf(lati), String.valueOf(longi), String.valueOf(id2));
			}
			String arquivo = ik.geraKMLPontos(equip);
			ga.escreveArquivo(pasta_coordenadas +"/"+ nomearquivo+".kml", arquivo);
			  AlertDialog.Builder alert = new AlertDialog.Builder(this);
			    
			    alert.setTitle("Arquivo KML");
			    alert.setMessage("Arquivo salvo na pasta /mibelor/arquivos");
			    alert.setPositiveButton("OK", null);
			    
			    alert.show();
	
}
	
	
/**
 * Removes both registrations made in onCreate, so no fix or NMEA sentence reaches this activity
 * after it is destroyed.
 */
@Override
protected void onDestroy() {
	super.onDestroy();
	locMgr.removeUpdates(this);
	locMgr.removeNmeaListener(nmeaListener);
}
}
