/*
 * Opens the system chooser to send an email with one recipient, a subject, a body and any number
 * of file attachments.
 */
package com.mibelor.c7geotopo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;

public class Email 
{
	Context ctx;

	public Email(Context ctx) 
	{
		this.ctx = ctx;
	}
	
	public  void enviar_email(String destinatario, String assunto, String corpo_email,
							  ArrayList<File> anexos_path) 
	{
		ArrayList<Uri> uris = new ArrayList<Uri>();
		Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
		emailIntent.setType("file/*");
		
		for(File anexo : anexos_path) 
		{
			uris.add(Uri.fromFile(anexo));
		}

		emailIntent.putExtra(Intent.EXTRA_SUBJECT, assunto);
		emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {destinatario});
		emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
		emailIntent.putExtra(Intent.EXTRA_TEXT, corpo_email);
		// Nothing is sent here; the chooser lets the user pick the app that sends it.
		ctx.startActivity(Intent.createChooser(emailIntent, "Enviar email...."));
	}
}
