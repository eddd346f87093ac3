/*
 * Settings screen built from the preferences XML that keeps each entry's summary text in step with
 * its stored value. onCreate loads the summary string arrays and looks up the two check boxes and
 * the list preference by key. onResume refreshes the summaries and registers this activity as a
 * change listener, and onPause unregisters it. As a result, updateSummaries runs on every change
 * only while the screen is visible.
 */
package com.velvovik.timer;

import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;

import java.util.HashMap;
import java.util.Map;

public class Preferences extends PreferenceActivity implements OnSharedPreferenceChangeListener {

    private Map<String, String> signalTimeMap = new HashMap<String, String>(); 
	private SharedPreferences preferences;
	private CheckBoxPreference soundPreference;
	private CheckBoxPreference vibrationPreference;
	private ListPreference signalTimePreference;
	private String[] soundSummaries;
	private String[] vibrationSummaries;
	private String[] signalTimeSummaries;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      addPreferencesFromResource(R.xml.preferences);
      
      preferences = getPreferenceScreen().getSharedPreferences();
      soundSummaries = getResources().getStringArray(R.array.listArray_Sound_Summ);
      vibrationSummaries = getResources().getStringArray(R.array.listArray_Vibr_Summ);
      signalTimeSummaries = getResources().getStringArray(R.array.listArray_SignalTime_Summ);

      if (signalTimeMap.isEmpty()) {
    	  String[] signalTimeTitles = getResources().getStringArray(R.array.listArray_SignalTime);
    	  String[] signalTimeValues = getResources().getStringArray(R.array.listValues_SignalTime);
    	  // The titles and values arrays are paired by index, so the titles array needs at least
    	  // as many entries as the values array. If a value appears twice, the later title
    	  // replaces the earlier one.
    	  for (int i = 0; i < signalTimeValues.length; i++) {
    		  signalTimeMap.put(signalTimeValues[i], signalTimeTitles[i]);
    	  }
      }
      
      soundPreference = (CheckBoxPreference) getPreferenceScreen().findPreference("checkboxPref_Sound");
      vibrationPreference  = (CheckBoxPreference) getPreferenceScreen().findPreference("checkboxPref_Vibr");
      signalTimePreference = (ListPreference) getPreferenceScreen().findPreference("listPref_SignalTime");

      // Each check box takes its stored value and defaults to checked when the key has never been
      // written, which matches the defaults TimerActivity reads.
      soundPreference.setChecked(preferences.getBoolean("checkboxPref_Sound", true));
      vibrationPreference.setChecked(preferences.getBoolean("checkboxPref_Vibr", true));
    }
    
    /**
     * Chooses summary text from the stored values. A signal time of "1" to "4" selects index 0 to
     * 3 of the summaries array; any other value, including the empty default, leaves that summary
     * unchanged. For each check box, index 1 is shown when the flag is true and index 0 when it is
     * false. For example, sound on with vibration off gives soundSummaries[1] and
     * vibrationSummaries[0].
     */
    private void updateSummaries() {
    	String value = getPreferenceScreen().getSharedPreferences().getString("listPref_SignalTime", "");
    	if ( value.equals("1") ) {
    		signalTimePreference.setSummary(signalTimeSummaries[0]);
    	}
    	if ( value.equals("2") ) {
    		signalTimePreference.setSummary(signalTimeSummaries[1]);
    	}
    	if ( value.equals("3") ) {
    		signalTimePreference.setSummary(signalTimeSummaries[2]);
    	}
    	if ( value.equals("4") ) {
    		signalTimePreference.setSummary(signalTimeSummaries[3]);
    	    }

    	boolean sound = getPreferenceScreen().getSharedPreferences().getBoolean("checkboxPref_Sound", false);
    	if ( sound ) {
    		soundPreference.setSummary(soundSummaries[1]);
    	} else {
    		soundPreference.setSummary(soundSummaries[0]);    		
    	}
    	
    	boolean vibr = getPreferenceScreen().getSharedPreferences().getBoolean("checkboxPref_Vibr", false);
    	if ( vibr ) {
    		vibrationPreference.setSummary(vibrationSummaries[1]);
    	} else {
    		vibrationPreference.setSummary(vibrationSummaries[0]);    		
    	}

    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    }
    
    @Override
    protected void onPause() {
      super.onPause();
      // This pairs with the registration in onResume, so no change callbacks reach the screen
      // while it is paused.
      getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onResume() {
      super.onResume();
      // Refreshing before registering picks up any change made while the screen was not listening.
      updateSummaries();
      getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }
    
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
      // Every change recomputes all three summaries rather than only the one named by key.
      updateSummaries();
    }
}
