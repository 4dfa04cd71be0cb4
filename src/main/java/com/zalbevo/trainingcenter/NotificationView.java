/*
 * Shows a fixed-size notice panel made of a title bar, a close button, a WebView that loads the
 * notice page, and a button that hides the notice for today. The WebView reports page progress to
 * the window progress bar and shows load errors in a toast. The lower button tells Unity's
 * "DBManager" object to run CheckNoticeToday with "ok" before closing, while the close button only
 * finishes the activity.
 */
package com.zalbevo.trainingcenter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

public class NotificationView extends Activity{
	WebView mWebView;
	
	GestureDetector gestureDetector = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mWebView = new WebView(this);
		
	    // requestFeature must be called before any content is added, which is why it runs before
	    // addContentView at the end.
	    getWindow().requestFeature(Window.FEATURE_PROGRESS);
	    // A transparent background lets the page background show through.
	    mWebView.setBackgroundColor(Color.TRANSPARENT);
	    mWebView.setHorizontalScrollBarEnabled(false);
	    mWebView.setVerticalScrollBarEnabled(false);
	    
	    mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
	    mWebView.setScrollbarFadingEnabled(true);
	    
	    mWebView.getSettings().setBuiltInZoomControls(false);
	    mWebView.getSettings().setSupportZoom(false);
	    mWebView.getSettings().setUseWideViewPort(false);
	    mWebView.getSettings().setJavaScriptEnabled(true);
	    mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
	    // This later call sets the final value, so the page's viewport is honored, and with
	    // overview mode the page is zoomed out to fit the width.
	    mWebView.getSettings().setUseWideViewPort(true);
	    mWebView.getSettings().setLoadWithOverviewMode(true);
	    
	    mWebView.setWebChromeClient(new WebChromeClient() {
	    	public void onProgressChanged(WebView view, int progress) {
	    		super.onProgressChanged(view, progress);
	    		// WebChromeClient reports 0 to 100, while the window progress bar runs from 0 to
	    		// 10000, so 50 percent becomes 5000.
	    		setProgress(progress * 100);
			}
		});
	    
	    mWebView.setWebViewClient(new WebViewClient() {
	    	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
	    		super.onReceivedError(view, errorCode, description, failingUrl);
	    		// Load errors do not close the panel; they are only shown briefly along with the
	    		// WebView's description.
	    		Toast.makeText(NotificationView.this, "error "+description, Toast.LENGTH_SHORT).show();
		    }
			
		});
	    mWebView.loadUrl("http://studio.example/tc_notification.php");
	
	    Button titleBtn = new Button(this);
	    
	    titleBtn.setText("[죽여주는 수련원 공지]");
	    titleBtn.setTextSize(20);
	    titleBtn.setTextColor(Color.WHITE);
	    titleBtn.setBackgroundColor(Color.rgb(0, 125, 205));
	    
	    Button closeBtn = new Button(this);
	    closeBtn.setText("X");
	    closeBtn.setTextSize(20);	    
	    closeBtn.setBackgroundColor(Color.WHITE);
	    
	    Button todayBtn = new Button(this);
	    todayBtn.setText("오늘 하루 보지않기!");
	    todayBtn.setTextSize(20);
	    todayBtn.setTextColor(Color.WHITE);
	    todayBtn.setBackgroundColor(Color.rgb(51, 51, 51));
	    
	    closeBtn.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	    
	    todayBtn.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {		
				// Unity is told before finish so it can record today's choice even though the
				// activity is closing.
				UnityPlayer.UnitySendMessage("DBManager", "CheckNoticeToday", "ok");
				finish();
			}
		});
	    			    
	    FrameLayout layout = new FrameLayout(this);
	    
	    // All sizes are raw pixels, not dp. The panel is 600 by 1100 and centred, with a 100-pixel
	    // title row, 900 pixels of web content from y 100 and the 100-pixel bottom button at y
	    // 1000, so 100 + 900 + 100 fills the 1100 height.
	    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(600, 1100);
		params.gravity = Gravity.CENTER;
		
		FrameLayout.LayoutParams params0 = new FrameLayout.LayoutParams(500, 100);
		// The 500-wide title and the 100-wide close button share the top row and together span the
		// 600-pixel panel width.
		params0.gravity = Gravity.LEFT;
		FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(100, 100);
		params1.gravity = Gravity.RIGHT;
		FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 900);
		params2.topMargin = 100;
		FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 100);
		params3.topMargin = 1000;
		
		layout.addView(titleBtn, params0);
		layout.addView(closeBtn, params1);
		layout.addView(mWebView, params2);
		layout.addView(todayBtn, params3);
	
		// addContentView places the panel on top of the window's existing content instead of
		// replacing it, and params centres it.
		addContentView(layout, params);
	}
}
