package com.unity3d.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.brilerel.vrlib.LoadingUtils;

import java.util.ArrayList;

/**
 * The loading ("platform logo") view that LoadingUtils lays over the engine's view: a background
 * image with the frames of the loading animation drawn over it, centred at the size setImage
 * gives, one frame after another while it is on screen, until stop.
 */
public class FrameAnimation extends View {

    private static final long FRAME_DELAY_MS = 100;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ArrayList<Bitmap> assetFrames;
    private ArrayList<String> fileFrames;
    private Bitmap background;
    private Bitmap fileFrame;
    private int frameIndex;
    private int imageWidth, imageHeight;
    private boolean running = false;
    private boolean black = false;

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            int count = getFrameCount();
            if (count > 0) {
                frameIndex = (frameIndex + 1) % count;
                if (fileFrames != null) {
                    fileFrame = BitmapFactory.decodeFile(fileFrames.get(frameIndex));
                }
                invalidate();
            }
            handler.postDelayed(this, FRAME_DELAY_MS);
        }
    };

    public FrameAnimation(Context context, LoadingUtils loadingUtils, int frameIndex) {
        super(context);
        this.frameIndex = frameIndex;
    }

    /** Put on screen, or back on it after a stop (VrActivity.showPlatformLogo): the frames run. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        running = true;
        handler.removeCallbacks(nextFrame);
        handler.postDelayed(nextFrame, FRAME_DELAY_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    /** Size in pixels at which each frame is drawn, centred in the view. */
    public void setImage(int width, int height) {
        imageWidth = width;
        imageHeight = height;
        invalidate();
    }

    public void setmBitmapAssetsResourcePath(ArrayList<Bitmap> frames) {
        assetFrames = frames;
        fileFrames = null;
        invalidate();
    }

    public void setmBitmapResourcePath(ArrayList<String> frames) {
        fileFrames = frames;
        assetFrames = null;
        if (!frames.isEmpty()) {
            fileFrame = BitmapFactory.decodeFile(frames.get(frameIndex % frames.size()));
        }
        invalidate();
    }

    public void setBgSrc(String path) {
        setAssetsSrc(BitmapFactory.decodeFile(path));
    }

    public void setAssetsSrc(Bitmap bitmap) {
        background = bitmap;
        invalidate();
    }

    private int getFrameCount() {
        if (assetFrames != null) {
            return assetFrames.size();
        }
        return fileFrames != null ? fileFrames.size() : 0;
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(nextFrame);
    }

    public void bgrecyle() {
        if (background != null && !background.isRecycled()) {
            background.recycle();
        }
        background = null;
    }

    /** From now on the view is drawn black, hiding the animation while the surface comes back. */
    public void drawblack() {
        black = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (black) {
            canvas.drawColor(Color.BLACK);
            return;
        }
        if (background != null && !background.isRecycled()) {
            canvas.drawBitmap(background, null, new Rect(0, 0, getWidth(), getHeight()), null);
        }
        Bitmap frame = assetFrames != null && !assetFrames.isEmpty()
                ? assetFrames.get(frameIndex % assetFrames.size()) : fileFrame;
        if (frame != null) {
            int w = imageWidth > 0 ? imageWidth : frame.getWidth();
            int h = imageHeight > 0 ? imageHeight : frame.getHeight();
            int left = (getWidth() - w) / 2;
            int top = (getHeight() - h) / 2;
            canvas.drawBitmap(frame, null, new Rect(left, top, left + w, top + h), null);
        }
    }
}
