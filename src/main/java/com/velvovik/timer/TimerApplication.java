/*
 * Application subclass that logs when it starts and terminates. It holds two Handler instances
 * created on the thread that builds the application object, plus a static CountdownTimer made when
 * the class loads.
 */
package com.velvovik.timer;

import android.app.Application;
import android.os.Handler;

public class TimerApplication  extends Application {
	
		private static CountdownTimer countdown = new CountdownTimer();
		
		public Handler uiHandler = new Handler();
		public Handler timerHandler = new Handler();
		
	    @Override
	    public void onCreate() {
	        Logger.log("Application starts");

	        super.onCreate();
	    }
	    
	    @Override
	    public void onTerminate() {
	    	Logger.log("Application Terminated");

	        super.onTerminate();
	    }
}
