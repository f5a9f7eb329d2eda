package com.mibelor.c7geotopo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import java.io.File;

/**
 * Entrega o manual c7geotopo.pdf, que a Georref copiou para Mibelor/arquivos, a um leitor de PDF.
 */
public class Activity_Info extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		File manual = new File(Environment.getExternalStorageDirectory() + "/Mibelor/arquivos/c7geotopo.pdf");
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(manual), "application/pdf");
		startActivity(intent);
		// There is no screen here: the activity finishes right after handing the file on, so Back
		// returns to the caller.
		finish();
	}
}
