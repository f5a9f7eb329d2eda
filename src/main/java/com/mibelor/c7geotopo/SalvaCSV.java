/*
 * Writes the first contador strings of vetor20, each with a newline added, to a named file under
 * external storage /Mibelor/arquivos/ through FileUtils.escreveArquivo2, skipping any entry whose
 * write throws.
 */
package com.mibelor.c7geotopo;

import android.os.Environment;

public class SalvaCSV{
		
	   public static  String PATH    = "/Mibelor/arquivos/";
	   static String codigo2="";

public static void escreveArquivo(String nome,String [] vetor20, int contador){
	  

      String sdcard = Environment.getExternalStorageDirectory().toString();
      String fullPath = sdcard+PATH+nome;

		 	for (int i = 0; i < contador; i++) {
		 	  try{ 
			  codigo2 = vetor20[i] + "\n";
		   	  FileUtils.escreveArquivo2(fullPath,codigo2);	
		 	  }catch(Exception e) {}
		   	}
 
  }
}
