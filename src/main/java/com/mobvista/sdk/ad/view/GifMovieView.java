/*
 * Plays an animated GIF through android.graphics.Movie, looping it by elapsed uptime. onMeasure
 * picks a scale that starts from screen density and shrinks to fit bounded measure specs, onLayout
 * centers the scaled movie, and onDraw draws the current frame and asks for the next. The visible
 * flag, updated by layout, visibility, window and screen-state callbacks, decides whether that
 * redraw loop continues. A movie can come from a raw resource, a file path or a direct setter, and
 * each of these requests a new layout.
 */
package com.mobvista.sdk.ad.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.mobvista.sdk.ad.Manager.Interface.ScaleProvider;
import com.mobvista.sdk.image.AdUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class GifMovieView extends View implements ScaleProvider {
    /**
     * 0 means no frame has been drawn yet; it is set on the first draw and never reset, so a
     * replacement movie starts at the elapsed time modulo its own duration.
     */
    private long startTime;
    private int movieTime;

    /**
     * Draw scale; it stays 0 until onMeasure runs with a movie and is also returned by getScale.
     */
    private float scale;
    /**
     * View-pixel offsets that center the scaled movie, set in onLayout.
     */
    private float offsetX;
    private float offsetY;
    private int movieWidth;
    private int movieHeight;
    private Movie movie;
    private boolean visible = true;

    public GifMovieView(Context context) {
        this(context, null);
    }

    public GifMovieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        movieTime = 0;
    }

    @SuppressLint("NewApi")
    private void invalidateIfVisible() {
        if (visible) {
            // postInvalidateOnAnimation needs API 16 and times the redraw to the next display
            // frame; older versions invalidate directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                postInvalidateOnAnimation();
            } else {
                invalidate();
            }
        }
    }

    private static byte[] readStream(InputStream inputStream) {
        byte[] buffer = new byte[1024];
        ByteArrayOutputStream outStream = new ByteArrayOutputStream(1024);
        int len = 0;
        try {
            // Reads until end of stream; an IOException ends the loop silently and returns the
            // bytes read so far.
            while ((len = inputStream.read(buffer)) >= 0) {
                outStream.write(buffer, 0, len);
            }
        } catch (IOException e) {
        }

        return outStream.toByteArray();
    }

    public Movie getMovie() {
        return movie;
    }

    @Override
    public float getScale() {
        return scale;
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onDraw(Canvas canvas) {

        if (movie != null) {
            long now = SystemClock.uptimeMillis();
            // The first drawn frame fixes the loop's time origin.
            if (startTime == 0) {
                startTime = now;
            }
            int dur = movie.duration();
            // A duration of 0 would make the modulo divide by zero, so such a movie is looped over
            // 1000 ms.
            if (dur == 0) {
                dur = 1000;
            }
            // Example: 2500 ms after start with a duration of 1000 gives frame time 500.
            movieTime = (int) ((now - startTime) % dur);
            movie.setTime(movieTime);
            // Draw the movie.
            canvas.save(Canvas.MATRIX_SAVE_FLAG);
            canvas.scale(scale, scale);
            // The canvas is scaled, so the view-pixel offsets are divided by scale to land in
            // movie coordinates.
            movie.draw(canvas, offsetX / scale, offsetY / scale);
            canvas.restore();
            // Asking for another draw here is what keeps the animation running while the view is
            // visible.
            invalidateIfVisible();
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        getWidth();
        getHeight();
        // Example: a 400 px wide view and a 300 px wide scaled movie give offsetX 50.
        offsetX = (getWidth() - movieWidth) / 2.0f;
        offsetY = (getHeight() - movieHeight) / 2.0f;
        visible = (getVisibility() == VISIBLE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie != null) {
            // Scale the movie using MovieView.density Density. Keep the aspect ratio the same.
            int movieW = movie.width();
            final int movieH = movie.height();
            scale = AdUtils.getDensity(getContext());
            movieWidth = (int) (movieW * scale);
            movieHeight = (int) (movieH * scale);
            float widthRatio = 1.0f;
            float heightRatio = 1.0f;
            if (MeasureSpec.getMode(widthMeasureSpec) != View.MeasureSpec.UNSPECIFIED) {
                int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
                if (movieWidth > maxWidth) {
                    widthRatio = (float) movieWidth / (float) maxWidth;
                }
            }
            if (MeasureSpec.getMode(heightMeasureSpec) != View.MeasureSpec.UNSPECIFIED) {
                int maxHeight = MeasureSpec.getSize(heightMeasureSpec);
                if (movieHeight > maxHeight) {
                    heightRatio = (float) movieHeight / (float) maxHeight;
                }
            }
            // Both ratios are at least 1, so the movie only shrinks: a 200x100 movie at density 2
            // is 400x200, and a 300 px width limit gives widthRatio 1.33 and adjust 0.75, so scale
            // 1.5 and size 300x150.
            float adjust = 1.0f / Math.max(widthRatio, heightRatio);
            scale *= adjust;
            movieWidth *= adjust;
            movieHeight *= adjust;
            setMeasuredDimension(movieWidth, movieHeight);
        } else {
            // Without a movie, the view takes its suggested minimum size.
            setMeasuredDimension(getSuggestedMinimumWidth(), getSuggestedMinimumHeight());
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        // Turning the screen off stops the redraw loop; turning it on restarts it through
        // invalidateIfVisible.
        visible = (screenState == SCREEN_STATE_ON);
        invalidateIfVisible();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Hiding stops the redraw loop; showing again restarts it.
        visible = (visibility == VISIBLE);
        invalidateIfVisible();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        visible = (visibility == VISIBLE);
        invalidateIfVisible();
    }

    public void setGifId(int gifId) {
        InputStream stream = getResources().openRawResource(gifId);
        movie = Movie.decodeStream(stream);
        try {
            stream.close();
        } catch (IOException e) {
        }
        // requestLayout makes onMeasure recompute the scale and size for the new movie.
        requestLayout();
    }

    public void setGifPath(String path) {
        File pathFile = new File(path);
        // A missing file leaves the current movie in place and requests no layout; the same
        // happens when opening or closing the file throws.
        if (pathFile.exists()) {
            BufferedInputStream bufferedInputStream;
            try {
                bufferedInputStream = new BufferedInputStream(new FileInputStream(new File(path)));
                // The whole file is read into memory before it is decoded.
                byte[] array = readStream(bufferedInputStream);
                bufferedInputStream.close();
                movie = Movie.decodeByteArray(array, 0, array.length);
                requestLayout();
            } catch (IOException e) {
                e.printStackTrace();
            }


        }
    }

    public void setMovie(Movie movie) {
        // A null movie is accepted; the view then measures to its minimum and draws nothing.
        this.movie = movie;
        requestLayout();
    }

    public void setMovieResource(int movieResource) {
        InputStream stream = getResources().openRawResource(movieResource);
        movie = Movie.decodeStream(stream);
        try {
            stream.close();
        } catch (IOException e) {
        }
        requestLayout();
    }

    public void setMovieTime(int movieTime) {
        // onDraw recomputes movieTime from the clock on every frame, so this value holds only
        // until the next draw.
        this.movieTime = movieTime;
        invalidate();
    }
}
