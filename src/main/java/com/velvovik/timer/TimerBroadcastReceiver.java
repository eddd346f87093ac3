/*
 * Handles each timer alarm broadcast. It updates the wake lock from the controller's shared static
 * state and brings TimerActivity forward if that screen is not showing. It then either stops the
 * signal once the time limit has passed, or plays whichever of sound and vibration the controller
 * allows. It depends on TimerActivity keeping activityInFront and the sound, vibration and limit
 * settings current.
 */
package com.velvovik.timer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Vibrator;

public class TimerBroadcastReceiver extends BroadcastReceiver
{ 
	private TimerController controller = null;
    
    @Override
    public void onReceive( Context context, Intent broadcastIntent ) {
        controller = TimerController.getInstance(context); 

        // Timer was started.
        if (TimerController.state == TimerState.STARTED) {
            // Switching to PLAYED makes this block run only once per start; startMillis then
            // holds the start time.
            TimerController.acquireWakeLock();
            controller.startMillis = System.currentTimeMillis();
            TimerController.state = TimerState.PLAYED;
        }
        // Timer was stopped.
        if (TimerController.state == TimerState.STOPPED) {
            // The wake lock is released whenever the state is STOPPED when an alarm arrives.
            TimerController.releaseWakeLock();
        }
        
        if (!controller.activityInFront) {
            Intent intent = new Intent(Intent.ACTION_CALL);
            // FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an activity,
            // and startActivity from such a context throws without it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(context, TimerActivity.class);
            context.startActivity(intent);    
        }

        // Elapsed time is measured from startMillis, which is set on the first alarm after a
        // start. With the limit off, this always falls through to the else branch and signals.
        if (controller.isTimeLimitEnabled() && ((System.currentTimeMillis() - controller.startMillis) >= controller.getDurationMillis())) {
            Logger.log("Signal stopped by constrains");
            controller.stop();
        }
        else {
            if (controller.isSoundEnabled()) {
                AudioManager audioManager = (AudioManager) TimerController.getContext().getSystemService( Context.AUDIO_SERVICE );
                // Casting to float before dividing keeps the fraction: a volume of 7 out of 15
                // gives about 0.47, where integer division would give 0. The same value is used
                // for the left and right channels.
                float volume = (float) audioManager.getStreamVolume( AudioManager.STREAM_MUSIC ) / audioManager.getStreamMaxVolume( AudioManager.STREAM_MUSIC );
                TimerController.streamId = TimerController.soundPool.play(TimerController.soundId, volume, volume, 1, 0, 1f);
            } 

            if (controller.isVibrationEnabled()) {
            	Vibrator vibrator = (Vibrator) TimerController.getContext().getSystemService( Context.VIBRATOR_SERVICE );
            	// Each alarm vibrates for 2000 ms.
            	vibrator.vibrate(2000);
            }
        }
    }
}
