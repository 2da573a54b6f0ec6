/*
 * Draws the image view's drawable cropped to a circle. onMeasure forces a square of the smaller
 * measured side and stores half of it as radius. onDraw turns the drawable into a bitmap and
 * scales it through a shader so its shorter side spans the diameter. It then paints a filled
 * circle centred at radius. onDraw therefore relies on onMeasure having set radius first.
 */
package com.elvitro.userlibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class BitmapShaderCircularView extends AppCompatImageView {
    private int radius;
    private Paint paint;
    private float scale;

    public BitmapShaderCircularView(Context context) {
        super(context);
    }

    public BitmapShaderCircularView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BitmapShaderCircularView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * A BitmapDrawable returns its own bitmap. Any other drawable is drawn into a new bitmap at
     * its intrinsic size, or 1 pixel where it has none (a colour), as createBitmap needs.
     */
    public static Bitmap toBitmap(Drawable drawable) {

        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        int w = Math.max(drawable.getIntrinsicWidth(), 1);
        int h = Math.max(drawable.getIntrinsicHeight(), 1);

        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);

        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas){
        // A new Paint is built on every draw, so no shader or flags carry over from a previous
        // drawable.
        paint = new Paint();
        //获取镶嵌的drawable
        Drawable _drawable = getDrawable();
        // With no drawable set, nothing is drawn at all.
        if (_drawable == null) {
            return;
        }
        //将Drawable转化为Bitmap
        Bitmap _bitmap = toBitmap(_drawable);
        // A BitmapDrawable holding no bitmap makes toBitmap return null, which also leaves the
        // view blank.
        if (_bitmap == null) {
            return;
        }
        //在Bitmap着色新建一个自定义的着色器对象
        Shader _bitmapShader = new BitmapShader(_bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        //计算缩放的比例，取宽的比例和高的比例中的较大值，因为不这样的话，图片有可能只能填充宽度或者高度
        scale = (radius * 2.0f) / Math.min(_bitmap.getWidth(), _bitmap.getHeight());
        //创建一个矩阵对象Matrix对象，设置缩放比例
        Matrix _matrix = new Matrix();
        // Example: a 200-pixel view (radius 100) with a 400×300 bitmap gives scale 200/300 ≈
        // 0.667, turning the bitmap into about 267×200. Its shorter side then exactly fills the
        // diameter. Only scaling is applied, so the image is anchored at the top-left and the
        // circle shows its left part, not its centre.
        _matrix.setScale(scale, scale);
        //将矩阵对象设置给着色器
        _bitmapShader.setLocalMatrix(_matrix);
        //在画笔中设置新建的着色器对象
        paint.setShader(_bitmapShader);
        //设置抗锯齿
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        //最后画圆
        canvas.drawCircle(radius, radius, radius, paint);


        int specSize = getMeasuredHeight();//获取尺寸值
        int centerPoint = getMeasuredWidth()/2;//获取中心点位置
        int pointRange = specSize/2;
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure must run first so the measured width and height read below hold the
        // parent's answer.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //直接获取到该控件的宽
        int width = getMeasuredWidth();
        //直接获取到该控件的高
        int height = getMeasuredHeight();
        // Example: measured 300×200 gives size 200 and radius 100, and the view becomes 200×200.
        // An odd side such as 201 gives radius 100 by integer division.
        int size = Math.min(width, height);
        radius = size / 2;
        setMeasuredDimension(size, size);
    }
}
