/*
 * Wraps a view's context so it picks up the theme overlay and theme attributes set in XML or in
 * its default style. applyThemeOverlay returns the same context when no overlay is set or the
 * context already carries it. Otherwise it wraps the context in b_2 with the overlay id and
 * applies any requested appearance styles. It then applies android:theme or the app theme last, so
 * that theme overrides the earlier styles. wrap is the case with no extra attributes.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.drasara.nextgp_f1motogp.R;

import n.b_2;

public abstract class ThemeOverlays {

    public static final int[] THEME_OVERLAY_ATTRS = { R.attr.materialThemeOverlay };
    /**
     * Index 0 is android:theme and index 1 the app theme, and the code reads them in that order.
     */
    public static final int[] THEME_ATTRS = { android.R.attr.theme, R.attr.theme };

    public static Context wrap(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        // With an empty attribute list the appearance loop has nothing to apply.
        return applyThemeOverlay(context, attributeSet, defStyleAttr, defStyleRes, new int[0]);
    }

    public static Context applyThemeOverlay(Context context, AttributeSet attributeSet, int defStyleAttr,
                                            int defStyleRes, int[] attributeResults) {
        TypedArray overlayTypedArray =
                context.obtainStyledAttributes(attributeSet, THEME_OVERLAY_ATTRS, defStyleAttr, defStyleRes);
        int overlayId = overlayTypedArray.getResourceId(0, 0);
        overlayTypedArray.recycle();
        // The context already carries this overlay, so it is not wrapped again
        boolean overlayApplied =
                context instanceof b_2 && ((b_2) context).a == overlayId;
        if (overlayId == 0 || overlayApplied) {
            return context;
        }

        Context overlayedContext = new b_2(context, overlayId);

        // The array stays all zeros when no attributes are requested; a zero means the attribute
        // resolved to no resource, and it is skipped below.
        int[] attributeResIds = new int[attributeResults.length];

        if (attributeResults.length > 0) {
            TypedArray attributeResultsTypedArray =
                    context.obtainStyledAttributes(attributeSet, attributeResults, defStyleAttr, defStyleRes);
            for (int index = 0; index < attributeResults.length; ++index) {
                attributeResIds[index] = attributeResultsTypedArray.getResourceId(index, 0);
            }
            attributeResultsTypedArray.recycle();
        }

        // Apply all of the appearance attribute styles onto the themed context
        for (int appearanceResId : attributeResIds) {
            if (appearanceResId != 0) {
                // force=true lets each style override values already in the theme; for example,
                // with {A, B} where A is unset, only B is applied.
                overlayedContext.getTheme().applyStyle(appearanceResId, true);
            }
        }

        // This overload reads only the view's own attributes, without defStyleAttr or defStyleRes.
        TypedArray themeTypedArray = context.obtainStyledAttributes(attributeSet, THEME_ATTRS);

        int theme = themeTypedArray.getResourceId(0, 0);
        int fallbackTheme = themeTypedArray.getResourceId(1, 0);

        themeTypedArray.recycle();

        // android:theme wins when both are set, and the app theme is used only when android:theme
        // is 0.
        int themeToApply = theme != 0 ? theme : fallbackTheme;

        if (themeToApply != 0) {
            // Apply the 'android:theme' attribute, or the app 'theme' attribute, onto the themed context
            overlayedContext.getTheme().applyStyle(themeToApply, true);
        }

        return overlayedContext;
    }
}
