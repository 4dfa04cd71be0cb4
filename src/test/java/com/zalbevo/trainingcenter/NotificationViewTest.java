/*
 * Checks the notice screen that CallNotificationView opens. The tests cover its buttons, the page
 * its WebView loads, the window's progress bar, closing, the hide-for-today message to the game,
 * and the toast on a page error. open builds NotificationView from the started intent and keeps
 * the WebView's parent, whose children the tests reach by position.
 */
package com.zalbevo.trainingcenter;

import static com.zalbevo.trainingcenter.AndroidToUnityTest.unity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NotificationViewTest {
	private NotificationView screen;
	private ViewGroup layout;

	@Before
	public void open() {
		Activity game = Robolectric.buildActivity(AndroidToUnity.class).setup().get();
		AndroidToUnity.CallNotificationView(game);
		screen = Robolectric.buildActivity(NotificationView.class, shadowOf(game).getNextStartedActivity()).setup().get();
		layout = (ViewGroup) screen.mWebView.getParent();
	}

	/**
	 * Fails unless the child at that index is a Button with exactly this text. A child of another
	 * type fails the cast.
	 */
	private Button button(int index, String text) {
		Button button = (Button) layout.getChildAt(index);
		assertEquals(text, button.getText().toString());
		return button;
	}

	@Test
	public void showsTitleCloseNoticePageAndHideForToday() {
		button(0, "[죽여주는 수련원 공지]");
		button(1, "X");
		assertEquals("http://studio.example/tc_notification.php", shadowOf(screen.mWebView).getLastLoadedUrl());
		// Index 2 is skipped; only positions 0, 1 and 3 must be buttons.
		button(3, "오늘 하루 보지않기!");
	}

	/**
	 * Searches the view tree depth-first for the first ProgressBar that is not indeterminate, and
	 * returns null if there is none.
	 */
	private static ProgressBar progressBar(View view) {
		if (view instanceof ProgressBar && !((ProgressBar) view).isIndeterminate()) return (ProgressBar) view;
		if (!(view instanceof ViewGroup)) return null;
		ViewGroup group = (ViewGroup) view;
		for (int i = 0; i < group.getChildCount(); i++) {
			ProgressBar found = progressBar(group.getChildAt(i));
			if (found != null) return found;
		}
		return null;
	}

	@Test
	public void pageProgressShowsInTheWindow() {
		shadowOf(screen.mWebView).getWebChromeClient().onProgressChanged(screen.mWebView, 50);
		ProgressBar bar = progressBar(screen.getWindow().getDecorView());
		assertEquals(View.VISIBLE, bar.getVisibility());
		// The page reported 50, and the bar must hold 5000, which is a hundred times that value.
		assertEquals(5000, bar.getProgress());
	}

	@Test
	public void closeButtonCloses() {
		button(1, "X").performClick();
		assertTrue(screen.isFinishing());
		assertEquals(Arrays.asList(), unity());
	}

	@Test
	public void hideForTodayTellsDBManagerAndCloses() {
		button(3, "오늘 하루 보지않기!").performClick();
		assertEquals(Arrays.asList("DBManager.CheckNoticeToday(ok)"), unity());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void pageErrorShowsToast() {
		// Only the description reaches the toast, after the word error and a space.
		shadowOf(screen.mWebView).getWebViewClient().onReceivedError(screen.mWebView, -2, "net::ERR_NAME_NOT_RESOLVED",
				"http://studio.example/tc_notification.php");
		assertEquals("error net::ERR_NAME_NOT_RESOLVED", ShadowToast.getTextOfLatestToast());
	}
}
