/*
 * Screen for field photos. The camera writes a named JPEG into the images folder, a spinner lists
 * that folder, and the chosen photo can be opened, deleted, or put into an A4 PDF report of one
 * photo or all of them. Coordinates live in two text fields, and GPS fixes overwrite them only
 * while the libera_gps box has set rec to 2. exif copies the coordinates, the note and a
 * description into the last photo taken. State passes through fields: valor_sp2 is the spinner
 * choice, imageFile is set by fotos100 for exif, and imprime_fotos fills n_item20 and anota for
 * nomeim before each PDF entry.
 */
package com.mibelor.c7geotopo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Fotografias extends Activity implements LocationListener
{
    static final String IS_EVEN = "IS_EVEN";
    static final String NAME = "NAME";

    EditText editText2, editText3, editText20;
    EditText textView21;
    EditText textView22;
    CheckBox libera_gps;
	static EditText editText1;
    LocationManager locMgr;
    LocationManager gps_geo; 
    Spinner spinner2;
    RadioButton radioButton1, radioButton2;
    
    String nomeim, nomep, nomekml, valor_sp1, valor_sp2, valor_sp, sel1;
    File imageFile;
    String item20, selecao20, anota, codigop, codigovistoria;
    int n_item20;
    int rec, prop_id, valor_pos;
    int soma_nu, soma_nc, soma_cc, soma_na;
    int dias90;
    static String caminho_imagem ="";
    String data90;
    double lati50, longi50;
    
    private TextView textView3, textView4;

    /**
     * Supplies the file names shown in spinner2 through preenche_fotos.
     */
    FileUtils3 fileUtils3 = new FileUtils3();
    public String PATH = "/Mibelor/arquivos/";
    private String nome_relatorio = "";
    String  nome_arquivo, nome_foto = "";
    File picsDir = Environment.getExternalStoragePublicDirectory("/Mibelor/imagens");
    public String pasta_coordenadas = Environment.getExternalStorageDirectory().toString() + "/Mibelor/imagens";
    static String str1, str2;

    static Image image2;
    private static String FILE = "";
	static Font font1, font2, font3, font4;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fotografias);
        
        textView3 = (TextView) findViewById(R.id.textView3);
        textView4 = (TextView) findViewById(R.id.textView4);
        textView21 = (EditText) findViewById(R.id.textView21);
        textView22 = (EditText) findViewById(R.id.textView22);
        spinner2 = (Spinner) findViewById(R.id.spinner2);
        editText1 = (EditText) findViewById(R.id.editText1);  //mostra
        editText2 = (EditText) findViewById(R.id.editText2);  //mostra
        editText3 = (EditText) findViewById(R.id.editText3);  //mostra
        editText20 = (EditText) findViewById(R.id.editText20);
        radioButton2 = (RadioButton) findViewById(R.id.radioButton2);
        radioButton1 = (RadioButton) findViewById(R.id.radioButton1);

        libera_gps = (CheckBox)  findViewById(R.id.libera_gps);
        // inicializa localização por GPS
        locMgr = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Asks for a GPS fix every 2000 ms with no minimum distance. onLocationChanged uses a fix
        // only when rec is 2, and onDestroy removes this listener.
        locMgr.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000L, 0.0f, this);

        // Replaces the field initial values. picsDir is where photos are saved, opened, deleted
        // and tagged, and pasta_coordenadas is the folder whose names fill the spinner, so both
        // must name the same folder.
        picsDir = Environment.getExternalStoragePublicDirectory("/mibelor/imagens");
        pasta_coordenadas  = Environment.getExternalStorageDirectory().toString() + "/mibelor/imagens";
        preenche_fotos();

        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()		{
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)  		{
                // The chosen file name is kept for ver100, excluir100 and the single-photo PDF. It
                // stays null until the user selects an item.
                valor_sp2 = parent.getSelectedItem().toString();

            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {}

        });

        libera_gps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // rec 2 lets GPS fixes write into the coordinate fields. Both branches reset the
                // fields to "0", so after unchecking, the coordinates read 0,0 until the user
                // types new ones.
                if (libera_gps.isChecked()) {
                    rec = 2;
                    textView21.setText("0");
                    textView22.setText("0");
                } else {
                    rec = 0;
                    textView21.setText("0");
                    textView22.setText("0");
                }
            }
        });


    }

    public void fotos100(View vie)
    {
    	// An empty or non-numeric coordinate field throws NumberFormatException here, before the
    	// camera is started.
    	lati50 = Double.valueOf( textView21.getText().toString());
        longi50= Double.valueOf( textView22.getText().toString());

        // The photo is named after the trimmed editText3 text, so "poste 12 " gives "poste
        // 12.jpg".
        nome_foto = editText3.getText().toString().trim()+  ".jpg"  ;

        // Kept in a field because exif later writes its tags into this same file.
        imageFile = new File(picsDir, nome_foto);
        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera app write the full image to imageFile rather than return a
        // thumbnail.
        i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));

       // The camera result comes back asynchronously, so the toast, list refresh and dialog below
       // run before the photo exists; onActivityResult refreshes the list again.
       startActivityForResult(i, 1);  // as 3 linhas de código rodam o aplicativo nativo de câmera do android

        Toast.makeText(getApplicationContext(), "Fotografia: " + nome_foto + " salva na pasta /mibelor/imagens", Toast.LENGTH_LONG).show();
        preenche_fotos();

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Fotografia: " + nome_foto+ " foi salva na pasta /mibelor/imagens")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, final int id) {
                    }
                });

        builder.show();
    }
    public void ver100(View vie)
    {
        nome_arquivo = picsDir + "/" + valor_sp2;
        nome_foto = picsDir + "/" + valor_sp2;

        imageFile = new File(picsDir,  valor_sp2);


        String imagepath = nome_arquivo;
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse("file://" + imagepath), "image/*");
             startActivity(intent);

    }



    public void preenche_fotos()
    {
        try
        {
            // The adapter must stay an ArrayAdapter<String>: pdf100 reads names back from spinner2
            // by position, and imprime_fotos casts the adapter to look up a name's position. If
            // listing fails, the exception is swallowed and the spinner keeps its previous
            // adapter.
            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item,
                    fileUtils3.getNomesArquivos(pasta_coordenadas));

            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner2.setAdapter(spinnerArrayAdapter);
        }catch (Exception e){};
    }

    public void mostra100(){

    };
    public void data100(View vie)
   {
               // Opens Calendario with "sele" set to "1". Nothing is read back from it here.
               Intent ia2 = new Intent(this, Calendario.class);
                   Bundle b2 = new Bundle();
                   b2.putString("sele", "1");
                   ia2.putExtras(b2);
                   startActivity(ia2);
       }

    public void excluir100(View vie) {

        // The path is stored in the field before the dialog opens, and the Sim handler deletes
        // whatever nome_arquivo holds when it is tapped.
        nome_arquivo = picsDir + "/" + valor_sp2;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Deseja apagar o arquivo -" + valor_sp2)
                .setCancelable(false)
                .setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, final int id) {
                        //imagem

                        File f = new File(nome_arquivo);
                        // The boolean returned by delete is not checked, so the toast appears even
                        // when no file was removed.
                        f.delete();

                        Toast.makeText(getApplicationContext(), "Arquivo de imagem apagado", Toast.LENGTH_LONG).show();
                        try {
                            // Relists the folder so the deleted name leaves the spinner.
                            preenche_fotos();
                            textView3.setText("");
                            textView4.setText("");
                        } catch (Exception e) {
                        }
                    }
                })
                .setNegativeButton("Não", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, final int id) {
                        dialog.dismiss();
                    }
                });
        builder.show();

    }

    public void pdf100(View view) {

         Calendar c = Calendar.getInstance();
         SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
         String data_cad = sdf.format(c.getTime());

         String  arquivo = "IMG_" ;
         // valor_pos is never assigned in this class and stays 0. Both appends add an underscore,
         // so the proposed name reads IMG_0__ followed by the day-month-year date, and the user
         // may edit it in the dialog.
         arquivo = arquivo + String.valueOf(valor_pos) + "_";

         arquivo = arquivo + "_" + data_cad ;

         final Dialog dialog = new Dialog(this);
         dialog.setContentView(R.layout.dialog_date2);
         dialog.setTitle("Arquivo");
        
        final EditText edt_ano = (EditText) dialog.findViewById(R.id.edt_ano);

         edt_ano.setText(arquivo);
        
         Button btn_dialog_canc = (Button) dialog.findViewById(R.id.btn_dialog_canc);
         Button btn_dialog_ok = (Button) dialog.findViewById(R.id.btn_dialog_ok);
        
         btn_dialog_canc.setOnClickListener(new View.OnClickListener() {
        
         public void onClick(View view) {
                 dialog.dismiss();
         }
     });
         btn_dialog_ok.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {

                 font1 = new Font(Font.FontFamily.TIMES_ROMAN, 16,
                         Font.BOLD);
                 font2 = new Font(Font.FontFamily.TIMES_ROMAN, 14);
                 font3 = new Font(Font.FontFamily.TIMES_ROMAN, 12);
                 font4 = new Font(Font.FontFamily.TIMES_ROMAN, 8);
        
                 // Recupera os dados digitados
                 String arquivo = edt_ano.getText().toString();
        
                 dialog.dismiss();

                 String nome_relatorio = arquivo;
                 /*
                 * Create Pdf
                 */
 
                 FILE = Environment.getExternalStorageDirectory() + "/mibelor/arquivos/"  + nome_relatorio +".pdf";
                 File f = new File(FILE);
                 // If the arquivos folder does not exist, createNewFile throws an IOException that
                 // is only printed. The FileOutputStream below then throws FileNotFoundException,
                 // and the handler shows "Erro" and stops.
                 if (!f.exists()) {
                  try {
                   f.createNewFile();
                  } catch (IOException e) {
                   e.printStackTrace();
                  }
                 }
               
            
                 // Create Structure and Add Content                                                    
                 Document document = new Document(PageSize.A4,0,0,0,0);
                 try {
                  PdfWriter.getInstance(document, new FileOutputStream(FILE));
                 } catch (FileNotFoundException e) {
                  e.printStackTrace();
                  Toast.makeText(getApplicationContext(), "Erro", Toast.LENGTH_LONG).show();
                  return;
                 } catch (DocumentException e) {
                  e.printStackTrace();
                 }
                document.open();

                  // Percentage applied to every image; 50 draws each photo at half its pixel size,
                  // and an empty field leaves it at its own size.
                  int porcento = editText20.length() == 0 ? 100 : Integer.valueOf( editText20.getText().toString());

                  try {
                     document.add(new Paragraph("Fotografias - ", font1));
                 } catch (DocumentException e1) {
                     e1.printStackTrace();
                 }

                  // radioButton2 selects a report of every listed photo; otherwise only the
                  // spinner choice valor_sp2 is printed.
                  if (radioButton2.isChecked()) {
                      // Photos come in spinner order, so the number printed for each one matches
                      // its list position.
                      for (int i = 0; i < spinner2.getCount(); i++) {
                          nomeim = spinner2.getItemAtPosition(i).toString();
                          
                          // Must run before the paragraphs are added, because it sets n_item20 and
                          // anota for the current nomeim.
                          imprime_fotos();
                          
                          try {
                               Image img = Image.getInstance(Environment.getExternalStorageDirectory() + "/mibelor/imagens/" + nomeim);

                               //*roda foto*
                                 ExifInterface exif = null;
                                 try {
                                     String nome_arquivo = picsDir + "/"+ nomeim;
                                     exif = new ExifInterface(nome_arquivo);
                                 }catch (IOException e1) {
                                     e1.printStackTrace();
                                 }
                                 // If the EXIF data cannot be read, the orientation is treated as
                                 // undefined and the photo is not rotated.
                                 int orientation = exif == null ? ExifInterface.ORIENTATION_UNDEFINED : exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                                 // iText turns images counterclockwise, so 270 degrees is a
                                 // quarter turn clockwise, which matches ROTATE_90. Every other
                                 // orientation is left at 0.
                                 if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                                     img.setRotationDegrees(270);
                                 }else {img.setRotationDegrees(0);}


                        img.scalePercent(porcento);

                        img.setAlignment(5);

                          try {
                              // Heading with the file name and its 1-based list number, the EXIF
                              // note, a blank line, the image, and then a new page, so each photo
                              // starts its own page.
                              document.add(new Paragraph("Fotografia: " + nomeim +
                                      " - Número : " + String.valueOf(n_item20)
                                      , font2));
                              document.add(new Paragraph("Anotação: " + anota, font2));
                              document.add(new Paragraph("   ", font3));
                              document.add(img);
                              document.newPage();

                          } catch (DocumentException e) {
                              e.printStackTrace();
                              Toast.makeText(getApplicationContext(), "Erro", Toast.LENGTH_LONG).show();
                              // Any failure closes the document and leaves the loop, so photos
                              // after the failing one are left out of the report.
                              document.close();
                              return;
                          }

                      } catch (BadElementException e) {
                           e.printStackTrace();
                           Toast.makeText(getApplicationContext(), "Erro", Toast.LENGTH_LONG).show();
                           document.close();
                           return;
                      } catch (MalformedURLException e) {
                           e.printStackTrace();
                           Toast.makeText(getApplicationContext(), "Erro", Toast.LENGTH_LONG).show();
                           document.close();
                          return;
                      } catch (IOException e) {
                           e.printStackTrace();
                           Toast.makeText(getApplicationContext(), "Erro", Toast.LENGTH_LONG).show();
                           document.close();
                          return;
                      }

                  }
                  // Runs only when every photo was added; the success toast follows.
                  document.close();
                  
                      Toast.makeText(getApplicationContext(), "Relatório gerado . Pasta /Mibelor/arquivos", Toast.LENGTH_LONG).show();
                 }// se for todas
                 else{ // se for apenas uma
                     try {
                         // Single-photo report: same layout as the loop, without the page break
                         // and for valor_sp2 only.
                         Image img = Image.getInstance(Environment.getExternalStorageDirectory() + "/mibelor/imagens/" + valor_sp2);
                         nomeim = valor_sp2;
                         
                         imprime_fotos();
                         ExifInterface exif = null;
                         try {
                             exif = new ExifInterface(picsDir + "/" + nomeim);
                         }catch (IOException e1) {
                             e1.printStackTrace();
                         }
                         int orientation = exif == null ? ExifInterface.ORIENTATION_UNDEFINED : exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                         if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                             img.setRotationDegrees(270);
                         }else {img.setRotationDegrees(0);}

                         img.scalePercent(porcento);

                         img.setAlignment(5);

                         try {

                             document.add(new Paragraph("Fotografia: " + valor_sp2 +
                                     " - Número : " + String.valueOf(n_item20)
                                     , font2));

                             document.add(new Paragraph("Anotação: " + anota, font2));
                             document.add(new Paragraph("   ", font3));

                             document.add(img);

                         } catch (DocumentException e) {
                             e.printStackTrace();
                         }
                         // The document is closed and success is reported even when adding a
                         // paragraph or the image threw DocumentException.
                         document.close();
                         
                             Toast.makeText(getApplicationContext(), "Relatório gerado Pasta /Mibelor/arquivos", Toast.LENGTH_LONG).show();
                         

                     } catch (MalformedURLException e) {
                         // These errors close the document without a toast, so the user sees no
                         // message.
                         e.printStackTrace();
                         document.close();
                     } catch (IOException e) {
                         e.printStackTrace();
                         document.close();
                     } catch (BadElementException e) {
                         e.printStackTrace();
                         document.close();
                     }

                 }

         }// onclick
     });

         dialog.show();
    }  //pdf100

 
  public void imprime_fotos()
  {
      // Número da foto nomeim na lista (a partir de 1) e a anotação que foto101 gravou no EXIF.
      n_item20 = ((ArrayAdapter<String>) spinner2.getAdapter()).getPosition(nomeim) + 1;
      try {
          // A photo without this tag leaves anota null, which the report prints as "Anotação:
          // null". An unreadable file gives "" instead.
          anota = new ExifInterface(picsDir + "/" + nomeim).getAttribute(ExifInterface.TAG_USER_COMMENT);
      } catch (IOException e) {
          anota = "";
      }
 }

      private static void addEmptyLine(Paragraph paragraph, int number) {
  for (int i = 0; i < number; i++) {
    paragraph.add(new Paragraph(" "));
  }
    }
    public void edi100(View v) {};

    /**
     * Button handler that writes the geotag into the last photo taken.
     */
    public void foto101(View vie) {exif();}

    public void exif()
    {
        // Resets picsDir, but the tag is written to imageFile, which is set only by fotos100. A
        // photo must be taken first; before one, nothing is tagged.
        if (imageFile == null) return;
        picsDir = Environment.getExternalStoragePublicDirectory("/Mibelor/imagens");
        try
        {
            // The tags use the text fields, not a fresh GPS fix. For example, -23.5 becomes
            // "23/1,30/1,0/1000," through GPS.convert, with reference "S" from GPS.latitudeRef.
            double latitude = Double.valueOf( textView21.getText().toString());
            double longitude = Double.valueOf( textView22.getText().toString());

            //Abro o arquivo
            ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
            //Adiciono a latitude convertida.
            exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, GPS.convert(latitude));
            //Adiciono o hemisfério da latitude, Norte / Sul
            exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, GPS.latitudeRef(latitude));
            //Adiciono a longitude convertida
            exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, GPS.convert(longitude));
            //Adiciono o hemisfério da longitude, leste / oeste
            exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF,
                    GPS.longitudeRef(longitude));
            // This note is what imprime_fotos later reads back as anota for the PDF.
            exif.setAttribute(ExifInterface.TAG_USER_COMMENT, editText2.getText().toString() );
            // EXIF date format with colons, recording when the tag was written rather than when
            // the photo was taken.
            exif.setAttribute(ExifInterface.TAG_DATETIME,  new SimpleDateFormat("yyyy:MM:dd HH:mm:ss").format(new Date(System.currentTimeMillis())));

            // Description joins the photo name field with the editText1 text, separated by " - ".
            exif.setAttribute(ExifInterface.TAG_IMAGE_DESCRIPTION, editText3.getText().toString() + " - " +  editText1.getText().toString());

            //Salvo as alterações
            exif.saveAttributes();

            // Shown only after saveAttributes succeeds; an IOException skips it and is only
            // printed.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Foto com informação de Geotag")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, final int id) {
                        }
                    });

            builder.show();

        }catch(IOException ex)
        {ex.printStackTrace();}

    }
	
    
    public void sair100(View view)  { finish(); }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Relists the folder when the camera returns, whatever the result code, so a newly saved
        // photo shows up.
        preenche_fotos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops GPS updates so the listener is not called after the screen is gone.
        locMgr.removeUpdates(this);
    }
    @Override
    public void onBackPressed() {
        finish();
        };

    @Override
	public void onLocationChanged(Location location) {
		
		 // Fixes are ignored unless libera_gps set rec to 2, so typed coordinates are not
		 // overwritten.
		 if (rec == 2) {  // atualiza as coordenadas com o GPS liberado

		 textView21.setText(String.valueOf(location.getLatitude()));
		 textView22.setText(String.valueOf(location.getLongitude()));
		 }
	}
	@Override
	public void onProviderDisabled(String provider) 	{}
	@Override
	public void onProviderEnabled(String provider)		{}
	@Override
	public void onStatusChanged(String provider,int status, Bundle extras)		{	}
	
}
