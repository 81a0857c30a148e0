/*
 * Gallery that draws each child through a 3D camera transform. Each child is turned about the Y
 * axis by an angle proportional to its distance from the centre, capped at maxRotationAngle, and
 * its depth changes while it is close to the centre. onSizeChanged computes centerX, which
 * getChildStaticTransformation uses to find the angle before passing it to transformView.
 * getChildDrawingOrder draws the selected child last, and each fling moves the selection by one
 * item. setAdapter accepts only a GalleryAdapter and copies two of the view's settings into it.
 */
package com.mobvista.sdk.ad.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;
import android.widget.SpinnerAdapter;

import com.mobvista.sdk.ad.adapter.GalleryAdapter;

public class CoverFlow extends Gallery {

	/**
	 * One Camera is shared by all children; save and restore in transformView keep each child's
	 * transform separate.
	 */
	private final Camera camera = new Camera();
	private int maxRotationAngle = 30;
	/**
	 * A camera z offset: near the centre, the net z is 100 + maxZoom + 1.5 × angle.
	 */
	private int maxZoom = -120;
	private int reflectionGap = 4;
	private int imageReflectionRatio = 4;
	private int centerX;

	public CoverFlow(Context context) {
		super(context);
		this.setStaticTransformationsEnabled(true);
		updateZoomForOrientation(context);
	}

	public CoverFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setStaticTransformationsEnabled(true);
		// Only this constructor enables the custom drawing order, so getChildDrawingOrder is used
		// only for views built with it.
		this.setChildrenDrawingOrderEnabled(true);
		updateZoomForOrientation(context);
	}

	public CoverFlow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setStaticTransformationsEnabled(true);
		updateZoomForOrientation(context);
	}

	/**
	 * Runs only from the constructors. Orientations other than landscape and portrait leave the
	 * current value in place.
	 */
	private void updateZoomForOrientation(Context context) {
		Configuration config = context.getResources().getConfiguration();
		if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			this.maxZoom = -220;
		} else if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
			this.maxZoom = -120;
		}
	}

	private void transformView(View view, Transformation t, int offset) {
		camera.save();
		final Matrix matrix = t.getMatrix();
		// The pivot comes from the layout params' width and height, not from the measured size.
		final int imageHeight = view.getLayoutParams().height;
		final int imageWidth = view.getLayoutParams().width;
		final int rotation = Math.abs(offset);

		camera.translate(0.0f, 0.0f, 100.0f);

		// 靠近中心位置时应用缩放
		if (rotation < maxRotationAngle) {
			// Example in portrait: an angle of 10 gives -120 + 15 = -105, so the net z is -5. At
			// angle 0 in landscape, the net z is -120.
			float zoomAmount = (float) (maxZoom + (rotation * 1.5));
			camera.translate(0.0f, 0.0f, zoomAmount);
		}

		// 在Y轴上旋转
		camera.rotateY(offset);
		camera.getMatrix(matrix);
		// The pre and post translations make the rotation turn about the image centre instead of
		// its top-left corner.
		matrix.preTranslate(-(imageWidth / 2), -(imageHeight / 2));
		matrix.postTranslate((imageWidth / 2), (imageHeight / 2));
		camera.restore();
	}

	@Override
	protected int getChildDrawingOrder(int childCount, int i) {
		// Example with 5 children and the selection at index 2: draw slots 0 to 4 map to children
		// 0, 1, 4, 3, 2. Children to the right are drawn in reverse order, and the selected child
		// comes last so it is on top.
		int selectedIndex = getSelectedItemPosition() - getFirstVisiblePosition();
		if (i >= selectedIndex) {
			if (i == selectedIndex) {
				i = childCount - 1;
			} else {
				i = selectedIndex + (((childCount - i ) - 1));
			}
		}

		Log.d("order", i + "");
		return i;
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		// Invalidating the child on each pass makes its transform recompute as the gallery
		// scrolls.
		child.invalidate();
		final int childCenter = child.getLeft() + child.getWidth() / 2;
		final int childWidth = child.getWidth();
		int rotationAngle = 0;

		t.clear();
		t.setTransformationType(Transformation.TYPE_MATRIX);

		// 滑动到中间
		if (childCenter == centerX) {
			transformView(child, t, 0);
		} else {
			// Example: centerX 240, childCenter 100 and width 200 give (140 / 200) × 30 = 21. A
			// child 440 px away would give 66, which is capped to 30. Children left of the centre
			// get positive angles.
			rotationAngle = (int) (((float) (centerX - childCenter) / childWidth) * maxRotationAngle);
			if (Math.abs(rotationAngle) > maxRotationAngle) {
				rotationAngle = (rotationAngle < 0) ? -maxRotationAngle : maxRotationAngle;
			}
			transformView(child, t, rotationAngle);
		}
		// Returning true makes the Gallery apply the matrix to every child.
		return true;
	}

	public float getImageReflectionRatio() {
		return imageReflectionRatio;
	}

	public int getMaxRotationAngle() {
		return maxRotationAngle;
	}

	public int getMaxZoom() {
		return maxZoom;
	}

	public float getReflectionGap() {
		return reflectionGap;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// A rightward swipe selects the previous item and a leftward swipe the next. Velocity is
		// ignored, so each fling moves one item.
		if (e2.getX() > e1.getX()) {
			onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
		} else {
			onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
		}
		return true;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Centre of the padded content area: a width of 480 with padding of 10 and 20 gives 450 /
		// 2 + 10 = 235.
		centerX = (getWidth() - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingLeft();
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	public void setAdapter(SpinnerAdapter adapter) {
		// Anything else, null included, throws IllegalArgumentException.
		if (!(adapter instanceof GalleryAdapter)) {
			throw new IllegalArgumentException("The adapter should derive from " + GalleryAdapter.class.getName());
		}
		GalleryAdapter galleryAdapter = (GalleryAdapter) adapter;
		// Values are copied only at this point, so later setter calls reach the adapter only if
		// setAdapter is called again.
		galleryAdapter.setScale((float) reflectionGap);
		galleryAdapter.setItemWidth(imageReflectionRatio);

		super.setAdapter(galleryAdapter);
	}

	/**
	 * 设置反射比例
	 */
	public void setImageReflectionRatio(int imageReflectionRatio) {
		this.imageReflectionRatio = imageReflectionRatio;
	}

	/**
	 * 设置 Cover Flow 图像倾斜角度
	 */
	public void setMaxRotationAngle(int maxRotationAngle) {
		this.maxRotationAngle = maxRotationAngle;
	}

	/**
	 * 设置图像中心的Zoom值
	 */
	public void setMaxZoom(int maxZoom) {
		this.maxZoom = maxZoom;
	}

	/**
	 * 设置反射差距
	 */
	public void setReflectionGap(int reflectionGap) {
		this.reflectionGap = reflectionGap;
	}
}
