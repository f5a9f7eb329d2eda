/*
 * Shows a Google map with one red marker for a place that comes from the launching intent and can
 * be searched again from the text box. The "mensagem" text is geocoded by name. When "aten" is
 * "2", the text is instead read as "latitude,longitude", and buscatitulo reverse-geocodes it into
 * titulo2. Those numbers replace the geocoded position. onCreate and salvar100 follow the same
 * path but differ in result count, marker title and starting zoom. The last placed position stays
 * in the static lat50 and lon50.
 */
package com.mibelor.c7geotopo;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class Mapas2 extends Activity {
	EditText editText1;
	private GoogleMap fMapa;
	private Context context;
	String titulo, endereco;
	String lati20,longi20,local20,aten;
	/**
	 * Static, so shared by every instance and readable from other classes. Written only once a
	 * marker position has been chosen.
	 */
	public static double lat50,lon50;
	String titulo2;
	String codigop;

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.mapas2);
		
		 editText1 =  (EditText) findViewById(R.id.editText1);

		// Reads the extras "codigo", "aten", "mensagem" and "local". aten must be present, because
		// aten.equals is called on it later without a null check.
		Bundle extras = getIntent().getExtras();
		codigop = extras.getString("codigo");
		aten= extras.getString("aten");
		endereco = extras.getString("mensagem");
		local20 = extras.getString("local");
		
		editText1.setText(endereco);
		
		// Takes the map from the fragment with id map in the mapas2 layout.
		if (fMapa == null) {
	 	   fMapa = ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMap();
		}
		
		// In mode "2" a text without a comma gives an empty longitude, and no marker.
		if (aten.equals("2")) { // pesquisa
			
			 // endereco holds "latitude,longitude"
			    String[] parts = endereco.split(",");
			    // For example, "-29.75, -53.77" splits into "-29.75" and " -53.77", and trimming
			    // gives "-53.77". Any parts after the second comma are ignored.
			    String s1 = parts[0];
			     s1 = s1.trim();
			    String s2 = parts.length > 1 ? parts[1] : "";
			    	s2 = s2.trim(); 
			    	
			    lati20 = s1; 
			    longi20 = s2;

			    // Must run before the geocoding block, because it fills titulo2, which becomes the
			    // marker title below.
			    buscatitulo();
			
		}
		
		Geocoder geoCoordenadas = new Geocoder(this, Locale.getDefault());
		try {
					
		  
		    // Runs in mode "2" as well, because a marker is only placed when this lookup by name
		    // returns a result. In that mode the text must therefore also resolve as a place name
		    // before its coordinates are used.
		    List <Address> listaEnderecos = geoCoordenadas.getFromLocationName(endereco, 1);
		    if (listaEnderecos != null && listaEnderecos.size() > 0) {
		        Address endereco = listaEnderecos.get(0);
		        String codigoPais = endereco.getCountryCode();

		        // A blank but non-null country code skips the marker. A null country code still
		        // goes on to place it.
		        if (codigoPais != null && codigoPais.trim().length() == 0) {
		        } else {
		        	titulo = endereco.getAddressLine(0)+", "+endereco.getAddressLine(1);
		            Double latitude = endereco.getLatitude();
		            Double longitude = endereco.getLongitude();
		            
		            if (aten.equals("2")) { // pesquisa
		            
		            // Non-numeric text throws NumberFormatException, caught below: no marker.
		            latitude = Double.valueOf(lati20);
		            longitude = Double.valueOf(longi20);
		            // If buscatitulo threw, titulo2 keeps its previous value, which is null on the
		            // first call.
		            titulo = titulo2;
		            }
		            lat50 = latitude;
		            lon50 = longitude;
		            
		            LatLng posicao = new LatLng(latitude, longitude);

		            // Clearing first leaves only the new marker on the map.
		            fMapa.clear();
		            fMapa.addMarker(new MarkerOptions().position(posicao).title(titulo).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
		        	// Jumps straight to zoom 15, then animates to zoom 17 over 2000 ms.
		        	fMapa.moveCamera(CameraUpdateFactory.newLatLngZoom(posicao, 15));

		        	fMapa.animateCamera(CameraUpdateFactory.zoomTo(17), 2000, null);
		     
		       
		        }//fim do if

		    }//fim do if

		} catch (IOException | NumberFormatException e) {
		} 

		
		}
		
		
		

	
	 /**
	  * Geocodes a fixed coordinate text and builds a LatLng from the first result. That point is
	  * neither stored nor returned.
	  */
	 public void buscacor(){
		 
		 
		            String strAddress ="-29.75,-53.77";
		           
		       
		            Geocoder geocoder = new Geocoder(this, Locale.getDefault());
		            try {
		                 List<Address> address = geocoder.getFromLocationName(strAddress, 1);
		                 // Repeats the blocking lookup until at least one result arrives. An
		                 // exception leaves the loop through the catch, which prints its message.
		                 while(address.size() == 0){
		                      address = geocoder.getFromLocationName(strAddress, 1);
		                 }

		                 if(address.size()>0 ){

		                	 Address location = address.get(0); 
		                	 
		                	 
		                	 LatLng ponto = new LatLng(location.getLatitude(), location.getLongitude());
		                 
		                 }



		            } catch (Exception e) {
		                 System.out.print(e.getMessage());
		           }

		 }
	 
	
	
	   /**
	    * Takes a View so it can serve as a click handler. Rereads the text box and repeats the
	    * onCreate lookup, asking for up to 5 results but using only the first.
	    */
	   public void salvar100(View v) {
		   
		   endereco = editText1.getText().toString();
		   
		   if (fMapa == null) {
			 	   fMapa = ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMap();
				}
			   
			   if (aten.equals("2")) { // pesquisa
					
				    // endereco holds "latitude,longitude"
				    String[] parts = endereco.split(",");
				    String s1 = parts[0];
				     s1 = s1.trim();
				    String s2 = parts.length > 1 ? parts[1] : "";
				    	s2 = s2.trim(); 
				    	
				    lati20 = s1; 
				    longi20 = s2;

				    buscatitulo();
				
			}
			
			Geocoder geoCoordenadas = new Geocoder(this, Locale.getDefault());
			try {
						
			    List <Address> listaEnderecos = geoCoordenadas.getFromLocationName(endereco, 5);
			    if (listaEnderecos != null && listaEnderecos.size() > 0) {
			        Address endereco = listaEnderecos.get(0);
			        String codigoPais = endereco.getCountryCode();

			        if (codigoPais != null && codigoPais.trim().length() == 0) {
			        } else {
			        	
			            Double latitude = endereco.getLatitude();
			            Double longitude = endereco.getLongitude();
			            
			            if (aten.equals("2")) { // pesquisa
			            
			            latitude = Double.valueOf(lati20);
			            longitude = Double.valueOf(longi20);
			            titulo = titulo2;
			            }
			            
			            lat50 = latitude;
			            lon50 = longitude;
			            
			            LatLng posicao = new LatLng(latitude, longitude);

			            fMapa.clear();
			            // The title here always comes from the geocoded address lines, so the
			            // titulo set in mode "2" is not shown.
			            fMapa.addMarker(new MarkerOptions().position(posicao).title(endereco.getAddressLine(0)+", "+endereco.getAddressLine(1)).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
			        	// Starts at zoom 12, not 15, before the same animation to 17.
			        	fMapa.moveCamera(CameraUpdateFactory.newLatLngZoom(posicao, 12));
			        	fMapa.animateCamera(CameraUpdateFactory.zoomTo(17), 2000, null);
			     

			        }//fim do if

			    }//fim do if

			} catch (IOException | NumberFormatException e) {
			} 
	   }
	   
	   
	   
	   
	    /**
	     * Reverse-geocodes a point. A point at exactly (0,0) only shows a toast and returns null.
	     * Any exception, including get(0) on an empty list, also returns null. Otherwise the first
	     * three address lines are printed to standard output.
	     */
	    public List<Address> getAddress(LatLng gPoint)  {
	    	 List<Address> list= null;
	    	 
	    	 try {
	    	 Geocoder gcd = new Geocoder(this);
	    	 if (gPoint.latitude == 0 && gPoint.longitude == 0) {
	    	 Toast.makeText(this, "latitude e longitude nulas", Toast.LENGTH_LONG).show();

	    	 }
	    	 else
	    	 {
	    	 list = gcd.getFromLocation(gPoint.latitude, gPoint.longitude, 1);
	    	 String s1 = list.get(0).getAddressLine(0);
	    	 String s2 = list.get(0).getAddressLine(1);
	    	 String s3 = list.get(0).getAddressLine(2);
	    	 System.out.println(s1+ " - "+ s2+" - "+s3);
	    	 
	    	
	    	 }
	    	 } catch (Exception e) {
	    	 e.printStackTrace();
	    	 list = null;
	    	 }

	    	 return list; 
	    	 }
	
		    /**
		     * Parses lati20 and longi20 and reverse-geocodes them. titulo2 is set to the first two
		     * address lines joined by a comma. Bad numbers, an empty result or an I/O error are
		     * printed, and titulo2 is left unchanged.
		     */
		    public void buscatitulo() {
		    	 
		    	 try {
		    	 Geocoder gcd = new Geocoder(this);
		    	 List<Address> list  = gcd.getFromLocation(Double.valueOf(lati20), Double.valueOf(longi20), 1);
		    	 String s1 = list.get(0).getAddressLine(0);
		    	 String s2 = list.get(0).getAddressLine(1);
		    	 String s3 = list.get(0).getAddressLine(2);
		    	 
		    	 titulo2= s1 +","+s2;
		    	
		    	 } catch (Exception e) {
		    	 e.printStackTrace();
		    	 }

		    	 }
	    
	    
	    @Override
	    public void onBackPressed()
	     {    
	        	// Closes this activity when back is pressed.
	        	finish();
	     } 
	
}
