/*
 * Measures text for a drawable and caches the result. textPaint is set up from a TextAppearance,
 * and getTextWidth measures with it only while the dirty flag is set. setTextAppearance and the
 * font callback set that flag and tell the delegate the size changed. Callers must set it through
 * setTextWidthDirty whenever the text string changes. The delegate is held weakly, and every use
 * checks it for null.
 */
package com.google.android.material.internal;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.google.android.material.resources.TextAppearance;
import com.google.android.material.resources.TextAppearanceFontCallback;

import java.lang.ref.WeakReference;

public class TextDrawableHelper {
    private TextAppearance textAppearance;
    private float textWidth;
    private float textHeight;
    private final TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    /**
     * A font can arrive after the update call that asked for it; both outcomes mark the cache
     * dirty and ask the delegate to re-measure.
     */
    private final TextAppearanceFontCallback fontCallback = new TextAppearanceFontCallback() {
        @Override
        public void onFontRetrievalFailed(int reason) {
            TextDrawableHelper.this.textWidthDirty = true;
            TextDrawableDelegate delegate = TextDrawableHelper.this.delegate.get();
            if (delegate != null) {
                delegate.onTextSizeChange();
            }
        }

        @Override
        public void onFontRetrieved(Typeface typeface, boolean immediate) {
            // An immediate result comes back during the update call that requested it, so only
            // later arrivals notify here.
            if (immediate) {
                return;
            }
            TextDrawableHelper.this.textWidthDirty = true;
            TextDrawableDelegate delegate = TextDrawableHelper.this.delegate.get();
            if (delegate != null) {
                delegate.onTextSizeChange();
            }
        }
    };
    // true while the cached width and ascent have to be measured again
    private boolean textWidthDirty = true;
    /**
     * Weak, so the helper never keeps its delegate alive; it starts empty, so get() returns null
     * until setDelegate runs.
     */
    private WeakReference<TextDrawableDelegate> delegate = new WeakReference<>(null);

    public interface TextDrawableDelegate {
        int[] getState();

        void onTextSizeChange();

        boolean onStateChange(int[] state);
    }

    public TextDrawableHelper(TextDrawableDelegate delegate) {
        setDelegate(delegate);
    }

    // the text itself is only checked for null; the ascent comes from the current font
    private float calculateTextHeight(String str) {
        if (str == null) {
            return 0.0f;
        }
        // Font ascent is negative above the baseline, so the absolute value is the height above
        // it.
        return Math.abs(this.textPaint.getFontMetrics().ascent);
    }

    private float calculateTextWidth(CharSequence charSequence) {
        if (charSequence == null) {
            return 0.0f;
        }
        return this.textPaint.measureText(charSequence, 0, charSequence.length());
    }

    private void refreshTextDimens(String str) {
        this.textWidth = calculateTextWidth(str);
        this.textHeight = calculateTextHeight(str);
        this.textWidthDirty = false;
    }

    public TextAppearance getTextAppearance() {
        return this.textAppearance;
    }

    public TextPaint getTextPaint() {
        return this.textPaint;
    }

    public float getTextWidth(String str) {
        // The cache depends only on the flag: after getTextWidth("12") stores its width,
        // getTextWidth("345") returns that same width until the flag is set again.
        if (!this.textWidthDirty) {
            return this.textWidth;
        }
        refreshTextDimens(str);
        return this.textWidth;
    }

    public void setDelegate(TextDrawableDelegate delegate) {
        this.delegate = new WeakReference<>(delegate);
    }

    public void setTextAppearance(TextAppearance style, Context context) {
        // Setting the same appearance again does nothing, not even notify; null clears it but
        // leaves the paint as it was, and still notifies.
        if (this.textAppearance != style) {
            this.textAppearance = style;
            if (style != null) {
                style.updateMeasureState(context, this.textPaint, this.fontCallback);
                TextDrawableDelegate delegate = this.delegate.get();
                if (delegate != null) {
                    // The delegate's state goes into the paint before updateDrawState, so
                    // state-dependent colors resolve for the current state.
                    this.textPaint.drawableState = delegate.getState();
                }
                style.updateDrawState(context, this.textPaint, this.fontCallback);
                this.textWidthDirty = true;
            }
            TextDrawableDelegate delegate = this.delegate.get();
            if (delegate != null) {
                delegate.onTextSizeChange();
                delegate.onStateChange(delegate.getState());
            }
        }
    }

    public void setTextWidthDirty(boolean textWidthDirty) {
        this.textWidthDirty = textWidthDirty;
    }

    public void updateTextPaintDrawState(Context context) {
        // Needs a text appearance to be set first; with none this throws NullPointerException.
        this.textAppearance.updateDrawState(context, this.textPaint, this.fontCallback);
    }
}
