/*
 * Draws a bar whose filled part is the width times progress over 100, in a gradient stretched
 * across just that part. Callers set the colours, call show when a load starts and feed in
 * progress. A value of 100 or more hides the bar until show is called again.
 */
package com.elvitro.userlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * A thin bar over the web page that draws its load progress, from the start colour to the end
 * colour, and hides itself once the page is loaded.
 */
public class WebProgress extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int startColor;
    private int endColor;
    private int progress;

    public WebProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(String color) {
        setGradientColor(color, color);
    }

    public void setGradientColor(String startColor, String endColor) {
        // Color.parseColor throws IllegalArgumentException on text it cannot read; until a colour
        // is set, both ends are 0, which is transparent.
        this.startColor = Color.parseColor(startColor);
        this.endColor = Color.parseColor(endColor);
        invalidate();
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void setWebProgress(int progress) {
        this.progress = progress;
        if (progress >= 100) {
            setVisibility(GONE);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For a 200-pixel bar at progress 45 the fill ends at 9000 / 100f = 90; the product is
        // taken in int before the division.
        float right = getWidth() * progress / 100f;
        // Ending the gradient at the fill's edge keeps the whole colour range inside the filled
        // part; the minimum of 1 keeps the gradient from having zero length at progress 0.
        paint.setShader(new LinearGradient(0, 0, Math.max(right, 1), 0, startColor, endColor, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, right, getHeight(), paint);
    }
}
