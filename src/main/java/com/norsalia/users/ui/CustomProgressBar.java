/*
 * Draws a horizontal progress bar with three text layers on top: a status text near the right edge
 * (a rounded percentage while downloading), a fixed label at the left and a struck-through price
 * after it. setState and setProgress store the state, price and progress, then invalidate. onDraw
 * then calls the three draw helpers in a fixed order, and each first chooses paint colours for the
 * state. Outside the default state, the label and the price are redrawn into an offscreen bitmap,
 * and so is the status text except in the finish state. There the part under the filled width is
 * turned white, so text over the fill reads white.
 */
package com.norsalia.users.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.norsalia.users.R;

import java.text.DecimalFormat;

public class CustomProgressBar extends ProgressBar {

    /**
     * Drawing states passed to setState; onDraw draws any other value as STATE_DEFAULT.
     */
    private static final int STATE_DEFAULT = 0x0065;
    private static final int STATE_DOWNLOADING = 0x0066;
    private static final int STATE_PAUSE = 0x0067;
    private static final int STATE_DOWNLOAD_FINISH = 0x0068;

    /**
     * Text size in sp shared by both paints, converted by MeasureUtil.sp2px in init; the spacing
     * value below only feeds getOffsetX.
     */
    private static final float TEXT_SIZE_SP = 11;
    private static final float ICON_TEXT_SPACING_DP = 5;
    /**
     * Price text drawn by drawPriceText and replaced by each setState call; it is measured with
     * length(), so it must not be null when a draw happens.
     */
    private String mPrice="￥0";

    private int mState;
    /**
     * Progress exactly as passed to setProgress, in percent of the 0 to 100 range set in init; the
     * overlay widths use this value, not the bar's integer progress.
     */
    private float mProgress;
    private Context mContext;

    private Paint mPaint;
    /**
     * Separate paint for the price, so its strike-through flag does not touch the status text or
     * the label.
     */
    private Paint mPricePaint;
    /**
     * SRC_IN keeps the white rectangle only where text pixels already exist in the offscreen
     * bitmap.
     */
    private PorterDuffXfermode mPorterDuffXfermode;

    public CustomProgressBar(Context context) {
        super(context, null, 0);
        mContext = context;
        init();
    }

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    /**
     * state should be one of the STATE_ constants; invalidate makes onDraw read the new state and
     * price.
     */
    public synchronized void setState(int state, String price) {
        mState = state;
        mPrice = price;
        invalidate();
    }

    public synchronized void setProgress(float progress) {
        // Progress whose integer part is 1 to 5 shows as 6 on the bar while mProgress keeps the
        // real value; e.g. 3.7 gives a bar of 6 and an overlay width of 3.7%, and 0.5 truncates to
        // 0, so the bar stays empty.
        if ((int)progress > 0 && (int)progress < 6) {
            super.setProgress(6);
        }else {
            super.setProgress((int) progress);
        }
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw paints the progress drawable first, so the text layers land on top of it.
        super.onDraw(canvas);
        // Order matters: each helper first resets its paint colour for the state, because the
        // previous helper leaves the paint white after its overlay pass. The finish state centres
        // its (empty) status text; the label and price keep their places, as in the other states.
        switch (mState) {
            case STATE_DEFAULT:
                drawIconAndText(canvas, STATE_DEFAULT, false);
                drawText(canvas, STATE_DEFAULT, false);
                drawPriceText(canvas, STATE_DEFAULT, false);
                break;
            case STATE_DOWNLOADING:
                drawIconAndText(canvas, STATE_DOWNLOADING, false);
                drawText(canvas, STATE_DOWNLOADING, false);
                drawPriceText(canvas, STATE_DOWNLOADING, false);
                break;
            case STATE_PAUSE:
                drawIconAndText(canvas, STATE_PAUSE, false);
                drawText(canvas, STATE_PAUSE, false);
                drawPriceText(canvas, STATE_PAUSE,false);
                break;
            case STATE_DOWNLOAD_FINISH:
                drawIconAndText(canvas, STATE_DOWNLOAD_FINISH, true);
                drawText(canvas, STATE_DOWNLOAD_FINISH, false);
                drawPriceText(canvas,STATE_DOWNLOAD_FINISH,false);
                break;
            default:
                drawIconAndText(canvas, STATE_DEFAULT, false);
                drawText(canvas, STATE_DEFAULT, false);
                drawPriceText(canvas, STATE_DEFAULT, false);
                break;
        }
    }

