package com.mibelor.c7geotopo;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * Classe utilizada na gravação de arquivos no disco rígido. 
 */
public class Grava_Arquivo {
	
	
	//Variáveis que armazenam caminhos no disco.
	public String PATH = "/sdcard/sustenlaf";
	public String PATH_BANCO = PATH + "/bd";
	public String PATH_COORD = PATH + "/coordenadas/";
	
	private FileOutputStream fos;
	
	/**
	 * Método usado para criar e escrever arquivos de texto no disco.
	 * 
	 * Recebe como parâmetro a String do caminho/nome do arquivo (nomeArquivo) e a string
	 * com os dados a serem escritos no arquivo (texto). O texto é acrescentado ao final do arquivo.
	 */
	public void escreveArquivo(String nomeArquivo, String texto) {
		
		// The file is opened in append mode, so repeated calls add to existing content instead of
		// replacing it.
		File arquivo = new File(nomeArquivo);
		
		try {
			// If opening fails, the error is printed and nothing is written.
			fos = new FileOutputStream(arquivo, true);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			return;
		}  
		BufferedWriter bw = null;
		
		try {  
			bw = new BufferedWriter(new OutputStreamWriter(fos));  
			bw.write(texto);   
		} catch (IOException e) {  
			e.printStackTrace();  
		} finally {  
			if (bw != null) {   
				try {    
					// Closing the writer also closes the underlying stream; close errors are
					// ignored.
					bw.close(); 
					} catch (IOException ioe2) {  

					}
				} 
			}
	}

		public void escreveArquivoPontos(String nomeArquivo, String texto) {
		
		File arquivo = new File(nomeArquivo);
		
		try {
			fos = new FileOutputStream(arquivo, true);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			return;
		}  
		BufferedWriter bw = null;
		
		try {  
			bw = new BufferedWriter(new OutputStreamWriter(fos));  
			bw.write(texto);   
		} catch (IOException e) {  
			e.printStackTrace();  
		} finally {  
			if (bw != null) {   
				try {    
					bw.close(); 
					} catch (IOException ioe2) {  

					}
				} 
			}
	}

		
		/**
		 * Returns true when the name is free, meaning no file exists at that path.
		 */
		public boolean check_nome_arquivo(String nomearquivo){
			File Arquivo = new File(nomearquivo);
			if (Arquivo.exists()){
				return false;
			}else{
				return true;
			}
			
		}
}
