package com.kakao;

import android.net.Uri;

import java.util.Map;

/**
 * Part of the small stand-in for the Kakao SDK in stubs/: collects the image, text and app button
 * of a KakaoTalk message as the query of a kakaolink://send URI.
 */
public class KakaoTalkLinkMessageBuilder {
	private final Uri.Builder message = new Uri.Builder().scheme("kakaolink").authority("send");

	public KakaoTalkLinkMessageBuilder addImage(String src, int width, int height) throws KakaoParameterException {
		if (src == null || src.isEmpty() || width <= 0 || height <= 0)
			throw new KakaoParameterException("an image needs a URL and a size");
		message.appendQueryParameter("image", src)
				.appendQueryParameter("width", String.valueOf(width))
				.appendQueryParameter("height", String.valueOf(height));
		return this;
	}

	public KakaoTalkLinkMessageBuilder addText(String text) throws KakaoParameterException {
		if (text == null || text.isEmpty())
			throw new KakaoParameterException("the text is empty");
		message.appendQueryParameter("text", text);
		return this;
	}

	public KakaoTalkLinkMessageBuilder addAppButton(String label, Map<String, String> action) throws KakaoParameterException {
		if (label == null || label.isEmpty())
			throw new KakaoParameterException("the button has no label");
		message.appendQueryParameter("button", label);
		for (Map.Entry<String, String> param : action.entrySet())
			message.appendQueryParameter(param.getKey(), param.getValue());
		return this;
	}

	public Uri build() {
		return message.build();
	}
}
