package com.mobvista.sdk.request;

import android.os.Build;

import com.mobvista.sdk.common.AdType;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request for several ads at once; batch is always true and it may list campaign ids.
 */
public final class BatchAdRequest
extends BaseAdRequest {
    private boolean batch = true;

    public BatchAdRequest() {
        // With no ad type given, banner is used.
        this.setAdType(AdType.banner);
    }

    public BatchAdRequest(AdType adType) {
        this.setAdType(adType);
    }

    @Override
    public final String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Null values leave their keys out of the JSON object.
            jsonObject.put("appid", (Object)this.getAppId());
            jsonObject.put("adtype", (Object)this.getAdType());
            jsonObject.put("networktype", (Object)this.getNetworkType());
            jsonObject.put("longitude", (Object)this.getLongitude());
            jsonObject.put("latitude", (Object)this.getLatitude());
            jsonObject.put("osver", (Object)Build.VERSION.RELEASE);
            jsonObject.put("sdkver", (Object)"2.0.0");
            jsonObject.put("imei", (Object)this.getImei());
            jsonObject.put("language", (Object)this.getLanguage());
            jsonObject.put("screensize", (Object)this.getScreenSize());
            jsonObject.put("platform", (Object)this.getPlatform());
            jsonObject.put("useragent", (Object)this.getUserAgent());
            jsonObject.put("androidid", (Object)this.getAndroidId());
            jsonObject.put("orientation", (Object)this.getOrientation());
            jsonObject.put("timestamp", (Object)this.getTimestamp());
            jsonObject.put("devicemodel", (Object)this.getDeviceModel());
            // Must come after appid, adtype and timestamp have been set, because the signature is
            // computed from them.
            jsonObject.put("sign", (Object)this.getSign());
            jsonObject.put("mac", (Object)this.getMac());
            jsonObject.put("simoperator", (Object)this.getSimOperator());
            jsonObject.put("no", (Object)this.getPhoneNumber());
            jsonObject.put("cc", (Object)this.getCountryCode());
            jsonObject.put("pn", (Object)this.getPackageName());
            jsonObject.put("appvc", (Object)this.getAppVersionCode());
            jsonObject.put("appvn", (Object)this.getAppVersionName());
            jsonObject.put("batch", this.batch);
            // The campaignids key is always written, as an empty array when no ids are set.
            JSONArray campaignArray = new JSONArray();
            if (this.campaignIds != null) {
                // Every element must be a Long or the cast fails.
                for (Long campaignId : (List<Long>)this.campaignIds) {
                    campaignArray.put(campaignId.longValue());
                }
            }
            jsonObject.put("campaignids", (Object)campaignArray);
        }
        catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
        return jsonObject.toString();
    }
}
