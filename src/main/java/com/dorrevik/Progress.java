/*
 * Lists past training results from the result table, newest first, with the date, training and
 * success counts, a success percentage and a short verdict on each row. onCreate wires the restart
 * and menu buttons, attaches a banner ad and then calls fillData, which opens DbAdapter and binds
 * the results cursor to progress_row through a SimpleCursorAdapter. A custom ViewBinder rewrites
 * the date, percent and comment cells, computing the last two from training and success rather
 * than reading their own columns. The database stays open while the list is shown.
 */
package com.dorrevik;

import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Progress extends ListActivity {
	
	private DbAdapter da;
	
    public static final String MY_AD_UNIT_ID = "YOUR_AD_UNIT_ID";
    private AdView adView;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Remove the title
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
		                     WindowManager.LayoutParams.FLAG_FULLSCREEN); 
        
        setContentView(R.layout.progress);
        
        this.da = new DbAdapter(this);
        
        Button buttonRestart = (Button) findViewById(R.id.buttonRestart);
        buttonRestart.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(v.getContext(), Training.class);
                
                startActivity(i);
            }
        });
        
        Button buttonMenu = (Button) findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(v.getContext(), BigOrSmallActivity.class);
                
                startActivity(i);
            }
        });
                
        // Create the adView.
        adView = new AdView(this, AdSize.BANNER, MY_AD_UNIT_ID);
        
		// Lookup the layout that holds the ad
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.adLayout);
		
		// Add the adView to it
		layout.addView(adView);
		
		// Initiate a generic request to load it with an ad
		adView.loadAd(new AdRequest());
        
        fillData();
    }
    
    /**
     * Fill the page with the results details
     */
    private void fillData() {
       	da.open();

    	// getResults sorts on the date text in descending order, and because dates are stored as
    	// yyyyMMdd, text order matches calendar order, so the newest day comes first.
    	Cursor c = da.getResults();
        // The activity takes over this cursor's lifecycle, which is why fillData closes neither
        // the cursor nor the adapter.
        startManagingCursor(c);
        
    	// With no results no adapter is set, so the list stays empty and the binder below never
    	// runs.
    	if (c.getCount() > 0) {
	        String[] from = new String[] { DbAdapter.RESULT_DATE, 
	        		DbAdapter.RESULT_TRAINING,
	        		DbAdapter.RESULT_SUCCESS, 
	        		DbAdapter.RESULT_PERCENT,
	        		DbAdapter.RESULT_COMMENT};
	        int[] to = new int[] { R.id.date, R.id.training, R.id.success, R.id.percent, R.id.comment };
	        
	        // The from and to arrays pair by position, so date goes to R.id.date, training to
	        // R.id.training and so on; reordering one array without the other swaps the cells.
	        SimpleCursorAdapter results = new SimpleCursorAdapter(this, R.layout.progress_row, c, from, to);
	        
	        results.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
	        	
	            // Called once per cell; returning true means the binder has set the view itself,
	            // while false lets SimpleCursorAdapter apply its default text binding.
	            public boolean setViewValue(View aView, Cursor aCursor, int aColumnIndex) {
	            	
	            	// Save column indices
	            	int nDateIndex = aCursor.getColumnIndexOrThrow( DbAdapter.RESULT_DATE );
	            	int nResultIndex = aCursor.getColumnIndexOrThrow( DbAdapter.RESULT_PERCENT );
	            	int nCommentIndex = aCursor.getColumnIndexOrThrow( DbAdapter.RESULT_COMMENT );
	            	
	            	
	            	// Change the text display for the Date
	            	if ( aColumnIndex == nDateIndex ) {

	            		try {
	            			DateFormat formatter = new SimpleDateFormat("yyyyMMdd"); 
	            			// Index 1 is the date column in the getResults projection (_id, date,
	            			// training, success, percent, comment), so indices 2 and 3 below are
	            			// training and success.
	            			Date date = formatter.parse(aCursor.getString(1));

	            			TextView textView = (TextView)aView;
	            			SimpleDateFormat sf = new SimpleDateFormat("EEE., MMM dd, yyyy");
	            		    String dateFormatted = sf.format(date);  
	            		    textView.setText(dateFormatted);
	            		} catch (ParseException e) {
	            			// For a stored date that does not fit yyyyMMdd, returning false makes
	            			// the adapter show the raw text instead.
	            			return false;
	            		}
	            		
	            		return true;
	            	}
	            	
	            	// Change the text display for the Result
	            	if ( aColumnIndex == nResultIndex ) {
	            		double trainingDouble = Double.parseDouble(aCursor.getString(2));
	            		double successDouble = Double.parseDouble(aCursor.getString(3));
	            		// The ratio stays a fraction because the percent formatter multiplies by
	            		// 100; 3 successes out of 4 trainings give 0.75, shown with two decimals
	            		// as 75.00% in an English locale.
	            		double percentSuccess = successDouble / trainingDouble;
	            		
	            		TextView textView = (TextView)aView;
	            		
		        		NumberFormat nf = NumberFormat.getPercentInstance();
		        		nf.setMinimumFractionDigits(2);
	            		textView.setText(nf.format(percentSuccess)); 
	            		
	            		return true;
	            	}
	            	
	            	// Change the text display for the Comment
	            	if ( aColumnIndex == nCommentIndex ) {
	            		double trainingDouble = Double.parseDouble(aCursor.getString(2));
	            		double successDouble = Double.parseDouble(aCursor.getString(3));
	            		// Here the ratio is scaled to 0–100 before a verdict is chosen: 3 of 4
	            		// gives 75, which falls in the 50 to 80 band and reads Good, while 9 of 10
	            		// gives 90 and reads Awesome.
	            		double percentSuccess = successDouble / trainingDouble * 100;
	            		
	            		TextView textView = (TextView)aView;
	            		
	            		String comment = "";
	            		
	            		if (percentSuccess < 10) {
	            			comment = "Keep it up";
	            		} else if (percentSuccess >= 10 && percentSuccess < 50) {
	            			comment = "Not Bad";
	            		} else if (percentSuccess >= 50 && percentSuccess < 80) {
	            			comment = "Good";
	            		} else if (percentSuccess >= 80) {
	            			comment = "Awesome";
	            		}
	            		
	            		textView.setText(comment); 
	            		
	            		return true;
	            	}
	            	
	                // Training and success cells are not handled above, so they get the default
	                // binding of their stored numbers.
	                return false;
	          }
	        });
	        
	
	        setListAdapter(results);
    	}
    }
    
    /**
     * Clean up any resources including ensuring that any ad view is destroyed.
     */
    @Override
    public void onDestroy() {
    	if (adView != null) {
    		adView.destroy();
    	}
    	
    	super.onDestroy();
    	
    	// The managed cursor requeries on return, so the database stays open until here.
    	da.close();
    }
}
