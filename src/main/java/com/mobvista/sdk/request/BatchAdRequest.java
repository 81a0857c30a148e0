/*
 * Ad request that serializes all the base fields into one JSON object, plus a batch flag that is
 * always true and the list of campaign ids. With no ad type given, it asks for banner ads.
 */
package com.mobvista.sdk.request;

import android.os.Build;

import com.mobvista.sdk.common.AdType;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BatchAdRequest
extends BaseAdRequest {
    private boolean batch = true;

    public BatchAdRequest() {
        this.setAdType(AdType.banner);
    }

    public BatchAdRequest(AdType adType) {
        this.setAdType(adType);
    }

    @Override
    public final String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Keys are the short names the server reads, such as "no" for the phone number, "cc"
            // for the country code and "pn" for the package name. Null values are left out of the
            // object.
            jsonObject.put("appid", this.getAppId());
            jsonObject.put("adtype", this.getAdType());
            jsonObject.put("networktype", this.getNetworkType());
            jsonObject.put("longitude", this.getLongitude());
            jsonObject.put("latitude", this.getLatitude());
            jsonObject.put("osver", Build.VERSION.RELEASE);
            jsonObject.put("sdkver", "2.0.0");
            jsonObject.put("imei", this.getImei());
            jsonObject.put("language", this.getLanguage());
            jsonObject.put("screensize", this.getScreenSize());
            jsonObject.put("platform", this.getPlatform());
            jsonObject.put("useragent", this.getUserAgent());
            jsonObject.put("androidid", this.getAndroidId());
            jsonObject.put("orientation", this.getOrientation());
            jsonObject.put("timestamp", this.getTimestamp());
            jsonObject.put("devicemodel", this.getDeviceModel());
            // Calling getSign also stores the computed signature in the sign field, using whatever
            // timestamp is set at this moment.
            jsonObject.put("sign", this.getSign());
            jsonObject.put("mac", this.getMac());
            jsonObject.put("simoperator", this.getSimOperator());
            jsonObject.put("no", this.getPhoneNumber());
            jsonObject.put("cc", this.getCountryCode());
            jsonObject.put("pn", this.getPackageName());
            jsonObject.put("appvc", this.getAppVersionCode());
            jsonObject.put("appvn", this.getAppVersionName());
            jsonObject.put("batch", this.batch);
            // The campaignids array is always present and is empty when no ids are set, so the
            // body carries [] rather than a missing key.
            JSONArray campaignArray = new JSONArray();
            if (this.campaignIds != null) {
                for (Long campaignId : (List<Long>)this.campaignIds) {
                    campaignArray.put(campaignId.longValue());
                }
            }
            jsonObject.put("campaignids", campaignArray);
        }
        catch (JSONException jsonException) {
            // A put failure is only logged. The object built up to that point is still returned,
            // so the body may lack later keys.
            jsonException.printStackTrace();
        }
        return jsonObject.toString();
    }
}
