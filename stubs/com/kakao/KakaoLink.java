package com.kakao;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Part of the small stand-in for the Kakao SDK in stubs/: hands a built message to the KakaoTalk
 * app in a VIEW intent whose data carries every part of it.
 */
public class KakaoLink {
	public static KakaoLink getKakaoLink(Context context) {
		return new KakaoLink();
	}

	public KakaoTalkLinkMessageBuilder createKakaoTalkLinkMessageBuilder() {
		return new KakaoTalkLinkMessageBuilder();
	}

	public void sendMessage(Uri message, Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW, message);
		intent.setPackage("com.kakao.talk");
		context.startActivity(intent);
	}
}
