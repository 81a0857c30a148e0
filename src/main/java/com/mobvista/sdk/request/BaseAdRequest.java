/*
 * Shared state for ad requests: app, device, location and network fields set through setters, read
 * back through getters, and serialized by each subclass's toJson. Most getters return the field as
 * set. getDeviceModel falls back to the build model. getSign computes and stores a hash of the app
 * id, ad type, OS release, timestamp and unit id on each call, so the timestamp should be set
 * before serializing.
 */
package com.mobvista.sdk.request;

import android.os.Build;
import android.text.TextUtils;

import com.framework.util.HashUtils;
import com.mobvista.sdk.common.AdType;

import java.util.List;

public abstract class BaseAdRequest {
    /**
     * Boxed types such as Integer and Double let a field stay unset as null. The subclasses pass
     * them to JSONObject.put, which drops any key whose value is null.
     */
    protected Integer appId;
    protected String androidId;
    protected String appVersionCode;
    protected String appVersionName;
    protected AdType adType;
    /**
     * BatchAdRequest reads this as a list of Long values, so any other element type fails there
     * with a ClassCastException.
     */
    protected List campaignIds;
    protected String countryCode;
    protected String deviceModel;
    protected String imei;
    protected String language;
    protected Double latitude;
    protected Double longitude;
    protected String mac;
    protected String networkType;
    protected Integer orientation;
    protected String packageName;
    protected String phoneNumber;
    /**
     * Preset to "android" and returned unchanged by getPlatform; no setter changes it.
     */
    protected String platform = "android";
    protected String screenSize;
    protected String sign;
    protected String simOperator;
    protected String timestamp;
    protected String unitId;
    protected String userAgent;

    public final Integer getAppId() {
        return this.appId;
    }

    public final void setAdType(AdType adType) {
        this.adType = adType;
    }

    public final void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public final void setAppId(Integer appId) {
        this.appId = appId;
    }

    public final void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public final AdType getAdType() {
        return this.adType;
    }

    public final void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public final void setOrientation(Integer orientation) {
        this.orientation = orientation;
    }

    public final void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public final String getNetworkType() {
        return this.networkType;
    }

    public final void setImei(String imei) {
        this.imei = imei;
    }

    public final Double getLongitude() {
        return this.longitude;
    }

    public final void setLanguage(String language) {
        this.language = language;
    }

    public final Double getLatitude() {
        return this.latitude;
    }

    public final void setScreenSize(String screenSize) {
        this.screenSize = screenSize;
    }

    public final String getImei() {
        return this.imei;
    }

    public final void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public final String getLanguage() {
        return this.language;
    }

    public final void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public final String getScreenSize() {
        return this.screenSize;
    }

    public final void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public final String getPlatform() {
        return this.platform;
    }

    public final void setMac(String mac) {
        this.mac = mac;
    }

    public final String getUserAgent() {
        return this.userAgent;
    }

    public final void setSimOperator(String simOperator) {
        this.simOperator = simOperator;
    }

    public final String getAndroidId() {
        return this.androidId;
    }

    public final void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public final Integer getOrientation() {
        return this.orientation;
    }

    public final void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public final String getTimestamp() {
        return this.timestamp;
    }

    public final void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * An empty or null model falls back to Build.MODEL, so serialized requests always carry a
     * device model.
     */
    public final String getDeviceModel() {
        return TextUtils.isEmpty(this.deviceModel) ? Build.MODEL : this.deviceModel;
    }

    public final void setAppVersionCode(String appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public final String getSign() {
        StringBuilder stringBuilder = new StringBuilder();
        // The signed string joins five parts with underscores. For example, app id 12, an ad type
        // whose string form is banner, release 4.4, timestamp 1000 and unit id u1 give
        // 12_banner_4.4_1000_u1 before hashing. An unset part appears as the text null. Changing
        // the order or separator changes every signature.
        this.sign = HashUtils.hash(stringBuilder.append(this.appId).append("_").append(this.adType).append("_").append(Build.VERSION.RELEASE).append("_").append(this.timestamp).append("_").append(this.unitId).toString());
        return this.sign;
    }

    public final void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public final String getMac() {
        return this.mac;
    }

    public final String getSimOperator() {
        return this.simOperator;
    }

    public final String getPhoneNumber() {
        return this.phoneNumber;
    }

    public final String getCountryCode() {
        return this.countryCode;
    }

    public final String getPackageName() {
        return this.packageName;
    }

    public final String getAppVersionCode() {
        return this.appVersionCode;
    }

    public final String getAppVersionName() {
        return this.appVersionName;
    }

    /**
     * Subclasses build the request body here. AdRequestBuilder.request calls it, sends no
     * parameters when it returns null, and lowercases the text before encoding.
     */
    public abstract String toJson();
}
