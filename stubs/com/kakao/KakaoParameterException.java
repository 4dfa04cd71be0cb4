package com.kakao;

/**
 * Part of the small stand-in for the Kakao SDK in stubs/ (no registry here serves it): thrown for a
 * parameter that a KakaoTalk message can't carry.
 */
public class KakaoParameterException extends Exception {
	public KakaoParameterException(String message) {
		super(message);
	}
}
