/*
 * Static entry points called from Unity turn button presses into Android intents: opening web
 * pages or the store listing, starting the notice and capture activities, sharing text or
 * screenshots through the system chooser, and reporting network state. Results and errors go back
 * to Unity through UnityPlayer.UnitySendMessage, mostly to the "SetLog" or "isNetwork" method of
 * the "AndroidManager" object. Every method takes the caller's Activity and uses it to start
 * intents or reach system services. Two static fields hold the KakaoLink client and message
 * builder between the steps of sendKakaoTalkLink.
 */
package com.zalbevo.trainingcenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.kakao.AppActionBuilder;
import com.kakao.AppActionInfoBuilder;
import com.kakao.KakaoLink;
import com.kakao.KakaoParameterException;
import com.kakao.KakaoTalkLinkMessageBuilder;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Although this is an Activity subclass, its onCreate adds nothing, and Unity reaches the bridge
 * only through the static methods.
 */
public class AndroidToUnity extends Activity {

	/**
	 * Both fields are set by sendKakaoTalkLink and overwritten on each call, and being static they
	 * are shared by every caller.
	 */
	private static KakaoLink kakaoLink;
	private static KakaoTalkLinkMessageBuilder kakaoTalkLinkMessageBuilder;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	// 유니티에서 호출할 함수 (static)
	public static void CallAndroid_U(String strMsg)
	{
		// This is a round-trip check: Unity calls in and gets a fixed log line back through
		// SetLog, whatever text was passed.
		UnityPlayer.UnitySendMessage("AndroidManager", "SetLog", "Android Call!!");
	}
	
	// 게임 정보 Rating
	public static void GameRating(Activity nowActivity)
    {
		// There is no try block here, so if no app can handle the view intent, the exception from
		// startActivity reaches the Unity caller.
		Intent mIntent = new Intent(Intent.ACTION_VIEW);
		Uri uri = Uri.parse("http://studio.example/tc_index.php");
		
		mIntent.setData(uri);
		nowActivity.startActivity(mIntent);
    }	
	
	// 유니티에서 게임정보 보기 버튼 이벤트
	public static void CallHomepageMove(Activity nowActivity)
	{
		try{
			Intent mIntent = new Intent(Intent.ACTION_VIEW);
			Uri uri = Uri.parse("http://studio.example/tc_index.php");
			
			mIntent.setData(uri);
			nowActivity.startActivity(mIntent);
		}
		catch(Exception e){
			// Failures, such as no app able to open the link, are sent to SetLog as the exception
			// message instead of being thrown.
			UnityPlayer.UnitySendMessage("AndroidManager", "SetLog", e.getMessage());
		}
	}
	
	// 유니티에서 스타벅스 이벤트 이동 버튼 이벤트
	public static void CallStarbucksEventMove(Activity nowActivity)
	{
		try{
			Intent mIntent = new Intent(Intent.ACTION_VIEW);
			Uri uri = Uri.parse("http://studio.example/bbs/board.php?bo_table=studio_event&wr_id=9");
			
			mIntent.setData(uri);
			nowActivity.startActivity(mIntent);
		}
		catch(Exception e){
			UnityPlayer.UnitySendMessage("AndroidManager", "SetLog", e.getMessage());
		}
	}
	
	// 유니티에서 평가하자 버튼 이벤트
	public static void CallMarketMove(Activity nowActivity)
	{
		Intent mIntent = new Intent(Intent.ACTION_VIEW);
		// The market scheme needs a store app to handle it, and without one startActivity throws,
		// which nothing here catches.
		Uri uri = Uri.parse("market://details?id=com.zalbevo.trainingcenter");
		
		mIntent.setData(uri);
		nowActivity.startActivity(mIntent);
	}
	
	// 유니티에서 나누는 버튼 이벤트
	public static void CallNanooMove(Activity nowActivity)
	{
		Intent mIntent = new Intent(Intent.ACTION_VIEW);
		Uri uri = Uri.parse("https://game.nanoo.so/trainingcenter");
		
		mIntent.setData(uri);
		nowActivity.startActivity(mIntent);
	}
	
