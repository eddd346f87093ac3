/*
 * Launches the app with native graphics so real pixels are drawn, saves the whole window as a PNG
 * and prints the header, giving a look at the screen without a device.
 */
package com.velvovik.timer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app the way the launcher does, in Robolectric, and saves what its screen shows to
 * target/screen.png. Run by the README's start command; not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		Host.prepare();
		TimerActivity activity = Host.launch().get();
		View screen = activity.getWindow().getDecorView();
		// setup has already laid out the decor view, so the bitmap takes the window's size;
		// opening the file fails if the target directory does not exist.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("TimerActivity started; header " + Host.header(Host.timerView(activity))
				+ "; screen saved to target/screen.png");
	}
}
