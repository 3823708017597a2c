/*
 * Builds and maintains a MaterialButton's background from its configured shape, stroke, tint,
 * insets and ripple settings. updateBackground builds a RippleDrawable whose content is an
 * InsetDrawable around a LayerDrawable, with a stroke-only layer at index 0 and the fill layer at
 * index 1, plus a separate shape mask. getMaterialShapeDrawable walks that structure back down to
 * a layer. updateShapeAppearance and updateStrokeColor change the existing layers in place instead
 * of rebuilding them. Until updateBackground has run, rippleDrawable is null, so those two methods
 * find no layers and change nothing.
 */
package material;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;

import app.sentry.callback.TaggedCallback;

import com.google.android.gms.internal.measurement.a4_2;
import com.google.android.material.button.MaterialButton;
import com.drasara.nextgp_f1motogp.R;

import db.RippleColorUtils;

import overlay.ShapeAppearanceOverlay;

import shape.Ignored;
import shape.MaterialShapeState;
import shape.RaceStepSummaryModel;
import shape.ShapeAppearance;
import shape.ShapedDrawable;

public final class ButtonBackgroundHelper {

    public final MaterialButton button;
    /**
     * The base shape model given to every ShapedDrawable built here. It is the fallback when
     * shapeAppearance is null.
     */
    public Ignored shapeAppearanceModel;

    public int insetLeft;
    public int insetRight;

    public int insetTop;
    public int insetBottom;

    public int cornerRadius;

    public int strokeWidth;

    public ColorStateList strokeColor;
    public ColorStateList tintList;

    public PorterDuff.Mode tintMode;

    public ColorStateList rippleColor;

    public ShapedDrawable maskDrawable;
    /**
     * When set, the stroke-only layer's outline takes the theme's colorSurface. Otherwise that
     * outline uses color 0.
     */
    public boolean useSurfaceColor = false;
    /**
     * While false, updateInsets rebuilds the whole background.
     */
    public boolean isBackgroundReady = false;
    public boolean isElevationEnabled = false;

    public boolean isTinted;
    public boolean isRippleEnabled = true;

    public RippleDrawable rippleDrawable;

    /**
     * Applied as the alpha of the fill layer each time the background is rebuilt.
     */
    public int rippleAlpha;

    public ShapeAppearance shapeAppearance;
    public ShapeAppearanceOverlay shapeAppearanceOverlay;

    public TaggedCallback tagCallback;


    public ButtonBackgroundHelper(MaterialButton button, Ignored shapeAppearanceModel) {
        this.button = button;
        this.shapeAppearanceModel = shapeAppearanceModel;
    }

    /**
     * With x false this returns the fill layer (index 1), and with x true the stroke-only layer
     * (index 0). The casts follow the exact nesting that updateBackground creates.
     */
    public final ShapedDrawable getMaterialShapeDrawable(boolean x) {

        LayerDrawable layerDrawable = rippleDrawable;

        if(layerDrawable == null || layerDrawable.getNumberOfLayers() <= 0) {
            return null;
        }

        // The ripple's first layer is an inset around the layered shape drawables.
        return (ShapedDrawable)((LayerDrawable)((InsetDrawable)rippleDrawable.getDrawable(0))
                .getDrawable()).getDrawable(!x ? 1 : 0);
    }

    /**
     * The left argument is stored in insetTop and top in insetBottom, which the InsetDrawable uses
     * as its top and bottom insets. Padding is read before the rebuild and then shifted by the
     * inset change. For example, with insetTop 4 and paddingTop 10, calling with left = 6 sets
     * insetTop to 6 and the top padding to 12.
     */
    public final void updateInsets(int left, int top) {

        int paddingStart = button.getPaddingStart();
        int paddingTop = button.getPaddingTop();
        int paddingEnd = button.getPaddingEnd();
        int paddingBottom = button.getPaddingBottom();

        int oldLeft = insetTop;
        int oldTop = insetBottom;

        insetBottom = top;
        insetTop = left;

        if(!isBackgroundReady) {
            updateBackground();
        }

        button.setPaddingRelative(paddingStart, paddingTop + left - oldLeft,
                paddingEnd, paddingBottom + top - oldTop);
    }

