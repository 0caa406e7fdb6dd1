/*
 * A ProgressBar that draws an indicator drawable above the filled part of the bar, with a text
 * label on top of the indicator. The constructor reads the label paint settings, the indicator and
 * a horizontal offset from styled attributes, and the setters can replace any of them later.
 * Measuring adds the indicator's height to the view. Each draw shifts the progress layers down by
 * that height, resizes the "progress" and "pattern" layers to the current fraction, then places
 * the indicator at the progress layer's right edge and draws the label. The indicator's size comes
 * from its current bounds, not its intrinsic size, so an indicator whose bounds were never set
 * counts as zero.
 */
package com.miredor.asx.quanrizhi.app.android.pad.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.miredor.asx.quanrizhi.app.android.pad.R;

public class SaundProgressBar extends ProgressBar {
  /**
   * Supplies the label drawn on the indicator; getText receives the raw progress value, not a
   * fraction of max.
   */
  public interface Formatter {
    /**
     * @param position
     *            The position
     * @return The text that is produced.
     */
    String getText(int position);
  }

  /**
   * Pixels subtracted from the indicator's x position; the constructor replaces the 5 with the
   * offset attribute, which defaults to 0 there.
   */
  private int m_offset = 5;
  private Drawable m_indicator;
  /**
   * The one paint used for the label; setPaint swaps the whole object, so values from earlier
   * setters are lost.
   */
  private TextPaint m_textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

  private Formatter m_formatter;

  public SaundProgressBar(Context context) {
    this(context, null);
  }

  public SaundProgressBar(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SaundProgressBar(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    // Built-in defaults; the styled attributes read below override them.
    m_textPaint.density = getResources().getDisplayMetrics().density;
    m_textPaint.setColor(0xffffffff);
    m_textPaint.setTextAlign(Paint.Align.CENTER);
    m_textPaint.setTextSize(10.0f);
    m_textPaint.setFakeBoldText(true);

    TypedArray typedArray = context.obtainStyledAttributes(attrs,
        R.styleable.SaundProgressBar, defStyle, 0);
    if (typedArray != null) {
      // styleable indices: 0 offset, 1 indicator, 2 text align, 3 text color, 4 text size, 5 text style
      m_textPaint.setTextSize(typedArray.getDimension(4, 10.0f));
      m_textPaint.setColor(typedArray.getColor(3, 0xFFFFFFFF));
      // Align attribute: 0 left, 1 center, 2 right; any other value keeps the center set above.
      int textAlign = typedArray.getInt(2, 1);
      if (textAlign == 0) {
        m_textPaint.setTextAlign(Paint.Align.LEFT);
      } else if (textAlign == 1) {
        m_textPaint.setTextAlign(Paint.Align.CENTER);
      } else if (textAlign == 2) {
        m_textPaint.setTextAlign(Paint.Align.RIGHT);
      }
      // Style attribute: 0 normal, 1 fake bold, 2 italic by a -0.25 skew; other values keep the
      // bold default.
      int textStyle = typedArray.getInt(5, 1);
      if (textStyle == 0) {
        m_textPaint.setTextSkewX(0);
        m_textPaint.setFakeBoldText(false);
      } else if (textStyle == 1) {
        m_textPaint.setTextSkewX(0);
        m_textPaint.setFakeBoldText(true);
      } else if (textStyle == 2) {
        m_textPaint.setTextSkewX(-0.25f);
        m_textPaint.setFakeBoldText(false);
      }

      m_indicator = typedArray.getDrawable(1);
      // Truncated to whole pixels, so 4.7 becomes 4.
      m_offset = (int) typedArray.getDimension(0, 0.0f);
      typedArray.recycle();
    }
  }

  public void setProgressIndicator(Drawable indicator) {
    m_indicator = indicator;
  }

  public void setTextFormatter(Formatter formatter) {
    m_formatter = formatter;
  }

  public void setOffset(int offset) {
    m_offset = offset;
  }

  public void setTextColor(int color) {
    m_textPaint.setColor(color);
  }

  public void setTextSize(float size) {
    m_textPaint.setTextSize(size);
  }

  public void setTextBold(boolean bold) {
    m_textPaint.setFakeBoldText(bold);
  }

  public void setTextAlign(Paint.Align align) {
    m_textPaint.setTextAlign(align);
  }

  public void setPaint(TextPaint paint) {
    // Replaces the paint outright instead of copying settings into the existing one.
    m_textPaint = paint;
  }

  @Override
  protected synchronized void onMeasure(int widthMeasureSpec,
      int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    if (m_indicator != null) {

      // Makes room for the indicator above the bar, e.g. bar 20 plus indicator 30 measures 50.
      setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight()
          + getIndicatorHeight());
    }
  }

  private int getIndicatorWidth() {
    if (m_indicator == null) {
      return 0;
    } else {
      return m_indicator.copyBounds().width();
    }
  }

