/*
 * Holds remote map settings that Gson parses from JSON strings, and answers per-key lookups from
 * them for the rest of the SDK. initHornConfig parses the cached general config and registers a
 * listener for it. Each delivered string is saved to PreferenceStore, parsed, and put in one of
 * four static slots chosen by its config type. When the general config has its map-type,
 * share-manager or render switch set to 1, parsing it also registers listeners for the matching
 * secondary config. Most getters try the entry whose product key equals mapKey, then all_config,
 * then a hard-coded default, and the bitmask helpers at the end pack render feature flags into an
 * int.
 */
package com.sankuai.meituan.mapsdk.mapcore.config;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.PaladinLoader;
import com.sankuai.meituan.mapfoundation.cloudcontrol.CloudConfigListener;
import com.sankuai.meituan.mapfoundation.cloudcontrol.CloudControlManager;
import com.sankuai.meituan.mapsdk.mapcore.preference.PreferenceStore;
import com.sankuai.meituan.mapsdk.mapcore.report.MapStabilityReporter;
import com.sankuai.meituan.mapsdk.mapcore.utils.DebugUtils;
import com.sankuai.meituan.mapsdk.mapcore.utils.MapLogger;
import com.sankuai.meituan.mapsdk.maps.model.MapViewOptions;

import java.util.List;
import java.util.Map;

/**
 * Serves as the Gson target for each config document and as the static holder of the parsed
 * results; the private no-argument constructor lets Gson build instances with field initializers
 * applied, so absent keys keep their defaults.
 */
public final class MapConfig {
	
	/**
	 * Renderer values read from google_map_renderer; the default used when nothing is configured
	 * equals the legacy value 0.
	 */
	private static final int GOOGLE_MAP_DEFAULT_RENDERER = 0;
	public static final int GOOGLE_MAP_LEGACY_RENDERER = 0;
	public static final int GOOGLE_MAP_LATEST_RENDERER = 1;

	/**
	 * Config type names; each is also the PreferenceStore key under which the last delivered
	 * string of that type is saved, and the name passed to CloudControlManager.register.
	 */
	private static final String HORN_TYPE_MAP_GENERAL_CONFIG = "AndroidMTMapGeneralConfig";
	private static final String HORN_TYPE_MAP_SHARE_MANAGER_CONFIG = "AndroidMTMapShareManagerConfig";
	private static final String HORN_TYPE_MAP_TYPE_CONFIG = "AndroidMTMapTypeConfig";
	private static final String HORN_TYPE_MAP_RENDER_SWITCH_CONFIG = "AndroidMTMapRenderSwitchConfig";

	/**
	 * These defaults also initialise the matching Config fields, so an entry that omits the key
	 * gives the same value as having no config at all.
	 */
	private static final double DEFAULT_CAMERA_CHANGE_THRESHOLD = 2;
	private static final double DEFAULT_PICK_UP_PADDING = 5;
	private static final int DEFAULT_SWITCH_STATE = 0;
	private static final boolean BOOLEAN_DISABLED = false;
	private static final boolean BOOLEAN_ENABLED = true;
	/**
	 * The only value that counts as on for the top-level switches and several Config flags; any
	 * other number, including the absent default 0, reads as off.
	 */
	private static final int TAG_ENABLED_CONFIG = 1;
	/**
	 * Default overseas switcher value; since it is neither 1 nor 2, isOverseasMapEnabled returns
	 * the caller's default.
	 */
	private static final int USE_INNER_OVERSEAS_MAP_NOT_INIT = -1;
	private static final int OVERSEAS_MAP_INNER_SWITCHER_TYPE_FORCE_ENABLE = 1;
	private static final int OVERSEAS_MAP_INNER_SWITCHER_TYPE_FORCE_DISABLE = 2;
	private static final int ENABLE_SHARED_RENDER_MAP = 1;
	private static final int USE_BLACK_SCREEN_FIX = 1;
	private static final int REPORT_GESTURE_LOG = 1;

	/**
	 * One slot per config type, each replaced wholesale under the class lock when a string of that
	 * type is parsed; each is null until parsing yields an object, and lookups read them without
	 * the lock.
	 */
	private static MapConfig sMapGeneralConfig;
	private static MapConfig sMapTypeConfig;
	private static MapConfig sMapRenderSwitchConfig;
	private static MapConfig sMapShareManagerConfig;
	private static final int OVERSEAS_MAP_TYPE_MAPBOX = 1;

	static {
		PaladinLoader.load(-5529149389398238512L);
	}

	private MapConfig() {}

	/**
	 * Per-key overrides matched by mapsdk_product_key in findBusinessByMapKey; null when the JSON
	 * omits the key.
	 */
	@SerializedName("business_config")
	private List<Business> mBusinessConfigs = null;

	/**
	 * Fallback entry used when no business entry matches the key.
	 */
	@SerializedName("all_config")
	private AllConfig mAllConfig = null;

