/*
 * Shows a map screen that geocodes a fixed place name when it is created, marks the first match
 * with a red marker and zooms in on it. The map handle fMapa is taken from the layout's map
 * fragment in onCreate and is used only there. The two public helpers work with a Geocoder on
 * their own: buscacor looks up a second fixed place name, and getAddress does a reverse lookup
 * from a coordinate to address lines and prints them.
 */
package com.mibelor.c7geotopo;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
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

public class Mapas extends Activity{
	
	EditText editText1;
	String endereco;
	
	private GoogleMap fMapa;
	private Context context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mapas);
		
		editText1 = (EditText) findViewById(R.id.editText1);
		
		endereco = "Gramado São Pedro,Fontoura Xavier,RS";
		
		
		
		// On a new instance the field starts null, so the fragment lookup runs on every creation.
		if(fMapa == null){
            MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
            fMapa = mapFragment.getMap();
            
		}
		
		Geocoder geoCoordenadas = new Geocoder(this, Locale.getDefault());
        try {
            List<Address> listaEnderecos = null;
            listaEnderecos = geoCoordenadas.getFromLocationName(endereco, 5);
            if(null != listaEnderecos && listaEnderecos.size() > 0){
                Address endereco = listaEnderecos.get(0);
                String codigoPais = endereco.getCountryCode();
                              
                // Stops only when a country code is present but blank; a null country code still
                // goes on to place the marker.
                if(null != codigoPais && codigoPais.trim().length() == 0){
                    //código do país vazio: não vai ter jeito de geolocalizar
                    return;
                }
          
                //converte a latitude e longitude
                Double latitude = endereco.getLatitude();
                Double longitude = endereco.getLongitude();
                LatLng ponto = new LatLng(latitude, longitude);
 
                // Clears earlier markers so only the latest match is shown.
                fMapa.clear();
                fMapa.addMarker(new MarkerOptions().position(ponto)
                                                       .title(endereco.getAddressLine(0)+", "+endereco.getAddressLine(1))
                                                       .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
                //Deixando o Zoom bem próximo
                fMapa.moveCamera(CameraUpdateFactory.newLatLngZoom(ponto,15));
                // The camera first jumps to zoom 15 on the point, then animates further to zoom 17
                // over 2000 ms.
                fMapa.animateCamera(CameraUpdateFactory.zoomTo(17), 2000, null);
            }
        } catch (IOException ex) {
 
        }
		
		
	}
	
	public void buscacor(){
		
		String strAddress = "Tapera,RS";
		Geocoder geocoder = new Geocoder(this, Locale.getDefault());
		try{
		List<Address> geoResults = geocoder.getFromLocationName(strAddress, 1);
		// Repeats the lookup while the result list is empty, so the method does not leave this
		// loop until a result arrives or the geocoder throws.
		while (geoResults.size()==0) 
		    {
		    geoResults = geocoder.getFromLocationName(strAddress, 1);
		    }
		if (geoResults.size()>0) 
		    {
		    Address addr = geoResults.get(0);
		    LatLng coordenada = new LatLng(addr.getLatitude(), addr.getLongitude());
		    }  
		}catch (Exception e) {
		    System.out.print(e.getMessage());
		    }
		
		
		
	}
	
	/**
	 * Returns either null or a list whose first entry was read successfully. Null comes back for
	 * the point (0, 0), after a toast, and for any exception, including an empty or null result
	 * from the geocoder. On success, the first three address lines are also printed to standard
	 * output.
	 */
	public List<Address> getAddress( LatLng latLng )
    {
        Geocoder geocoder = new Geocoder( this );
        List<Address> addresses = null;
       
        try {
            // The point (0, 0) is treated as no location, and no lookup is made for it.
            if(latLng.latitude == 0 && latLng.longitude == 0)
            {
            	
                Toast.makeText(this, "latitude and longitude são nulas", Toast.LENGTH_LONG).show();
            }
            else
            {
                addresses = geocoder.getFromLocation( latLng.latitude, latLng.longitude, 1 );
               
                String s = addresses.get(0).getAddressLine(0);
                String s1 = addresses.get(0).getAddressLine(1);
                String s2 = addresses.get(0).getAddressLine(2);
               
                System.out.println(s + " - " + s1 + " - " + s2);
            }
 
        } catch (Exception e) {
            e.printStackTrace();
            // Resets the result so a partially failed lookup is reported as null, not as the list
            // that was obtained.
            addresses = null;
        };
        
        return addresses;
     
    }
	
	
}
