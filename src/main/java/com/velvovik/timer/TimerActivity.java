/*
 * Main timer screen: it hosts a TimerView inside the layout's FrameLayout, offers a four-item
 * options menu, and pushes the stored sound, vibration and signal-time settings into the shared
 * TimerController each time it resumes. On start-up it also counts launches in the private "tools"
 * preferences. Once enough launches and days have passed, it shows a popup of tool buttons on each
 * start until the user chooses not to see it again. The controller's activityInFront flag is set
 * in onResume and cleared in onPause, so the broadcast receiver knows whether to bring this screen
 * forward.
 */
package com.velvovik.timer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.FrameLayout;

public class TimerActivity extends Activity {

    /**
     * Set from TimerController.getInstance in onCreate; onPause and onResume rely on onCreate
     * having run first.
     */
    TimerController controller = null;
    /**
     * Added to the FrameLayout in onCreate; menu item 1 toggles the timer through it.
     */
    TimerView timerView = null;
    Toaster toaster;
    Dialog toolsDialog;
    
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main);

        SharedPreferences toolsPrefs = getSharedPreferences("tools", MODE_PRIVATE);
        // Once the popup's don't-show button sets this flag, launches are no longer counted and
        // the popup never appears again.
        if (!toolsPrefs.getBoolean("dontshowagain", false)) {
            SharedPreferences.Editor editor = toolsPrefs.edit();
        	// The incremented count is stored before the check below, so the first launch records
        	// 1 and the popup can first appear on the fourteenth.
        	long launch_count = toolsPrefs.getLong("launch_count", 0) + 1;
            editor.putLong("launch_count", launch_count);

            long date_firstLaunch = toolsPrefs.getLong("date_firstlaunch", 0);
            // Zero means no first-launch time has been stored yet, so the current time is saved
            // once and kept for all later launches.
            if (date_firstLaunch == 0) {
                date_firstLaunch = System.currentTimeMillis();
                editor.putLong("date_firstlaunch", date_firstLaunch);
            }
    
        	long B_LC_MIN = 14; // Launch count
        	long B_DAYS_UNTIL_PROMPT = 3; // Min number of days
            
        	if (launch_count >= B_LC_MIN) {
                // Three days in milliseconds is 3 × 24 × 60 × 60 × 1000 = 259,200,000, and the L
                // suffixes keep the product in long arithmetic. Both conditions must hold, so a
                // fourteenth launch within the first three days shows nothing.
                if (System.currentTimeMillis() >= date_firstLaunch + (B_DAYS_UNTIL_PROMPT * 24L * 60L * 60L * 1000L)) {

                    final Dialog dialog = new Dialog(this);
                    dialog.setTitle(R.string.tools_dialog_title);

                    dialog.setContentView(R.layout.tools_dialog_popup);
                    dialog.findViewById(R.id.btnMillimeterPro).setOnClickListener(new MillimeterProClickListener(this));
                    dialog.findViewById(R.id.btnLDM).setOnClickListener(new LaserDistanceMeterClickListener(this));
                    dialog.findViewById(R.id.btnSolarMeter).setOnClickListener(new SolarMeterClickListener(dialog, this));
                    dialog.findViewById(R.id.btnPlanimeter).setOnClickListener(new PlanimeterClickListener(this));
                    dialog.findViewById(R.id.btnMapTrack).setOnClickListener(new MapTrackClickListener(this));
                    dialog.findViewById(R.id.btnTelemeter).setOnClickListener(new TelemeterClickListener(this));
                    dialog.findViewById(R.id.btnPartometer).setOnClickListener(new PartometerClickListener(this));
                    dialog.findViewById(R.id.btnDistance2Meter).setOnClickListener(new OpenDistanceMeterListener(this));
                    dialog.findViewById(R.id.btnColormeter).setOnClickListener(new OpenColorMeterListener(this));
                    dialog.findViewById(R.id.btnDiskometer).setOnClickListener(new DiskometerClickListener(this));
                    dialog.findViewById(R.id.btnPartometer3d).setOnClickListener(new Partometer3dClickListener(this));
                    // This listener gets the same editor that is committed below. If the button is
                    // pressed, it puts the flag and commits again, so both the launch data and the
                    // flag are saved.
                    dialog.findViewById(R.id.btnDontShow).setOnClickListener(new DontShowAgainClickListener(editor, dialog));
                    dialog.findViewById(R.id.btnLater).setOnClickListener(new DismissClickListener(dialog));
                    dialog.show();
                }
            }
            // Committed whether or not the popup was shown, so the launch count and first-launch
            // time persist on every start.
            editor.commit();
        }
       
        controller = TimerController.getInstance(getApplicationContext());
        toaster = new Toaster(getApplicationContext());
        
        if(timerView == null){
        	timerView = new TimerView(this);
        }
       
        FrameLayout layout = (FrameLayout) findViewById(R.id.FrameLayout);
        layout.addView(timerView);
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
      super.onCreateOptionsMenu(menu);
      menu.add(0, 1, 0, "Start");
      menu.add(0, 2, 1, "参数设置");
      menu.add(0, 3, 2, "推荐工具");
      menu.add(0, 4, 3, "关于");
  
      menu.getItem(0).setIcon(R.drawable.start);
      if (TimerController.getCountdown().isRunning()) {
          menu.getItem(0).setIcon(R.drawable.stop);
          menu.getItem(0).setTitle(R.string.menu_stop);
      } else {
        menu.getItem(0).setIcon(R.drawable.start);
        menu.getItem(0).setTitle(R.string.menu_start);
      }
      
      menu.getItem(1).setIcon(R.drawable.prefs);
      menu.getItem(2).setIcon(R.drawable.tools);
      menu.getItem(3).setIcon(R.drawable.about);
      
      return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // The back key sends the whole task to the background instead of finishing this activity,
        // so the timer screen stays alive. All other keys go to the default handling.
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true);
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
    
    @Override   
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
    	// Ids 1 to 4 match the items added in onCreateOptionsMenu; any other id is passed to the
    	// superclass and its result is returned.
    	boolean result = true;
        switch ( item.getItemId() ) {
        case 1:
      	  timerView.toggleTimer();
            break;
        case 2:
        	startActivity(new Intent(this, Preferences.class));
            break;
        case 3:              
       	  // A new dialog is built on each selection and replaces the previous reference in
       	  // toolsDialog. Its buttons are given a different set of listeners from the start-up
       	  // popup.
       	  toolsDialog = new Dialog(this);
       	  toolsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
       	  toolsDialog.setContentView(R.layout.tools_dialog);
          toolsDialog.findViewById(R.id.btnMillimeterPro).setOnClickListener(new OpenMillimeterProListener(this));
          toolsDialog.findViewById(R.id.btnLDM).setOnClickListener(new LaserDistanceMeterMarketListener(this));
          toolsDialog.findViewById(R.id.btnSolarMeter).setOnClickListener(new SolarMeterMarketListener(this));
          toolsDialog.findViewById(R.id.btnPlanimeter).setOnClickListener(new PlanimeterMarketListener(this));
          toolsDialog.findViewById(R.id.btnMapTrack).setOnClickListener(new MapTrackMarketListener(this));
          toolsDialog.findViewById(R.id.btnTelemeter).setOnClickListener(new TelemeterMarketListener(this));
          toolsDialog.findViewById(R.id.btnPartometer).setOnClickListener(new PartometerMarketListener(this));
          toolsDialog.findViewById(R.id.btnDistance2Meter).setOnClickListener(new DistancometerMarketListener(this));
          toolsDialog.findViewById(R.id.btnColormeter).setOnClickListener(new ColorMeterMarketListener(this));
          toolsDialog.findViewById(R.id.btnDiskometer).setOnClickListener(new OpenDiskometerListener(this));
          toolsDialog.findViewById(R.id.btnPartometer3d).setOnClickListener(new Partometer3dMarketListener(this));
          toolsDialog.show();
            break;
        case 4:
        	new AboutDialog(this).show();
            break;
        default:
      	  result = super.onMenuItemSelected(featureId, item);
        }
        return result;
    }

    @Override   
    public boolean onMenuOpened(int featureId, Menu menu) {
      // This refreshes the first item each time the menu opens, because the countdown may have
      // started or stopped since the menu was created.
      if (TimerController.getCountdown().isRunning()) {
        menu.getItem(0).setTitle(R.string.menu_stop);
        menu.getItem(0).setIcon(R.drawable.stop);
      } else {
        menu.getItem(0).setTitle(R.string.menu_start);
        menu.getItem(0).setIcon(R.drawable.start);
      }
      return super.onMenuOpened(featureId, menu);
    }
    
    @Override
    protected void onPause() {
        // Cleared before the superclass call, so while this screen is hidden the receiver starts
        // the activity again on its next alarm.
        controller.activityInFront = false;
        
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        controller.activityInFront = true;
        
        // Reads the same keys as the Preferences screen, defaulting the check boxes to checked and
        // the signal time to "1".
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        boolean vibration = prefs.getBoolean("checkboxPref_Vibr", true);
        boolean tone = prefs.getBoolean("checkboxPref_Sound", true);

        String listPrefSignalTime = prefs.getString("listPref_SignalTime", "1");
        // The stored values map to controller settings: "1" gives 1 minute, "2" gives 3 and "3"
        // gives 5, each with the limit on. "4" sets 1 minute but turns the limit off, so the
        // signal keeps repeating. Any other value leaves the controller as it was.
        if (listPrefSignalTime.equals("1")) {
           	controller.setMinutes(1);
           	controller.setTimeLimitEnabled(true);
        }
        if (listPrefSignalTime.equals("2")) {
       		controller.setMinutes(3);
       		controller.setTimeLimitEnabled(true);
        }
        if (listPrefSignalTime.equals("3")) {
       		controller.setMinutes(5);
       		controller.setTimeLimitEnabled(true);
        }
        if (listPrefSignalTime.equals("4")) {
       		controller.setMinutes(1);
       		controller.setTimeLimitEnabled(false);
        }
 
        // The receiver reads these flags on each alarm.
        controller.setSoundEnabled(tone);
        controller.setVibrationEnabled(vibration);

        super.onResume();
        Logger.log("TimerActivity onResume");
    }
}
