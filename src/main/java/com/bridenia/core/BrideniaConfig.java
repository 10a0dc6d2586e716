/*
 * Settings object filled in through a fluent Builder: URLs, cache configuration, entity type map,
 * ads delegate and a private SharedPreferences file. The Builder writes straight into one
 * BrideniaConfig that it creates up front. build() then validates it, opens the preferences and
 * supplies a default cache config before handing it back.
 */
package com.bridenia.core;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bridenia.core.analytics.GoogleAdsDelegate;
import com.bridenia.core.cache.CacheConfig;
import com.bridenia.core.cache.CacheSettings;

import java.util.Map;

public final class BrideniaConfig {

	/**
	 * Name of the preferences file, which is opened in MODE_PRIVATE.
	 */
	private static final String SHARED_PREFS_NAME = "bridenia-core.xml";
	private Context context;
	private String authUrl;
	private String baseUrl;
	private CacheConfig cacheConfig;
	private SharedPreferences sharedPreferences;
	private Map<String, Class> entityTypeModelMap;
	private GoogleAdsDelegate googleAdsDelegate;

	protected BrideniaConfig(Context context) {
		// Only the application context is kept, so no shorter-lived Context is held; context()
		// relies on this when it casts to Application.
		this.context = context.getApplicationContext();
	}

	public Application context() {
		return (Application) context;
	}


	public String baseUrl() {
		return baseUrl;
	}

	public String authUrl() {
		return authUrl;
	}

	public CacheConfig cacheConfig() {
		return cacheConfig;
	}

	public SharedPreferences sharedPreferences() {return sharedPreferences;}

	public Map<String, Class> entityTypeModelMap() {
		return entityTypeModelMap;
	}

	public GoogleAdsDelegate googleAdsDelegate() {
		return googleAdsDelegate;
	}

	/**
	 * Called only from build(), so sharedPreferences stays null on a config that has not been
	 * built.
	 */
	private void init() {
		sharedPreferences = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static Builder builder(Context context) {
		return new Builder(context);
	}

	public static class Builder {
		/**
		 * Every setter mutates this one instance directly, and build() returns that same object
		 * rather than a copy.
		 */
		private BrideniaConfig config;

		public Builder(Context context) {
			config = new BrideniaConfig(context);
		}

		public Builder authUrl(String url) {
			config.authUrl = url;
			return this;
		}

		public Builder baseUrl(String url) {
			config.baseUrl = url;
			return this;
		}

		public Builder entityTypeModels(Map<String, Class> entityTypeModelMap) {
			config.entityTypeModelMap = entityTypeModelMap;
			return this;
		}

		public Builder googleAdsDelegate(GoogleAdsDelegate googleAdsDelegate) {
			config.googleAdsDelegate = googleAdsDelegate;
			return this;
		}

		/**
		 * Replaces any cacheConfig set earlier; the given settings are added to a new CacheConfig
		 * rooted at rootPath.
		 */
		public Builder cacheConfig(String rootPath, Map<CacheConfig.Type, CacheSettings> settings) {
			CacheConfig cacheConfig = new CacheConfig(config.context, rootPath);
			cacheConfig.addSettings(settings);
			config.cacheConfig = cacheConfig;
			return this;
		}

		/**
		 * Validation runs before init(), so preferences are opened only for a config that passes.
		 * When no cacheConfig was set, a default one with a null root path is used.
		 */
		public BrideniaConfig build() {
			validate();
			config.init();
			if (config.cacheConfig == null) {
				config.cacheConfig = new CacheConfig(config.context, null);
			}
			return config;
		}

		private void validate() {
			if (config == null) {
				throw new RuntimeException();
			}
			if (config.context == null) {
				throw new RuntimeException("Context should be initialized use withContext()");
			}
			// TextUtils.isEmpty treats null and "" alike, so an unset base URL fails here; authUrl
			// is not checked and may stay null.
			if (TextUtils.isEmpty(config.baseUrl)) {
				throw new RuntimeException("Base url should be present use baseUrl()");
			}
			// The ads delegate is mandatory; build() throws when it was never set.
			if (config.googleAdsDelegate == null) {
				throw new RuntimeException("Add Delegate should be present");
			}
		}
	}
}