  private int getIndicatorHeight() {
    if (m_indicator == null) {
      return 0;
    } else {
      return m_indicator.copyBounds().height();
    }
  }

  @Override
  protected synchronized void onDraw(Canvas canvas) {

    Drawable drawable = getProgressDrawable();

    if (m_indicator != null) {

      // Edits the live rects returned by getBounds in place rather than calling setBounds, moving
      // each layer's top down to the indicator height.
      if (drawable != null && drawable instanceof LayerDrawable) {
        LayerDrawable layerDrawable = (LayerDrawable) drawable;
        for (int i = 0; i < layerDrawable.getNumberOfLayers(); i++) {
          layerDrawable.getDrawable(i).getBounds().top = getIndicatorHeight();
          layerDrawable.getDrawable(i).getBounds().bottom = layerDrawable
              .getDrawable(i).getBounds().height() + getIndicatorHeight();
        }
      } else if (drawable != null) {
        // In this single-drawable case the top comes from the indicator's intrinsic height, while
        // the bottom uses its bounds height.
        drawable.getBounds().top = m_indicator.getIntrinsicHeight();
        drawable.getBounds().bottom = drawable.getBounds().height()
            + getIndicatorHeight();
      }
    }

    // Layer widths are set before super.onDraw, so the bar drawn matches the current progress.
    updateProgressBar();
    super.onDraw(canvas);

    if (m_indicator != null) {

      // The save and restore bracket the translate so later drawing is not shifted.
      canvas.save();
      int where = 0;
      if (drawable != null && drawable instanceof LayerDrawable) {
        Drawable progressDrawable = ((LayerDrawable) drawable)
            .findDrawableByLayerId(R.id.progress);
        where = progressDrawable.getBounds().right;
      } else if (drawable != null) {
        where = drawable.getBounds().right;
      }
      // Centers the indicator on the progress edge, e.g. right 120, width 40, offset 5, left
      // padding 10 gives 120 - 20 - 5 + 10 = 105.
      canvas.translate(
          where - getIndicatorWidth() / 2 - m_offset + getPaddingLeft(), 0);
      m_indicator.draw(canvas);
      String text;
      if (m_formatter != null) {
        text = m_formatter.getText(getProgress());
      } else {
        // Default label, e.g. progress 37 of max 200 gives 0.185, then 18.5, which rounds to
        // "19%".
        text = Math.round(getScale(getProgress()) * 100) + "%";

      }
      // x is the indicator's center, matching the center alignment set by default; y is the text
      // baseline, one pixel below half the indicator height.
      canvas.drawText(text, getIndicatorWidth() / 2, getIndicatorHeight() / 2
          + 1, m_textPaint);
      canvas.restore();
    }
  }

  @Override
  public synchronized void setProgress(int progress) {
    super.setProgress(progress);
    // Invalidating makes onDraw rerun, which is where the layer widths are recomputed.
    invalidate();
  }

  private float getScale(int progress) {
    // A max of zero or less yields 0 instead of dividing by zero.
    float scale = getMax() > 0 ? (float) progress / (float) getMax() : 0;
    return scale;
  }

  private void updateProgressBar() {
    // get the drawables
    Drawable drawable = getProgressDrawable();
    if (drawable != null && drawable instanceof LayerDrawable) {
      LayerDrawable layerDrawable = (LayerDrawable) drawable;
      float scale = getScale(getProgress());
      Drawable progressDrawable = layerDrawable
          .findDrawableByLayerId(R.id.progress);
      int width = layerDrawable.getBounds().right
          - layerDrawable.getBounds().left;
      if (progressDrawable != null) {
        Rect progressBounds = progressDrawable.getBounds();
        // Rounds to the nearest pixel, e.g. width 300 at scale 0.185 gives 55.5 + 0.5, so 56.
        progressBounds.right = progressBounds.left + (int) (width * scale + 0.5f);
        progressDrawable.setBounds(progressBounds);
      }

      Drawable patternDrawable = layerDrawable
          .findDrawableByLayerId(R.id.pattern);
      if (patternDrawable != null) {
        // The pattern sits one pixel inside the progress rect on each side, e.g. 10..66 becomes
        // 11..65; the left moves only when the rect is at least one pixel wide.
        if (progressDrawable != null) {
          Rect progressBounds = progressDrawable.copyBounds();
          int left = progressBounds.left;
          int right = progressBounds.right;
          if ((left + 1) <= right) {
            progressBounds.left = (left + 1);
          }
          if (right > 0) {
            progressBounds.right = (right - 1);
          }

          patternDrawable.setBounds(progressBounds);
        } else {
          // With no progress layer, the pattern layer takes the progress width itself.
          Rect progressBounds = patternDrawable.getBounds();
          progressBounds.right = progressBounds.left + (int) (width * scale + 0.5f);
          patternDrawable.setBounds(progressBounds);
        }
      }
    }
  }
}
