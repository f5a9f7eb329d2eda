/*
 * Loads a set of surveyed vertices, draws them on a map and runs plane-survey calculations on
 * them: distance, azimuth, interior angle, sub-polygon area, offset from a line, a point at a set
 * distance along a line, and the point that cuts off a given area. Vertices live in parallel
 * fixed-size arrays: planar east/north in vet_e/vet_n and longitude/latitude in lt0/lr0. They are
 * filled by dados from Areasdis, by calcular from a saved text file, or by the insert methods, and
 * nvap and nptk count them. The calculation spinner and the two radio buttons set the mode sele,
 * and cal100 dispatches on it, reading 1-based point numbers from the edit texts. Computed points,
 * map clicks and GPS fixes leave their coordinates in fields that the inserir/ins100 dialogs then
 * add to the arrays before the map is redrawn, and sal100 writes the full set or the chosen
 * sub-polygon as text or KML.
 */
package com.mibelor.c7geotopo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.OnMarkerClickListener;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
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
import java.util.List;

/**
 * The activity receives its own location fixes: it registers in onCreate and unregisters in
 * onDestroy. Of the listener callbacks, only onLocationChanged does any work, and only in GPS
 * mode.
 */
public class Calcplan extends Activity implements LocationListener {

	Importa_KML ik = new Importa_KML();// Para gerar KML
	Grava_Arquivo ga = new Grava_Arquivo();
	/**
	 * Longitude of each vertex by 0-based index. dados fills it from column 1 of
	 * Areasdis.puntos_n, and every drawing and save routine reads it together with lr0. Capacity
	 * is 1000 entries, so writing a larger point set throws.
	 */
	double[] lt0 = new double[1000];
	/**
	 * Latitude of each vertex, paired index for index with lt0.
	 */
	double[] lr0 = new double[1000];
	double[] lt10 = new double[1000];
	double[] lr10 = new double[1000];
	/**
	 * Holds the last decimalUTM result. Index 0 is read as northing and index 1 as easting.
	 */
	double[] coord = new double[30];
	/**
	 * Planar east coordinate of each vertex, paired with vet_n. All distances, azimuths and areas
	 * are computed from these two arrays, never from lt0/lr0.
	 */
	double[] vet_e = new double[1000];
	double[] vet_n = new double[1000];
	/**
	 * Scratch arrays. insert10 builds the spliced point set here before copying it back into
	 * vet_n/vet_e/lt0/lr0, and lt01/lr01 below serve the same step.
	 */
	double[] vet_e1 = new double[1000];
	double[] vet_n1 = new double[1000];
	/**
	 * Vertices of the last sub-polygon chosen in calculo_sp, with lr00/lt00 holding their
	 * latitude/longitude. While csp is 1, the save routines write these instead of the full set.
	 */
	double[] vet_e0 = new double[1000];
	double[] vet_n0 = new double[1000];
	double[] lt01 = new double[1000];
	double[] lr01 = new double[1000];
	double[] lt00 = new double[1000];
	double[] lr00 = new double[1000];
	double lat1 = 0.0;
	double lon1 = 0.0;
	/**
	 * Point numbers, as text, queued by sel100 for calculo_sp. The queue is cleared when a
	 * sub-polygon calculation ends or when the area mode is chosen.
	 */
	private List<String> lista40 = new ArrayList<String>();
	Spinner spinner1;
	Spinner spinner2;
	/**
	 * Points of the line or polygon being drawn. Each draw method reads the whole list, so callers
	 * clear it before a redraw.
	 */
	private ArrayList<LatLng> listapontos = null;
	private ArrayList<LatLng> listapontos2 = null;
	FileUtils fileUtil = new FileUtils();
	GeoUtils geoUtils = new GeoUtils();
	private GoogleMap map;
	private LocationManager locMgr;
	private CameraPosition cameraPosition;
	GpsStatus.NmeaListener nmeaListener;
	private LocationManager locationManager;
	String valor_sp;
	String valor_sp1;
	Button buttonk;
	RadioButton radioButton11;
	RadioButton radioButton12;
	TextView textView2;
	TextView textView20;
	TextView textView21;
	TextView textView210;
	TextView textView211;
	TextView textView3;
	TextView textView30;
	TextView textView100;
	/**
	 * Running counter advanced as vertices are drawn. calculo_pos and calcula_div use it as the
	 * snippet of their result marker.
	 */
	int nponto;
	EditText editText2;
	EditText editText3;
	EditText editText4;
	EditText editText5;
	int rec;
	/**
	 * Selects what the save routines write: 0 writes the full vertex set, 1 writes the sub-polygon
	 * from calculo_sp.
	 */
	int csp;
	/**
	 * Number of vertices in the sub-polygon arrays, set by calculo_sp and read by the save
	 * routines when csp is 1.
	 */
	int nvertsp;
	/**
	 * 1-based number of the vertex after which insert10 splices a computed point. calculo_pos and
	 * calcula_div set it, and each insert resets it to 0.
	 */
	int nre;
	/**
	 * Current mode from spinner1 or the radio buttons: 1 distance, 2 azimuth, 3 interior angle, 4
	 * sub-polygon, 5 position, 6 area division, 7 GPS, 8 marker, 10 offset. rest100 sets it back
	 * to 0.
	 */
	int sele;
	String nomearquivo;
	int nvant;
	int nvap;
	/**
	 * Vertex count used by calcula_div and the insert methods. It starts from Areasdis.npt and
	 * grows together with nvap on each insert, but calcular resets only nvap.
	 */
	int nptk;
	/**
	 * Planar east/north of the last point computed by calculo_pos or calcula_div, waiting for
	 * insert10 or insert11. lt1 and ln1 hold its latitude and longitude.
	 */
	double ep1;
	double np1;
	double lt1;
	double ln1;
	/**
	 * Planar north/east of the latest map click in marker mode or GPS fix in GPS mode. insert12
	 * appends them.
	 */
	double np10;
	double ep10;
	int status;
	String criter;
	String codigop;
	String caminhoDoBanco;
	String caminhoDoBancoGeo;
	int prop_id;
	int tal_id;
	int apli_id;
	/**
	 * Position where desenha_circulo and desenha_circulo2 draw. Callers set it just before each
	 * call.
	 */
	double lati50;
	double longi50;
	int novop;
	String code10;
	String nomep;
	String explo10;
	String nt40;
	String condi2;
	String condi3;
	int nt20;
	double area10;
	int salv1;
	String opera10;
	int ini;
	float zoom90;
	BitmapDescriptor icon2;
	PolylineOptions polylineOptions;
	/**
	 * Folder choice from the save dialogs: 1 or 2 from their radio buttons, 0 until one is chosen.
	 * The value persists between saves.
	 */
	int pasta1;
	FileUtils2 fileUtils2 = new FileUtils2();
	public String pasta_coordenadas = "";
	public String nome_arquivo = null;

	int status_gps = 0;
	/**
	 * Minimum distance and time between fixes passed to requestLocationUpdates. With 0 m, fixes
	 * are limited only by the 2000 ms interval.
	 */
	private int metros = 0;
	private int milisegundos = 2000; // 2 segundos

	String nomeBancoGeo = "geo_visita.db3";
	String mibelor = "/mibelor/bd/";
	String nomeBanco = "geocampeiro.db3";
	int versaoBanco = DadosConstante.versaoBanco;
	String sqlbase;
	DBHelper helper;
	String sql;
	DBHelperGeo helpergeo;
	/**
	 * Label counter for numbered markers. desenha_circulo increments it before drawing, so after a
	 * reset to 0 the first marker reads 1.
	 */
	int ponto = 0;
	double tempogps;
	String sdcard;