	// 유니티에서 공지사항 화면을 호출할 함수 (static)
	public static void CallNotificationView(Activity nowActivity)
	{
		// This is an explicit intent, so NotificationView must be declared in the app manifest for
		// it to start.
		Intent mIntent = new Intent(nowActivity, NotificationView.class);
				
		nowActivity.startActivity(mIntent);
	}
	
	// 유니티에서 Capture 호출할 함수 (static)
	public static void CallCaptureView(Activity nowActivity)
	{		
		Intent mIntent = new Intent(nowActivity, CaptureView.class);
		
		nowActivity.startActivity(mIntent);
	}
			
	// 게임 공유할 함수
	public static void CallShare(Activity nowActivity)
	{		
		// ACTION_SEND with a text/plain type lets any app that accepts plain text receive the
		// subject and body.
		Intent mIntent = new Intent(Intent.ACTION_SEND);
		mIntent.addCategory(Intent.CATEGORY_DEFAULT);
		mIntent.putExtra(Intent.EXTRA_SUBJECT,       "죽여주는 수련원");
		mIntent.putExtra(Intent.EXTRA_TEXT,          "어느숲속....");
		mIntent.setType("text/plain");
		
		// createChooser makes the system show the app picker every time, even if the user has set
		// a default app for this kind of share.
		nowActivity.startActivity(Intent.createChooser(mIntent, "공유"));
	}
	
	// 화면캡쳐된 파일 url 공유할 함수
	public static void CallScreenShotShare(Activity nowActivity)
	{				
		try{
			// The screenshot is only read from this fixed path and is not created here, and
			// Uri.fromFile does not check that the file exists.
			String path = Environment.getExternalStorageDirectory()+"/zalbevo_capture/screenShot.png";
			
			File image = new File(path);
				
			Uri uri = Uri.fromFile(image);

			Intent mIntent = new Intent(Intent.ACTION_SEND);
			mIntent.addCategory(Intent.CATEGORY_DEFAULT);
			mIntent.setType("image/png");
			mIntent.putExtra(Intent.EXTRA_STREAM,   uri);
			
			nowActivity.startActivity(Intent.createChooser(mIntent , "공유"));
		}
		catch(Exception e){
			UnityPlayer.UnitySendMessage("AndroidManager", "SetLog", e.getMessage());
		}
	}
	
	// 네트워크 연결을 확인할 함수
	public static void CallNetworkConnection(Activity nowActivity)
	{
		try{
			// Mobile, Wi-Fi and WiMAX are checked separately, and Unity gets "1" if any of them is
			// connected, otherwise "0".
			ConnectivityManager manager = (ConnectivityManager)nowActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
				 
			NetworkInfo mobile    = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo wifi      = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			NetworkInfo wimax     = manager.getNetworkInfo(ConnectivityManager.TYPE_WIMAX);
			boolean wimaxConnected = false;
			
			// getNetworkInfo returns null for a network type the device lacks, so WiMAX and mobile
			// are checked for null before use.
			if(wimax!=null)
				wimaxConnected = wimax.isConnected();
			
			if(mobile!=null)
			{
				if(mobile.isConnected() == true || wifi.isConnected() == true || wimaxConnected == true)
				{
					UnityPlayer.UnitySendMessage("AndroidManager", "isNetwork", "1");
				}
				else
				{
					UnityPlayer.UnitySendMessage("AndroidManager", "isNetwork", "0");
				}
			}
			else
			{
				// Wi-Fi is not null-checked, so a null there throws, and the catch below reports
				// no network.
				if(wifi.isConnected() == true || wimaxConnected == true)
				{
					UnityPlayer.UnitySendMessage("AndroidManager", "isNetwork", "1");
				}
				else
				{
					UnityPlayer.UnitySendMessage("AndroidManager", "isNetwork", "0");
				}
			}
		}
		catch(NullPointerException e)
		{
			// For example, on a device with no mobile or Wi-Fi info, mobile is null,
			// wifi.isConnected() throws, and Unity receives "0".
			UnityPlayer.UnitySendMessage("AndroidManager", "isNetwork", "0");
		}
	}
	
