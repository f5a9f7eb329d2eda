package com.mibelor.c7geotopo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Date picker that returns the chosen date as dd/MM/yyyy; when the extra "sele" is 1 it writes the
 * date straight into the Fotografias field.
 */
public class Calendario extends Activity{
	EditText editText1;
	int sele;
	String data;
	CalendarView calendar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calendario);
	    editText1 = (EditText)findViewById(R.id.editText1);
		
		Bundle bundle = this.getIntent().getExtras();

		
		// The "sele" extra must be present as a numeric string, otherwise Integer.valueOf throws
		// and the screen fails to open.
		sele = Integer.valueOf(bundle.getString("sele"));
		
// data corrente
			Calendar c1 = Calendar.getInstance();
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
			data=sdf.format(c1.getTime());
		    editText1.setText(data);
		
		initializeCalendar();
	
	}
	
	
	public void initializeCalendar(){
		
		 calendar=(CalendarView)findViewById(R.id.calendar);
			 //sets whether to show the week number.
			 calendar.setShowWeekNumber(true);
			 //sets the first day of week according to Calendar.
			 //here we set Monday as the first day of the Calendar
			 calendar.setFirstDayOfWeek(Calendar.MONDAY);
			 //sets the listener to be notified upon selected date change.
			 calendar.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
			  //show the selected date as a toast
			  @Override
			  public void onSelectedDayChange(CalendarView view, int year, int month, int day) {
				   
				  String dia,mes;
				  
				  // CalendarView months are 0-based; adding 1 gives the calendar month, which is
				  // then zero-padded like the day.
				  month=month+1;  
				  
				  if(day<10){dia="0"+String.valueOf(day);}
					else{dia=String.valueOf(day);}   
					
					
					if(month<10){mes="0"+String.valueOf(month);}
					else{mes=String.valueOf(month);}   
					
					
					
				  Toast.makeText(getApplicationContext(), day+"/"+month+"/"+year, Toast.LENGTH_LONG).show();
					data= dia+"/"+mes+"/"+year;
				   editText1.setText(data);
	
			  }
			 });
	}
	
	public void data100(View v){
	
		 AlertDialog.Builder alert = new AlertDialog.Builder(this);  
		 alert.setTitle("Data selecionada");  
	   
		 alert.setMessage(data);  
		 // OK closes the screen once the date has been seen.
		 alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			 public void onClick(DialogInterface dialog, int id) {
				 finish();
			 }
		 });
		 alert.show();
		 
		 if (sele==1){Fotografias.editText1.setText(data);}
	}
	
	@Override
	public void onBackPressed() {
			finish();
		}
}
