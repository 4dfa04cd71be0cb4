package com.kakao;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the small stand-in for the Kakao SDK in stubs/: collects one platform's execute and
 * market parameters for an app button, each named after its platform.
 */
public class AppActionInfoBuilder {
	private final String os;
	private final Map<String, String> params = new LinkedHashMap<>();

	private AppActionInfoBuilder(String os) {
		this.os = os;
	}

	public static AppActionInfoBuilder createAndroidActionInfoBuilder() {
		return new AppActionInfoBuilder("android");
	}

	public static AppActionInfoBuilder createiOSActionInfoBuilder() {
		return new AppActionInfoBuilder("ios");
	}

	public AppActionInfoBuilder setExecuteParam(String executeParam) {
		params.put(os + "_execute", executeParam);
		return this;
	}

	public AppActionInfoBuilder setMarketParam(String marketParam) {
		params.put(os + "_market", marketParam);
		return this;
	}

	public Map<String, String> build() {
		return params;
	}
}
