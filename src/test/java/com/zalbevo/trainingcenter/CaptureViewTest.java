/*
 * Follows the capture flow from start to finish. CallCaptureView's started intent builds a
 * CaptureView, which must save a JPEG on setup without messaging the game. Clicking the first view
 * in its layout must then share that file through a chooser.
 */
package com.zalbevo.trainingcenter;

import static com.zalbevo.trainingcenter.AndroidToUnityTest.assertJpeg;
import static com.zalbevo.trainingcenter.AndroidToUnityTest.shared;
import static com.zalbevo.trainingcenter.AndroidToUnityTest.unity;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CaptureViewTest {
	private static final File JPEG = new File("/sdcard/screenshot/game_screen.jpg");

	/**
	 * Deletes the innermost entries first, since File.delete removes only empty directories.
	 * Failed deletes are ignored, so missing files cause no error.
	 */
	@After
	public void removeWhatItWrote() {
		JPEG.delete();
		new File("/sdcard/screenshot/screenshot").delete();
		new File("/sdcard/screenshot").delete();
		new File("/sdcard").delete();
	}

	@Test
	public void opensSavesAndSharesTheLayout() throws Exception {
		// Also runs before the test, so a file left by an earlier run cannot satisfy assertJpeg.
		removeWhatItWrote();
		Activity game = Robolectric.buildActivity(AndroidToUnity.class).setup().get();
		AndroidToUnity.CallCaptureView(game);
		Intent opened = shadowOf(game).getNextStartedActivity();
		CaptureView screen = Robolectric.buildActivity(CaptureView.class, opened).setup().get();

		assertJpeg(JPEG);
		assertEquals(Collections.emptyList(), unity());

		screen.r_layout.getChildAt(0).performClick();
		Intent send = shared(shadowOf(screen).getNextStartedActivity());
		assertEquals("image/jpg", send.getType());
		assertEquals(Uri.fromFile(JPEG), send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class));
	}
}
