/*
 * Shows a full-screen page with two navigation buttons and two toggles whose checked state mirrors
 * the ShowCommand and ShowMenu rows of the config table. On creation it reads the config through
 * DbAdapter and sets each toggle from its stored value, or seeds both rows with "1" when the table
 * holds none. Each toggle click then writes "1" or "0" back by name. Every database use opens the
 * adapter and closes it again within the same method or handler, and a banner ad is attached to
 * the adLayout container and destroyed in onDestroy.
 */
package com.dorrevik;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class About extends Activity {
	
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
        
        // The window feature request above has to come before setContentView, since Android
        // rejects feature requests once content has been added.
        setContentView(R.layout.about);
        
        // Constructing the adapter does not touch the database; open() must be called before any
        // query, as each use below does.
        this.da = new DbAdapter(this);
        
        // Get user config
        getConfigUpdate();
        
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
        
        ToggleButton toggleButtonCommand = (ToggleButton) findViewById(R.id.toggleButtonCommand);
        toggleButtonCommand.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	// updateConfig matches by name, so it changes nothing if the ShowCommand row is
            	// missing; getConfigUpdate seeds that row on a first run when the table is empty.
            	da.open();
            	if (toggleButtonCommand.isChecked()) {
            		da.updateConfig("ShowCommand", "1");
            	} else {
            		da.updateConfig("ShowCommand", "0");
            	}
            	da.close();
            }
        });
        
        ToggleButton toggleButtonMenu = (ToggleButton) findViewById(R.id.toggleButtonMenu);
        toggleButtonMenu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	da.open();
            	if (toggleButtonMenu.isChecked()) {
            		da.updateConfig("ShowMenu", "1");
            	} else {
            		da.updateConfig("ShowMenu", "0");
            	}
            	da.close();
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
    }
    
    /**
     * Update the user config
     */
    private void getConfigUpdate() {
    	da.open();
		
       	Cursor cursor = da.getConfigs();
       	
       	if (cursor.moveToFirst()) {
			while (!cursor.isAfterLast()) {
				// getConfigs returns columns as _id, name, value, which is why index 1 is read as
				// the name and index 2 as the value.
				String name = cursor.getString(1);
				int value = cursor.getInt(2);
				
				// Get any updates to the Show Command
				if (name.equals("ShowCommand")) {
					ToggleButton toggleButtonCommand = (ToggleButton) findViewById(R.id.toggleButtonCommand);
					// Values are stored as the text "1" or "0", and getInt turns them into 1 or 0,
					// so any positive number checks the toggle.
					if (value > 0) {
						toggleButtonCommand.setChecked(true);
					} else {
						toggleButtonCommand.setChecked(false);
					}
				}
				
				// Get any updates to the Show Menu
				if (name.equals("ShowMenu")) {
					ToggleButton toggleButtonMenu = (ToggleButton) findViewById(R.id.toggleButtonMenu);
					if (value > 0) {
						toggleButtonMenu.setChecked(true);
					} else {
						toggleButtonMenu.setChecked(false);
					}
				}
				
				cursor.moveToNext();
			}
		} else {
			// No Config found
			da.createConfig("ShowCommand", "1");
			// The toggles are not set on this path, so they keep the layout's initial state until
			// a later visit reads these rows.
			da.createConfig("ShowMenu", "1");
		}
        cursor.close();
        
        da.close();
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
    }
}
