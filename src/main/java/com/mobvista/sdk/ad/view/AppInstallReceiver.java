/*
 * Broadcast receiver that, on a custom app-install action, takes the package name from the intent
 * data and hands it to the linked ad view.
 */
package com.mobvista.sdk.ad.view;

import android.content.Context;
import android.content.Intent;

import com.mobvista.base.BaseBroadcastReceiver;

final class AppInstallReceiver
extends BaseBroadcastReceiver {
    AdViewBase adView;

    AppInstallReceiver() {
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        if ("com.kuyou.market.action.app_install".equals(intent.getAction())) {
            String dataString = intent.getDataString();
            if (dataString == null || !dataString.contains("package:")) {
                dataString = "";
            } else {
                // Skips "package" plus the colon, eight characters, so "package:com.a.b" becomes
                // "com.a.b". Null or unprefixed data becomes an empty string instead.
                int prefixLength = "package".length();
                dataString = dataString.substring(prefixLength + 1);
            }
            AdViewBase.onPackageInstalled(this.adView, dataString);
        }
    }
}