    /**
     * Each call replaces the fill, stroke and mask drawables and the ripple, and installs the new
     * ripple as the button background. Appearance is set first and the overlay after it, and that
     * order is the same everywhere in this class.
     */
    public final void updateBackground() {

        ShapedDrawable fillDrawable = new ShapedDrawable(shapeAppearanceModel);
        ShapeAppearance shapeAppearance = this.shapeAppearance;

        if(shapeAppearance != null) {
            fillDrawable.setShapeAppearance(shapeAppearance);
        }

        ShapeAppearanceOverlay shapeAppearanceOverlay = this.shapeAppearanceOverlay;

        if(shapeAppearanceOverlay != null) {
            fillDrawable.applyOverlay(shapeAppearanceOverlay);
        }

        TaggedCallback callback = this.tagCallback;

        if(callback != null) {
            fillDrawable.callback = callback;
        }

        fillDrawable.applyContext(button.getContext());
        fillDrawable.setTintList(tintList);

        PorterDuff.Mode tintMode = this.tintMode;

        if(tintMode != null) {
            fillDrawable.setTintMode(tintMode);
        }

        float size = strokeWidth;
        ColorStateList strokeColor = this.strokeColor;

        fillDrawable.state.strokeWidth = size;
        fillDrawable.invalidateSelf();

        MaterialShapeState drawableState = fillDrawable.state;

        // Colors are compared by reference, so an equal but distinct ColorStateList still triggers
        // onStateChange to refresh the drawable state.
        if(drawableState.strokeColor != strokeColor) {

            drawableState.strokeColor = strokeColor;
            fillDrawable.onStateChange(fillDrawable.getState());
        }

        ShapedDrawable strokeDrawable = new ShapedDrawable(shapeAppearanceModel);

        if(shapeAppearance != null) {
            strokeDrawable.setShapeAppearance(shapeAppearance);
        }

        if(shapeAppearanceOverlay != null) {
            strokeDrawable.applyOverlay(shapeAppearanceOverlay);
        }

        // Tint 0 is fully transparent, so this layer draws only its outline.
        strokeDrawable.setTint(0);

        float strokeWidth = this.strokeWidth;

        // The outline color is colorSurface when useSurfaceColor is set and transparent otherwise.
        // This matches what updateStrokeColor applies later.
        int surfaceColor = useSurfaceColor ? a4_2.x(button, R.attr.colorSurface) : 0;

        strokeDrawable.state.strokeWidth = strokeWidth;
        strokeDrawable.invalidateSelf();

        ColorStateList borderColor = ColorStateList.valueOf(surfaceColor);

        MaterialShapeState borderColorState = strokeDrawable.state;
        if(borderColorState.strokeColor != borderColor) {

            borderColorState.strokeColor = borderColor;
            strokeDrawable.onStateChange(strokeDrawable.getState());
        }

        maskDrawable = new ShapedDrawable(shapeAppearanceModel);
        if(shapeAppearance != null) {
            maskDrawable.setShapeAppearance(shapeAppearance);
        }

        if(shapeAppearanceOverlay != null) {
            maskDrawable.applyOverlay(shapeAppearanceOverlay);
        }

        // Tint -1 is opaque white, so the mask covers the whole shape and confines the ripple to
        // it.
        maskDrawable.setTint(-1);

        ColorStateList rippleStateList = RippleColorUtils.toRippleColor(rippleColor);

        // LayerDrawable draws layers in array order, so the fill is painted over the stroke-only
        // layer. getMaterialShapeDrawable depends on these indices.
        Drawable[] backgroundDrawables = new Drawable[] { strokeDrawable, fillDrawable };
        LayerDrawable backgroundWithStroke = new LayerDrawable(backgroundDrawables);

        InsetDrawable content = new InsetDrawable(backgroundWithStroke,insetLeft, insetTop, insetRight,
                insetBottom);

        rippleDrawable = new RippleDrawable(rippleStateList, content, maskDrawable);
        button.setInternalBackground(rippleDrawable);

        // This lookup only works after rippleDrawable has been assigned above. It returns the fill
        // layer.
        ShapedDrawable materialDrawable = getMaterialShapeDrawable(false);

        if(materialDrawable != null) {

            materialDrawable.applyAlpha(rippleAlpha);
            materialDrawable.setState(button.getDrawableState());
        }
    }

