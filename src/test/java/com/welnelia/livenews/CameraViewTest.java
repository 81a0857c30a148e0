/*
 * Takes a photo through the camera intent and shares the result. CameraView must ask for
 * ACTION_IMAGE_CAPTURE with a content Uri as the output. The test writes a 64x48 JPEG to the
 * activity's photo file, as the camera app would, and returns RESULT_OK. The photo must then load
 * into the image view under the current city. Sharing must send a PNG whose width matches the
 * photo layout, not the 64-pixel original.
 */
package com.welnelia.livenews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnelia.livenews.utility.Utils;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CameraViewTest extends AppTestBase {

	@Test
	public void photoShowsTheCityAndIsSharedAsPng() throws Exception {
		// Set before the activity is built; the city label checked below must read this value.
		Utils.currentCity = "Paris, France";
		CameraView camera = Robolectric.buildActivity(CameraView.class).setup().get();
		camera.findViewById(R.id.btnCapture).performClick();
		Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());

		// The camera app's part: write the photo where it was asked to.
		assertEquals("content", ((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
		Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.BLUE);
		// The image is written to camera.photo because the result below carries no data, so the
		// activity has to read the image from its own file.
		FileOutputStream file = new FileOutputStream(camera.photo);
		photo.compress(Bitmap.CompressFormat.JPEG, 90, file);
		file.close();
		shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
		// A width of 64 shows that the stored bitmap is the image written above.
		assertEquals(64, Utils.originalBitmamp.getWidth());
		assertNotNull(((ImageView) camera.findViewById(R.id.imgPhoto)).getDrawable());
		assertEquals("Paris, France", ((TextView) camera.findViewById(R.id.tvCity)).getText().toString());

		camera.findViewById(R.id.btnShare).performClick();
		// The share action starts a chooser, and the ACTION_SEND intent sits inside it as
		// EXTRA_INTENT.
		Intent chooser = shadowOf(camera).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/png", send.getType());
		Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
		Bitmap png = BitmapFactory.decodeFile(shared.getPath());
		View photoView = camera.findViewById(R.id.layPhoto);
		// The PNG matches the width of layPhoto, so what is shared is the rendered layout and not
		// the raw 64-pixel photo.
		assertEquals(photoView.getWidth(), png.getWidth());
	}
}
