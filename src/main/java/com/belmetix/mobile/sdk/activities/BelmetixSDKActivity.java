/*
 * Sets up an activity that, when created, gets an ad manager from a factory using the application,
 * inflates its layout, then finds the ad view and exposes the manager to callers.
 */
package com.belmetix.mobile.sdk.activities;

import android.app.Activity;
import android.os.Bundle;

import com.Obsator.MotomApps.Idaho.FREE.R;
import com.belmetix.mobile.sdk.AdManagerFactory;
import com.belmetix.mobile.sdk.AdView;
import com.belmetix.mobile.sdk.IAdManager;

public class BelmetixSDKActivity extends Activity 
{		
	private IAdManager iadManager;
	private AdView adView;
	
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
                
        iadManager = AdManagerFactory.createInstance(getApplication());
        setContentView(R.layout.devcom);
        // Must follow setContentView, because the view lookup searches the layout just inflated.
        setupViews();
    }
        
    /**
     * Returns null until onCreate has run.
     */
    public IAdManager getAdManager() { return iadManager; }
    
    private void setupViews() {    	
    	adView = (AdView)findViewById(R.string.save);    	
    }
    
}
