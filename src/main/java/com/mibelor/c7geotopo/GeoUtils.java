package com.mibelor.c7geotopo;

import java.text.DecimalFormat;

public class GeoUtils extends KMLUtils {
	
	DecimalFormat df = new DecimalFormat("###.##");
	
	public double[] decimalUTM(double latitude, double longitude){
		
		
		double[] SR = new double[2];
		
		double pi = 3.141592654;
		double semenor = 6356752.31425;
		double semaior = 6378137.000000;
		double segexcen = Math.sqrt((Math.pow(semaior,2.0) - Math.pow(semenor,2.0)))/semenor;
		double quad2ex = Math.pow(segexcen,2.0);
		double rpc = Math.pow(semaior, 2.0)/semenor;
				
		
		//c) Converter Lat, Long para radianos
		double laprad = (latitude*pi)/180.0;
		double lonrad = (longitude*pi)/180.0;

		//d) Descobrir o fuso + converter a Longitude central para radianos		
		int fusog = (int)((longitude/6.0)+31.0);
		int MCFUSO = fusog*6 - 183;
		double mcrad = (MCFUSO*pi)/180;
		
		//e) Diferença de longitude em relação ao meridiano central
		double deltalon = lonrad - mcrad;
		double par_A = Math.cos(laprad)*Math.sin(deltalon); //cálc.dos parâmetros para achar as coord. UTM do ponto 1
		
		// These are the forward transverse Mercator terms; par_A must stay inside (-1, 1) or the
		// log is undefined, which holds near the central meridian.
		double cfe_e = 0.5*Math.log((1+par_A)/(1-par_A));
		double cfe_n = Math.atan(Math.tan(laprad)/Math.cos(deltalon))-laprad;
		
		double cfe_v = (rpc/Math.sqrt(1+Math.pow(Math.cos(laprad), 2.0)*quad2ex))*0.9996;
		
		double cfe_c = (quad2ex/2.0)*Math.pow(cfe_e,2.0)*(Math.pow(Math.cos(laprad),2.0));
		
		double par_A1 = Math.sin(2.0*laprad);
		double par_A2 = par_A1*Math.pow(Math.cos(laprad), 2.0);
		
		double par_J2 = laprad + (par_A1/2.0);
		double par_J4 = (3.0*par_J2+par_A2)/4.0;
		double par_J6 = (5.0*par_J4+ Math.pow(Math.cos(laprad),2.0)*par_A2)/3.0;
	
		double cfe_alfa = (3.0/4.0)*quad2ex; 
		double cfe_beta = 1.666666667*Math.pow(cfe_alfa,2.0);
		double cfe_gama = 1.296296296*Math.pow(cfe_alfa,3.0);
	
		double res_B = 0.9996*rpc*(laprad-cfe_alfa*par_J2+cfe_beta*par_J4-cfe_gama*par_J6);

		// Easting gets the 500,000 m false easting; result order is [northing, easting].
		double XUTM = (cfe_e*cfe_v)* (1+(cfe_c/3.0)) + 500000.0;  // EW
		SR[1] = XUTM;
		double YUTM = cfe_n*cfe_v* (1+cfe_c) + res_B;
		// In the southern hemisphere the 10,000,000 m false northing keeps northings positive; a
		// negative latitude therefore gets it added after the series is evaluated.
		if ( latitude < 0.0) YUTM += 10000000;
				
		SR[0] = YUTM; //NS
		
		return SR;
	}

	
	public double calculaAreaUTM(double coordsUTM[][]) { 

		return 0.0;

	}
	public double[] utmDecimal(double e,double n, double longitude_decimal){
		double semenor = 6356752.31425;
		double semaior = 6378137.000000;

		
		double ysr = n; // norte
		double xsr = e; // este

		double lop = longitude_decimal;
		
		// The central meridian is rebuilt from the caller's approximate longitude, because easting
		// and northing alone do not name the zone; -51.2 gives -(180-22*6+3) = -51.
		double mc = -1*(180-((int) ((180.0-Math.abs(lop))/6.0+1.0))*6+3);
		int MCFUSO = (int)mc;
		double segexcen = Math.sqrt((Math.pow(semaior,2.0) - Math.pow(semenor,2.0)))/semenor;
		double quad2ex = Math.pow(segexcen,2.0);
		double rpc = Math.pow(semaior, 2.0)/semenor;
		
		
		
		double co_X = xsr-500000.0;
		// The 10,000,000 m false northing is always removed, so this inverse only fits
		// southern-hemisphere northings.
		double co_Y = ysr-10000000.0;
		// A first latitude guess in radians, which refines the meridian arc series below.
		double lat20 = co_Y/6363651.2449104;
		double lon20;
	
		
		double cfe_v = (rpc/Math.sqrt(1+Math.pow(Math.cos(lat20),2.0)*quad2ex))*0.9996;
	
		double cfe_a = co_X/cfe_v;
		
		double par_A1 = Math.sin(2.0*lat20);
		double par_A2 = par_A1*Math.pow(Math.cos(lat20), 2.0);
		
		double par_J2 = lat20 + (par_A1/2.0);
		double par_J4 = (3.0*par_J2+par_A2)/4.0;
		double par_J6 = (5.0*par_J4+Math.pow(Math.cos(lat20),2.0)*par_A2)/3.0;
		
		double cfe_alfa = 0.75*quad2ex; 
		double cfe_beta = 1.666667*Math.pow(cfe_alfa,2.0);
		double cfe_gama = 1.2962963*Math.pow(cfe_alfa,3.0);
	
		double res_B = 0.9996*rpc*(lat20-cfe_alfa*par_J2+cfe_beta*par_J4-cfe_gama*par_J6);
	
		double cfe_b = (co_Y-res_B)/cfe_v;
		
		double cfe_c = ((Math.pow(cfe_a,2.0)*quad2ex)/2)*Math.pow(Math.cos(lat20),2.0);
		
		double cfe_e = cfe_a*(1-(cfe_c/3.0));
		
		double cfe_n = (1-cfe_c)*cfe_b + lat20;

		// seno hiperbólico de cfe_e
		double sinhe = (Math.pow(2.718281828459, cfe_e) - Math.pow(2.718281828459,-1*cfe_e))/2.0; 

		double deltalon = Math.atan((sinhe/Math.cos(cfe_n)));
	
		double cfe_t = Math.atan(Math.cos(deltalon) * Math.tan(cfe_n));
		lon20 = ((180 *deltalon) / Math.PI) + MCFUSO;
			
		double fi2 = lat20+((1+Math.pow(Math.cos(lat20),2.0)*quad2ex) - 1.5*quad2ex*Math.sin(lat20)*Math.cos(lat20)*(cfe_t-lat20))*(cfe_t-lat20); 
	
		lat20 = (180 * fi2 /Math.PI);
		
		double[] result = new double[2];
		// Result order is [latitude, longitude] in decimal degrees.
		result[0] = lat20;
		result[1] = lon20;
		
		return result;
	}
	/**
	 * Transforma uma cordenada geográfica como decimal em D M S.
	 */
	public String geoToGrau (double coord, String uma, String duas) {
		
		DecimalFormat df = new DecimalFormat("###.####");
		double aux, abs, graus, resto, min, seg;
		aux = coord;
		coord = Math.abs(coord);
		graus = (int)coord;	
		resto = Math.round((coord - graus) * 60 * 1e9) / 1e9 ;
		min = 	(int)resto;	
		// The fractional minutes become seconds; the sign is dropped above and shown only by the
		// uma/duas suffix.
		seg = (resto - (int)min) * 60 ;
		if (aux < 0) 
		return 	((int)graus + "° "+ (int)min + "' " + df.format(seg) + "'' " + uma);
		else 
			return ((int)graus + "° "+ (int)min + "' " + df.format(seg) + "''" + duas);
		}
		
