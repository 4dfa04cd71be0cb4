/*
 * Tests the game activity's static entry points under Robolectric by checking what each one hands
 * to the system or sends back to the game. Each test opens a fresh activity and calls static
 * methods on AndroidToUnity. It then reads the activity's queue of started intents and the
 * messages logged under the tag Unity. The queue is consumed in order, so checks must follow the
 * order of the calls.
 */
package com.zalbevo.trainingcenter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class AndroidToUnityTest {
	private Activity game;

	@Before
	public void openGame() {
		game = Robolectric.buildActivity(AndroidToUnity.class).setup().visible().get();
	}

	/**
	 * Returns the text of every message logged under the tag Unity, in log order. UnitySendMessage
	 * logs each one as object.method(message), and an empty list means nothing was sent.
	 */
	static List<String> unity() {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity"))
			messages.add(item.msg);
		return messages;
	}

	/**
	 * Fails unless the started intent is a chooser, and returns the SEND intent wrapped inside it.
	 */
	static Intent shared(Intent started) {
		assertEquals(Intent.ACTION_CHOOSER, started.getAction());
		Intent send = started.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		return send;
	}

	/**
	 * Compares the file's first two bytes with a fixed pair. Arrays.copyOf pads a shorter file
	 * with zeros, so an empty file fails the comparison instead of throwing.
	 */
	static void assertJpeg(File file) throws Exception {
		byte[] head = Arrays.copyOf(Files.readAllBytes(file.toPath()), 2);
		assertArrayEquals(new byte[] {(byte) 0xFF, (byte) 0xD8}, head);
	}

	/**
	 * Each call takes the next started intent, so consecutive calls check intents in the order
	 * they were started.
	 */
	private void assertViews(String url) {
		Intent started = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals(url, started.getDataString());
	}

	@Test
	public void pingSendsSetLog() {
		AndroidToUnity.CallAndroid_U("hello");
		// The exact one-element list also shows that opening the activity sent nothing, and that
		// the argument does not appear in the message.
		assertEquals(Arrays.asList("AndroidManager.SetLog(Android Call!!)"), unity());
	}

	@Test
	public void pageButtonsOpenTheirPages() {
		AndroidToUnity.GameRating(game);
		assertViews("http://studio.example/tc_index.php");
		AndroidToUnity.CallHomepageMove(game);
		assertViews("http://studio.example/tc_index.php");
		AndroidToUnity.CallStarbucksEventMove(game);
		assertViews("http://studio.example/bbs/board.php?bo_table=studio_event&wr_id=9");
		AndroidToUnity.CallMarketMove(game);
		assertViews("market://details?id=com.zalbevo.trainingcenter");
		AndroidToUnity.CallNanooMove(game);
		assertViews("https://game.nanoo.so/trainingcenter");
	}

	@Test
	public void pageButtonsWithNoAppToOpenThem() {
		// Makes startActivity throw ActivityNotFoundException when no activity resolves the
		// intent.
		shadowOf(game.getApplication()).checkActivities(true);
		AndroidToUnity.CallHomepageMove(game);
		AndroidToUnity.CallStarbucksEventMove(game);
		// CallMarketMove lets the exception reach the caller; the other two send its message.
		Exception e = assertThrows(ActivityNotFoundException.class, () -> AndroidToUnity.CallMarketMove(game));
		// Each catching call must log the thrown exception's message, so this string is expected
		// twice: once for the homepage call and once for the event call.
		String log = "AndroidManager.SetLog(" + e.getMessage() + ")";
		assertEquals(Arrays.asList(log, log), unity());
	}

	@Test
	public void shareSendsSubjectAndText() {
		AndroidToUnity.CallShare(game);
		Intent send = shared(shadowOf(game).getNextStartedActivity());
		assertEquals("text/plain", send.getType());
		assertEquals("죽여주는 수련원", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("어느숲속....", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void screenShotShareSendsTheSavedPng() {
		AndroidToUnity.CallScreenShotShare(game);
		Intent send = shared(shadowOf(game).getNextStartedActivity());
		assertEquals("image/png", send.getType());
		// Only the shared URI is checked; the file itself is not read.
		File png = new File(Environment.getExternalStorageDirectory(), "zalbevo_capture/screenShot.png");
		assertEquals(Uri.fromFile(png), send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class));
	}

	/**
	 * Gives each network type either no NetworkInfo (null) or one that is CONNECTED (true) or
	 * DISCONNECTED (false), then returns the single message sent. The log is cleared first so that
	 * earlier calls' messages are not counted.
	 */
	private String network(Boolean mobile, Boolean wifi, Boolean wimax) {
		ConnectivityManager manager = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
		Boolean[] connected = {mobile, wifi, wimax};
		int[] types = {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_WIMAX};
		for (int i = 0; i < types.length; i++)
			shadowOf(manager).setNetworkInfo(types[i], connected[i] == null ? null : ShadowNetworkInfo.newInstance(
					null, types[i], 0, true, connected[i] ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
		ShadowLog.clear();
		AndroidToUnity.CallNetworkConnection(game);
		List<String> messages = unity();
		assertEquals(1, messages.size());
		return messages.get(0);
	}

	@Test
	public void networkIsReportedForAnyConnection() {
		// 1 is expected whenever any type is connected. For example, network(null, false, null)
		// has no mobile or WiMAX info and a disconnected Wi-Fi, which gives isNetwork(0).
		assertEquals("AndroidManager.isNetwork(1)", network(true, false, null));
		assertEquals("AndroidManager.isNetwork(1)", network(false, true, null));
		assertEquals("AndroidManager.isNetwork(1)", network(false, false, true));
		assertEquals("AndroidManager.isNetwork(0)", network(false, false, false));
		// no mobile radio
		assertEquals("AndroidManager.isNetwork(1)", network(null, true, null));
		assertEquals("AndroidManager.isNetwork(1)", network(null, false, true));
		assertEquals("AndroidManager.isNetwork(0)", network(null, false, null));
		assertEquals("AndroidManager.isNetwork(0)", network(null, null, null));
	}

	@Test
	public void kakaoTalkLinkCarriesTheWholeMessage() throws Exception {
		// The method is looked up as a declared method and made accessible. It is invoked with a
		// null receiver, so it must be static.
		Method send = AndroidToUnity.class.getDeclaredMethod("sendKakaoTalkLink", Activity.class);
		send.setAccessible(true);
		send.invoke(null, game);
		Intent started = shadowOf(game).getNextStartedActivity();
		assertEquals("com.kakao.talk", started.getPackage());
		// Every part of the message is a query parameter of the data URI, and getQueryParameter
		// returns it decoded.
		Uri message = started.getData();
		assertEquals("http://studio.example/img/512x256icon.png", message.getQueryParameter("image"));
		assertEquals("300", message.getQueryParameter("width"));
		assertEquals("150", message.getQueryParameter("height"));
		assertTrue(message.getQueryParameter("text").startsWith("죽여주는 수련원\n갑갑한 도시를"));
		assertEquals("수련원으로 이동", message.getQueryParameter("button"));
		assertEquals("execparamkey1=1111", message.getQueryParameter("android_execute"));
		assertEquals("referrer=kakaotalklink", message.getQueryParameter("android_market"));
		assertEquals("execparamkey1=1111", message.getQueryParameter("ios_execute"));
	}

	@Test
	public void picShareWritesAndSharesTheScreen() throws Exception {
		// The same file must be written, streamed in the share, and reported to the game in one
		// SetLog message.
		AndroidToUnity.CallPicShare(game);
		File jpeg = new File(Environment.getExternalStorageDirectory(), "temp/screenshot.png");
		assertJpeg(jpeg);
		Intent send = shared(shadowOf(game).getNextStartedActivity());
		assertEquals("image/jpg", send.getType());
		assertEquals(Uri.fromFile(jpeg), send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class));
		assertEquals(Arrays.asList("AndroidManager.SetLog( 안드로이드 : " + Uri.fromFile(jpeg) + ")"), unity());
	}
}
