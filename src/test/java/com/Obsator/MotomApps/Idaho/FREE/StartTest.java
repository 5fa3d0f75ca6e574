/*
 * Follows the app's start. The launch intent resolves to OpenSplash, which starts Launch with
 * FLAG_ACTIVITY_REORDER_TO_FRONT once 2500 ms of looper time pass after it gains focus. Later
 * focus changes start nothing more. Launch then sets its vibrator static, and its image button
 * opens HelloMapView.
 */
package com.Obsator.MotomApps.Idaho.FREE;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts the manifest's launcher activity and goes on through the splash to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashOpensLaunchAndItsButtonOpensTheTrailMap() {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.Obsator.MotomApps.Idaho.FREE");
		assertEquals(OpenSplash.class.getName(), launcher.getComponent().getClassName());

		ActivityController<OpenSplash> splash = Robolectric.buildActivity(OpenSplash.class, launcher).setup();
		splash.get().onWindowFocusChanged(true);
		// 2499 ms start nothing and one more millisecond starts Launch, pinning the delay at
		// exactly 2500 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2499));
		assertNull(shadowOf(splash.get()).peekNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));

		Intent main = shadowOf(splash.get()).getNextStartedActivity();
		assertEquals(Launch.class.getName(), main.getComponent().getClassName());
		// Equality requires this to be the only flag set.
		assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, main.getFlags());
		// After losing and regaining focus, a full 2500 ms starts no second Launch, so the splash
		// hands over only once.
		splash.get().onWindowFocusChanged(false);
		splash.get().onWindowFocusChanged(true);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
		assertNull(shadowOf(splash.get()).peekNextStartedActivity());

		// Built from the intent the splash started.
		Launch launch = Robolectric.buildActivity(Launch.class, main).setup().get();
		assertNotNull(Launch.vibrator);
		launch.findViewById(R.id.ImageButton01).performClick();
		assertEquals(HelloMapView.class.getName(),
				shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
	}
}
