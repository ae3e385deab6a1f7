/*
 * Works out a due date from a stored last-menstrual-period date and shows how far along the
 * pregnancy is. onCreate puts the fragment's layout into the host activity, loads an ad, and wires
 * the date field to the activity's date dialog and the button to calculateDueDate. The picker
 * listener saves the chosen day, month and year to SharedPreferences, and calculateDueDate reads
 * them back, adds 280 days and fills the result views. The day, month and year fields are shared
 * by all three paths. As a tab listener, the class also adds a fresh instance when its tab is
 * selected and removes it when the tab is left.
 */
package com.alvaBex.pregnancy.dueDateCalculator;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class PregnancyTabFragment extends SherlockFragment implements ActionBar.TabListener {
	
	public static final int DATE_DIALOG_ID = 999;
	/**
	 * The last-period date parts, overwritten by onCreate, calculateDueDate and the picker
	 * listener, so they hold whichever of these wrote last.
	 */
	public int day;
	public int month; //0 for Jan and 11 for Dec
	public int year;


	// The fragment this tab listener added last, removed when the tab is left.
	private PregnancyTabFragment pregnancyFragment;

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		// A new instance on every selection; keeping it in the field lets onTabUnselected remove
		// that same instance.
		pregnancyFragment = new PregnancyTabFragment();
		ft.add(R.id.pregnancy_fragment_id, pregnancyFragment);
		ft.attach(pregnancyFragment);
		
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
		ft.remove(pregnancyFragment);
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
		
	}
	  
	@SuppressLint("SimpleDateFormat") 
	@Override
    public void onCreate(Bundle savedInstanceState) {
		MainActivity.isSomethingOnScreen= false;
        super.onCreate(savedInstanceState);
		// This replaces the whole activity layout. Every findViewById here and in calculateDueDate
		// searches the activity, so they rely on this call having run first.
		getSherlockActivity().setContentView(R.layout.fragment_pregnancy);

		ScrollView scrollview = (ScrollView) getSherlockActivity().findViewById(R.id.pregnancy_fragment_id);
		// Asks the scroll view's parents not to intercept its touch events.
		scrollview.requestDisallowInterceptTouchEvent(true);
		
	    AdView adView = (AdView) getSherlockActivity().findViewById(R.id.adView_pregnancy);
		AdRequest adRequest = new AdRequest.Builder()
	 	.setGender(AdRequest.GENDER_FEMALE)
	    .build();
	    adView.loadAd(adRequest);
		
		getSherlockActivity().findViewById(R.id.pregnancy_linear_layout_id).
		setOnTouchListener(new PregnancyOnTouchListener(this.getSherlockActivity()));

	    final TextView lmpTextView = (TextView) getSherlockActivity().findViewById(R.id.dateEnterText);
	    View buttonCalc = getSherlockActivity().findViewById(R.id.calculateDueDate);
	    buttonCalc.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {

				// Empty text means no date was picked or restored. Calculating then would use
				// today's date as the default.
				if(lmpTextView.getText().toString().length()==0)
				{
					Toast.makeText(getSherlockActivity(),"Please enter the date!",Toast.LENGTH_SHORT).show();
				}
				else
				{
					calculateDueDate();
				}
			}
	    	
	    });
  
	
	    lmpTextView.setOnClickListener(
			new View.OnClickListener() {
				@SuppressWarnings("deprecation")
				@Override
				public void onClick(View arg0) {
					// Discarding the managed dialog first makes the activity build it again
					// instead of reusing the one it kept from the last tap.
					getSherlockActivity().removeDialog(DATE_DIALOG_ID);
					getSherlockActivity().showDialog(DATE_DIALOG_ID);
				}
			}
		);
	    
	    
		Context context = getSherlockActivity().getApplicationContext();
		SharedPreferences sharedPref = context.getSharedPreferences(
				getSherlockActivity().getString(R.string.preference_file_key), Context.MODE_PRIVATE);
		String lmpDay = getSherlockActivity().getString(R.string.lmpDay);
		String lmpMonth = getSherlockActivity().getString(R.string.lmpMonth);
		String lmpYear = getSherlockActivity().getString(R.string.lmpYear);

		Calendar c = Calendar.getInstance();
		// Today's date parts serve only as defaults for missing keys. The contains check below
		// decides whether a saved date exists.
		day = sharedPref.getInt(lmpDay,c.get(Calendar.DAY_OF_MONTH));
		month = sharedPref.getInt(lmpMonth,c.get(Calendar.MONTH));
		year = sharedPref.getInt(lmpYear,c.get(Calendar.YEAR));

		// All three keys are required, because getInt with a default cannot tell a missing key
		// from a stored value.
		if(sharedPref.contains(lmpDay) && sharedPref.contains(lmpMonth) && sharedPref.contains(lmpYear))
		{
			SimpleDateFormat sdf = new SimpleDateFormat("EEE, d MMM yyyy");
		    c = Calendar.getInstance();
		    // set changes only the date; the hour, minute and second of the current moment stay in
		    // c.
		    c.set(year, month, day);
		    lmpTextView.setText(sdf.format(c.getTime()));
		    calculateDueDate();
		}
	     
	}

	@SuppressLint("SimpleDateFormat") public void calculateDueDate()
	{
		View line1 = getSherlockActivity().findViewById(R.id.line1);
		line1.setVisibility(View.VISIBLE);
		View line2 = getSherlockActivity().findViewById(R.id.line2);
		line2.setVisibility(View.VISIBLE);

        TextView resultTextView = (TextView) getSherlockActivity().findViewById(R.id.resultTextView);
        // Results are cleared first, so views that a branch does not fill end up empty rather than
        // stale.
        resultTextView.setText(null);
        TextView tv = (TextView) getSherlockActivity().findViewById(R.id.pregnantForDaysTextView);
        tv.setText(null);
        tv = (TextView) getSherlockActivity().findViewById(R.id.trimesterTextView);
        tv.setText(null);
        tv = (TextView) getSherlockActivity().findViewById(R.id.dueDateTextView);
        tv.setText(null);
        
		SimpleDateFormat sdf = new SimpleDateFormat("EEE, d MMM yyyy");

		Context context = getSherlockActivity().getApplicationContext();
		SharedPreferences sharedPref = context.getSharedPreferences(
				getSherlockActivity().getString(R.string.preference_file_key), Context.MODE_PRIVATE);
		String lmpDay = getSherlockActivity().getString(R.string.lmpDay);
		String lmpMonth = getSherlockActivity().getString(R.string.lmpMonth);
		String lmpYear = getSherlockActivity().getString(R.string.lmpYear);
		
		Calendar c = Calendar.getInstance();
		// Reads from preferences rather than the fields, so the result follows the last committed
		// pick and not a rejected future one.
		day = sharedPref.getInt(lmpDay,c.get(Calendar.DAY_OF_MONTH));
		month = sharedPref.getInt(lmpMonth,c.get(Calendar.MONTH));
		year = sharedPref.getInt(lmpYear,c.get(Calendar.YEAR));
		
	    c = Calendar.getInstance();
	    c.set(year, month, day);
        // Taken after the LMP Calendar, so the gap to now is a whole number of days plus a few
        // milliseconds and daysBetween does not truncate a day low.
        Date currentDate = new Date();

        // Add the days to LMP to get the date;
        Date lmpDate = c.getTime();
        // 280 days (40 weeks) after the LMP gives the due date. The add changes c, so lmpDate is
        // captured first.
        c.add(Calendar.DATE, 280);
        Date dueDate = c.getTime();

        String displayMsg;
        // A due date strictly after now means still pregnant. Otherwise the birth branch below
        // runs.
        if(dueDate.compareTo(currentDate)>0){
        	resultTextView.setText("Congratulations! Your baby will be due on or around : ");
		    int pregnantDays = daysBetween(lmpDate,currentDate);
			// For example, 100 days gives 14 weeks 2 days and 180 days left; 98 days prints only
			// "14 weeks".
			int pregnantWeeks = pregnantDays/7;
			int pregnantWeeksDays = pregnantDays%7;
			String pregnantFor; 
			if(pregnantWeeksDays!=0)
				pregnantFor = pregnantWeeks+" weeks "+pregnantWeeksDays+" days";
			else pregnantFor = pregnantWeeks+" weeks";
			String you_are_now  = "You are now : "+pregnantFor;
			String pregnant_for = "Pregnant For : "+pregnantDays+" Days";
			String baby_due = "Baby Due in : "+(280-pregnantDays)+" Days";
			displayMsg = you_are_now + "\n\n" + pregnant_for + "\n\n" + baby_due;
			tv = (TextView) getSherlockActivity().findViewById(R.id.pregnantForDaysTextView);
			tv.setText(displayMsg);
			
			// c still holds the due date, so it is reset to the LMP before each add. The
			// trimesters start at 84 and 189 days after the LMP.
			c.setTime(lmpDate);
			c.add(Calendar.WEEK_OF_YEAR, 12);
			Date trimester2Begins = c.getTime();
			c.setTime(lmpDate);
			c.add(Calendar.WEEK_OF_YEAR, 27);
			Date trimester3Begins = c.getTime();
			String current_trimester_1 = "Current Trimester : 1";
			String trimester_2_begins = "Trimester 2 Begins : "+sdf.format(trimester2Begins);
			String trimester_3_begins = "Trimester 3 Begins : "+sdf.format(trimester3Begins);
			
			String current_trimester_2 = "Current Trimester : 2";
			String current_trimester_3 = "Current Trimester : 3";
	        // The second test's first half always holds once the first test fails. On the exact
	        // start moment of a trimester, that trimester counts as the current one.
	        if(trimester2Begins.compareTo(currentDate)>0)
	        	displayMsg = current_trimester_1 + "\n\n" + trimester_2_begins + "\n\n" + trimester_3_begins;
			else if(trimester2Begins.compareTo(currentDate)<=0 && currentDate.compareTo(trimester3Begins)<0)
	        	displayMsg = current_trimester_2 + "\n\n" + trimester_2_begins + "\n\n" + trimester_3_begins;
			else
        		displayMsg = current_trimester_3 + "\n\n" + trimester_2_begins + "\n\n" + trimester_3_begins;
			tv = (TextView) getSherlockActivity().findViewById(R.id.trimesterTextView);
			tv.setText(displayMsg);
        	
        }else
        {
			// In the birth branch the separators are hidden and the cleared views stay empty; only
			// the heading and due date show.
			line1.setVisibility(View.INVISIBLE);
			line2.setVisibility(View.INVISIBLE);
        	resultTextView.setText("Congratulations! Your baby was already born on or around : ");
        }
        
        // The due date is shown in both branches.
        displayMsg = sdf.format(dueDate);
		
		tv = (TextView) getSherlockActivity().findViewById(R.id.dueDateTextView);
		tv.setText(displayMsg);
		
	}

	public int daysBetween(Date d1, Date d2){
	    // The millisecond gap, each side moved by its time zone offset so that a daylight-saving
	    // change adds or loses no hour, is divided by 86,400,000 and truncated toward zero, so
	    // 3.9 days counts as 3.
	    TimeZone tz = TimeZone.getDefault();
	    // If d2 is before d1 the result is negative, again truncated toward zero.
	    return (int)( (d2.getTime() + tz.getOffset(d2.getTime()) - d1.getTime() - tz.getOffset(d1.getTime())) / (1000 * 60 * 60 * 24));
	}
	
	/**
	 * Stores the picked parts in the fields before checking them, so a rejected future date stays
	 * in day, month and year until the next read from preferences. It saves the date but does not
	 * recalculate; the button must be pressed.
	 */
	public final DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener(){
	@SuppressLint("SimpleDateFormat")
	public void onDateSet(DatePicker view, int selectedYear,
	        int selectedMonth, int selectedDay) {
	    // set selected date into textview
		year = selectedYear;
		month = selectedMonth;
		day = selectedDay;

        Calendar selectedDate = Calendar.getInstance();
        selectedDate.set(year,month,day);
        Date currentDate = new Date();
        // selectedDate carries the current time of day and is made just before currentDate, so
        // picking today is not counted as a future date.
        if(selectedDate.getTime().after(currentDate))
        {
        	Toast.makeText(getSherlockActivity(),"Please don't provide future date!",Toast.LENGTH_SHORT).show();
        }
        else
        {
		    SimpleDateFormat sdf = new SimpleDateFormat("EEE, d MMM yyyy");
		    TextView tv = (TextView) getSherlockActivity().findViewById(R.id.dateEnterText);
		    tv.setText(sdf.format(selectedDate.getTime()));
	
			SharedPreferences sharedPref = getSherlockActivity().getSharedPreferences(
					getString(R.string.preference_file_key), Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPref.edit();
			editor.putInt(getString(R.string.lmpDay), day);	
			editor.putInt(getString(R.string.lmpMonth), month);
			editor.putInt(getString(R.string.lmpYear), year);
			// commit writes at once, so the date is there for onCreate and calculateDueDate to
			// read back.
			editor.commit();
        }
	}};
}
