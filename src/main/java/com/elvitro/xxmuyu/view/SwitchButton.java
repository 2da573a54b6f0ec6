/*
 * Draws a pill-shaped toggle whose state lives in checked. setChecked changes that state silently
 * and redraws. A click goes through performClick, which flips the state, tells the listener and
 * then runs normal click handling.
 */
package com.elvitro.xxmuyu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch: a click toggles it and tells the listener; on draws a blue track with the knob
 * right, off a grey track with the knob left.
 */
public class SwitchButton extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean checked;
    private OnCheckedChangeListener onCheckedChangeListener;

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton button, boolean isChecked);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without this, taps would not reach performClick.
        setClickable(true);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        // The listener is not called here, so code that restores a saved state triggers no
        // callback.
        this.checked = checked;
        invalidate();
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    @Override
    public boolean performClick() {
        setChecked(!checked);
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, checked);
        }
        // Any OnClickListener runs after the change listener has already seen the new state.
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For a 100 by 40 view the radius is 20; the knob is centred at x 80 when on or 20 when
        // off, and drawn with radius 16, leaving a 4-pixel rim of track.
        float radius = getHeight() / 2f;
        paint.setColor(checked ? Color.parseColor("#48C4FF") : Color.LTGRAY);
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), radius, radius, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(checked ? getWidth() - radius : radius, radius, radius - 4, paint);
    }
}
