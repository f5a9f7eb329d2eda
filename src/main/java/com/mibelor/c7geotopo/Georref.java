package com.mibelor.c7geotopo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import java.io.File;

public class Georref extends Activity{

	String nomepro;
	String data90;
	String cod;
	String codigop;

	DBHelper helper;

	// String de caminho do usuario.
	String sdcard;
	// String de caminho fixo para todos os usuarios.
	String mibelor = "/mibelor/bd/";
	String nomeBanco = "geocampeiro.db3";
	String caminhoDoBanco;
	String mibelor2="/Mibelor/arquivos/";

	// Variavel de controle de alteracoes no banco de dados.
	int versaoBanco = DadosConstante.versaoBanco;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.georref);


		// The folders are made first, so the assets have somewhere to go; a failure while copying
		// them only shows a toast.
		verificaPastas();
		try{
			sdcard = Environment.getExternalStorageDirectory().toString();
			// Copies the PDF manual into the files folder on external storage.
			FileUtils.copyAssets(this, new String[]{"c7geotopo.pdf"}, sdcard+mibelor2);
			new File(sdcard + mibelor).mkdirs();
			//Copia o banco para o caminho fixo.
			FileUtils.copyAssets(this,
					new String[]{"municipios.db3"}, 
					sdcard + mibelor);


		}catch (Exception e) {
			Toast.makeText(this, "Erro ao criar pasta no SDCARD", Toast.LENGTH_LONG).show();
		}
		
	}



	/**
	 * The Medicion screen receives project code and name under keys "cp" and "np"; both may still
	 * be null here.
	 */
	public void mede10(View v){
		Intent intent = new Intent(Georref.this, Medicion.class);

		Bundle bundle = new Bundle();
		bundle.putString("cp",codigop);
		bundle.putString("np",nomepro);

		intent.putExtras(bundle);

		startActivity(intent);
	}

	public void cal20(View v){
		Intent intent = new Intent(Georref.this, Areasdis.class);

		startActivity(intent);
	}

	public void mede20(View v){
		Intent i = new Intent(Georref.this,Mapas3.class);
		Bundle b = new Bundle();
		// The map screen reads these fixed extras under keys codigo, nome and id.
		b.putString("codigo", "1");
		b.putString("nome", "si");
		b.putString("id", "2");


		i.putExtras(b);
		startActivity(i);
	}
	
	public void informar2(View v){
		Intent i = new Intent(Georref.this, Activity_Info.class);

		startActivity(i);
	}



	/**
	 * Each folder is created with mkdir, not mkdirs, so the parent Mibelor folder must be made
	 * first; the order matters.
	 */
	public void verificaPastas(){

		//Caminho para área de trabalho
		String path = android.os.Environment.getExternalStorageDirectory().toString()+"/Mibelor";
		File file = new File(path);
		if(!file.exists()){
			file.mkdir();
		}

		path = android.os.Environment.getExternalStorageDirectory().toString()+"/Mibelor/coordenadas";
		file = new File(path);
		if(!file.exists()){
			file.mkdir();
		}

		path = android.os.Environment.getExternalStorageDirectory().toString()+"/Mibelor/bd";
		file = new File(path);
		if(!file.exists()){
			file.mkdir();
		}
		path = android.os.Environment.getExternalStorageDirectory().toString()+"/Mibelor/arquivos";
		file = new File(path);
		if(!file.exists()){
			file.mkdir();
		}
		path = android.os.Environment.getExternalStorageDirectory().toString()+"/Mibelor/imagens";
		file = new File(path);
		if(!file.exists()){
			file.mkdir();
		}
	}
	

	public void foto10(View v){
		Intent intent = new Intent(Georref.this, Fotografias.class);

		startActivity(intent);
	}

	public void sair(View v){
		finish();
	}

	/**
	 * Back closes this screen directly, the same as the exit button.
	 */
	@Override
	public void onBackPressed() {
		finish();
	}

}