	int diashoje;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calcplan);
		spinner2 = (Spinner) findViewById(R.id.spinner2);
		spinner1 = (Spinner) findViewById(R.id.spinner1);
		buttonk = (Button) findViewById(R.id.buttonk);

		radioButton11 = (RadioButton) findViewById(R.id.radioButton11);
		radioButton12 = (RadioButton) findViewById(R.id.radioButton12);

		textView2 = (TextView) findViewById(R.id.textView2);
		textView20 = (TextView) findViewById(R.id.textView20);
		textView21 = (TextView) findViewById(R.id.textView21);
		textView210 = (TextView) findViewById(R.id.textView210);
		textView211 = (TextView) findViewById(R.id.textView211);
		textView3 = (TextView) findViewById(R.id.textView3);
		textView30 = (TextView) findViewById(R.id.textView30);
		textView100 = (TextView) findViewById(R.id.textView100);
		editText2 = (EditText) findViewById(R.id.editText2);
		editText3 = (EditText) findViewById(R.id.editText3);
		editText4 = (EditText) findViewById(R.id.editText4);
		editText5 = (EditText) findViewById(R.id.editText5);
		pasta_coordenadas = (Environment
				.getExternalStorageDirectory().toString() + "/mibelor/coordenadas"); 

		zoom90 = 14f;
		map = ((MapFragment) getFragmentManager().findFragmentById(R.id.map))
				.getMap();
		// Turns on the map's own location layer, which is separate from the GPS listener
		// registered further down.
		map.setMyLocationEnabled(true);
		map.setMapType(GoogleMap.MAP_TYPE_HYBRID);

		UiSettings settings = map.getUiSettings();
		settings.isCompassEnabled();
		settings.setRotateGesturesEnabled(false);
		settings.setZoomControlsEnabled(true);
		// listapontos must exist before dados runs, because dados clears and fills it.
		listapontos = new ArrayList<LatLng>();
		// All inputs start hidden, and each mode handler shows only the fields it reads.
		editText2.setVisibility(View.INVISIBLE);
		editText3.setVisibility(View.INVISIBLE);
		editText4.setVisibility(View.INVISIBLE);
		editText5.setVisibility(View.INVISIBLE);
		buttonk.setVisibility(View.INVISIBLE);
		spinner2.setVisibility(View.INVISIBLE);
		// Opções de cálculo
		opcoes();
		pasta_coordenadas = (Environment
				.getExternalStorageDirectory().toString() + "/mibelor/coordenadas"); 
		// Loads the starting vertex set from Areasdis, draws it and shows its area. It needs map
		// and listapontos, so it must stay after both are set.
		dados();

		// Opções GPS/Marcador
		radioButton11.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// GPS mode. onLocationChanged computes only while sele is 7 and editText2 is not
				// empty.
				if (radioButton11.isChecked()) {
					textView100.setText("Operação com GPS");
					editText2.setVisibility(View.VISIBLE);
					editText3.setVisibility(View.INVISIBLE);
					editText4.setVisibility(View.INVISIBLE);
					editText5.setVisibility(View.INVISIBLE);
					buttonk.setVisibility(View.INVISIBLE);
					spinner2.setVisibility(View.INVISIBLE);
					sele = 7;
					rec = 2;
					limpa();
					Toast.makeText(Calcplan.this, "Modo de GPS Ativado",
							Toast.LENGTH_LONG).show();
					// Prefills point 1 as the reference vertex, so fixes produce results
					// immediately.
					editText2.setText("1");
				}

			}
		});
		// Opções GPS/Marcador
		radioButton12.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Marker mode. Map clicks are measured against the vertex typed in editText2.
				if (radioButton12.isChecked()) {
					textView100.setText("Operação com Marcador");
					editText2.setVisibility(View.VISIBLE);
					editText3.setVisibility(View.INVISIBLE);
					editText4.setVisibility(View.INVISIBLE);
					editText5.setVisibility(View.INVISIBLE);
					buttonk.setVisibility(View.INVISIBLE);
					spinner2.setVisibility(View.INVISIBLE);
					sele = 8;
					rec = 2;
					limpa();
					Toast.makeText(Calcplan.this, "Modo de Marcador Ativado",
							Toast.LENGTH_LONG).show();
				}

			}
		});
		spinner1.setOnItemSelectedListener(new OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View v,
					int posicao, long id) {
				// Modes are chosen by the exact text of the item, so any entry renamed in opcoes
				// must be renamed here too.
				valor_sp1 = spinner1.getSelectedItem().toString();

				if (valor_sp1.equals("Azimute")) {
					textView100.setText("Azimute: Informe pontos 1 - 2");
					editText2.setVisibility(View.VISIBLE);
					editText3.setVisibility(View.VISIBLE);
					editText4.setVisibility(View.INVISIBLE);
					editText5.setVisibility(View.INVISIBLE);
					buttonk.setVisibility(View.INVISIBLE);
					spinner2.setVisibility(View.INVISIBLE);
					sele = 2;
					rec = 0;
					limpa();
				}
				// Offset mode reads three point numbers: two that define the line and the point
				// whose distance from it is measured.
				if (valor_sp1.equals("Afastamento")) {

					textView100.setText("1.Reta A  2.Reta B  3. Ponto Int ");
					editText2.setVisibility(View.VISIBLE);
					editText3.setVisibility(View.VISIBLE);
					editText4.setVisibility(View.VISIBLE);
					editText5.setVisibility(View.INVISIBLE);
					buttonk.setVisibility(View.INVISIBLE);
					spinner2.setVisibility(View.INVISIBLE);
					limpa();
					rec = 0;
					sele = 10;
				}
				if (valor_sp1.equals("Ângulo Hz interno")) {
					textView100.setText("Ang.Interno: 1. Ré  2.Ponto 3. Vante");
					editText2.setVisibility(View.VISIBLE);
					editText3.setVisibility(View.VISIBLE);
					editText4.setVisibility(View.VISIBLE);
					editText5.setVisibility(View.INVISIBLE);
					buttonk.setVisibility(View.INVISIBLE);
					spinner2.setVisibility(View.INVISIBLE);
					limpa();
					rec = 0;
					sele = 3;
				}
				// Area mode also shows spinner2 and buttonk, which queue point numbers through
				// sel100. The queue is emptied on entry.
				if (valor_sp1.equals("Área - Sub Polígono")) {
					textView100
							.setText("Polígono: 1. Individual / 1.-2. Sequência de pontos ");
					editText2.setVisibility(View.VISIBLE);
					editText3.setVisibility(View.VISIBLE);
					editText4.setVisibility(View.INVISIBLE);
					editText5.setVisibility(View.INVISIBLE);
					buttonk.setVisibility(View.VISIBLE);
					spinner2.setVisibility(View.VISIBLE);
					sele = 4;
					lista40.clear();
					rec = 0;
					limpa();
				}
				if (valor_sp1.equals("Distância")) {
					textView100.setText("Distância: Informe pontos 1 - 2");
					editText2.setVisibility(View.VISIBLE);
					editText3.setVisibility(View.VISIBLE);
					editText4.setVisibility(View.INVISIBLE);
					editText5.setVisibility(View.INVISIBLE);
					buttonk.setVisibility(View.INVISIBLE);
					spinner2.setVisibility(View.INVISIBLE);
					sele = 1;
					rec = 0;
					limpa();
				}
				// Division mode reads only the starting vertex and the target area in m².
				if (valor_sp1.equals("Divisão de áreas")) {
					textView100
							.setText("Divisão de Áreas: 1. Ponto inicial / 4. Área dividir m2");
					editText2.setVisibility(View.VISIBLE);
					editText3.setVisibility(View.INVISIBLE);
					editText4.setVisibility(View.INVISIBLE);
					editText5.setVisibility(View.VISIBLE);
					buttonk.setVisibility(View.INVISIBLE);
					spinner2.setVisibility(View.INVISIBLE);
					sele = 6;
					rec = 0;
					limpa();
				}
				if (valor_sp1.equals("Posição planimétrica")) {
					textView100
							.setText("Posição: 1-2 Pontos da reta / 4. Distância do ponto 1");
					editText2.setVisibility(View.VISIBLE);
					editText3.setVisibility(View.VISIBLE);
					editText4.setVisibility(View.INVISIBLE);
					editText5.setVisibility(View.VISIBLE);
					buttonk.setVisibility(View.INVISIBLE);
					spinner2.setVisibility(View.INVISIBLE);
					sele = 5;
					limpa();
					rec = 0;
				}
				// This choice leaves sele and the inputs unchanged, so the previous mode stays
				// active.
				if (valor_sp1.equals("Reconstituição")) {

				}

			}

			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		spinner2.setOnItemSelectedListener(new OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> adapter, View v,
					int posicao, long id) {
				// preenche_spinner later replaces this listener with one that loads files.
				valor_sp = adapter.getSelectedItem().toString();

			}

			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		// G P S
		locMgr = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// Registers for GPS fixes; onDestroy removes the registration.
		locMgr.requestLocationUpdates(
				LocationManager.GPS_PROVIDER,
				milisegundos,
				metros,
				this);

		map.setOnMarkerClickListener(new OnMarkerClickListener() {

			// Returning true consumes the click, so the map neither opens an info window nor moves
			// the camera to the marker.
			public boolean onMarkerClick(Marker marker) {
				return true;
			}
		});

		// INCLUI MARCADORES ----> CRIA PONTOS
		map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {

			// Only marker mode (sele 8) handles clicks; in every other mode a click does nothing.
			public void onMapClick(LatLng latLng) {
				// Cálculo de distancia e azimute caso sele == 8, ou seja, com
				// marcador
				double distancia9 = 0.0;
				double azim9 = 0.0;
				int sele = Calcplan.this.sele;

				// Cálculo sem GPS
				if (sele == 8) {

					MarkerOptions marker = new MarkerOptions();
					marker.position(latLng);
					marker.snippet("Ponto");
					marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.associados));
					marker.title(latLng.latitude + " : " + latLng.longitude);
					textView210.setText(String.valueOf(latLng.latitude));
					textView211.setText(String.valueOf(latLng.longitude));
					// The click is also kept in the textView210/211 texts, which insert12 parses
					// back into latitude and longitude.
					lati50 = latLng.latitude;
					longi50 = latLng.longitude;
					double lat99 = latLng.latitude;
					double lon99 = latLng.longitude;

					// UTM
					coord = geoUtils.decimalUTM(latLng.latitude,
							latLng.longitude);
					// Planar coordinates of the click go to np10/ep10 for insert12. Formatting to
					// three decimals and replacing a comma lets Double.valueOf parse the text
					// whatever decimal separator the locale uses.
					np10 = Double.valueOf(geoUtils.format(coord[0],
							"#######.###").replace(",", "."));
					ep10 = Double.valueOf(geoUtils.format(coord[1],
							"#######.###").replace(",", "."));
					double xc_mar = lon99;
					double yc_mar = lat99;
					double xc_gps = 0.0;
					double yc_gps = 0.0;
					zoom90 = 14f;
					// The typed point number is 1-based. If the field is empty or the index has no
					// stored vertex, the marker is still placed and the camera moves, but no
					// distance or azimuth is shown.
					int n1x;
					try {
						n1x = Integer.valueOf(editText2.getText().toString()) - 1;
						xc_gps = lt0[n1x];
						yc_gps = lr0[n1x];
					} catch (Exception e) {
						map.animateCamera(CameraUpdateFactory.newLatLng(latLng));
						map.addMarker(marker);
						return;
					}
					// The degree differences are multiplied by conv/conv1 east-west and by
					// conv2/conv1 north-south. The stored vertex is the origin and the click is
					// the target, so the azimuth runs from the vertex to the click.
					double conv = 38.87;
					double conv2 = 30.87;
					double conv1 = 0.000277777;
					// Converte para metros
					double deltax9 = (xc_mar - xc_gps) * conv / conv1;
					double deltay9 = (yc_mar - yc_gps) * conv2 / conv1;
					// DETERMINA DISTANCIA
					distancia9 = Math.sqrt(Math.pow(deltax9, 2)
							+ Math.pow(deltay9, 2));
					// DETERMINA AZIMUTE OU RUMO
					double wtr = Math.abs(Math.atan(deltax9 / deltay9) * 180.0
							/ Math.PI);
					// QUADRANTE NE
					if (deltax9 == Math.abs(deltax9)
							&& deltay9 == Math.abs(deltay9)) {
						// wtr is the angle from the north-south axis, 0 to 90. The sign tests
						// place it in its quadrant, and a difference of exactly zero counts as
						// non-negative. Example: east 3, north −4 gives wtr 36.87, and the SE
						// branch yields 143.13. A north difference of zero gives 90; if both
						// differences are zero, the azimuth comes out NaN.
						azim9 = wtr;
					}
					// QUADRANTE SE
					if (deltax9 == Math.abs(deltax9)
							&& deltay9 != Math.abs(deltay9)) {
						azim9 = 180.0 - wtr;
					}
					// QUADRANTE SO
					if (deltax9 != Math.abs(deltax9)
							&& deltay9 != Math.abs(deltay9)) {
						azim9 = 180.0 + wtr;
					}
					// QUADRANTE NO
					if (deltax9 != Math.abs(deltax9)
							&& deltay9 == Math.abs(deltay9)) {
						azim9 = 360.0 - wtr;
					}
					map.addMarker(marker);

					// The distance is shown to two decimals and the azimuth to seven, each with a
					// dot as the separator.
					DecimalFormat formato = new DecimalFormat("#######.##");
					DecimalFormat formato0 = new DecimalFormat("####.#######");
					textView3.setText(String.valueOf(formato.format(distancia9)
							.replace(",", ".")));
					textView30.setText(String.valueOf(formato0.format(azim9)
							.replace(",", ".")));
					return;
				}

			}
		});
	}

	// ESPECIFICOS

	// Carrega no spinner os nome dos poligonos já criados ////
	public void preenche_spinner() {

		// Lists the file names found in pasta_coordenadas as the choices of spinner2.
		ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_dropdown_item,
				fileUtils2.getNomesArquivos(pasta_coordenadas));
		spinnerArrayAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner2.setAdapter(spinnerArrayAdapter);
		// Replaces the onCreate listener, so valor_sp is no longer updated. Picking a name now
		// loads that file through calcular.
		spinner2.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View v,
					int posicao, long id) {

				// lê o arquivo selecionado no spinner
				nome_arquivo = parent.getItemAtPosition(posicao).toString();

				calcular(); // Ativa o cálculo, mapeamento e inserção dos
							// "polígonos" escolhidos
			}

			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

	}

	// Faz a leitura do arquivo selecionado no SPINNER2
	// E desenha o polígono e calcula a área selecionada no arquivo
	public void calcular() {


		// The map and point list are emptied before the file is checked, so a missing selection or
		// an unreadable file leaves a blank map.
		listapontos.clear();
		map.clear();

		if (nome_arquivo == null)
			return;

		// Each line is expected to hold latitude, longitude, north and east, then further fields,
		// which is the layout salv100 writes.
		ArrayList<String> conteudo_arquivo = fileUtils2
				.lerArquivo((pasta_coordenadas + "/" + nome_arquivo), 5);

		if (conteudo_arquivo == null)
			return;
		double lon1 = 0.0;
		double lat1 = 0.0;
		double lon = 0.0;
		double lat = 0.0;

		nvap = 0;
		// These local arrays shadow the vet_e/vet_n fields, so the area here comes from the file
		// while later calculations still use the fields. lt0 and lr0, by contrast, are the fields,
		// and they are overwritten.
		double[] vet_e = new double[conteudo_arquivo.size()];
		double[] vet_n = new double[conteudo_arquivo.size()];

		for (int i = 0; i < conteudo_arquivo.size(); i++) {

			try {

				// A line that fails to parse throws before nvap advances, so it is skipped and the
				// next good line takes its slot.
				String[] spl = conteudo_arquivo.get(i).split(",");

				vet_n[nvap] = Double.parseDouble(spl[2]);
				vet_e[nvap] = Double.parseDouble(spl[3]);

				lat = Double.parseDouble(spl[0]);
				lon = Double.parseDouble(spl[1]);
				lat1 = Double.parseDouble(spl[0]);
				lon1 = Double.parseDouble(spl[1]);

				LatLng testegeo = new LatLng(lat, lon);
				listapontos.add(testegeo);
				lt0[nvap] = lon;
				lr0[nvap] = lat;

				lati50 = lat;
				longi50 = lon; // Usado NA função DESENHA_CIRCULO
				// Drawing depends on the mode: markers only, markers plus a line, or also a filled
				// polygon once three points exist. Each call adds a new overlay over all points
				// read so far instead of extending the previous one.
				if (sele == 1) {
					desenha_circulo();
				}

				if (sele == 2) {
					desenha_circulo();
					desenha_linha();
				}
				if (sele == 3) {
					desenha_circulo();
					desenha_linha();
					desenha_poligono2();
				}

				nvap = nvap + 1;

			} catch (Exception e) {
			}

		}

		// ÁREA DO POLÍGONO, sobre as linhas lidas
		int nvertice = nvap;
		// With no parsed line the area step is skipped, since the closing edge would read index
		// −1.
		if (nvertice == 0)
			return;
		double sx = 0;
		double sy = 0;
		double dis1 = 0;
		// Shoelace sums over consecutive vertices, with the closing pair added after the loop.
		// dis1 adds up the open edge lengths.
		for (int i = 0; i < nvertice - 1; i++) {
			sx += vet_e[i] * vet_n[i + 1];
			sy += vet_n[i] * vet_e[i + 1];
			double deltax9 = Math.abs(vet_e[i + 1] - vet_e[i]);
			double deltay9 = Math.abs(vet_n[i + 1] - vet_n[i]);
			dis1 = dis1 + Math.sqrt(Math.pow(deltax9, 2) + Math.pow(deltay9, 2));

		}

		double deltax9 = Math.abs(vet_e[nvertice - 1] - vet_e[0]);
		double deltay9 = Math.abs(vet_n[nvertice - 1] - vet_n[0]);

		double perimetro = dis1 + Math.sqrt(Math.pow(deltax9, 2) + Math.pow(deltay9, 2));

		sx += vet_e[nvertice - 1] * vet_n[0];
		sy += vet_n[nvertice - 1] * vet_e[0];
		// Example: the square (0,0), (10,0), (10,10), (0,10) as (E,N) gives sx 200 and sy 0, so
		// area1 is 100 and area0 is 0.01. area0 is always area1 divided by 10000.
		double area0 = Math.abs((sy - sx) / 20000.0);
		double area1 = Math.abs((sy - sx) / 2.0);

		DecimalFormat formato = new DecimalFormat("#####.##");

		String area10 = String.valueOf(formato.format(area0).replace(",", "."));
		String area11 = String.valueOf(formato.format(area1).replace(",", "."));
		// textView2 shows the two areas and textView3 the open path length dis1, without the
		// closing edge.
		textView2.setText(area10 + " / " + area11);
		textView3.setText(String.valueOf(formato.format(dis1).replace(",", ".")));

		// The camera centres on the last parsed point.
		cameraPosition = new CameraPosition.Builder()
				.target(new LatLng(lat1, lon1)).zoom(zoom90).build();
		map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

	}

	/**
	 * Builds the working vertex set from the static rows of Areasdis.puntos_n, reading latitude
	 * from column 0, longitude from 1, north from 3 and east from 4.
	 */
	public void dados() {

		double lon = 0.0;
		double lat = 0.0;

		listapontos.clear();
		map.clear();

		nvap = 0;

		// nptk takes the same count as the loop bound, and later inserts advance it.
		nptk = Areasdis.npt;

		for (int i = 0; i < Areasdis.npt; i++) {
			try {

				vet_n[i] = Areasdis.puntos_n[i][3];
				vet_e[i] = Areasdis.puntos_n[i][4];
				lat = Areasdis.puntos_n[i][0];
				lon = Areasdis.puntos_n[i][1];
				lat1 = Areasdis.puntos_n[i][0];
				lon1 = Areasdis.puntos_n[i][1];

				LatLng testegeo = new LatLng(lat, lon);
				listapontos.add(testegeo);
				lt0[i] = Areasdis.puntos_n[i][1];
				lr0[i] = Areasdis.puntos_n[i][0];

				lati50 = lat;
				longi50 = lon;
				nponto++;
				// Each vertex gets a numbered marker and a redrawn line through all vertices so
				// far.
				desenha_circulo();
				desenha_linha();
				nvap = nvap + 1;

			} catch (Exception e) {
			}

		}

		// ÁREA DO POLÍGONO
		int nvertice = nvap;
		// Same shoelace area and open path length as in calcular, but on the field arrays.
		double sx = 0;
		double sy = 0;
		double dis1 = 0;
		for (int i = 0; i < nvap - 1; i++) {

			sx += vet_e[i] * vet_n[i + 1];
			sy += vet_n[i] * vet_e[i + 1];
			double deltax9 = Math.abs(vet_e[i + 1] - vet_e[i]);
			double deltay9 = Math.abs(vet_n[i + 1] - vet_n[i]);
			dis1 = dis1 + Math.sqrt(Math.pow(deltax9, 2) + Math.pow(deltay9, 2));

		}

		// Requires at least one loaded point, because the closing edge reads index nvap − 1.
		double deltax9 = Math.abs(vet_e[nvap - 1] - vet_e[0]);
		double deltay9 = Math.abs(vet_n[nvap - 1] - vet_n[0]);

		double perimetro = dis1 + Math.sqrt(Math.pow(deltax9, 2) + Math.pow(deltay9, 2));

		sx += vet_e[nvertice - 1] * vet_n[0];
		sy += vet_n[nvertice - 1] * vet_e[0];
		double area0 = Math.abs((sy - sx) / 20000.0);
		double area1 = Math.abs((sy - sx) / 2.0);

		DecimalFormat formato = new DecimalFormat("#####.##");

		String area10 = String.valueOf(formato.format(area0).replace(",", "."));
		String area11 = String.valueOf(formato.format(area1).replace(",", "."));
		textView2.setText(area10 + " / " + area11);
		textView3.setText(String.valueOf(formato.format(dis1).replace(",", ".")));

		cameraPosition = new CameraPosition.Builder()
				.target(new LatLng(lat1, lon1)).zoom(zoom90).build();
		map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

	}

	/**
	 * Redraws and re-measures the current arrays without reloading them. rest100 uses it to remove
	 * the lines and markers a calculation added.
	 */
	public void dados2() {

		double lon = 0.0;
		double lat = 0.0;

		listapontos.clear();
		map.clear();
		// Both counters restart so the markers are numbered from 1 again.
		nponto = 0;
		ponto = 0;

		for (int i = 0; i < nvap; i++) {
			try {

				lat = lr0[i];
				lon = lt0[i];
				lat1 = lr0[i];
				lon1 = lt0[i];

				LatLng testegeo = new LatLng(lat, lon);
				listapontos.add(testegeo);
				lati50 = lat;
				longi50 = lon;
				nponto++;
				desenha_circulo();
				desenha_linha();

			} catch (Exception e) {
			}

		}

		// ÁREA DO POLÍGONO
		int nvertice = nvap;
		double sx = 0;
		double sy = 0;
		double dis1 = 0;
		for (int i = 0; i < nvap - 1; i++) {

			sx += vet_e[i] * vet_n[i + 1];
			sy += vet_n[i] * vet_e[i + 1];
			double deltax9 = Math.abs(vet_e[i + 1] - vet_e[i]);
			double deltay9 = Math.abs(vet_n[i + 1] - vet_n[i]);
			dis1 = dis1 + Math.sqrt(Math.pow(deltax9, 2) + Math.pow(deltay9, 2));

		}

		double deltax9 = Math.abs(vet_e[nvap - 1] - vet_e[0]);
		double deltay9 = Math.abs(vet_n[nvap - 1] - vet_n[0]);

		double perimetro = dis1 + Math.sqrt(Math.pow(deltax9, 2) + Math.pow(deltay9, 2));

		sx += vet_e[nvertice - 1] * vet_n[0];
		sy += vet_n[nvertice - 1] * vet_e[0];
		double area0 = Math.abs((sy - sx) / 20000.0);
		double area1 = Math.abs((sy - sx) / 2.0);

		DecimalFormat formato = new DecimalFormat("#####.##");

		String area10 = String.valueOf(formato.format(area0).replace(",", "."));
		String area11 = String.valueOf(formato.format(area1).replace(",", "."));
		textView2.setText(area10 + " / " + area11);
		textView3.setText(String.valueOf(formato.format(dis1).replace(",", ".")));

		cameraPosition = new CameraPosition.Builder()
				.target(new LatLng(lat1, lon1)).zoom(zoom90).build();
		map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

	}

	// desenha poligono 2 - para multiplos vertices
	public void desenha_poligono2() {
		// A filled polygon needs at least three vertices; with fewer, nothing is added.
		if (listapontos.size() >= 3) {
			PolygonOptions f = new PolygonOptions();
			f.addAll(listapontos);
			f.strokeWidth(2);
			f.fillColor(Color.CYAN);

			// Adiciona o polígono ao mapa.
			map.addPolygon(f);
		}

	}

	public void desenha_circulo() {
		// Incremented before drawing so the label is the vertex's 1-based number, as long as ponto
		// was reset before the redraw.
		ponto++;
		map.addMarker(new MarkerOptions()
				.position(new LatLng(lati50, longi50))
				.icon(BitmapDescriptorFactory.fromBitmap(writeTextOnDrawable(
						R.drawable.ponto, String.valueOf(ponto)))));
	}

	public void desenha_circulo2() {
		// Unlabelled green circle of radius 1 m, used to flag the vertices picked for a
		// sub-polygon.
		map.addCircle(new CircleOptions()
				.center(new LatLng(lati50, longi50)).radius(1.0)
				.strokeColor(Color.GREEN));
	}

	// METODO PARA DESENHAR POLYLINE ENTRE OS PONTOS
	public void desenha_linha() {
		// Needs two points. The whole of listapontos becomes one new black line, so calling this
		// once per point stacks overlapping lines.
		if (listapontos.size() >= 2) {
			PolylineOptions o = new PolylineOptions();
			o.addAll(listapontos);
			o.color(Color.BLACK);
			o.width(3);
			map.addPolyline(o);
		}
	}

	public void exclui100(View v) {
		// Asks before deleting the file currently chosen in spinner2.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Deseja excluir o arquivo TXT selecionado ?")
				.setCancelable(false)
				.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, final int id) {
						File arquivo = new File(pasta_coordenadas + "/"
								+ nome_arquivo);
						if (arquivo.exists()) {
							arquivo.delete();
							// Reloads the file names so the deleted entry disappears from
							// spinner2.
							preenche_spinner();
							Toast.makeText(getApplicationContext(),
									"Arquivo geotxt excluido!", Toast.LENGTH_LONG)
									.show();
						}
					}
				})
				.setNegativeButton("Não",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									final int id) {
								dialog.dismiss();
							}
						});
		builder.show();
	}

	public void nova100(View v) {
	}

	public void sel100(View v) {
		// With the second field empty, a single point number is queued. Otherwise every number
		// from the first to the second inclusive is queued: for example, 3 and 6 queue 3, 4, 5 and
		// 6. Duplicates are kept.
		if (editText3.getText().toString().equals("")) {

			lista40.add(editText2.getText().toString());
		}

		else {

			int ini = Integer.valueOf(editText2.getText().toString());
			int fim = Integer.valueOf(editText3.getText().toString());
			for (int i = ini; i < fim + 1; i++) {

				lista40.add(String.valueOf(i));

			}

		}

		// spinner2 now shows the queue in order, which is also the vertex order calculo_sp uses.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(Calcplan.this,
				android.R.layout.simple_spinner_item, lista40);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner2 = (Spinner) findViewById(R.id.spinner2);
		spinner2.setAdapter(adapter);

		// Fields are cleared for the next entry while the queue keeps growing.
		editText2.setText("");
		editText3.setText("");
		editText4.setText("");

	}

	public void cal100(View v) {
		// Clears old results, then runs the routine for the current mode. Modes 0, 7 and 8 compute
		// nothing here.
		textView2.setText("");
		textView20.setText("");
		textView3.setText("");
		textView30.setText("");
		textView21.setText("");

		// C A L C U L O / / O P C O E S
		if (sele == 1) {
			calculo_dis();
		}
		if (sele == 2) {
			calculo_az();
		}
		if (sele == 3) {
			calculo_ang();
		}
		if (sele == 4) {
			calculo_sp();
		}
		if (sele == 5) {
			calculo_pos();
		}
		if (sele == 6) {
			calcula_div();
		}
		if (sele == 10) {
			calcula_afa();
		}

	}

	public void calcula_afa() {
		// Distância do ponto 3 à reta que passa pelos pontos 1 e 2
		DecimalFormat formato = new DecimalFormat("#####.##");
		// Point numbers are typed 1-based.
		int n1 = Integer.valueOf(editText2.getText().toString()) - 1;
		int n2 = Integer.valueOf(editText3.getText().toString()) - 1;
		int n3 = Integer.valueOf(editText4.getText().toString()) - 1;
		double de = vet_e[n2] - vet_e[n1];
		double dn = vet_n[n2] - vet_n[n1];
		// The cross product of AB and AP divided by the length of AB gives the perpendicular
		// distance. Example: A (0,0), B (10,0) and P (5,3) as (E,N) give de 10 and dn 0, so |10·3
		// − 0·5| / 10 = 3. If A and B coincide, the result is a division by zero.
		double afa = Math.abs(de * (vet_n[n3] - vet_n[n1]) - dn * (vet_e[n3] - vet_e[n1]))
				/ Math.sqrt(Math.pow(de, 2) + Math.pow(dn, 2));
		textView3.setText(String.valueOf(formato.format(afa)).replace(",", "."));
	}

	/**
	 * Straight-line distance between two typed points, from the planar arrays. Example: (0,0) to
	 * (3,4) gives 5.
	 */
	public void calculo_dis() {
		double deltax9 = 0.0;
		double deltay9 = 0.0;
		double dis1 = 0;
		DecimalFormat formato = new DecimalFormat("#####.##");
		// Cleared so the red line joins only the two chosen points.
		listapontos.clear();

		int n1 = Integer.valueOf(editText2.getText().toString());
		int n2 = Integer.valueOf(editText3.getText().toString());
		deltax9 = Math.abs(vet_e[n2 - 1] - vet_e[n1 - 1]);
		deltay9 = Math.abs(vet_n[n2 - 1] - vet_n[n1 - 1]);
		dis1 = dis1 + Math.sqrt(Math.pow(deltax9, 2) + Math.pow(deltay9, 2));
		textView3.setText(String.valueOf(formato.format(dis1)).replace(",",
				"."));

		// The segment is drawn from latitude/longitude, and the camera then moves to the second
		// point.
		PolylineOptions linha2 = new PolylineOptions();
		double lat = lr0[n1 - 1];
		double lon = lt0[n1 - 1];
		LatLng testegeo = new LatLng(lat, lon);
		listapontos.add(testegeo);
		lat = lr0[n2 - 1];
		lon = lt0[n2 - 1];
		LatLng testegeo1 = new LatLng(lat, lon);
		listapontos.add(testegeo1);
		linha2.addAll(listapontos);
		linha2.color(Color.RED);
		linha2.width(3);
		map.addPolyline(linha2);

		cameraPosition = new CameraPosition.Builder()
				.target(new LatLng(lat, lon)).zoom(zoom90).build();
		map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
	}

	public void calculo_az() {
		double deltax9;
		double deltay9;
		double distancia9;
		DecimalFormat formato = new DecimalFormat("#####.##");
		DecimalFormat formato0 = new DecimalFormat("###.######");
		listapontos.clear();

		// The azimuth runs from the first typed point to the second.
		int n1 = Integer.valueOf(editText2.getText().toString());
		int n2 = Integer.valueOf(editText3.getText().toString());
		deltax9 = vet_e[n2 - 1] - vet_e[n1 - 1];
		deltay9 = vet_n[n2 - 1] - vet_n[n1 - 1];
		distancia9 = Math.sqrt(Math.pow(deltax9, 2) + Math.pow(deltay9, 2));
		textView3.setText(String.valueOf(formato.format(distancia9)).replace(
				",", "."));

		double azim9 = 0.0;
		double wtr;
		double ddv, ddk;

		ddv = deltax9;
		ddk = deltay9;

		// Angle from the north-south axis, 0 to 90; a zero north difference gives 90.
		wtr = Math.abs(Math.atan(ddv / ddk) * 180.0 / Math.PI);

		// Zero counts as non-negative. Example: east −3, north 4 falls in the last branch and
		// gives 360 − 36.87 = 323.13.
		if (ddv == Math.abs(ddv) && ddk == Math.abs(ddk)) {
			azim9 = wtr;
		}

		if (ddv == Math.abs(ddv) && ddk != Math.abs(ddk)) {
			azim9 = 180.0 - wtr;
		}

		if (ddv != Math.abs(ddv) && ddk != Math.abs(ddk)) {
			azim9 = 180.0 + wtr;
		}

		if (ddv != Math.abs(ddv) && ddk == Math.abs(ddk)) {
			azim9 = 360.0 - wtr;
		}

		textView30.setText(String.valueOf(formato0.format(azim9)).replace(",",
				"."));

		PolylineOptions linha2 = new PolylineOptions();
		double lat = lr0[n1 - 1];
		double lon = lt0[n1 - 1];
		LatLng testegeo = new LatLng(lat, lon);
		listapontos.add(testegeo);
		lat = lr0[n2 - 1];
		lon = lt0[n2 - 1];
		LatLng testegeo1 = new LatLng(lat, lon);
		listapontos.add(testegeo1);
		linha2.addAll(listapontos);
		linha2.color(Color.BLUE);
		linha2.width(3);
		map.addPolyline(linha2);

		cameraPosition = new CameraPosition.Builder()
				.target(new LatLng(lat, lon)).zoom(zoom90).build();
		map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
	}

	/**
	 * Angle at the middle point n2 between the line back to n1 and the line on to n3, shown in
	 * degrees, minutes and seconds.
	 */
	public void calculo_ang() {
		double angrad;
		double deltax9;
		double deltay9;
		double dis1, dis2, dis3;

		DecimalFormat formato = new DecimalFormat("#####.##");
		DecimalFormat formato0 = new DecimalFormat("###.######");
		listapontos.clear();
		// Three 1-based point numbers: back point, station and forward point.
		int n1 = Integer.valueOf(editText2.getText().toString());
		int n2 = Integer.valueOf(editText3.getText().toString());
		int n3 = Integer.valueOf(editText4.getText().toString());

		double et1, er1, et2, er2;
		double ed1, ed2;

		// ANALISANDO LINHA 1
		deltax9 = vet_e[n2 - 1] - vet_e[n1 - 1];
		deltay9 = vet_n[n2 - 1] - vet_n[n1 - 1];
		dis1 = Math.sqrt(Math.pow(deltax9, 2) + Math.pow(deltay9, 2));
		// ANALISANDO LINHA 2
		deltax9 = vet_e[n3 - 1] - vet_e[n2 - 1];
		deltay9 = vet_n[n3 - 1] - vet_n[n2 - 1];
		dis2 = Math.sqrt(Math.pow(deltax9, 2) + Math.pow(deltay9, 2));
		// ANALISANDO LINHA 3
		deltax9 = vet_e[n3 - 1] - vet_e[n1 - 1];
		deltay9 = vet_n[n3 - 1] - vet_n[n1 - 1];
		dis3 = Math.sqrt(Math.pow(deltax9, 2) + Math.pow(deltay9, 2));
		//
		// Lados et1,er1 et2,er2
		et1 = vet_e[n2 - 1] - vet_e[n1 - 1];
		er1 = vet_n[n2 - 1] - vet_n[n1 - 1];
		et2 = vet_e[n3 - 1] - vet_e[n2 - 1];
		er2 = vet_n[n3 - 1] - vet_n[n2 - 1];
		//
		ed1 = (et1) / (er1);
		// East-over-north ratios. A zero north difference gives ±Infinity, whose atan is ±π/2, so
		// a line due east or west still gets an azimuth.
		ed2 = et2 / er2;

		// ez1 and ez2 are the azimuths of the two lines in radians clockwise from north, found
		// with the same quadrant rules as calculo_az. kd and vd record the quadrants that select
		// the branch below.
		double ez1, ez2, ain;
		String kd, vd;
		kd = "";
		vd = "";
		ez1 = 0.0;
		ez2 = 0.0;
		ain = 0.0;

		// Determina quadrantes
		// ná reta 1 posição
		if (Math.abs(et1) == et1 && Math.abs(er1) == er1) {
			kd = "NE";
			ez1 = Math.abs(Math.atan(ed1));
		}
		if (Math.abs(et1) == et1 && Math.abs(er1) != er1) {
			kd = "SE";
			ez1 = Math.PI - Math.abs(Math.atan(ed1));
		}
		if (Math.abs(et1) != et1 && Math.abs(er1) != er1) {
			kd = "SO";
			ez1 = Math.PI + Math.abs(Math.atan(ed1));
		}
		if (Math.abs(et1) != et1 && Math.abs(er1) == er1) {
			kd = "NO";
			ez1 = 2 * Math.PI - Math.abs(Math.atan(ed1));
		}

		// ná reta 2 posição
		if (Math.abs(et2) == et2 && Math.abs(er2) == er2) {
			vd = "NE";
			ez2 = Math.abs(Math.atan(ed2));
		}
		if (Math.abs(et2) == et2 && Math.abs(er2) != er2) {
			vd = "SE";
			ez2 = Math.PI - Math.abs(Math.atan(ed2));
		}
		if (Math.abs(et2) != et2 && Math.abs(er2) != er2) {
			vd = "SO";
			ez2 = Math.PI + Math.abs(Math.atan(ed2));
		}
		if (Math.abs(et2) != et2 && Math.abs(er2) == er2) {
			vd = "NO";
			ez2 = 2 * Math.PI - Math.abs(Math.atan(ed2));
		}

		// The interior angle at n2 is derived from the two azimuths. Each branch is chosen by the
		// quadrant pair.
		if (kd.equals("NE")) {
			if (vd.equals("NE")) {
				ain = Math.PI - ez1 + ez2;
			} else if (vd.equals("NO")) {
				ain = ez2 - (Math.PI + ez1);
			} else if (vd.equals("SE")) {
				ain = Math.PI - ez1 + ez2;
			} else if (vd.equals("SO")) {
				if ((ez2) > (Math.PI + ez1)) {
					ain = ez2 - (Math.PI + ez1);
				} else {
					ain = Math.PI - ez1 + ez2;
				}
			}
		} else if (kd.equals("SE")) {
			if (vd.equals("NE")) {
				ain = Math.PI - ez1 + ez2;
			} else if (vd.equals("NO")) {
				if ((ez2) > (Math.PI + ez1)) {
					ain = ez2 - (Math.PI + ez1);
				} else {
					ain = Math.PI - ez1 + ez2;
				}
			} else if (vd.equals("SO")) {
				ain = Math.PI - ez1 + ez2;
			} else if (vd.equals("SE")) {
				ain = Math.PI - ez1 + ez2;
			}
		} else if (kd.equals("SO")) {
			if (vd.equals("NE")) {
				if ((ez2) > (ez1 - Math.PI)) {
					ain = ez2 - (ez1 - Math.PI);
				} else {
					ain = 2 * Math.PI - (ez1 - Math.PI) + ez2;
				}
			} else if (vd.equals("NO")) {
				ain = ez2 - (ez1 - Math.PI);
			} else if (vd.equals("SO")) {
				ain = ez2 - (ez1 - Math.PI);
			} else if (vd.equals("SE")) {
				ain = ez2 - (ez1 - Math.PI);
			}
		}

		else if (kd.equals("NO")) {
			if (vd.equals("NE")) {
				ain = 2 * Math.PI - (ez1 - Math.PI) + ez2;
			} else if (vd.equals("NO")) {
				ain = ez2 - (ez1 - Math.PI);
			} else if (vd.equals("SO")) {
				ain = ez2 - (ez1 - Math.PI);
			} else if (vd.equals("SE")) {
				if ((ez2) < (ez1 - Math.PI)) {
					ain = 2 * Math.PI - (ez1 - Math.PI) + ez2;
				} else {
					ain = ez2 - (ez1 - Math.PI);
				}
			}
		}

		// valor em graus
		angrad = ain * 180 / Math.PI;

		double a1, a3, gz;
		int a3int;
		gz = angrad;
		// Splits the degrees into whole degrees, minutes and seconds by truncation. a3int keeps
		// whole seconds and a4 the hundredths. Example: 10.75° gives 10º 45' 0.00''.
		int gzint = (int) gz;
		a1 = (gz - gzint) * 60;
		int a2int = (int) a1;
		a3 = (a1 - a2int) * 60;
		a3int = (int) (a3 * 10000) / 10000;
		int a4 = (int) ((a3 - (int) a3) * 100);

		textView20.setText(String.valueOf((int) angrad) + "º " + a2int + "' "
				+ a3int + "." + String.format("%02d", a4) + "''");

	}

	/**
	 * Copies the queued vertices, in queue order, into the sub-polygon arrays, flags each with a
	 * small circle, and reports area and perimeter.
	 */
	public void calculo_sp() {
		int nvertice;
		int np;

		for (int i = 0; i < lista40.size(); i++) {
			// Queued numbers are 1-based.
			np = Integer.valueOf(lista40.get(i));
			vet_n0[i] = vet_n[np - 1];
			vet_e0[i] = vet_e[np - 1];
			lati50 = lr0[np - 1];
			longi50 = lt0[np - 1];

			// PONTOS
			lr00[i] = lati50;
			lt00[i] = longi50;
			desenha_circulo2();

		}

		nvertice = lista40.size();
		// These two fields make a following save write this subset of nvertsp points instead of
		// the full set.
		nvertsp = nvertice;
		csp = 1;

		double sx = 0;
		double sy = 0;
		double dis1 = 0;
		for (int i = 0; i < nvertice - 1; i++) {
			sx += vet_e0[i] * vet_n0[i + 1];
			sy += vet_n0[i] * vet_e0[i + 1];
			double deltax9 = Math.abs(vet_e0[i + 1] - vet_e0[i]);
			double deltay9 = Math.abs(vet_n0[i + 1] - vet_n0[i]);
			dis1 = dis1 + Math.sqrt(Math.pow(deltax9, 2) + Math.pow(deltay9, 2));
		}

		double deltax9 = Math.abs(vet_e0[nvertice - 1] - vet_e0[0]);
		double deltay9 = Math.abs(vet_n0[nvertice - 1] - vet_n0[0]);

		// Unlike calcular, the closing edge is added to dis1 here, so textView3 shows the full
		// perimeter.
		dis1 = dis1 + Math.sqrt(Math.pow(deltax9, 2) + Math.pow(deltay9, 2));
		sx += vet_e0[nvertice - 1] * vet_n0[0];
		sy += vet_n0[nvertice - 1] * vet_e0[0];
		double area0x = Math.abs((sy - sx) / 20000);
		double area1x = Math.abs((sy - sx) / 2.0);

		DecimalFormat formato = new DecimalFormat("#####.##");
		String area10 = String.valueOf(formato.format(area0x).replace(",", "."));
		String area11 = String.valueOf(formato.format(area1x).replace(",", "."));
		textView2.setText(area10 + " / " + area11);
		textView3.setText(String.valueOf(formato.format(dis1).replace(",", ".")));

		// The camera goes to the fields lat1/lon1, which this method leaves unchanged.
		cameraPosition = new CameraPosition.Builder()
				.target(new LatLng(lat1, lon1)).zoom(zoom90).build();
		map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
		// The queue is emptied and spinner2 shows the empty list, so the next sub-polygon starts
		// fresh.
		lista40.clear();// final
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(Calcplan.this,
				android.R.layout.simple_spinner_item, lista40);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spinner2 = (Spinner) findViewById(R.id.spinner2);

		spinner2.setAdapter(adapter);

	}

	/**
	 * Computes the point at a typed distance from point A along the direction to point B, then
	 * offers to insert it after A.
	 */
	public void calculo_pos() {
		try {
			int A = Integer.valueOf(editText2.getText().toString()) - 1;
			int B = Integer.valueOf(editText3.getText().toString()) - 1;
			// nre is A's 1-based number, so insert10 places the new point right after A.
			nre = Integer.valueOf(editText2.getText().toString());
			nvant = Integer.valueOf(editText3.getText().toString());
			double dist = Double
					.parseDouble(editText5.getText().toString().trim());

			// orientacao returns degrees. Because azimuths run clockwise from north, sin gives the
			// east offset and cos the north offset.
			double azk = orientacao(A, B);
			azk = Math.PI * azk / 180.0;

			// Example: azimuth 90 and distance 10 move 10 east and about 0 north.
			double px = Math.sin(azk) * dist;

			double py = Math.cos(azk) * dist;
			double ep = vet_e[A] + px;
			double np = vet_n[A] + py;
			//
			GeoUtils conversor = new GeoUtils();
			// The third argument is the longitude of the first Areasdis row, read from column 1 as
			// in dados. The result is read as latitude, then longitude.
			double[] dec = conversor.utmDecimal(ep, np, Areasdis.puntos_n[0][1]);
			double nplat = dec[0];
			double nplon = dec[1];

			DecimalFormat formato = new DecimalFormat("#######.##");
			DecimalFormat formato0 = new DecimalFormat("####.#######");
			String e10 = String.valueOf(formato.format(ep).replace(",", "."));
			String n10 = String.valueOf(formato.format(np).replace(",", "."));
			String l10 = String.valueOf(formato0.format(nplat).replace(",", "."));
			String g10 = String.valueOf(formato0.format(nplon).replace(",", "."));
			np1 = np;
			ep1 = ep;
			lt1 = nplat;
			ln1 = nplon;
			textView21.setText(e10 + " - " + n10 + " / " + l10 + " - " + g10);

			MarkerOptions mo;
			mo = new MarkerOptions().position(new LatLng(nplat, nplon))
					.title("Ponto:").snippet(String.valueOf(nponto))
					.visible(true);
			map.addMarker(mo);

			// Any exception, such as an empty or non-numeric field or an index past the arrays, is
			// swallowed, so nothing is shown or offered.
			inserir();
		} catch (Exception e) {
		}

	}

	/**
	 * Finds the boundary point that, joined to the start vertex, cuts off a typed area in m². Fans
	 * of triangles from the start vertex vei grow one vertex at a time until their area first
	 * exceeds the target, and the split point is then placed on the edge between the last vertex
	 * below the target and the first one above it.
	 */
	public void calcula_div() {
		double xd[] = new double[2000];
		double yd[] = new double[2000];
		double t[] = new double[2000];
		double r[] = new double[2000];

		int va1 = 0, va2 = 0, vf;
		double area2, axy2, arec, avan, area1, atotal, xpt, ypt;

		area2 = 0.0;
		// The start vertex is typed 1-based and stored 0-based.
		double adiv = Double.valueOf(editText5.getText().toString());
		int vei = Integer.valueOf(editText2.getText().toString()) - 1;

		for (int i = 0; i < nptk; i++) {
			xd[i] = vet_e[i];
			yd[i] = vet_n[i];
			t[i] = vet_e[i];
			r[i] = vet_n[i];
		}
		area1 = 0.0;
		// For each end vertex vf, the shoelace over vei..vf, closed back to vei, gives the fan's
		// area.
		for (int i = vei; i < nptk - 1; i++) {
			vf = i + 1;
			double sx2 = 0.0;
			double sy2 = 0.0;
			for (int k1 = vei; k1 < vf; k1++) {
				sx2 = sx2 + xd[k1] * yd[k1 + 1];
				sy2 = sy2 + yd[k1] * xd[k1 + 1];
			}
			sx2 = sx2 + xd[vf] * yd[vei];
			sy2 = sy2 + yd[vf] * xd[vei];
			// The magnitude of the fan's area, so either vertex order reaches the target.
			axy2 = Math.abs(sx2 - sy2) / 2.0;
			if (axy2 > adiv) {
				area2 = axy2;
				va2 = vf;
				// Setting i to nptk − 1 ends the loop at the first fan that exceeds the target.
				i = nptk - 1;
			} else {
				area1 = axy2;
				va1 = vf;
			}
		}

		// avan is how far the smaller fan falls short of the target, and arec how far the larger
		// one overshoots. Fan area changes linearly as a point slides along the edge va1–va2, so
		// the split lies arec/atotal of the way back from va2. Example: fans of 800 and 1200 with
		// target 1000 give 200/400, the midpoint of the edge.
		avan = adiv - area1;
		arec = area2 - adiv;
		atotal = avan + arec;
		// Interpola o ponto de divisão entre os vértices va1 e va2
		xpt = xd[va2] + arec / atotal * (xd[va1] - xd[va2]);
		ypt = yd[va2] + arec / atotal * (yd[va1] - yd[va2]);

		// Both indexes become 1-based. editText3 then shows va1, and nre = va1 makes insert10
		// place the point right after va1.
		va1 = va1 + 1;
		va2 = va2 + 1;

		//
		GeoUtils conversor = new GeoUtils();
		double[] dec = conversor.utmDecimal(xpt, ypt, Areasdis.puntos_n[0][1]);
		double nplat = dec[0];
		double nplon = dec[1];

		DecimalFormat formato = new DecimalFormat("#######.##");
		DecimalFormat formato0 = new DecimalFormat("####.#######");
		String e10 = String.valueOf(formato.format(xpt).replace(",", "."));
		String n10 = String.valueOf(formato.format(ypt).replace(",", "."));
		String l10 = String.valueOf(formato0.format(nplat).replace(",", "."));
		String g10 = String.valueOf(formato0.format(nplon).replace(",", "."));
		editText3.setVisibility(View.VISIBLE);
		editText3.setText(String.valueOf(va1));
		textView21.setText(e10 + " - " + n10 + " / " + l10 + " - " + g10);
		np1 = ypt;
		ep1 = xpt;
		lt1 = nplat;
		ln1 = nplon;
		nre = va1;
		nvant = va2;
		//
		MarkerOptions mo;
		mo = new MarkerOptions().position(new LatLng(nplat, nplon))
				.title("Ponto:").snippet(String.valueOf(nponto)).visible(true);
		map.addMarker(mo);

		inserir();

	}

	/**
	 * Azimuth in degrees clockwise from north, from 0-based point A to point B, with the same
	 * quadrant rules as calculo_az.
	 */
	public double orientacao(int pontoA, int pontoB) {
		double deltax = vet_e[pontoB] - vet_e[pontoA];
		// The 1.0E-5 keeps the division finite when the two northings are equal, so such a line
		// reads as about 90 or 270.
		double deltay = (vet_n[pontoB] - vet_n[pontoA] + 1.0E-5);
		double azk = 0.0;

		double wtr = Math.abs(Math.atan(deltax / deltay) * 180.0 / Math.PI);

		if (deltax == Math.abs(deltax) && deltay == Math.abs(deltay)) {
			azk = wtr;
		}
		if (deltax == Math.abs(deltax) && deltay != Math.abs(deltay)) {
			azk = 180.0 - wtr;
		}
		if (deltax != Math.abs(deltax) && deltay != Math.abs(deltay)) {
			azk = 180.0 + wtr;
		}
		if (deltax != Math.abs(deltax) && deltay == Math.abs(deltay)) {
			azk = 360.0 - wtr;
		}

		return azk;
	}

	/**
	 * Clears all results and inputs and restarts marker labels at 1; every mode change calls it.
	 */
	public void limpa() {
		textView2.setText("");
		textView20.setText("");
		textView3.setText("");
		textView30.setText("");
		textView21.setText("");

		editText2.setText("");
		editText3.setText("");
		editText4.setText("");
		editText5.setText("");
		ponto = 0;
	}

	// EDITOR DE FOTO PARA TEXTO CENTRALIZADO
	private Bitmap writeTextOnDrawable(int drawableId, String text) {

		// A mutable ARGB copy is needed because Canvas can only draw into a mutable bitmap.
		Bitmap bm = BitmapFactory.decodeResource(getResources(), drawableId)
				.copy(Bitmap.Config.ARGB_8888, true);

		Typeface tf = Typeface.create("Helvetica", Typeface.BOLD);

		Paint paint = new Paint();
		paint.setStyle(Style.FILL);
		paint.setColor(Color.YELLOW);
		paint.setTypeface(tf);
		paint.setTextAlign(Align.CENTER);
		// Text starts at 11 dp in pixels and drops to 7 dp if it is too wide.
		paint.setTextSize(convertToPixels(this, 11));

		Rect textRect = new Rect();
		paint.getTextBounds(text, 0, text.length(), textRect);

		Canvas canvas = new Canvas(bm);

		// If the text is bigger than the canvas , reduce the font size
		if (textRect.width() >= (canvas.getWidth() - 4)) // the padding on either
															// sides is
															// considered as 4,
															// so as to
															// appropriately fit
															// in the text
			paint.setTextSize(convertToPixels(this, 7)); // Scaling needs to be
															// used for
															// different dpi's

		// Calculate the positions
		int xPos = (canvas.getWidth() / 2);

		// drawText takes y as the baseline, so the text sits just above the vertical centre.
		// Align.CENTER makes x the horizontal centre.
		int yPos = canvas.getHeight() / 2;

		canvas.drawText(text, xPos, yPos, paint);

		return bm;
	}

	//
	public int convertToPixels(Context context, int nDP) {
		final float conversionScale = context.getResources()
				.getDisplayMetrics().density;

		// Adding 0.5 before truncation rounds to the nearest pixel. Example: 11 dp at density 1.5
		// gives 16.5 + 0.5 = 17.
		return (int) ((nDP * conversionScale) + 0.5f);

	}

	//
	public void onLocationChanged(Location location) {
		// Works only in GPS mode with a point number typed, and a number of 0 returns early. It
		// shows the fix and keeps its planar coordinates in np10/ep10 and its latitude/longitude
		// in textView210/211 for insert12. It then shows the distance and azimuth between the fix
		// and that vertex.
		if (sele == 7 && !editText2.getText().toString().equals("")) {//
			int n1x = Integer.valueOf(editText2.getText().toString());
			if (n1x == 0) {
				return;
			}
			n1x = n1x - 1;
			// Each accepted fix sets the GPS status to 2.
			this.setGpsStatus(2);
			double xc_gps = 0.0;
			double yc_gps = 0.0;
			double lat23 = location.getLatitude();
			double lon23 = location.getLongitude();

			textView210.setText(String.valueOf(lat23));
			textView211.setText(String.valueOf(lon23));

			// UTM
			coord = geoUtils.decimalUTM(location.getLatitude(),
					location.getLongitude());
			double y23 = Double.valueOf(geoUtils.format(coord[0],
					"#######.###").replace(",", "."));
			double x23 = Double.valueOf(geoUtils.format(coord[1],
					"#######.###").replace(",", "."));
			np10 = y23;
			ep10 = x23;

			double lat99 = lat23;
			double lon99 = lon23;
			double xc_mar = lon99;
			double yc_mar = lat99;

			zoom90 = 14f;
			// An index outside the array leaves xc_gps and yc_gps at 0.0.
			try {
				xc_gps = lt0[n1x];
				yc_gps = lr0[n1x];
			} catch (Exception e) {

			}

			double azim9 = 0.0;
			// CALCULO POR GPS
			double conv = 38.87;
			double conv2 = 30.87;
			double conv1 = 0.000277777;
			// Converte para metros
			double deltax9 = (xc_gps - xc_mar) * conv / conv1;
			// Here xc_gps holds the stored vertex and xc_mar the fix, so the azimuth runs from the
			// current position toward the vertex. That is the reverse of marker mode, where it
			// runs from the vertex to the click.
			double deltay9 = (yc_gps - yc_mar) * conv2 / conv1;

			// DETERMINA DISTANCIA
			double dist9 = Math.sqrt(Math.pow(deltax9, 2)
					+ Math.pow(deltay9, 2));
			// DETERMINA AZIMUTE OU RUMO
			double wtr = Math.abs(Math.atan(deltax9 / deltay9) * 180.0 / Math.PI);
			// QUADRANTE NE
			if (deltax9 == Math.abs(deltax9) && deltay9 == Math.abs(deltay9)) {

				azim9 = wtr;
			}
			// QUADRANTE SE
			if (deltax9 == Math.abs(deltax9) && deltay9 != Math.abs(deltay9)) {

				azim9 = 180.0 - wtr;
			}
			// QUADRANTE SO
			if (deltax9 != Math.abs(deltax9) && deltay9 != Math.abs(deltay9)) {

				azim9 = 180.0 + wtr;
			}
			// QUADRANTE NO
			if (deltax9 != Math.abs(deltax9) && deltay9 == Math.abs(deltay9)) {

				azim9 = 360.0 - wtr;
			}
			DecimalFormat formato = new DecimalFormat("#######.##");
			DecimalFormat formato0 = new DecimalFormat("####.#######");
			textView3.setText(String.valueOf(formato.format(dist9).replace(",",
					".")));
			textView30.setText(String.valueOf(formato0.format(azim9).replace(
					",", ".")));

		}

	}

	// Pergunta ao usuário se o ponto selecionado será ou não inserido
	// no poligono
	public void inserir() {
		// csp goes back to 0 so a later save writes the full vertex set again. "Último" appends
		// through insert11; "Entre A-B" splices through insert10 at nre.
		csp = 0;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Deseja inserir o ponto calculado no conjunto de pontos?")
				.setCancelable(false)
				.setNeutralButton("Último",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									final int id) {

								insert11(); // Insere e atualiza a tabela de
											// pontos
							}
						})

				.setPositiveButton("Sim. Entre A-B",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									final int id) {

								insert10(); // Insere e atualiza a tabela de
											// pontos
							}
						})
				.setNegativeButton("Não",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									final int id) {
								dialog.dismiss();
							}
						});
		builder.show();
	}

	public void insert12() {

		// Appends the last clicked point or GPS fix, so a click or fix must come first. Its
		// latitude and longitude are parsed back from textView210/211.
		listapontos.clear();
		map.clear();
		// Insere ponto na ultima posição
		ln1 = Double.valueOf(textView211.getText().toString());
		lt1 = Double.valueOf(textView210.getText().toString());
		// The new point goes at index nvap while the redraw runs to nptk; the two counters are
		// advanced together.
		vet_n[nvap] = np10;
		vet_e[nvap] = ep10;
		lt0[nvap] = ln1;
		lr0[nvap] = lt1;

		nptk = nptk + 1;
		nvap = nvap + 1;
		novop = 0;
		ponto = 0;
		nre = 0;
		nvant = 0;
		// The redraw restarts labels and adds one marker and one growing line per vertex.
		for (int i = 0; i < nptk; i++) {

			double lat = lr0[i];
			double lon = lt0[i];

			LatLng testegeo = new LatLng(lat, lon);
			listapontos.add(testegeo);

			lati50 = lat;
			longi50 = lon;
			nponto++;
			desenha_circulo();
			desenha_linha();

		}

	}

	/**
	 * Appends the point computed by calculo_pos or calcula_div (np1, ep1, lt1, ln1) and redraws,
	 * like insert12.
	 */
	public void insert11() {
		listapontos.clear();
		map.clear();
		// Insere ponto na ultima posição
		vet_n[nvap] = np1;
		vet_e[nvap] = ep1;
		lt0[nvap] = ln1;
		lr0[nvap] = lt1;

		nptk = nptk + 1;
		nvap = nvap + 1;
		novop = 0;
		ponto = 0;
		nre = 0;
		nvant = 0;
		for (int i = 0; i < nptk; i++) {

			double lat = lr0[i];
			double lon = lt0[i];

			LatLng testegeo = new LatLng(lat, lon);
			listapontos.add(testegeo);

			lati50 = lat;
			longi50 = lon;
			nponto++;
			desenha_circulo();
			desenha_linha();

		}

	}

	/**
	 * Splices the computed point in at 0-based index nre, which is right after the 1-based point
	 * nre, and shifts the rest up by one. Example: four points p0–p3 with nre 2 become p0, p1,
	 * new, p2, p3.
	 */
	public void insert10() {

		double lon, lat;
		novop = nre;

		listapontos.clear();
		map.clear();
		double xul, yul;
		// guarda valores de x/y do último ponto
		xul = lt0[nptk - 1];
		// The copy loop only reaches the old last index, which receives its predecessor. The old
		// last point is saved here and written to the new last slot once the count grows.
		yul = lr0[nptk - 1];
		double nul = vet_n[nptk - 1], eul = vet_e[nptk - 1];

		for (int i = 0; i < nptk; i++) {

			// Indexes below nre are copied unchanged.
			if (i <= nre - 1) {
				vet_n1[i] = vet_n[i];
				vet_e1[i] = vet_e[i];
				lt01[i] = lt0[i];
				lr01[i] = lr0[i];
				lon = lt01[i];
				lat = lr01[i];

			}
			// Indexes above nre take their predecessor, and index nre is filled by the new point
			// after the loop.
			if (i > nre) {
				vet_n1[i] = vet_n[i - 1];
				vet_e1[i] = vet_e[i - 1];
				lt01[i] = lt0[i - 1];
				lr01[i] = lr0[i - 1];
				lon = lt01[i];
				lat = lr01[i];
			}

		}
		// Both counters grow so the appended last slot is within range.
		nptk = nptk + 1;
		nvap = nvap + 1;
		// Insere último ponto no final do vetor de pontos
		lt01[nptk - 1] = xul;
		lr01[nptk - 1] = yul;
		vet_n1[nptk - 1] = nul;
		vet_e1[nptk - 1] = eul;
		// insere na posição especificada, depois do último ponto, para que um novo ponto inserido
		// após o último tome o lugar dele
		vet_n1[novop] = np1;
		vet_e1[novop] = ep1;
		lt01[novop] = ln1;
		lr01[novop] = lt1;
		lon = ln1;
		lat = lt1;
		nponto = 0;
		//
		novop = 0;
		ponto = 0;
		nre = 0;
		nvant = 0;
		// Copies the rebuilt arrays back into the working arrays and redraws with labels from 1.
		for (int i = 0; i < nptk; i++) {
			vet_n[i] = vet_n1[i];
			vet_e[i] = vet_e1[i];
			lt0[i] = lt01[i];
			lr0[i] = lr01[i];
			lat = lr01[i];
			lon = lt01[i];
			LatLng testegeo = new LatLng(lat, lon);
			listapontos.add(testegeo);

			lati50 = lat;
			longi50 = lon;
			nponto++;
			desenha_circulo();
			desenha_linha();

		}

	}

	/**
	 * Leaves calculation mode and redraws the stored vertices, dropping what calculations added.
	 * csp 0 makes saves use the full set again.
	 */
	public void rest100(View v) {
		editText2.setVisibility(View.INVISIBLE);
		editText3.setVisibility(View.INVISIBLE);
		editText4.setVisibility(View.INVISIBLE);
		editText5.setVisibility(View.INVISIBLE);
		buttonk.setVisibility(View.INVISIBLE);
		spinner2.setVisibility(View.INVISIBLE);
		sele = 0;
		rec = 0;
		csp = 0;
		limpa();
		map.clear();
		dados2();
		Toast.makeText(Calcplan.this, "Restaurado", Toast.LENGTH_LONG).show();

	}

	public void sal100(View v) {
		// KML goes through kml1 and GeoTXT through arquivo90; both ask for a file name first.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Salvar como:")
				.setCancelable(false)

				.setNeutralButton("KML",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									final int id) {

								kml1();
							}
						})

				.setPositiveButton("GeoTXT",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									final int id) {

								arquivo90();
							}
						})
				.setNegativeButton("Não",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									final int id) {
								dialog.dismiss();
							}
						});
		builder.show();
	}

	public void arquivo90() {

		// Asks for a file name and folder, then writes through salv100. The dialog is closed
		// before the save, and an exception from it is caught.
		final Dialog dialog = new Dialog(this);

		dialog.setContentView(R.layout.dialog2);
		dialog.setTitle("Arquivo");
		final EditText edt_ano = (EditText) dialog.findViewById(R.id.edt_ano);
		final RadioButton radioButton1 = (RadioButton) dialog
				.findViewById(R.id.radioButton1);
		final RadioButton radioButton2 = (RadioButton) dialog
				.findViewById(R.id.radioButton2);

		edt_ano.setText("");
		Button btn_dialog_canc = (Button) dialog
				.findViewById(R.id.btn_dialog_canc);
		Button btn_dialog_ok = (Button) dialog.findViewById(R.id.btn_dialog_ok);
		btn_dialog_canc.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();

			}
		});
		btn_dialog_ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {

					// If neither radio is checked, pasta1 keeps its earlier value.
					if (radioButton1.isChecked()) {
						pasta1 = 1;
					}
					if (radioButton2.isChecked()) {
						pasta1 = 2;
					}

					nomearquivo = edt_ano.getText().toString();

					dialog.dismiss();

					salv100();// Grava arquivo Geotxt
				} catch (Exception e) {
					return;
				}

			}
		});
		dialog.show();

	}

	/**
	 * Writes one line per vertex, "lat,lon,north,east,0.0,x10", to the chosen folder under the
	 * trimmed name plus ".txt"; calcular reads the first four fields back. pasta1 0 or 1 sets the
	 * coordinates folder, and 2 keeps the value set in onCreate, which is the same path.
	 */
	public void salv100() {
		// SELECIONA PASTAS
		if (pasta1 == 0) {
			pasta_coordenadas = (Environment
					.getExternalStorageDirectory().toString() + "/mibelor/coordenadas"); 
		}
		if (pasta1 == 1) {
			pasta_coordenadas = (Environment
					.getExternalStorageDirectory().toString() + "/mibelor/coordenadas"); 
		}

		String code10 = "x10";// Salva como txt com parâmetro "x10"

		String point = "A";

		// csp chooses between the full set of nvap points and the sub-polygon of nvertsp points.
		if (csp == 0) {
			for (int i = 0; i < nvap; i++) {
				double latponto = lr0[i];
				double lonponto = lt0[i];
				double nponto = vet_n[i];
				double eponto = vet_e[i];
				double zponto = 0.0;

				point = String.valueOf(latponto) + "," + String.valueOf(lonponto)
						+ "," + String.valueOf(nponto) + ","
						+ String.valueOf(eponto) + "," + String.valueOf(zponto);
				// One write call per vertex, with spaces and line breaks in the code field turned
				// into underscores.
				fileUtil.escreveArquivo(pasta_coordenadas + "/"
						+ nomearquivo.trim() + ".txt", point + ","
						+ code10.trim().replace(" ", "_").replace("\n", "_")
						+ "\n", true);

			}
		}
		if (csp == 1) {
			for (int i = 0; i < nvertsp; i++) {
				double latponto = lr00[i];
				double lonponto = lt00[i];
				double nponto = vet_n0[i];
				double eponto = vet_e0[i];
				double zponto = 0.0;

				point = String.valueOf(latponto) + "," + String.valueOf(lonponto)
						+ "," + String.valueOf(nponto) + ","
						+ String.valueOf(eponto) + "," + String.valueOf(zponto);
				fileUtil.escreveArquivo(pasta_coordenadas + "/"
						+ nomearquivo.trim() + ".txt", point + ","
						+ code10.trim().replace(" ", "_").replace("\n", "_")
						+ "\n", true);

			}

		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Arquivo salvo na pasta selecionada")
				.setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, final int id) {
					}

				});
		builder.show();

	}

	// gerador de ARQUIVO EM KML
	public void kml1() {
		// Dialog para inserir o nome do arquivo

		final Dialog dialog = new Dialog(this);

		// Same name-and-folder dialog as arquivo90, but it leads to gera_kml.
		dialog.setContentView(R.layout.dialog2);
		dialog.setTitle("Arquivo");
		final EditText edt_ano = (EditText) dialog.findViewById(R.id.edt_ano);
		final RadioButton radioButton1 = (RadioButton) dialog
				.findViewById(R.id.radioButton1);
		final RadioButton radioButton2 = (RadioButton) dialog
				.findViewById(R.id.radioButton2);

		edt_ano.setText("");
		Button btn_dialog_canc = (Button) dialog
				.findViewById(R.id.btn_dialog_canc);
		Button btn_dialog_ok = (Button) dialog.findViewById(R.id.btn_dialog_ok);
		btn_dialog_canc.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();

			}
		});
		btn_dialog_ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {

					if (radioButton1.isChecked()) {
						pasta1 = 1;
					}
					if (radioButton2.isChecked()) {
						pasta1 = 2;
					}

					nomearquivo = edt_ano.getText().toString();

					dialog.dismiss();
					gera_kml();
				} catch (Exception e) {

					return;
				}

			}
		});
		dialog.show();

	}

	public void gera_kml() {
		String equip;
		// All three choices resolve to the same folder; a local, so the GeoTXT folder stays.
		String pasta_coordenadas = "";
		if (pasta1 == 0) {
			pasta_coordenadas = (Environment
					.getExternalStorageDirectory().toString() + "/mibelor/arquivos");
		}
		if (pasta1 == 2) {
			pasta_coordenadas = (Environment
					.getExternalStorageDirectory().toString() + "/mibelor/arquivos"); 
		}

		if (pasta1 == 1) {
			pasta_coordenadas = (Environment
					.getExternalStorageDirectory().toString() + "/mibelor/arquivos"); 
		}

		// Placemarks are numbered from 1 in vertex order.
		int id2 = 0;
		equip = codigop;

		double lati;
		double longi;
		// As in salv100, csp chooses between the full set and the sub-polygon.
		if (csp == 0) {
			for (int i = 0; i < nvap; i++) {
				lati = lr0[i];
				longi = lt0[i];
				id2++;

				ik.addTagPonto(String.valueOf(lati), String.valueOf(longi),
						String.valueOf(id2));
			}
			// The file is written as <folder>/<name>.kml, using the name exactly as typed.
			String arquivoKML = ik.geraKMLPontos(equip);
			ga.escreveArquivo(
					pasta_coordenadas + "/" + nomearquivo + ".kml", arquivoKML);
		}

		if (csp == 1) {
			for (int i = 0; i < nvertsp; i++) {
				lati = lr00[i];
				longi = lt00[i];
				id2++;

				ik.addTagPonto(String.valueOf(lati), String.valueOf(longi),
						String.valueOf(id2));
			}
			String arquivoKML = ik.geraKMLPontos(equip);
			ga.escreveArquivo(
					pasta_coordenadas + "/" + nomearquivo + ".kml", arquivoKML);

		}
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("Arquivo KML");
		alert.setMessage("Arquivo salvo na pasta selecionada");
		alert.setPositiveButton("OK", null);
		alert.show();

	}

	public void opcoes() {
		// Mode names; the spinner1 listener matches these exact strings.
		List<String> lista2 = new ArrayList<String>();
		lista2.add("Afastamento");
		lista2.add("Ângulo Hz interno");
		lista2.add("Área - Sub Polígono");
		lista2.add("Azimute");
		lista2.add("Distância");
		lista2.add("Divisão de áreas");
		lista2.add("Posição planimétrica");
		lista2.add("Reconstituição");
		ArrayAdapter<String> spinnerArrayAdapter3 = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, lista2);
		spinnerArrayAdapter3
				.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
		spinner1.setAdapter(spinnerArrayAdapter3);

	}

	// Pergunta ao usuário se o ponto GPS/Marcador será ou não inserido
	// no poligono
	public void ins100(View v) {
		// csp 0 means a save after the insert writes the full set, which now includes the new
		// point.
		csp = 0;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Deseja inserir o ponto GPS/Marcador no conjunto de pontos?")
				.setCancelable(false)
				.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, final int id) {

						insert12(); // Insere e atualiza a tabela de pontos
					}
				})
				.setNegativeButton("Não",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									final int id) {
								dialog.dismiss();
							}
						});
		builder.show();
	}

	public void onProviderDisabled(String provider) {

	}

	public void onProviderEnabled(String provider) {

	}

	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	// SET SATUS DO GPS----------------------------
	public void setGpsStatus(int status) {
		status_gps = status;
	}

	// METODO PARA TRATAR O BOTAO VOLTAR

	public void sair21(View v) {
		this.finish();

	}

	@Override
	public void onBackPressed() {

		this.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the GPS updates requested in onCreate, so the manager no longer calls back into a
		// destroyed activity.
		locMgr.removeUpdates(this);
	}
}