	/**
	 * 카카오톡으로 보내기
	 */
	private static void sendKakaoTalkLink(final Activity activity) {
		try {
			// This builds a message with an image at 300 by 150, a text and an app button that
			// carries parameters for Android and iOS, then hands it to KakaoTalk. A
			// KakaoParameterException from any builder step ends the method with no message to
			// Unity.
			kakaoLink = KakaoLink.getKakaoLink(activity);
			kakaoTalkLinkMessageBuilder = kakaoLink.createKakaoTalkLinkMessageBuilder();
      
			kakaoTalkLinkMessageBuilder.addImage("http://studio.example/img/512x256icon.png", 300, 150);
			kakaoTalkLinkMessageBuilder.addText("죽여주는 수련원\n" +
					"갑갑한 도시를 마음의 수련을 쌓고자 숲을 찾아온건 좋았는데..\n" +
					"누군가 의도적으로 함정을 설치해놨다! 어떻게든 탈출하자!\n" +
					"원터치 러닝게임 수련원으로 가자!!" );
			
			kakaoTalkLinkMessageBuilder.addAppButton("수련원으로 이동",
					// [스마트 iOS]와 [스마트 Android] 모두 파라미터를 전달
					new AppActionBuilder().addActionInfo(AppActionInfoBuilder.createAndroidActionInfoBuilder()
							.setExecuteParam("execparamkey1=1111")
							.setMarketParam("referrer=kakaotalklink").build())
							.addActionInfo(AppActionInfoBuilder.createiOSActionInfoBuilder()
							.setExecuteParam("execparamkey1=1111").build()).build());
			kakaoLink.sendMessage(kakaoTalkLinkMessageBuilder.build(),activity);
		} catch (KakaoParameterException e) {
		}
	}
	
	// 캡쳐 공유하기
	public static void CallPicShare(Activity nowActivity)
	{
		try {
			// The whole window is captured by drawing the decor view's root into its drawing
			// cache, which is switched off again near the end.
			View rootView = nowActivity.getWindow().getDecorView().getRootView();
			rootView.setDrawingCacheEnabled(true);
			rootView.buildDrawingCache();
			Bitmap bitmap = rootView.getDrawingCache();
			 // The file lies in the directory made below, on the base that CallScreenShotShare uses.
			 String filePath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/temp/screenshot.png";
		        try {
		                File tempDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(),"temp");
		                // mkdir returns false when the directory already exists, and that result
		                // is ignored. If the directory cannot be made, opening the stream below
		                // throws IOException.
		                tempDir.mkdir();
		                FileOutputStream out = new FileOutputStream(filePath);
		                try {
		                // The chooser is started while the stream is still open, and the finally
		                // block closes the stream whether or not sharing starts.
		                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		            
		                Intent mIntent = new Intent(Intent.ACTION_SEND);
		    	               	
		            	File file = new File(filePath);
		                Uri uri = Uri.fromFile(file);
		                
		                // The URI of the shared file is logged to Unity so the path can be checked
		                // from the game side.
		                UnityPlayer.UnitySendMessage("AndroidManager", "SetLog", " 안드로이드 : "+uri.toString());
		    			mIntent.setType("image/jpg");
		    			mIntent.putExtra(Intent.EXTRA_STREAM,   uri);
		    	         
		                nowActivity.startActivity(Intent.createChooser(mIntent, "공유"));
		                } finally {
		                out.close();
		                }
		        } catch (IOException e) {
		                // Only an IOException from creating or writing the file lands here. Other
		                // exceptions go to the outer catch, which skips the line that turns the
		                // drawing cache off.
		                UnityPlayer.UnitySendMessage("AndroidManager", "SetLog", "캡쳐오류 : "+e.getMessage());
		        }			         			
			 
	         rootView.setDrawingCacheEnabled(false); 
		}
		catch (Exception e) {				
			 UnityPlayer.UnitySendMessage("AndroidManager", "SetLog", "캡쳐오류 : "+e.getMessage());
        }
	}
}
