/*
 * Text-file and asset helpers that build and strip file names, write or append a string to a file,
 * list .txt names in a directory, read qualifying lines into a list, and copy packaged assets into
 * a folder. Each method opens and closes its own streams. The writers keep their stream in a
 * static field shared by all instances.
 */
package com.mibelor.c7geotopo;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.StringTokenizer;

public class FileUtils
	
{
	private BufferedReader leitor;
	/**
	 * Static, so each write from any instance or from escreveArquivo2 replaces it.
	 */
	private static FileOutputStream fos;	

	public String formataNomeArq(String nome, String extensao)
	{
		// Appends extensao when the name is shorter than it or does not end in ".txt", e.g.
		// ("relatorio", ".txt") gives "relatorio.txt" while "a.txt" stays as is.
		if (nome.length()< extensao.length())
		{	
			nome = nome + extensao;
		}
		else if (!(nome.substring(nome.length()-4,nome.length()).equals(".txt")))
		{
			nome = nome + extensao;
		}
		return nome;
	}

	public String tiraExtensao(String nome,String extensao)
	{
		// Drops as many trailing characters as extensao has without checking they match, so
		// ("pontos.txt", ".txt") gives "pontos"; a name no longer than extensao gives null.
		if (nome.length()> extensao.length())
		{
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
			// abertura true appends and false truncates; if the file cannot be opened nothing is
			// written.
			fos = new FileOutputStream(arquivo,abertura);					
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		}
		try {					
			// Uses the platform default charset.
			bw = new BufferedWriter(new OutputStreamWriter(fos));
			bw.write(texto);
		} catch (IOException e) {
			e.printStackTrace();
		}
		finally{
			try {
				// Closing the writer flushes the text and closes fos as well.
				if (bw != null)
					bw.close();

			} 
			catch (IOException e) {
			}
		}
	}
	
	public static void escreveArquivo2(String nome, String texto)
	{
		File arquivo = new File(nome);
		BufferedWriter bw = null;		

		try {
			fos = new FileOutputStream(arquivo,true);					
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
	public ArrayList<String> getNomesArquivos(String dir)
	{

		ArrayList<String> nomes = new ArrayList<String>();

		File diretorio = new File(dir);

		FileFilter textFilter = new FileFilter() 
		{
			public boolean accept(File file) 
			{
				return file.getName().endsWith(".txt");
			}
		};		
		// Returns bare names, not paths; a null from listFiles, as for a missing directory, yields
		// an empty list.
		File[] fList = diretorio.listFiles(textFilter);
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
				// Keeps only lines longer than the threshold; readLine already strips line ends,
				// so the tokenizer returns the whole line.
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
			// Any failure drops lines already read and returns null, so callers must check for it.
			lido = null;
		}
		return lido;
	}
	public static void copyAssets(Context ctx,String[] lista, String path) 
	{
		AssetManager assetManager = ctx.getAssets();
		// A failing asset is logged and skipped, and the loop moves on to the next name.
		for(String filename : lista)
		{
			InputStream in = null;
			OutputStream out = null;
			try 
			{
				in = assetManager.open(filename);
				File outFile = new File(path, filename);
				out = new FileOutputStream(outFile);
				copyFile(in, out);
			} 
			catch(IOException e) 
			{
				Log.e("tag", "Failed to copy asset file: " + filename, e);
			} 
			finally 
			{
				if (in != null)
				{
					try 
					{
						in.close();
					} 
					catch (IOException e) 
					{
					}
				}
				if (out != null) 
				{
					try 
					{
						out.close();
					} 
					catch (IOException e) 
					{
					}
				}
			}  
		}
	}
	private static void copyFile(InputStream in, OutputStream out) throws IOException 
	{
		byte[] buffer = new byte[1024];
		int read;
		// Copies in 1 KB chunks until end of stream; the caller closes both streams.
		while((read = in.read(buffer)) != -1)
		{
			out.write(buffer, 0, read);
		}
	}
}
