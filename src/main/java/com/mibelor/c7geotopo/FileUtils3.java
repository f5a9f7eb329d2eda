/*
 * Helpers for .jpg files: format and strip names, write or append text to a file, list the .jpg
 * names in a picture directory, and read lines above a length threshold. Each call opens and
 * closes its own stream.
 */
package com.mibelor.c7geotopo;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.StringTokenizer;

public class FileUtils3

{
	private BufferedReader leitor;
	private FileOutputStream fos;

	public String formataNomeArq(String nome, String extensao)
	{
		// Appends extensao unless the name already ends in ".jpg", e.g. ("foto", ".jpg") gives
		// "foto.jpg" and "foto.jpg" is returned unchanged.
		if (nome.length()< extensao.length())
		{	
			nome = nome + extensao;
		}
		else if (!(nome.substring(nome.length()-4,nome.length()).equals(".jpg")))
		{
			nome = nome + extensao;
		}
		return nome;
	}

	public String tiraExtensao(String nome,String extensao)
	{
		if (nome.length()> extensao.length())
		{
			// Removes the last extensao-length characters whether or not they match; a name no
			// longer than extensao returns null.
			return nome.substring(0, nome.length() - extensao.length());
		}
		else
		{
			return null;
		}
	}

	public void escreveArquivo(String nome, String texto, boolean abertura)
	{
		File arquivo = new File(nome);
		BufferedWriter bw = null;		
		try {
			// abertura true appends to the file and false replaces it; if opening fails nothing is
			// written.
			fos = new FileOutputStream(arquivo,abertura);					
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		}
		try {					
			bw = new BufferedWriter(new OutputStreamWriter(fos));
			bw.write(texto);
		} catch (IOException e) {
			e.printStackTrace();
		}
		finally{
			try {
				if (bw != null)
					bw.close();

			} 
			catch (IOException e) {
			}
		}
	}

	public ArrayList<String> getNomesArquivos(String picsDir)
	{

		ArrayList<String> nomes = new ArrayList<String>();

		File diretorio = new File(picsDir);

		FileFilter jpgFilter = new FileFilter() 
		{
			public boolean accept(File file) 
			{
				return file.getName().endsWith(".jpg");
			}
		};		
		// Bare .jpg names are returned, not full paths; a null listing gives an empty list.
		File[] fList = diretorio.listFiles(jpgFilter);
		if (fList == null)
			return nomes;

		for(int i=0; i<fList.length; i++)
		{
			nomes.add(fList[i].getName());
		}
		return nomes;

	}

	public ArrayList<String> lerArquivo(String nome_arquivo, int tam_min_linha_valida)
	{
		ArrayList<String> lido = new ArrayList<String>();

		try {
			FileReader ler = new FileReader(nome_arquivo);						
			leitor = new BufferedReader(ler);	
			String linha;
			String dados_usuario;

			while(  ( linha = leitor.readLine() ) != null  )
			{			
				// A line is kept whole only when longer than tam_min_linha_valida.
				if(linha.length()>tam_min_linha_valida)
				{
					StringTokenizer st = new StringTokenizer(linha,"\n");
					dados_usuario = st.nextToken();
					lido.add(dados_usuario);
				}
			}
			leitor.close();
		} 
		catch (Exception e) {
			// Any exception gives null rather than the lines read so far.
			lido = null;
		}
		return lido;
	}
}
