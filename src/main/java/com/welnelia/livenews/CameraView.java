/*
 * Button presses drive the flow. Capture hands the camera app a FileProvider URI for one fixed
 * cache file. onActivityResult decodes that file into the shared static Utils.originalBitmamp, and
 * onPicTaken shows it with Utils.currentCity. Share renders layPhoto, the photo with its city
 * label, to a bitmap and offers it as image/png through a chooser.
 */
package com.welnelia.livenews;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnelia.livenews.utility.Utils;

import java.io.File;

/**
 * Takes a photo through the camera app, shows it with the current city over it and shares the
 * composed picture.
 */
public class CameraView extends Activity implements ICameraCallBack, View.OnClickListener {
	static final int REQUEST_PHOTO = 1;
	View layPhoto;
	ImageView imgPhoto;
	TextView tvCity;
	File photo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.camera_view);
		layPhoto = findViewById(R.id.layPhoto);
		imgPhoto = (ImageView) findViewById(R.id.imgPhoto);
		tvCity = (TextView) findViewById(R.id.tvCity);
		findViewById(R.id.btnCapture).setOnClickListener(this);
		findViewById(R.id.btnShare).setOnClickListener(this);
		// The same file serves every capture, so each new photo overwrites the previous one.
		photo = new File(getCacheDir(), "photo.jpg");
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnCapture) {
			Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The authority must match a FileProvider the app declares for the cache directory, or
			// getUriForFile throws.
			capture.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.welnelia.livenews.photo", photo));
			capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			startActivityForResult(capture, REQUEST_PHOTO);
		} else if (imgPhoto.getDrawable() != null) {
			Uri uri = Utils.getBitmapUri(Utils.getViewBitmap(layPhoto));
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("image/png");
			share.putExtra(Intent.EXTRA_STREAM, uri);
			startActivity(Intent.createChooser(share, "Share"));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// getBitmapFromFile fails on a missing file, so a cancelled capture leaves the screen as it
		// was.
		if (requestCode == REQUEST_PHOTO && resultCode == RESULT_OK && photo.exists()) {
			Utils.originalBitmamp = Utils.getBitmapFromFile(photo.getPath(), this);
			onPicTaken();
		}
	}

	@Override
	public void onPicTaken() {
		imgPhoto.setImageBitmap(Utils.originalBitmamp);
		tvCity.setText(Utils.currentCity);
	}
}
