package com.inter.netbooster;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws the spanned text in a typeface loaded from the app's assets by its file name, such as
 * "Roboto-Regular.ttf". Each typeface is loaded once and kept for the following spans.
 */
public class TypefaceSpan extends MetricAffectingSpan {

    /**
     * Shared by every span, so each font file is read from assets once per process. Access is
     * guarded by locking the map itself, since HashMap is not thread-safe.
     */
    private static final Map<String, Typeface> sTypefaceCache = new HashMap<String, Typeface>();

    private final Typeface mTypeface;

    public TypefaceSpan(Context context, String typefaceName) {
        synchronized (sTypefaceCache) {
            Typeface typeface = sTypefaceCache.get(typefaceName);
            if (typeface == null) {
                // createFromAsset throws when the file is missing, and then nothing is cached.
                typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), typefaceName);
                sTypefaceCache.put(typefaceName, typeface);
            }
            mTypeface = typeface;
        }
    }

    /**
     * Measuring and drawing must both use the font, or widths are computed for one typeface and
     * drawn in another.
     */
    @Override
    public void updateMeasureState(TextPaint p) {
        p.setTypeface(mTypeface);
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setTypeface(mTypeface);
    }
}
