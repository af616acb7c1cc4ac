// Stand-in for Material's MaterialShapeDrawable (Material is an AAR with resources, which can't run here): fills its bounds with its fill colour, with the theme's elevation overlay for its own elevation plus its parents'; updateZ works that colour out again.
package com.google.android.material.shape;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import com.google.android.material.elevation.ElevationOverlayProvider;

public class MaterialShapeDrawable extends Drawable {
    public final MaterialShapeDrawableState drawableState;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MaterialShapeDrawable() {
        this(new MaterialShapeDrawableState());
    }

    public MaterialShapeDrawable(MaterialShapeDrawableState drawableState) {
        this.drawableState = drawableState;
        updateZ();
    }

    public static final class MaterialShapeDrawableState {
        public ElevationOverlayProvider elevationOverlayProvider;
        public int fillColor;
        public float elevation;
        public float parentAbsoluteElevation;
    }

    /**
     * Only the elevation; Material's getZ adds the translation Z too.
     */
    public float getZ() {
        return drawableState.elevation;
    }

    /** The fill colour again, with the overlay for this drawable's elevation plus its parents'. */
    public void updateZ() {
        int color = drawableState.fillColor;
        ElevationOverlayProvider provider = drawableState.elevationOverlayProvider;
        if (provider != null) {
            color = provider.compositeOverlayIfNeeded(color, getZ() + drawableState.parentAbsoluteElevation);
        }
        fillPaint.setColor(color);
        invalidateSelf();
    }

    public int getResolvedFillColor() {
        return fillPaint.getColor();
    }

    @Override
    public void draw(Canvas canvas) {
        // Fills the bounds as a plain rectangle, with no corner treatments, stroke or shadow,
        // unlike Material, which draws its shape's path.
        canvas.drawRect(getBounds(), fillPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        fillPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        fillPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
