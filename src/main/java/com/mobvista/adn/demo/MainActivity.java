/*
 * Demo screen for an ad SDK. On creation it shows a banner ad in the layout's banner view and
 * wires three buttons that request overlay, app-wall and full-screen ads. Every request, and the
 * floating ad view too, reports through the single shared adListener, which toasts show, click and
 * close events and logs errors. The floating view and the SDK manager are both created in
 * onCreate, then receive the activity's lifecycle calls, so onCreate must run before the other
 * callbacks use them.
 */
package com.mobvista.adn.demo;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.mobvista.sdk.ad.Manager.Interface.AdListener;
import com.mobvista.sdk.ad.Manager.SDKManager;
import com.mobvista.sdk.ad.entity.MsgEntity;
import com.mobvista.sdk.ad.view.BannerAdImageLayout;
import com.mobvista.sdk.ad.view.FloatAdView;

public class MainActivity extends Activity implements View.OnClickListener {

	private Button mBtnOverlay;
    private Button mBtnAppwall;
    private Button mBtnFullScreen;

    private FloatAdView mFloatView;
    private SDKManager sdkManager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mobvista_activity_main);
        // adListener is set by a field initializer, so it already holds its listener when onCreate
        // runs and passes it here.
        mFloatView = new FloatAdView(this, adListener);

        sdkManager = new SDKManager(this);

        BannerAdImageLayout mAdLayout = (BannerAdImageLayout) findViewById(R.id.banner_view);
        sdkManager.showBannerAd(mAdLayout, adListener);

        mBtnOverlay = (Button) findViewById(R.id.btn_overlay);
        mBtnOverlay.setOnClickListener(this);

        mBtnAppwall = (Button) findViewById(R.id.btn_appwall);
        mBtnAppwall.setOnClickListener(this);

        mBtnFullScreen = (Button) findViewById(R.id.btn_full_screen);
        mBtnFullScreen.setOnClickListener(this);
	}

    /**
     * One listener instance serves the banner, the floating view and all three button-triggered
     * ads, so its callbacks cannot tell which ad fired them.
     */
    AdListener adListener = new AdListener() {
        @Override
        public void onAdError(MsgEntity msg) {
            Log.e("onAdError", msg.getMsg());
        }

        @Override
        public void onNoAd() {
        }

        @Override
        public void onAdShow() {
            Toast.makeText(MainActivity.this, "onAdShow", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onAdClick() {
            Toast.makeText(MainActivity.this, "onAdClick", Toast.LENGTH_SHORT).show();
            Log.d("MainActivity", "onAdClick");
        }

        @Override
        public void onAdClose() {
            Toast.makeText(MainActivity.this, "onAdClose", Toast.LENGTH_SHORT).show();
        }
    };

	@Override
	public void onClick(View v) {
		// The three ids hold distinct values, so at most one branch runs per click.
		if (v.getId() == R.id.btn_overlay) {
            sdkManager.showOverlayAd(adListener);
		}
        if (v.getId() == R.id.btn_appwall) {
            sdkManager.showAppWallAd(adListener);
        }
        if (v.getId() == R.id.btn_full_screen) {
            sdkManager.showFullScreenAd(adListener);
        }
	}


    @Override
    protected void onDestroy() {
        mFloatView.onDestory();
        sdkManager.onDestory();
        super.onDestroy();
    }
    
    @Override
    protected void onResume() {
    	if (mFloatView != null)
    		mFloatView.onResume();
    	super.onResume();
    }

    @Override
    protected void onPause() {
    	if (mFloatView != null)
    		mFloatView.onPause();
    	super.onPause();
    }
    
	@Override
    public void onConfigurationChanged(Configuration newConfig) {
	    // Android calls this only for changes the activity is declared to handle itself; otherwise
	    // the activity is recreated and onCreate runs again.
	    super.onConfigurationChanged(newConfig);
		mFloatView.onConfigurationChanged(newConfig);
    }

}
