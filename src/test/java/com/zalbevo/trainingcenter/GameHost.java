package com.zalbevo.trainingcenter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The example: plays the game's part under Robolectric. It opens AndroidToUnity as the current
 * activity, calls the entry point named by -Dcall (CallAndroid_U gets -Dmessage), opens the screen
 * that an explicit intent names, and prints what the game receives and the intent started.
 * Run: mvn -q test -Dtest=GameHost -Dcall=CallShare
 */
@RunWith(RobolectricTestRunner.class)
public class GameHost {
	@Test
	public void play() throws Exception {
		String call = System.getProperty("call", "CallAndroid_U");
		Activity game = Robolectric.buildActivity(AndroidToUnity.class).setup().visible().get();
		boolean withMessage = call.equals("CallAndroid_U");
		Method entry = AndroidToUnity.class.getDeclaredMethod(call, withMessage ? String.class : Activity.class);
		entry.setAccessible(true);
		entry.invoke(null, withMessage ? System.getProperty("message", "") : game);

		Intent started = shadowOf(game).getNextStartedActivity();
		if (started != null && started.getComponent() != null) {
			Class<? extends Activity> screen = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
			System.out.println("screen opened: " + Robolectric.buildActivity(screen, started).setup().visible().get());
		}
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity"))
			System.out.println("UnitySendMessage: " + item.msg);
		if (started != null && Intent.ACTION_CHOOSER.equals(started.getAction()))
			started = started.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
		if (started != null)
			System.out.println("intent started: " + started + " data=" + Uri.decode(started.getDataString()) + " extras=" + started.getExtras());
	}
}
