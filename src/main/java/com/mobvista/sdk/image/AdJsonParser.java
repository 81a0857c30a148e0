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
		JSONArray campaigns = data == null ? null : data.optJSONArray("campaigns");
		if (campaigns == null) {
			return list;
		}
		try {
			for (int i = 0; i < campaigns.length(); i++) {
				JSONObject c = campaigns.getJSONObject(i);
				ApkAdEntity e = type.newInstance();
				e.setCampaignid(Long.valueOf(c.optLong("campaignid")));
				e.setAppName(c.optString("appname", null));
				e.setPackageName(c.optString("packagename", null));
				e.setIconUrl(c.optString("iconurl", null));
				e.setClickurl(c.optString("clickurl", null));
				e.setRedirecturl(c.optString("redirecturl", null));
				e.setTrackingurl(c.optString("trackingurl", null));
				e.setIstrack(c.optInt("istrack") != 0);
				e.setVersionName(c.optString("versionname", null));
				e.setVersioncode(c.optString("versioncode", null));
				if (e instanceof ExtendedAdEntity) {
					ExtendedAdEntity x = (ExtendedAdEntity) e;
					x.setType(c.optInt("type"));
					x.setLandingUrl(c.optString("landingurl", null));
					x.setDescription(c.optString("description", null));
					x.setRating((float) c.optDouble("rating", 0));
				}
				list.add(e);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return new ArrayList();
		}
		return list;
	}
}
