package com.velvovik.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimerActivityTest {

	@Before
	public void setUp() throws Exception {
		Host.prepare();
	}

	@Test
	public void launchShowsTimerViewWithThreeBars() {
		TimerActivity activity = Host.launch().get();
		FrameLayout frame = activity.findViewById(R.id.FrameLayout);
		TimerView view = (TimerView) frame.getChildAt(0);
		assertEquals(3, view.bars.getBarCount());
		assertTrue(view.getWidth() > 0);
		assertEquals("00 : 00 : 00", Host.header(view));
	}
}
