/*
 * Opens a screen holding a single share button, draws its layout into a bitmap while it is
 * created, saves that as a JPEG on external storage, and lets the button send the saved file
 * through the share chooser. The click handler reads the same fixed path that saveScreen writes,
 * so it depends on onCreate having saved the file first. Failures in either step go to
 * AndroidManager.SetLog in Unity.
 */
package com.zalbevo.trainingcenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileOutputStream;

public class CaptureView extends Activity{
	/**
	 * Root layout holding the share button; this is the view drawn into the saved bitmap.
	 */
	RelativeLayout r_layout;
	
	// 첫 1회셋팅, 현재상태만 저장
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		r_layout = new RelativeLayout(this);
		
		Button shareBtn = new Button(this);
		shareBtn.setText("공유");		
		
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(300,200);
		params.bottomMargin = 100;
		params.gravity = Gravity.TOP;
		
		r_layout.addView(shareBtn, params);
		
		FrameLayout.LayoutParams l_params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
		
        addContentView(r_layout, l_params);
        
        // 게임 화면 세이브		
        try {
                r_layout.setDrawingCacheEnabled(true);
                r_layout.buildDrawingCache();
                // The layout is not measured yet in onCreate: measure and lay it out to the window's
                // size, so the bitmap below has that size.
                DisplayMetrics dm = getResources().getDisplayMetrics();
                r_layout.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY));
                r_layout.layout(0, 0, r_layout.getMeasuredWidth(), r_layout.getMeasuredHeight());
                // For example, a 1080 by 1920 display gives a 1080 by 1920 ARGB_8888 bitmap at 4
                // bytes per pixel, which is 8,294,400 bytes.
                Bitmap bm = Bitmap.createBitmap(r_layout.getMeasuredWidth(), r_layout.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bm);
                r_layout.draw(canvas);

                saveScreen(bm);
        } catch (Exception e) {
                // The 111 prefix marks a failure while drawing; saveScreen logs its own failures
                // with the prefix 222.
                UnityPlayer.UnitySendMessage("AndroidManager", "SetLog", "111 : "+e.getMessage());
        }
        
		shareBtn.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This path must match the file saveScreen writes; the intent carries a file Uri
				// to it.
				String path = "/sdcard/screenshot/game_screen.jpg";
				
				File image = new File(path);
				
				Uri uri = Uri.fromFile(image);

				Intent mIntent = new Intent(Intent.ACTION_SEND);
				mIntent.addCategory(Intent.CATEGORY_DEFAULT);
				mIntent.setType("image/jpg");
				mIntent.putExtra(Intent.EXTRA_STREAM,   uri);
				
				startActivity(Intent.createChooser(mIntent , "공유"));
			}
		});
		
		// Turns off the drawing cache enabled above, after the bitmap has already been drawn
		// through its own Canvas.
		r_layout.setDrawingCacheEnabled(false); 
	}
	
// 게임 화면 저장    
    private void saveScreen(Bitmap bm) {
            try {
            	// mkdirs on this nested path also creates /sdcard/screenshot, the folder the JPEG
            	// below is written into.
            	File path = new File("/sdcard/screenshot/screenshot");
                    if(!path.isDirectory())
                            path.mkdirs();
                    
                    FileOutputStream out = new FileOutputStream("/sdcard/screenshot/game_screen.jpg");
                                        
                    bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    
                    out.close();
            } catch (Exception e) {
            	UnityPlayer.UnitySendMessage("AndroidManager", "SetLog", "222 : "+e.getMessage());
            } 
    }
}