	    public double calculaAreaUTM(double vet_e[], double vet_n[]) {//estes e norte
	    	double sx = 0.0;
	    	double sy = 0.0;
	    	
	    	// Shoelace sum over consecutive vertices; the polygon is closed by pairing the last
	    	// vertex with the first below, so the first point must not be repeated at the end.
	    	for (int i = 0; i < vet_e.length - 1; i++) {
	    		sy += (vet_n[i] * vet_e[i+1]);
	    		sx += (vet_e[i] * vet_n[i+1]);
			}
	    	//Multiplica o ultimo pelo primeiro e soma, faz parte do somatorio.
	    	sy += (vet_n[(vet_e.length - 1)] * vet_e[0]);
	    	sx += (vet_e[(vet_e.length - 1)] * vet_n[0]);
	    	//Calcula a área final em hectares.
	    	double area = Math.abs(((sx - sy)/2)/10000);
			return area;
		}
	    
	    /**
	     * Método que calcula o perimetro de um poligono a partir das Coordenadas UTM do poligono.
	     * vet_e = vetor este;
	     * vet_n = Vetor norte;
	     * @param vet_e
	     * @param vet_n
	     * @return
	     */
	    public double calculaPerimetroUTM(double vet_e[], double vet_n[]) {
	    	double perimetro = 0.0;
	    	for (int i = 0; i < vet_e.length-1; i++) {
				perimetro += distancia_pontos(vet_e[i], vet_n[i], vet_e[i+1], vet_n[i+1]);
			}
	    	// This closing side joins the last vertex back to the first, so an already closed ring
	    	// would add a zero-length side.
	    	perimetro += distancia_pontos(vet_e[0], vet_n[0],
	    			vet_e[vet_e.length-1], vet_n[vet_n.length-1]);
			return perimetro;
		}  
	    
	    /**
	     * Método que calcula a distancia horizontal de uma sequencia de pontos no plano.
	     * Utiliza para isso a cordenadas UTM.
	     * vet_e = Vetor dos Este.
	     * vet_n = Vetor dos Norte
	     * @param vet_e
	     * @param vet_n
	     * @return
	     */
	    public double calculaDistanciaUTM(double vet_e[], double vet_n[]){
	    	double perimetro = 0.0;
	    	// Open polyline, so unlike the perimeter no closing segment is added; fewer than two
	    	// points give 0.
	    	for (int i = 0; i < vet_e.length-1; i++) {
				perimetro += distancia_pontos(vet_e[i], vet_n[i], vet_e[i+1], vet_n[i+1]);
			}
	    	return perimetro;
		}
	    
	    /**
	     * Método que calcula a distancia horizontal entre pontos a partir das cordenadas E e N, ambos em metros.
	     * @param e_1
	     * @param n_1
	     * @param e_2
	     * @param n_2
	     * @return
	     */
	    public double distancia_pontos(double e_1, double n_1, double e_2, double n_2) {
	    	// Plane Euclidean distance, valid only when both points are in the same UTM zone.
	    	double aux  = Math.pow(e_2-e_1,2.0) + Math.pow(n_2-n_1,2.0);
	    	return Math.sqrt(aux);
	    }
	  
	  // Metodo para fazer o formato de numero .
	    
	    public String format(double d, String s){
	    
	   		DecimalFormat df = new DecimalFormat(s);
	   
	   		return df.format(d);
	   		}
		
		public String teste() {
			return "teste";
		}
}
