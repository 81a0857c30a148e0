/*
 * Abstract worker-activity base whose onCreate only calls the superclass.
 */
package com.mobvista.sdk.ad.activity;

import android.os.Bundle;

import com.mobvista.base.BaseWorkerFragmentActivity;

public abstract class BaseLoadingActivity extends BaseWorkerFragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
}