    /**
     * The fill and stroke layers take shapeAppearance if it is set, and otherwise the base model,
     * with the overlay applied afterwards. The mask is then reset to the base model before the
     * same appearance and overlay are applied.
     */
    public final void updateShapeAppearance() {

        RaceStepSummaryModel shapeable = null;

        ShapedDrawable materialDrawable = this.getMaterialShapeDrawable(false);
        ShapedDrawable materialDrawable2 = this.getMaterialShapeDrawable(true);

        if(materialDrawable != null) {

            ShapeAppearance appearance = this.shapeAppearance;

            if(appearance != null) {
                materialDrawable.setShapeAppearance(appearance);
            }
            else {
                materialDrawable.setShapeAppearanceModel(this.shapeAppearanceModel);
            }

            ShapeAppearanceOverlay overlay = this.shapeAppearanceOverlay;
            if(overlay != null) {
                materialDrawable.applyOverlay(overlay);
            }
        }

        if(materialDrawable2 != null) {

            ShapeAppearance appearance = this.shapeAppearance;

            if(appearance != null) {
                materialDrawable2.setShapeAppearance(appearance);
            }
            else {
                materialDrawable2.setShapeAppearanceModel(this.shapeAppearanceModel);
            }

            ShapeAppearanceOverlay overlay = this.shapeAppearanceOverlay;
            if(overlay != null) {
                materialDrawable2.applyOverlay(overlay);
            }
        }

        LayerDrawable rippleDrawable = this.rippleDrawable;
        if(rippleDrawable != null && rippleDrawable.getNumberOfLayers() > 1) {

            // The ripple built in updateBackground has two layers, content and mask, so index 1 is
            // used. Index 2 is taken only when a third layer exists.
            int maskIndex = 2;
            if(this.rippleDrawable.getNumberOfLayers() > maskIndex)
            {
                shapeable = (RaceStepSummaryModel)this.rippleDrawable.getDrawable(maskIndex);
            } else {
                shapeable = (RaceStepSummaryModel)this.rippleDrawable.getDrawable(1);
            }

        }

        if(shapeable != null) {
            shapeable.setShapeAppearanceModel(this.shapeAppearanceModel);

            if(shapeable instanceof ShapedDrawable) {

                ShapedDrawable shapedDrawable = (ShapedDrawable) shapeable;

                ShapeAppearance appearance = this.shapeAppearance;
                if (appearance != null) {
                    shapedDrawable.setShapeAppearance(appearance);
                }

                ShapeAppearanceOverlay overlay = this.shapeAppearanceOverlay;
                if (overlay != null) {
                    shapedDrawable.applyOverlay(overlay);
                }
            }
        }
    }

    /**
     * The stroke-only layer is updated only inside the fill-layer check. If the ripple has no
     * layers, neither one changes.
     */
    public final void updateStrokeColor() {
        int noColor = 0;
        ShapedDrawable materialDrawable = this.getMaterialShapeDrawable(false);
        ShapedDrawable materialDrawable2 = this.getMaterialShapeDrawable(true);

        if(materialDrawable != null) {

            float strokeWidth = this.strokeWidth;
            ColorStateList strokeColor = this.strokeColor;

            materialDrawable.state.strokeWidth = strokeWidth;
            materialDrawable.invalidateSelf();

            MaterialShapeState borderDrawableState = materialDrawable.state;

            if(borderDrawableState.strokeColor != strokeColor) {

                borderDrawableState.strokeColor = strokeColor;
                materialDrawable.onStateChange(materialDrawable.getState());
            }

            if (materialDrawable2 != null) {


                float strokeWidth2 = this.strokeWidth;

                // Same color choice as updateBackground, so a rebuild and an in-place update give
                // the outline the same color.
                int color = this.useSurfaceColor ? a4_2.x(this.button, R.attr.colorSurface) : noColor;

                materialDrawable2.state.strokeWidth = strokeWidth2;
                materialDrawable2.invalidateSelf();

                ColorStateList strokeColor2 = ColorStateList.valueOf(color);
                MaterialShapeState borderDrawableState2 = materialDrawable2.state;

                if(borderDrawableState2.strokeColor != strokeColor2) {

                    borderDrawableState2.strokeColor = strokeColor2;
                    materialDrawable2.onStateChange(materialDrawable2.getState());
                }
            }
        }
    }
}
