/*
 * Ad request for one given ad type. It serializes the base fields into a JSON object with the same
 * keys as BatchAdRequest, but without the batch flag or campaign ids.
 */
package com.mobvista.sdk.request;

import android.os.Build;

import com.mobvista.sdk.common.AdType;

import org.json.JSONException;
import org.json.JSONObject;

public final class SingleAdRequest
extends BaseAdRequest {
    /**
     * There is no default constructor, so the ad type must be supplied up front.
     */
    public SingleAdRequest(AdType adType) {
        this.setAdType(adType);
    }

    @Override
    public final String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appid", this.getAppId());
            jsonObject.put("adtype", this.getAdType());
            jsonObject.put("networktype", this.getNetworkType());
            jsonObject.put("longitude", this.getLongitude());
            jsonObject.put("latitude", this.getLatitude());
            // The OS release and SDK version come from the build and a fixed string rather than
            // from fields, so callers cannot override them. Null fields such as an unset latitude
            // are omitted.
            jsonObject.put("osver", Build.VERSION.RELEASE);
            jsonObject.put("sdkver", "2.0.0");
            jsonObject.put("imei", this.getImei());
            jsonObject.put("language", this.getLanguage());
            jsonObject.put("screensize", this.getScreenSize());
            jsonObject.put("platform", this.getPlatform());
            jsonObject.put("useragent", this.getUserAgent());
            jsonObject.put("androidid", this.getAndroidId());
            jsonObject.put("timestamp", this.getTimestamp());
            jsonObject.put("devicemodel", this.getDeviceModel());
            jsonObject.put("sign", this.getSign());
            jsonObject.put("mac", this.getMac());
            jsonObject.put("orientation", this.getOrientation());
            jsonObject.put("simoperator", this.getSimOperator());
            jsonObject.put("no", this.getPhoneNumber());
            jsonObject.put("cc", this.getCountryCode());
            jsonObject.put("pn", this.getPackageName());
            jsonObject.put("appvc", this.getAppVersionCode());
            jsonObject.put("appvn", this.getAppVersionName());
        }
        catch (JSONException jsonException) {
            // A put failure is only logged, and the partly built object is still returned as the
            // body.
            jsonException.printStackTrace();
        }
        return jsonObject.toString();
    }
}
