package com.mibelor.c7geotopo;

/**
 *  Classe com a definição de algumas constantes no sistema.
 */
public class DadosConstante {
	
	   /**
	    * PI is rounded to four decimals.
	    */
	   public static double PI = 3.1416;
	   public static int versaoBanco = 1 ; 
	   
}