    private void init() {
        // Determinate from 0 to 100, so progress values are percentages and the overlay width
        // divides by 100; pb_shape_red paints the fill under the text.
        this.setIndeterminate(false);
        setIndeterminateDrawable(ContextCompat.getDrawable(mContext, android.R.drawable.progress_indeterminate_horizontal));
        this.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.pb_shape_red));
        this.setMax(100);
        mPaint = new Paint();
        mPaint.setDither(true);//防抖动
        mPaint.setAntiAlias(true);// 设置画笔的锯齿效果
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);// 进行实心绘制
        mPaint.setTextAlign(Paint.Align.LEFT);
        // LEFT alignment makes each x passed to drawText the start of the text, which the fixed
        // offsets below rely on.
        mPaint.setTextSize(MeasureUtil.sp2px(mContext, TEXT_SIZE_SP));
        mPaint.setTypeface(Typeface.MONOSPACE);

        mPricePaint = new Paint();
        mPricePaint.setDither(true);//防抖动
        mPricePaint.setAntiAlias(true);// 设置画笔的锯齿效果
        mPricePaint.setStyle(Paint.Style.FILL_AND_STROKE);// 进行实心绘制
        mPricePaint.setTextAlign(Paint.Align.LEFT);
        mPricePaint.setTextSize(MeasureUtil.sp2px(mContext, TEXT_SIZE_SP));
        mPricePaint.setTypeface(Typeface.MONOSPACE);
        // Adds strike-through while keeping the flags already set above.
        mPricePaint.setFlags(mPricePaint.getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//设置中划线


        mPorterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    }

    /**
     * Colours mPaint for the status text: white for default, finish and unknown states, pb_red for
     * downloading and pause. The white states also call setProgress(100), which sets mProgress to
     * 100 and shows the bar full.
     */
    private void initForState(int state) {
        switch (state) {
            case STATE_DEFAULT:
                setProgress(100);
                mPaint.setColor(Color.WHITE);
                break;
            case STATE_DOWNLOADING:
                mPaint.setColor(ContextCompat.getColor(mContext, R.color.pb_red));
                break;
            case STATE_PAUSE:
                mPaint.setColor(ContextCompat.getColor(mContext, R.color.pb_red));
                break;
            case STATE_DOWNLOAD_FINISH:
                setProgress(100);
                mPaint.setColor(Color.WHITE);
                break;
            default:
                setProgress(100);
                mPaint.setColor(Color.WHITE);
                break;
        }
    }
    /**
     * Colours both paints for the label and price layers; for finish and unknown states only
     * mPaint is set, so the price keeps whatever colour mPricePaint last had.
     */
    private void initForState1(int state) {
        switch (state) {
            case STATE_DEFAULT:
                mPaint.setColor(Color.WHITE);
                mPricePaint.setColor(Color.WHITE);
                break;
            case STATE_DOWNLOADING:
                mPaint.setColor(ContextCompat.getColor(mContext, R.color.pb_red));
                mPricePaint.setColor(ContextCompat.getColor(mContext, R.color.pb_red));
                break;
            case STATE_PAUSE:
                mPaint.setColor(ContextCompat.getColor(mContext, R.color.pb_red));
                mPricePaint.setColor(ContextCompat.getColor(mContext, R.color.pb_red));
                break;
            case STATE_DOWNLOAD_FINISH:
                mPaint.setColor(Color.WHITE);
                break;
            default:
                mPaint.setColor(Color.WHITE);
                break;
        }
    }


    /**
     * With onlyDrawText the status text is centred; otherwise it sits near the right edge and,
     * outside the default state, gets the white overlay over the filled width.
     */
    private void drawIconAndText(Canvas canvas, int state, boolean onlyDrawText) {
        initForState(state);
        String downloadTA = getText(state);
        Rect bounds = new Rect();
        mPaint.getTextBounds(downloadTA, 0, downloadTA.length(), bounds);
        if (onlyDrawText) {
            // getTextBounds measures relative to a baseline at the origin, so subtracting the
            // bounds centre from the view centre centres the text; getWidth()/2 is integer
            // division.
            float startStringX = getWidth() / 2 - bounds.centerX();
            float startStringY = getHeight() / 2 - bounds.centerY();
            canvas.drawText(downloadTA, startStringX, startStringY, mPaint);
        } else {
            Bitmap icon = getIcon(state);
            // Anchored from the right edge: width 300 and bounds centerX 15 give a start of 300 -
            // 75 = 225.
            float startStringX = getWidth() - (bounds.centerX()+60);
            // bounds.centerY is negative for text above the baseline, so this moves the baseline
            // down; height 40 with bounds top -10 and bottom 0 gives y = 20 + 5 = 25.
            float startStringY = getHeight() / 2 - bounds.centerY();
            canvas.drawText(downloadTA, startStringX, startStringY, mPaint);
            float startImageX = getWidth() / 2 - icon.getWidth() - getOffsetX(icon.getWidth(), bounds.centerX(), ICON_TEXT_SPACING_DP, false);
            float startImageY = getHeight() / 2 - icon.getHeight() / 2;
            if (state != STATE_DEFAULT) {
                // Offscreen bitmap the size of the view, so the text sits at the same coordinates
                // as on the real canvas.
                Bitmap textBmp = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
                Canvas textCanvas = new Canvas(textBmp);
                textCanvas.drawText(downloadTA, startStringX, startStringY, mPaint);
                // The white rectangle replaces colour only where text was drawn; width 300 and
                // mProgress 40 whiten the text left of x = 120.
                mPaint.setXfermode(mPorterDuffXfermode);
                mPaint.setColor(Color.WHITE);
                RectF rectF = new RectF(0, 0, getWidth() * mProgress / 100, getHeight());
                textCanvas.drawRect(rectF, mPaint);
                // Drawn over the coloured text already on the canvas, so the part right of the
                // fill matches and only the whitened part changes.
                canvas.drawBitmap(textBmp, 0, 0, null);
                // Cleared because mPaint is reused for later draws on the real canvas.
                mPaint.setXfermode(null);
                if (!icon.isRecycled()) {
                    icon.isRecycled();
                }
                if (!textBmp.isRecycled()) {
                    // The offscreen bitmap is created and freed within each pass.
                    textBmp.recycle();
                }
            }
        }
    }

    /**
     * Draws the fixed label with colours from initForState1, using the same centring and overlay
     * steps as drawIconAndText.
     */
    private void drawText(Canvas canvas, int state, boolean onlyDrawText) {
        initForState1(state);
        String downloadTA = "已砍";
        Rect bounds = new Rect();
        mPaint.getTextBounds(downloadTA, 0, downloadTA.length(), bounds);
        if (onlyDrawText) {
            float startStringX = getWidth() / 2 - bounds.centerX();
            float startStringY = getHeight() / 2 - bounds.centerY();
            canvas.drawText(downloadTA, startStringX, startStringY, mPaint);
        } else {
            Bitmap icon = getIcon(state);
            // Fixed pixel offset, not scaled by screen density.
            float startStringX = 40;
            float startStringY = getHeight() / 2 - bounds.centerY();
            canvas.drawText(downloadTA, startStringX, startStringY, mPaint);
            float startImageX = getWidth() / 2 - icon.getWidth() - getOffsetX(icon.getWidth(), bounds.centerX(), ICON_TEXT_SPACING_DP, false);
            float startImageY = getHeight() / 2 - icon.getHeight() / 2;
            // Only non-default states get the overlay, and here that includes the finish state.
            if (state != STATE_DEFAULT) {
                Bitmap textBmp = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
                Canvas textCanvas = new Canvas(textBmp);
                textCanvas.drawText(downloadTA, startStringX, startStringY, mPaint);
                mPaint.setXfermode(mPorterDuffXfermode);
                mPaint.setColor(Color.WHITE);
                RectF rectF = new RectF(0, 0, getWidth() * mProgress / 100, getHeight());
                textCanvas.drawRect(rectF, mPaint);
                canvas.drawBitmap(textBmp, 0, 0, null);
                mPaint.setXfermode(null);
                if (!icon.isRecycled()) {
                    icon.isRecycled();
                }
                if (!textBmp.isRecycled()) {
                    textBmp.recycle();
                }
            }
        }
    }
    /**
     * Draws mPrice with the struck-through mPricePaint at a fixed x of 130, the same way as the
     * label.
     */
    private void drawPriceText(Canvas canvas, int state, boolean onlyDrawText) {
        initForState1(state);
        String downloadTA = mPrice;
        Rect bounds = new Rect();
        mPricePaint.getTextBounds(downloadTA, 0, downloadTA.length(), bounds);
        if (onlyDrawText) {
            float startStringX = getWidth() / 2 - bounds.centerX();
            float startStringY = getHeight() / 2 - bounds.centerY();
            canvas.drawText(downloadTA, startStringX, startStringY, mPricePaint);
        } else {
            Bitmap icon = getIcon(state);
            float startStringX = 130;
            float startStringY = getHeight() / 2 - bounds.centerY();
            canvas.drawText(downloadTA, startStringX, startStringY, mPricePaint);
            float startImageX = getWidth() / 2 - icon.getWidth() - getOffsetX(icon.getWidth(), bounds.centerX(), ICON_TEXT_SPACING_DP, false);
            float startImageY = getHeight() / 2 - icon.getHeight() / 2;
            if (state != STATE_DEFAULT) {
                Bitmap textBmp = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
                Canvas textCanvas = new Canvas(textBmp);
                textCanvas.drawText(downloadTA, startStringX, startStringY, mPricePaint);
                // The overlay uses mPricePaint, so that paint stays white afterwards until
                // initForState1 sets it again.
                mPricePaint.setXfermode(mPorterDuffXfermode);
                mPricePaint.setColor(Color.WHITE);
                RectF rectF = new RectF(0, 0, getWidth() * mProgress / 100, getHeight());
                textCanvas.drawRect(rectF, mPricePaint);
                canvas.drawBitmap(textBmp, 0, 0, null);
                mPricePaint.setXfermode(null);
                if (!icon.isRecycled()) {
                    icon.isRecycled();
                }
                if (!textBmp.isRecycled()) {
                    textBmp.recycle();
                }
            }
        }
    }


    /**
     * Decodes a new bitmap from resources on each call; every branch uses the same ic_add
     * drawable.
     */
    private Bitmap getIcon(int state) {
        Bitmap icon;
        switch (state) {
            case STATE_DEFAULT:
                icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_add);
                break;
            case STATE_DOWNLOADING:
                icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_add);
                break;
            case STATE_PAUSE:
                icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_add);
                break;
            default:
                icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_add);
                break;
        }
        return icon;
    }

    /**
     * Only the downloading state has status text: mProgress formatted with pattern #0, which
     * rounds half-even to a whole number, e.g. 42.6 gives 43% and 42.5 gives 42%. Every other
     * state gets an empty string.
     */
    private String getText(int state) {
        String downloadTA;
        switch (state) {
            case STATE_DEFAULT:
                downloadTA = "";
                break;
            case STATE_DOWNLOADING:
                DecimalFormat df = new DecimalFormat("#0");
                downloadTA = df.format(mProgress) + "%";
                break;
            case STATE_PAUSE:
                downloadTA = "";
                break;
            case STATE_DOWNLOAD_FINISH:
                downloadTA = "";
                break;
            default:
                downloadTA = "";
                break;
        }
        return downloadTA;
    }

    /**
     * Half the width of an icon, spacing and text group, minus the icon width; contentWidth adds
     * the icon width, the spacing after MeasureUtil.dip2px and twice the text centre. With
     * onlyText, the unconverted spacing argument is subtracted as well. E.g. iconWidth 24,
     * converted spacing 10 and textCenterX 20 give 74, so 37 - 24 = 13.
     */
    private float getOffsetX(float iconWidth, float textCenterX, float spacing, boolean onlyText) {
        float contentWidth = iconWidth + MeasureUtil.dip2px(mContext, spacing) + 2 * textCenterX;
        return onlyText ? contentWidth / 2 - iconWidth - spacing : contentWidth / 2 - iconWidth;
    }
}
