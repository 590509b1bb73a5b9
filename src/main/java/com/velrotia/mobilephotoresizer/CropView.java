/*
 * Shows a photo fitted and centred in the view with a crop frame over it, both kept in view
 * pixels. setImage must come before layout, since onSizeChanged and onDraw read the bitmap. A down
 * touch anchors the frame, and later touches resize it through setFrame. getCroppedBitmap maps the
 * frame back to photo pixels.
 */
package com.velrotia.mobilephotoresizer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a photo fitted to the view with a crop frame over it. A drag sets the frame from where the
 * finger goes down to where it is; with a ratio set, the frame keeps it.
 */
public class CropView extends View {
    Bitmap bitmap;
    // width / height of the frame, or 0 for a free frame
    float ratio;
    /**
     * Where the bitmap is drawn, in view pixels; the frame always lies inside it, because its
     * corners come either from this rectangle or from touch points clamped to it.
     */
    final RectF image = new RectF();
    final RectF frame = new RectF();
    final Paint paint = new Paint();
    float downX, downY;

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.YELLOW);
    }

    public void setImage(Bitmap bitmap, float ratio) {
        this.bitmap = bitmap;
        this.ratio = ratio;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // A 400x300 photo in a 1080x1500 view gets scale min(2.7, 5) = 2.7, so it is drawn
        // 1080x810 with (1500 - 810) / 2 = 345 above it.
        float scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
        float iw = bitmap.getWidth() * scale, ih = bitmap.getHeight() * scale;
        image.set((w - iw) / 2, (h - ih) / 2, (w + iw) / 2, (h + ih) / 2);
        // Before any drag the frame is the largest centred one that the ratio allows.
        setFrame(image.left, image.top, image.right, image.bottom);
        // setFrame grows from its first corner, so a 1:1 frame of 810 in a 1080-wide image would
        // hug the left edge; this moves it right by 540 - 405 = 135.
        frame.offset(image.centerX() - frame.centerX(), image.centerY() - frame.centerY());
    }

    // Sets the frame from (x, y) toward (toX, toY), narrowed to the ratio.
    void setFrame(float x, float y, float toX, float toY) {
        float w = Math.abs(toX - x), h = Math.abs(toY - y);
        if (ratio > 0) {
            // The side too long for the ratio is cut: a 600x300 drag at ratio 1 becomes 300x300.
            if (w / h > ratio) w = h * ratio;
            else h = w / ratio;
        }
        // A tap gives a frame under one pixel and leaves the previous frame unchanged.
        if (w < 1 || h < 1) return;
        // The far corner is measured from the anchor toward the finger, so the anchor corner stays
        // fixed while the narrowed frame follows the drag direction.
        float x2 = toX < x ? x - w : x + w, y2 = toY < y ? y - h : y + h;
        frame.set(Math.min(x, x2), Math.min(y, y2), Math.max(x, x2), Math.max(y, y2));
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Clamped to the drawn photo, so the frame never extends past it.
        float x = Math.max(image.left, Math.min(image.right, event.getX()));
        float y = Math.max(image.top, Math.min(image.bottom, event.getY()));
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = x;
            downY = y;
        } else {
            setFrame(downX, downY, x, y);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, null, image, null);
        canvas.drawRect(frame, paint);
    }

    // The framed part of the photo, in the photo's own pixels.
    public Bitmap getCroppedBitmap() {
        float scale = image.width() / bitmap.getWidth();
        int left = Math.round((frame.left - image.left) / scale);
        int top = Math.round((frame.top - image.top) / scale);
        // Dividing by scale maps view pixels back, e.g. 540 at scale 2.7 is 200; the clamps keep
        // rounding from reaching past the bitmap, which createBitmap would reject.
        int w = Math.max(1, Math.min(Math.round(frame.width() / scale), bitmap.getWidth() - left));
        int h = Math.max(1, Math.min(Math.round(frame.height() / scale), bitmap.getHeight() - top));
        return Bitmap.createBitmap(bitmap, left, top, w, h);
    }
}