	/**
	 * Top-level switches, read only on the general config; each decides whether the matching
	 * secondary config is registered and then consulted.
	 */
	@SerializedName("map_type_switch")
	private int mapTypeSwitch = DEFAULT_SWITCH_STATE;

	@SerializedName("share_manager_switch")
	private int shareManagerSwitch = DEFAULT_SWITCH_STATE;

	@SerializedName("render_switch")
	private int renderSwitch = DEFAULT_SWITCH_STATE;

	/**
	 * Accepts a value only if it equals getValue() of some BasemapSourceType constant, so an
	 * out-of-range number from the JSON falls through to the next level instead of being returned.
	 */
	private static boolean checkBasemapConfig(int basemapConfig) {
		MapViewOptions.BasemapSourceType[] enums = MapViewOptions.BasemapSourceType.values();
		for (MapViewOptions.BasemapSourceType enumBasemap : enums) {
			if (basemapConfig == enumBasemap.getValue()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Linear scan that returns the first entry whose key equals mapKey; null entries are skipped,
	 * and a null config, null or empty key, or absent or empty list gives null. With duplicate
	 * keys only the first entry is ever seen.
	 */
	private static Business findBusinessByMapKey(MapConfig mapGeneralConfig, String mapKey) {
		if (mapGeneralConfig != null && !TextUtils.isEmpty(mapKey)) {
			List<Business> businessConfigs = mapGeneralConfig.getBusinessConfigs();
			if (businessConfigs != null && !businessConfigs.isEmpty()) {
				for (Business businessConfig : businessConfigs) {
					if (businessConfig != null && TextUtils.equals(mapKey, businessConfig.getKey())) {
						return businessConfig;
					}
				}
			}
		}
		return null;
	}

	/**
	 * As in most getters below, a matching business entry wins outright: if that entry omits
	 * google_map_renderer, its field default 0 is returned and all_config is never consulted.
	 */
	public static int getGoogleMapRenderer(String mapKey) {
		if (sMapGeneralConfig == null) return GOOGLE_MAP_DEFAULT_RENDERER;

		Business businessConfig = findBusinessByMapKey(sMapGeneralConfig, mapKey);
		if (businessConfig != null) {
			return businessConfig.mGoogleMapRenderer;
		}

		AllConfig allConfig = sMapGeneralConfig.getAllConfig();
		if (allConfig != null) {
			return allConfig.mGoogleMapRenderer;
		}

		return GOOGLE_MAP_DEFAULT_RENDERER;
	}

	/**
	 * Defaults to true when no general config is loaded, matching the field default of
	 * gesture_param_fix.
	 */
	public static boolean isGestureParamFixOn(String mapKey) {
		if (sMapGeneralConfig == null) {
			return true;
		}

		Business businessConfig = findBusinessByMapKey(sMapGeneralConfig, mapKey);
		if (businessConfig != null) {
			return businessConfig.isGestureParamFixOn();
		}

		AllConfig allConfig = sMapGeneralConfig.getAllConfig();
		if (allConfig != null) {
			return allConfig.isGestureParamFixOn();
		}
		return true;
	}

	/**
	 * Example: if all_config sets pick_up_padding to 8 and the matching business entry omits it,
	 * the result is 5, not 8.
	 */
	public static double getPickUpPadding(String mapKey) {
		if (sMapGeneralConfig == null) {
			return DEFAULT_PICK_UP_PADDING;
		}

		Business businessConfig = findBusinessByMapKey(sMapGeneralConfig, mapKey);
		if (businessConfig != null) {
			return businessConfig.getPickUpPadding();
		}

		AllConfig allConfig = sMapGeneralConfig.getAllConfig();
		if (allConfig != null) {
			return allConfig.getPickUpPadding();
		}

		return DEFAULT_PICK_UP_PADDING;
	}

	/**
	 * Reads the map-type config, not the general one, and only when the general config's
	 * map_type_switch is 1 and a map-type config has arrived. An unusable business value falls
	 * through: a business map_supplier of 5 rectifies to -2, so all_config is tried, and if that
	 * also gives -2 the caller's default is returned.
	 */
	public static int getMapSupplier(String mapKey, int defaultMapSdkSupplier) {
		if (sMapGeneralConfig == null) {
			return defaultMapSdkSupplier;
		}

		if (!sMapGeneralConfig.mapTypeSwitchEnable() || sMapTypeConfig == null) {
			return defaultMapSdkSupplier;
		}

		Business business = findBusinessByMapKey(sMapTypeConfig, mapKey);
		if (business != null) {
			// The rectified result only gates the choice; whenever it is not -2 it equals the raw
			// field, so returning the raw field gives the same number.
			int mapType = rectifyMapSupplier(business.mMapSupplier);
			if (mapType != -2) {
				return business.mMapSupplier;
			}
		}

		AllConfig allConfig = sMapTypeConfig.getAllConfig();
		if (allConfig != null) {
			int mapType = rectifyMapSupplier(allConfig.mMapSupplier);
			if (mapType != -2) {
				return allConfig.mMapSupplier;
			}
		}

		return defaultMapSdkSupplier;
	}

	/**
	 * Same gating as getMapSupplier but on render_switch and the render-switch config; the value
	 * is returned unchecked, and a matching entry without the key yields RENDER_FUNC_DEFAULT.
	 */
	public static int getNewMapSymbolRender(String mapKey, int defaultRender) {
		if (sMapGeneralConfig == null) {
			return defaultRender;
		}

		if (!sMapGeneralConfig.renderSwitchEnable() || sMapRenderSwitchConfig == null) {
			return defaultRender;
		}

		Business business = findBusinessByMapKey(sMapRenderSwitchConfig, mapKey);
		if (business != null) {
			return business.mNewMapSymbolRender;
		}

		AllConfig allConfig = sMapRenderSwitchConfig.getAllConfig();
		if (allConfig != null) {
			return allConfig.mNewMapSymbolRender;
		}

		return defaultRender;
	}

	/**
	 * Config treats any non-zero value of this flag as on, whereas most flags here require exactly
	 * 1.
	 */
	public static boolean isEnableSeparateMapFree(String mapKey) {
		if (sMapGeneralConfig == null) {
			return false;
		}

		Business business = findBusinessByMapKey(sMapGeneralConfig, mapKey);
		if (business != null) {
			return business.isEnableSeparateMapFree();
		}

		AllConfig allConfig = sMapGeneralConfig.getAllConfig();
		if (allConfig != null) {
			return allConfig.isEnableSeparateMapFree();
		}

		return false;
	}

	// Returns -2 for suppliers that are unknown or not available in this build
	private static int rectifyMapSupplier(int mapType) {
		// Recognised values are 1, 3 and 8; the -2 default of an absent map_supplier key lands in
		// the default branch and stays -2.
		switch (mapType) {
			case 3:
				if (!DebugUtils.isSupplier3Available()) {
					return -2;
				}
				break;
			case 8:
				if (!DebugUtils.isSupplier8Available()) {
					return -2;
				}
				break;
			case 1:
				if (!DebugUtils.isSupplier1Available()) {
					return -2;
				}
				break;
			default:
				return -2;
		}
		return mapType;
	}

	public AllConfig getAllConfig() {
		return mAllConfig;
	}

	public List<Business> getBusinessConfigs() {
		return mBusinessConfigs;
	}

	/**
	 * Lookups return configured values only after this runs. The cached string is parsed first, so
	 * lookups work before any listener delivery, and a later delivery replaces that result. Only
	 * the general config is read from the cache here; secondary configs are filled when their
	 * listeners deliver.
	 */
	public static void initHornConfig(Context context) {
		String cacheContent = PreferenceStore.getInstance().getString(HORN_TYPE_MAP_GENERAL_CONFIG);
		parseMapConfigByType(context, HORN_TYPE_MAP_GENERAL_CONFIG, cacheContent);

		registerMapConfigByType(context, HORN_TYPE_MAP_GENERAL_CONFIG);
	}

	/**
	 * Each delivery is persisted under its type name before parsing, so the next initHornConfig
	 * starts from the latest general config. A null delivery is stored and parsed as an empty
	 * string, which Gson turns into null, clearing that slot.
	 */
	private static void registerMapConfigByType(Context context, final String mapConfigType) {
		CloudControlManager.register(mapConfigType,
				new CloudConfigListener() {
					@Override
					public void cloudConfig(String config) {
						if (config == null) {
							config = "";
						}
						PreferenceStore.getInstance().putString(mapConfigType, config);
						parseMapConfigByType(context, mapConfigType, config);
					}
				});
	}

	/**
	 * The lock makes each slot update, and any registration it triggers, one step with respect to
	 * other parses; readers do not take it.
	 */
	private static void parseMapConfigByType(Context context, String type, String jsonContent) {
		MapLogger.i("[MTMapSDK] horn_type=" + type + ", parseMapConfig=" + jsonContent);
		synchronized (MapConfig.class) {
			try {
				// Malformed JSON throws here, before any slot is assigned, so the slot keeps its
				// previous value and the failure is only recorded by the stability report.
				MapConfig mapConfig = new Gson().fromJson(jsonContent, MapConfig.class);
				switch (type) {
					case HORN_TYPE_MAP_GENERAL_CONFIG:
						sMapGeneralConfig = mapConfig;
						// Runs on every general-config parse, including the cached one at startup,
						// so secondary listeners are added whenever a switch is 1 in the config
						// just parsed.
						registerOtherMapConfigIfNeeded(context, mapConfig);
						break;
					case HORN_TYPE_MAP_TYPE_CONFIG:
						sMapTypeConfig = mapConfig;
						break;
					case HORN_TYPE_MAP_RENDER_SWITCH_CONFIG:
						sMapRenderSwitchConfig = mapConfig;
						break;
					case HORN_TYPE_MAP_SHARE_MANAGER_CONFIG:
						sMapShareManagerConfig = mapConfig;
						break;
					// Other type names are parsed but the result is discarded.
					default:break;
				}
			} catch (Exception e) {
				MapStabilityReporter.report(5,
						context, -1,
						"",
						"parseMapConfig",
						5101L, "horn_type=" + type + " , horn_content=" + jsonContent,
						"MTMapAndroidStableExceptionStatus", 1.0F);
			}
		}
	}

	/**
	 * A null config, as produced from an empty or null string, registers nothing.
	 */
	private static void registerOtherMapConfigIfNeeded(Context context, MapConfig mapGeneralConfig) {
		if (mapGeneralConfig == null) return;

		if (mapGeneralConfig.mapTypeSwitchEnable()) {
			registerMapConfigByType(context, HORN_TYPE_MAP_TYPE_CONFIG);
		}
		if (mapGeneralConfig.shareManagerSwitchEnable()) {
			registerMapConfigByType(context, HORN_TYPE_MAP_SHARE_MANAGER_CONFIG);
		}
		if (mapGeneralConfig.renderSwitchEnable()) {
			registerMapConfigByType(context, HORN_TYPE_MAP_RENDER_SWITCH_CONFIG);
		}
	}

	private boolean shareManagerSwitchEnable() {
		return shareManagerSwitch == TAG_ENABLED_CONFIG;
	}

	private boolean renderSwitchEnable() {
		return renderSwitch == TAG_ENABLED_CONFIG;
	}

	private boolean mapTypeSwitchEnable() {
		return mapTypeSwitch == TAG_ENABLED_CONFIG;
	}

	/**
	 * Returns null rather than a default object at every level, so callers must handle null; a
	 * matching entry without map_clear_cache also gives null even when all_config has one.
	 */
	public static MapClearCache getMapClearCache(String mapKey) {
		if (sMapGeneralConfig == null) {
			return null;
		}

		Business businessConfig = findBusinessByMapKey(sMapGeneralConfig, mapKey);
		if (businessConfig != null) {
			return businessConfig.getMapClearCache();
		}

		AllConfig allConfig = sMapGeneralConfig.getAllConfig();
		if (allConfig != null) {
			return allConfig.getMapClearCache();
		}
		return null;
	}

	/**
	 * Only all_config is consulted, with no per-key override; true is the default when nothing is
	 * loaded.
	 */
	public static boolean isClearMapCache() {
		if (sMapGeneralConfig == null) {
			return true;
		}

		AllConfig allConfig = sMapGeneralConfig.getAllConfig();
		if (allConfig != null) {
			return allConfig.isClearMapCache();
		}
		return true;
	}

	public static MapDebugInfo getMapDebugInfo(String mapKey) {
		if (sMapGeneralConfig == null) {
			return null;
		}

		Business businessConfig = findBusinessByMapKey(sMapGeneralConfig, mapKey);
		if (businessConfig != null) {
			return businessConfig.getMapDebugInfo();
		}

		AllConfig allConfig = sMapGeneralConfig.getAllConfig();
		if (allConfig != null) {
			return allConfig.getMapDebugInfo();
		}
		return null;
	}

	public static MapUploadCache getMapUploadCache(String mapKey) {
		if (sMapGeneralConfig == null) {
			return null;
		}

		Business businessConfig = findBusinessByMapKey(sMapGeneralConfig, mapKey);
		if (businessConfig != null) {
			return businessConfig.getMapUploadCache();
		}

		AllConfig allConfig = sMapGeneralConfig.getAllConfig();
		if (allConfig != null) {
			return allConfig.getMapUploadCache();
		}
		return null;
	}

	/**
	 * Same all_config-only lookup as isClearMapCache, also defaulting to true.
	 */
	public static boolean isSetMapMaxCacheSize() {
		if (sMapGeneralConfig == null) {
			return true;
		}

		AllConfig allConfig = sMapGeneralConfig.getAllConfig();
		if (allConfig != null) {
			return allConfig.isSetMapMaxCacheSize();
		}
		return true;
	}

	public static boolean isBlackScreenFixOn(String mapKey) {
		if (sMapGeneralConfig == null) {
			return false;
		}

		Business businessConfig = findBusinessByMapKey(sMapGeneralConfig, mapKey);
		if (businessConfig != null) {
			return businessConfig.isBlackScreenFix();
		}

		AllConfig allConfig = sMapGeneralConfig.getAllConfig();
		if (allConfig != null) {
			return allConfig.isBlackScreenFix();
		}
		return false;
	}

	/**
	 * Logo URLs are global: only all_config is read, and null means none is configured.
	 */
	public static String getMtLightLogoUrl() {
		if (sMapGeneralConfig == null) {
			return null;
		}

		AllConfig allConfig = sMapGeneralConfig.getAllConfig();
		if (allConfig != null) {
			return allConfig.getMtLightLogoUrl();
		}
		return null;
	}

	public static boolean useLastMovementThreshold(String mapKey) {
		if (sMapGeneralConfig == null) {
			return false;
		}

		Business businessConfig = findBusinessByMapKey(sMapGeneralConfig, mapKey);
		if (businessConfig != null) {
			return businessConfig.useLastMovementThreshold();
		}

		AllConfig allConfig = sMapGeneralConfig.getAllConfig();
		if (allConfig != null) {
			return allConfig.useLastMovementThreshold();
		}
		return false;
	}

	/**
	 * The configured switcher overrides the caller's default only when it is 1 (force on) or 2
	 * (force off). Example: a matching entry without the key keeps -1, so the caller's value is
	 * returned even if all_config holds 1.
	 */
	public static boolean isOverseasMapEnabled(String mapKey, boolean defaultOverseasMapEnabled) {
		if (sMapGeneralConfig == null) {
			return defaultOverseasMapEnabled;
		}

		Business businessConfig = findBusinessByMapKey(sMapGeneralConfig, mapKey);
		if (businessConfig != null) {
			return isOverseasMapEnabled(businessConfig.getOverseasMapInnerSwitcherType(),
					defaultOverseasMapEnabled);
		}

		AllConfig allConfig = sMapGeneralConfig.getAllConfig();
		if (allConfig != null) {
			return isOverseasMapEnabled(allConfig.getOverseasMapInnerSwitcherType(), defaultOverseasMapEnabled);
		}
		return defaultOverseasMapEnabled;
	}

	private static boolean isOverseasMapEnabled(int overseasMapInnerSwitchType,
												boolean defaultOverseasMapEnabled) {
		if (overseasMapInnerSwitchType == OVERSEAS_MAP_INNER_SWITCHER_TYPE_FORCE_ENABLE) {
			return true;
		} else if (overseasMapInnerSwitchType == OVERSEAS_MAP_INNER_SWITCHER_TYPE_FORCE_DISABLE) {
			return false;
		} else {
			return defaultOverseasMapEnabled;
		}
	}

	public static boolean isGestureLog(String mapKey) {
		if (sMapGeneralConfig == null) {
			return false;
		}

		Business businessConfig = findBusinessByMapKey(sMapGeneralConfig, mapKey);
		if (businessConfig != null) {
			return businessConfig.isGestureLog();
		}

		AllConfig allConfig = sMapGeneralConfig.getAllConfig();
		if (allConfig != null) {
			return allConfig.isGestureLog();
		}
		return false;
	}

	/**
	 * Defaults to true with no config, and the field default is 1, so this stays on unless a
	 * config sets another value.
	 */
	public static boolean isMoveGestureCrashFixOn(String mapKey) {
		if (sMapGeneralConfig == null) {
			return true;
		}

		Business businessConfig = findBusinessByMapKey(sMapGeneralConfig, mapKey);
		if (businessConfig != null) {
			return businessConfig.isMoveGestureCrashFixOn();
		}

		AllConfig allConfig = sMapGeneralConfig.getAllConfig();
		if (allConfig != null) {
			return allConfig.isMoveGestureCrashFixOn();
		}
		return true;
	}

	public static String getMapboxLightLogoUrl() {
		if (sMapGeneralConfig == null) {
			return null;
		}

		AllConfig allConfig = sMapGeneralConfig.getAllConfig();
		if (allConfig != null) {
			return allConfig.getMapboxLightLogoUrl();
		}
		return null;
	}

	/**
	 * Per-tracking-type flag; Config.isReportRaptorTrack shows how the type is matched.
	 */
	public static boolean isReportRaptorTrack(String mapKey, long trackingType, boolean defaultValue) {
		if (sMapGeneralConfig == null) {
			return defaultValue;
		}

		Business businessConfig = findBusinessByMapKey(sMapGeneralConfig, mapKey);
		if (businessConfig != null) {
			return businessConfig.isReportRaptorTrack(trackingType, defaultValue);
		}

		AllConfig allConfig = sMapGeneralConfig.getAllConfig();
		if (allConfig != null) {
			return allConfig.isReportRaptorTrack(trackingType, defaultValue);
		}
		return defaultValue;
	}

	/**
	 * True unless a config sets this flag to something other than 1; both the missing-config case
	 * and the field default give true.
	 */
	public static boolean isMapboxOverseasMapEnabled(String mapKey) {
		if (sMapGeneralConfig == null) {
			return true;
		}

		Business businessConfig = findBusinessByMapKey(sMapGeneralConfig, mapKey);
		if (businessConfig != null) {
			return businessConfig.isMapboxOverseasMapEnabled();
		}

		AllConfig allConfig = sMapGeneralConfig.getAllConfig();
		if (allConfig != null) {
			return allConfig.isMapboxOverseasMapEnabled();
		}
		return true;
	}

	/**
	 * As in getMapSupplier, an invalid value at the business level falls through to all_config and
	 * then to the caller's default instead of being returned.
	 */
	public static int getBaseMapSourceType(String mapKey, int defaultValue) {
		if (sMapGeneralConfig == null) return defaultValue;
		Business businessConfig = findBusinessByMapKey(sMapGeneralConfig, mapKey);
		if (businessConfig != null) {
			if (checkBasemapConfig(businessConfig.baseMapSourceType)) {
				return businessConfig.baseMapSourceType;
			}
		}

		AllConfig allConfig = sMapGeneralConfig.getAllConfig();
		if (allConfig != null) {
			if (checkBasemapConfig(allConfig.baseMapSourceType)) {
				return allConfig.baseMapSourceType;
			}
		}
		return defaultValue;
	}

	public static double getCameraChangeThreshold(String mapKey) {
		if (sMapGeneralConfig == null) {
			return DEFAULT_CAMERA_CHANGE_THRESHOLD;
		}

		Business businessConfig = findBusinessByMapKey(sMapGeneralConfig, mapKey);
		if (businessConfig != null) {
			return businessConfig.getCameraChangeThreshold();
		}

		if (sMapGeneralConfig.getAllConfig() != null) {
			return sMapGeneralConfig.getAllConfig().getCameraChangeThreshold();
		}
		return DEFAULT_CAMERA_CHANGE_THRESHOLD;
	}

	public static String getHereLightLogoUrl() {
		if (sMapGeneralConfig == null) {
			return null;
		}

		AllConfig allConfig = sMapGeneralConfig.getAllConfig();
		if (allConfig != null) {
			return allConfig.getHereLightLogoUrl();
		}
		return null;
	}

	/**
	 * Has no all_config fallback: only a business entry in the share-manager config can turn
	 * sharing on, and only while share_manager_switch is 1 in the general config.
	 */
	public static boolean isSharedMapEnabled(String mapKey) {
		if (sMapGeneralConfig == null) {
			return false;
		}

		if (!sMapGeneralConfig.shareManagerSwitchEnable()
				|| sMapShareManagerConfig == null) {
			return false;
		}

		Business businessConfig = findBusinessByMapKey(sMapShareManagerConfig, mapKey);
		if (businessConfig != null) {
			return businessConfig.isEnableShareRenderMap();
		}
		return false;
	}

	/**
	 * Default render bitmask with bits 0, 1, 3 and 4 set, i.e. 1 + 2 + 8 + 16 = 27; it is computed
	 * during class initialisation, so it is set before parsing builds any Config.
	 */
	public static final int RENDER_FUNC_DEFAULT = calcRenderSwitch(
			true,
			true,
			true,
			true,
			false,
			false,
			false);

	/**
	 * Carries Config's fields but no key, so findBusinessByMapKey never matches it.
	 */
	public static final class AllConfig extends Config {
		private AllConfig() {}
	}

	/**
	 * A per-key override; mKey comes from mapsdk_product_key and is compared with the caller's
	 * mapKey.
	 */
	public static final class Business extends Config {
		private Business() {}

		@SerializedName("mapsdk_product_key")
		private String mKey;

		public String getKey() {
			return mKey;
		}
	}

	/**
	 * Nested JSON object: absent in the JSON means null in Config, and missing inner keys leave
	 * false, 0 or null.
	 */
	public static class MapClearCache {

		@SerializedName("state")
		private boolean state;

		@SerializedName("version")
		private int version;

		@SerializedName("rules")
		private String rules;

		public boolean isState() {
			return state;
		}

		public int getVersion() {
			return version;
		}

		public String getRules() {
			return rules;
		}
	}

	public static class MapUploadCache {

		@SerializedName("state")
		private boolean state;

		@SerializedName("version")
		private int version;

		public boolean isState() {
			return state;
		}

		public int getVersion() {
			return version;
		}
	}

	public static class MapDebugInfo {

		@SerializedName("render_upload_level")
		private int renderUploadLevel;

		public int getRenderUploadLevel() {
			return renderUploadLevel;
		}
	}

	/**
	 * Shared field set for business and all-config entries; field initializers run in the
	 * no-argument constructor Gson uses, so each absent key keeps the default written here rather
	 * than Java's zero value.
	 */
	static class Config {

		protected Config() {}

		@SerializedName("google_map_renderer")
		protected int mGoogleMapRenderer = GOOGLE_MAP_DEFAULT_RENDERER;

		@SerializedName("pick_up_padding")
		private double mPickUpPadding = DEFAULT_PICK_UP_PADDING;

		/**
		 * -2 marks an unset supplier; rectifyMapSupplier keeps it at -2, so lookups fall through.
		 */
		@SerializedName("map_supplier")
		protected int mMapSupplier = -2;

		@SerializedName("new_map_symbol_render")
		protected int mNewMapSymbolRender = MapConfig.RENDER_FUNC_DEFAULT;

		/**
		 * The ternaries fold to constants: this starts at 0, and the flag reads true for any
		 * non-zero JSON value.
		 */
		@SerializedName("enable_separate_mapfree")
		private int mIsEnableSeparateMapFree = BOOLEAN_DISABLED ? TAG_ENABLED_CONFIG : 0;

		@SerializedName("map_clear_cache")
		private MapClearCache mMapClearCache;

		@SerializedName("map_debug_info")
		private MapDebugInfo mMapDebugInfo;

		@SerializedName("map_upload_cache")
		private MapUploadCache mMapUploadCache;

		/**
		 * Both cache flags start at 1 and read true only for exactly 1.
		 */
		@SerializedName("enable_clear_cache")
		private int mEnableClearCache = BOOLEAN_ENABLED ? 1 : 0;

		@SerializedName("enable_set_max_cachesize")
		private int mEnableSetMaxCacheSize = BOOLEAN_ENABLED ? 1 : 0;

		@SerializedName("move_gesture_crash_fix")
		private int mMoveGestureCrashFix = 1;

		@SerializedName("logo_url_mt_light")
		private String logoUrlMtLight;

		@SerializedName("logo_url_mapbox_light")
		private String logoUrlMapboxLight;

		@SerializedName("logo_url_here_light")
		private String logoUrlHereLight;

		@SerializedName("use_last_movement_threshold")
		private int mUseLastMovementThreshold = BOOLEAN_DISABLED ? TAG_ENABLED_CONFIG : 0;

		@SerializedName("black_screen_fix")
		private int mBlackScreenFix = BOOLEAN_DISABLED ? TAG_ENABLED_CONFIG : 0;

		@SerializedName("gesture_param_fix")
		private int mGestureParamFix = BOOLEAN_ENABLED ? TAG_ENABLED_CONFIG : 0;

		@SerializedName("gesture_log")
		protected int mIsGestureLog = 0;

		// 是否复用底图
		@SerializedName("enable_shared_rendermap")
		private int mEnableSharedRenderMap = 0;

		@SerializedName("use_mapbox_overseas_map")
		private int mUseMapboxOverseasMap = BOOLEAN_ENABLED ? TAG_ENABLED_CONFIG : 0;

		/**
		 * -1 leaves the caller's default in force; 1 and 2 are the only values
		 * isOverseasMapEnabled acts on.
		 */
		@SerializedName("overseas_map_inner_switcher")
		private int mOverseasMapInnerSwitcher = USE_INNER_OVERSEAS_MAP_NOT_INIT;

		/**
		 * Keys are tracking types written as decimal strings; a JSON null value is treated like an
		 * absent key.
		 */
		@SerializedName("raptor_tracking_type_status")
		private Map<String, Boolean> mRaptorTrackingTypeStatus;

		/**
		 * 0 is returned only if it matches some BasemapSourceType value; otherwise lookups fall
		 * through.
		 */
		@SerializedName("basemap_source_type")
		protected int baseMapSourceType = 0;

		@SerializedName("camera_change_threshold")
		private double cameraChangeThreshold = DEFAULT_CAMERA_CHANGE_THRESHOLD;

		/**
		 * Looks up String.valueOf(trackingType), so 1001 becomes "1001"; a null or empty map, a
		 * missing key or a null value leaves defaultValue.
		 */
		public boolean isReportRaptorTrack(long trackingType, boolean defaultValue) {
			boolean returnFlag = defaultValue;
			if (mRaptorTrackingTypeStatus != null && !mRaptorTrackingTypeStatus.isEmpty()) {
				Boolean ret = mRaptorTrackingTypeStatus.get(String.valueOf(trackingType));
				if (ret != null) {
					returnFlag = ret;
				}
			}
			return returnFlag;
		}

		public Map<String, Boolean> getRaptorTrackingTypeStatus() {
			return mRaptorTrackingTypeStatus;
		}

		double getCameraChangeThreshold() {
			return cameraChangeThreshold;
		}

		public double getPickUpPadding() {
			return mPickUpPadding;
		}

		public boolean isEnableSeparateMapFree() {
			return mIsEnableSeparateMapFree != 0;
		}

		public MapClearCache getMapClearCache() {
			return mMapClearCache;
		}

		public MapDebugInfo getMapDebugInfo() {
			return mMapDebugInfo;
		}

		public MapUploadCache getMapUploadCache() {
			return mMapUploadCache;
		}

		public boolean isClearMapCache() {
			return mEnableClearCache == 1;
		}

		public boolean isSetMapMaxCacheSize() {
			return mEnableSetMaxCacheSize == 1;
		}

		boolean isMoveGestureCrashFixOn() {
			return mMoveGestureCrashFix == 1;
		}

		public boolean isBlackScreenFix() {
			return mBlackScreenFix == 1;
		}

		String getMtLightLogoUrl() {
			return logoUrlMtLight;
		}

		public boolean isGestureLog() {
			return mIsGestureLog == REPORT_GESTURE_LOG;
		}

		public boolean isEnableShareRenderMap() {
			return mEnableSharedRenderMap == ENABLE_SHARED_RENDER_MAP;
		}

		boolean useLastMovementThreshold() {
			return mUseLastMovementThreshold == TAG_ENABLED_CONFIG;
		}

		boolean isGestureParamFixOn() {
			return mGestureParamFix == TAG_ENABLED_CONFIG;
		}

		String getMapboxLightLogoUrl() {
			return logoUrlMapboxLight;
		}

		String getHereLightLogoUrl() {
			return logoUrlHereLight;
		}

		public boolean isMapboxOverseasMapEnabled() {
			return mUseMapboxOverseasMap == 1;
		}

		public int getOverseasMapInnerSwitcherType() {
			return mOverseasMapInnerSwitcher;
		}
	}

	// Bit positions used by calcRenderSwitch
	private static final int RENDER_FUNC_USER_WITH_NEW_SYMBOL_BIT = 0;
	private static final int RENDER_FUNC_POI_WITH_NEW_SYMBOL_BIT = 1;
	private static final int RENDER_FUNC_USER_WITH_NEW_ALONG_LINE_SYMBOL_BIT = 3;
	private static final int RENDER_FUNC_MAP_WITH_NEW_ALONG_LINE_SYMBOL_BIT = 4;
	private static final int RENDER_FUNC_USE_UBO_IF_SUPPORT = 5;
	private static final int RENDER_FUNC_MULTI_THREAD_COMPILE_SHADER = 6;
	private static final int RENDER_FUNC_CHILD_TILE_ONLY_IF_COEXIST = 7;

	/**
	 * Packs the seven flags into bits 0, 1 and 3 to 7, leaving bit 2 for
	 * updateFirstRenderBlockOpt. Example: all seven true gives 1 + 2 + 8 + 16 + 32 + 64 + 128 =
	 * 251.
	 */
	public static int calcRenderSwitch(
			boolean userWithNewSymbol,
			boolean poiWithNewSymbol,
			boolean userWithNewAlongLine,
			boolean mapWithNewAlongLine,
			boolean useUboIfSupport,
			boolean multiThread,
			boolean childTileOnlyIfCoexist) {
		return (userWithNewSymbol ? 1 : 0) << 0
				| (poiWithNewSymbol ? 1 : 0) << 1
				| (userWithNewAlongLine ? 1 : 0) << 3
				| (mapWithNewAlongLine ? 1 : 0) << 4
				| (useUboIfSupport ? 1 : 0) << 5
				| (multiThread ? 1 : 0) << 6
				| (childTileOnlyIfCoexist ? 1 : 0) << 7;
	}

	// The render switch's bit 2 (which calcRenderSwitch leaves free): the first frame is drawn
	// without taking the render lock.
	private static final int RENDER_FUNC_FIRST_RENDER_BLOCK_OPT_BIT = 2;

	/**
	 * Tests bit 2 only: 27 gives false, 31 gives true.
	 */
	public static boolean getIsFirstRenderBlockOpt(int renderFuncSwitch) {
		return (renderFuncSwitch & (1 << RENDER_FUNC_FIRST_RENDER_BLOCK_OPT_BIT)) != 0;
	}

	/**
	 * Sets or clears bit 2 and keeps every other bit as passed: 27 with true gives 31, and 31 with
	 * false gives 27.
	 */
	public static int updateFirstRenderBlockOpt(int renderFuncSwitch, boolean enabled) {
		return enabled
				? renderFuncSwitch | (1 << RENDER_FUNC_FIRST_RENDER_BLOCK_OPT_BIT)
				: renderFuncSwitch & ~(1 << RENDER_FUNC_FIRST_RENDER_BLOCK_OPT_BIT);
	}

	// No config entry names these switches, so they keep their defaults: the engine loads, no
	// background surface, and the two TextureView fixes are off.
	public static boolean isMapEngineDisabled() {
		return false;
	}

	/**
	 * mapKey is accepted but ignored.
	 */
	public static int getInitBackgroundSurface(String mapKey) {
		return 0;
	}

	public static boolean isTextureViewFlashFixOn(String mapKey) {
		return false;
	}

	public static boolean isReuseDestroyPreTextureViewFixOn(String mapKey) {
		return false;
	}
}
