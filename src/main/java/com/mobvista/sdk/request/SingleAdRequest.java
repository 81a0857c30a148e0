package com.mobvista.sdk.request;

import android.os.Build;

import com.mobvista.sdk.common.AdType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request for a single ad; it has no batch flag and no campaign ids.
 */
public final class SingleAdRequest
extends BaseAdRequest {
    public SingleAdRequest(AdType adType) {
        this.setAdType(adType);
    }

    @Override
    public final String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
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
            jsonObject.put("timestamp", (Object)this.getTimestamp());
            jsonObject.put("devicemodel", (Object)this.getDeviceModel());
            // The signature depends on appid, adtype, timestamp and unit id, so set those before
            // calling toJson.
            jsonObject.put("sign", (Object)this.getSign());
            jsonObject.put("mac", (Object)this.getMac());
            jsonObject.put("orientation", (Object)this.getOrientation());
            jsonObject.put("simoperator", (Object)this.getSimOperator());
            jsonObject.put("no", (Object)this.getPhoneNumber());
            jsonObject.put("cc", (Object)this.getCountryCode());
            jsonObject.put("pn", (Object)this.getPackageName());
            jsonObject.put("appvc", (Object)this.getAppVersionCode());
            jsonObject.put("appvn", (Object)this.getAppVersionName());
        }
        catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
        return jsonObject.toString();
    }
}
