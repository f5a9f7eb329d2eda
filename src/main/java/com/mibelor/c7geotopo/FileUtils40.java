/*
 * Helpers for file names and plain-text files: they add or strip an extension on a name, write a
 * string to a file, list the .csv names in a folder, and read a text file into a list of lines.
 * Each method stands alone; the fos and leitor fields only keep the last stream or reader that was
 * opened.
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

public class FileUtils40 
{
	public FileUtils40() {}
	
    /**
     * Appends EXT when the name is shorter than EXT; otherwise it appends EXT unless the last four
     * characters are ".csv". For example, "dados" with ".csv" becomes "dados.csv", and "dados.csv"
     * comes back unchanged.
     */
    public String formataNomeArq(String pnome_arquivo, String EXT)
    {
        String nome_arquivo1 = pnome_arquivo;
        if (nome_arquivo1.length() < EXT.length())
        {
            nome_arquivo1 = nome_arquivo1 + EXT;
        } else {
            if (!nome_arquivo1.substring(nome_arquivo1.length() - 4, nome_arquivo1.length()).equals(".csv")) nome_arquivo1 = nome_arquivo1 + EXT;
        }
        return nome_arquivo1;
    }

    /**
     * Cuts EXT.length() characters off the end without checking that they match EXT, so "mapa.csv"
     * with ".csv" gives "mapa". A name no longer than EXT gives null.
     */
    public String tiraExtensao(String pnome_arquivo, String EXT)
    {
        String nome_arquivo = "";
        String nome_arquivo1 = pnome_arquivo;
        if (nome_arquivo1.length() > EXT.length())
        {
            nome_arquivo = nome_arquivo1.substring(0, nome_arquivo1.length() - EXT.length());
        } else {
            nome_arquivo = null;
        }

        return nome_arquivo;
    }

    private FileOutputStream fos;
    public void escreveArquivo(String nome_arquivo, String str, boolean apend) 
    {
    	BufferedWriter bw = null;
    	File arquivo = new File( nome_arquivo);
    	
    	try { 
    		// apend true adds to the end of an existing file and false replaces it. If the file
    		// cannot be opened, the trace is printed and nothing is written.
    		fos = new FileOutputStream(arquivo, apend); 
    		} catch (FileNotFoundException e) {
    			e.printStackTrace();
    			return;
    			} 
	    try { 
	    	
	    	bw = new BufferedWriter(new OutputStreamWriter(fos)); 
	    	bw.write(str); 
	        
	    } catch (IOException e) {
	          e.printStackTrace();
	    } finally { 
	        try { 
	            // Closing the BufferedWriter also closes the wrapped fos stream, which flushes the
	            // text to the file.
	            bw.close(); 
	        } catch (IOException e) {} 
	    } 
    }
    
    public ArrayList<String> getNomesArquivos(String PATH) {
        ArrayList<String> nomes = new ArrayList<String>();

        File dir = new File( PATH );

        FileFilter fileFilter = new FileFilter() {
            @Override
            public boolean accept(File file) {
                return file.getName().endsWith(".csv");
            }
        };

        // listFiles returns null when PATH is missing or is not a directory, so the caller gets an
        // empty list. Only bare file names are kept, not full paths.
        File[] fList=dir.listFiles(fileFilter);
        if (fList == null)
            return nomes;

        for (int i = 0; i < fList.length; i++) {
            nomes.add(fList[i].getName());
        }
        return nomes;
    }

     private BufferedReader leitor;
     /**
      * Keeps only lines longer than tam_min_linha_valida; with 0, empty lines are skipped. Any
      * exception, including a missing file, makes the result null rather than a partial list.
      */
     public ArrayList<String> lerArquivo(String nome_arquivo, int tam_min_linha_valida)
     {
         ArrayList<String> conteudo = new ArrayList<String>();
         try
         {
             FileReader arq = new FileReader(nome_arquivo);
             leitor = new BufferedReader(arq);
             String linha_arq;
             do
             {
                 linha_arq = leitor.readLine();
                 if (linha_arq != null)
                     if(linha_arq.length() > tam_min_linha_valida){
                         // readLine has already removed the line terminator, so the single token
                         // is the whole line.
                         StringTokenizer st = new StringTokenizer(linha_arq, "\n");
                         String linha_arq2 = st.nextToken();
                         conteudo.add(linha_arq2);
                     }
             }
             while (linha_arq != null);
             leitor.close();
         }
         catch (Exception e){ conteudo = null;  }
         return conteudo;
     }

}
