/*
 * Callback contract for an ad's lifecycle: display or absence, clicks, errors carried as a
 * MsgEntity, and closing.
 */
package com.mobvista.sdk.ad.Manager.Interface;

import com.mobvista.sdk.ad.entity.MsgEntity;

public abstract interface AdListener {
    public abstract void onAdShow();
    public abstract void onNoAd();
    public abstract void onAdClick();
    public abstract void onAdError(MsgEntity msgEntity);
    public abstract void onAdClose();
}
