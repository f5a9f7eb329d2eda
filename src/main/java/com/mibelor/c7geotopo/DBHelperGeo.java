package com.mibelor.c7geotopo;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/****************************************************************/
/**
 *  Classe para criar ou atualizar os bancos de dados.
*/
public class DBHelperGeo extends SQLiteOpenHelper {

	Context ctx;
	int versao;

/**
 * Same upgrade scheme as DBHelper; both read versao_N.txt from the same assets, so they share the
 * same scripts.
 */
public DBHelperGeo(Context context, 
			String name, 
			SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
		this.ctx =  context;
		this.versao = version;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		executaUpdate(db, oldVersion, newVersion);
	}

	/**
	 *  Metodo para executar o update 
	 *  */
	
	public void executaUpdate(SQLiteDatabase db, int versaoInicial, int versaoFinal){
		String numVersao = "";
		for(int i = versaoInicial + 1; i <= versaoFinal; i++){

			numVersao = "versao_" + i + ".txt";
			String sSql = loadFile(numVersao);

			// execSQL accepts one statement, so each script file should hold a single statement.
			if(sSql.length() > 0){
				db.execSQL(sSql);
			}
		}
	}
	
	/**
	 * Lê o conteúdo do arquivo de update de versão.
	 * @param filename Nome do arquivo a ser lido
	 * @return sql a ser executado
	 */
	public String loadFile(String filename){
		String data = "";
		BufferedReader reader = null;
	
		try {
			reader = new BufferedReader(
					new InputStreamReader(ctx.getAssets().open(filename))); 
			String mLine = reader.readLine();
			while (mLine != null) {
				data += mLine + "\n"; 
				mLine = reader.readLine();
			}      
		} catch (IOException e) {
			
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					
				}
			}
		}
		
		return data;
	}
	
	/** 
	 * Método para atualizar as tabelas. 
	 */
	
	public static void updateTabelasBanco(SQLiteDatabase db){
	}

	/** 
	 * Método para criar novas tabelas.  
	 */
	
	public static void novasTabelasBanco(SQLiteDatabase db){
	}
	
}
