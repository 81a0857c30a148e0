/*
 * Reads the "campaigns" array from the ad server's data object and builds one entity per element
 * by reflection on the requested class. It copies the common fields and, for ExtendedAdEntity
 * subclasses, the extra ones. parseAppWall is parse with the class fixed to SimpleAdEntity.
 */
package com.mobvista.sdk.image;

import com.mobvista.sdk.ad.entity.ApkAdEntity;
import com.mobvista.sdk.ad.entity.ExtendedAdEntity;
import com.mobvista.sdk.ad.entity.SimpleAdEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns the ad server's data object {"campaigns":[...]} into entities.
 */
public final class AdJsonParser {

	private AdJsonParser() {
	}

	public static ArrayList parseAppWall(JSONObject data) {
		return parse(data, SimpleAdEntity.class);
	}

	/**
	 * One entity of the given class per campaign; an empty list for missing or bad data.
	 */
	public static ArrayList parse(JSONObject data, Class<? extends ApkAdEntity> type) {
		ArrayList list = new ArrayList();
		// A missing data object or a missing "campaigns" array yields the empty list.
		JSONArray campaigns = data == null ? null : data.optJSONArray("campaigns");
		if (campaigns == null) {
			return list;
		}
		try {
			for (int i = 0; i < campaigns.length(); i++) {
				JSONObject campaign = campaigns.getJSONObject(i);
				// The class needs a public no-argument constructor; a failure here lands in the
				// catch.
				ApkAdEntity entity = type.newInstance();
				entity.setCampaignid(Long.valueOf(campaign.optLong("campaignid")));
				// Absent string fields stay null rather than becoming "".
				entity.setAppName(campaign.optString("appname", null));
				entity.setPackageName(campaign.optString("packagename", null));
				entity.setIconUrl(campaign.optString("iconurl", null));
				entity.setClickurl(campaign.optString("clickurl", null));
				entity.setRedirecturl(campaign.optString("redirecturl", null));
				entity.setTrackingurl(campaign.optString("trackingurl", null));
				// Any non-zero istrack, such as 1, means already tracked; a missing key reads as
				// 0, which is false.
				entity.setIstrack(campaign.optInt("istrack") != 0);
				entity.setVersionName(campaign.optString("versionname", null));
				entity.setVersioncode(campaign.optString("versioncode", null));
				if (entity instanceof ExtendedAdEntity) {
					ExtendedAdEntity extended = (ExtendedAdEntity) entity;
					extended.setType(campaign.optInt("type"));
					extended.setLandingUrl(campaign.optString("landingurl", null));
					extended.setDescription(campaign.optString("description", null));
					// A missing rating gives 0.
					extended.setRating((float) campaign.optDouble("rating", 0));
				}
				list.add(entity);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// One bad element discards the whole list, not only that campaign: a non-object
			// element at index 2 drops entries 0 and 1 as well.
			return new ArrayList();
		}
		return list;
	}
}
