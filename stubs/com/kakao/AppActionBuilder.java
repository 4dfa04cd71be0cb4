package com.kakao;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the small stand-in for the Kakao SDK in stubs/: joins the platforms' parameters into
 * one app button action.
 */
public class AppActionBuilder {
	private final Map<String, String> action = new LinkedHashMap<>();

	public AppActionBuilder addActionInfo(Map<String, String> actionInfo) {
		action.putAll(actionInfo);
		return this;
	}

	public Map<String, String> build() {
		return action;
	}
}
