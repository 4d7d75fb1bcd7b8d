// Stand-in for MagicIndicator's line indicator (net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator):
// a rounded line under the selected title that slides (start/end interpolated) as the pager scrolls; it spans the
// whole title (MODE_MATCH_EDGE), the title's text (MODE_WRAP_CONTENT) or a set width (MODE_EXACTLY).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.a.c_2;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.Arrays;
import java.util.List;

public class LinePagerIndicator extends View implements c_2 {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    private int mode = MODE_MATCH_EDGE;
    private float lineHeight;
    private float lineWidth;
    private float roundRadius;
    private Interpolator startInterpolator = new LinearInterpolator();
    private Interpolator endInterpolator = new LinearInterpolator();
    private List<Integer> colors;
    private List<PositionData> positions;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF lineRect = new RectF();

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
        lineWidth = 10 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public void setStartInterpolator(Interpolator interpolator) {
        startInterpolator = interpolator == null ? new LinearInterpolator() : interpolator;
    }

    public void setEndInterpolator(Interpolator interpolator) {
        endInterpolator = interpolator == null ? new LinearInterpolator() : interpolator;
    }

    public void setColors(Integer... colors) {
        this.colors = Arrays.asList(colors);
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        positions = dataList;
    }

    private float left(PositionData d) {
        if (mode == MODE_WRAP_CONTENT) return d.contentLeft;
        if (mode == MODE_EXACTLY) return (d.left + d.right) / 2f - lineWidth / 2;
        return d.left;
    }

    private float right(PositionData d) {
        if (mode == MODE_WRAP_CONTENT) return d.contentRight;
        if (mode == MODE_EXACTLY) return (d.left + d.right) / 2f + lineWidth / 2;
        return d.right;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positions == null || positions.isEmpty()) {
            return;
        }
        // In this stub a position outside the list is clamped to its first or last title.
        // MagicIndicator's indicator instead imitates a title beyond either end from its
        // neighbours, using FragmentContainerHelper.getImitativePositionData.
        PositionData now = positions.get(Math.max(0, Math.min(position, positions.size() - 1)));
        PositionData next = positions.get(Math.max(0, Math.min(position + 1, positions.size() - 1)));
        if (colors != null && !colors.isEmpty()) {
            int c1 = colors.get(Math.abs(position) % colors.size());
            int c2 = colors.get(Math.abs(position + 1) % colors.size());
            paint.setColor((Integer) new ArgbEvaluator().evaluate(positionOffset, c1, c2));
        }
        lineRect.left = left(now) + (left(next) - left(now)) * startInterpolator.getInterpolation(positionOffset);
        lineRect.right = right(now) + (right(next) - right(now)) * endInterpolator.getInterpolation(positionOffset);
        lineRect.bottom = getHeight();
        // The line always sits flush with the bottom edge here. MagicIndicator's indicator can
        // also lift it by a y offset and shift its wrap-content edges by an x offset, and this
        // stub has neither setting.
        lineRect.top = getHeight() - lineHeight;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(lineRect, roundRadius, roundRadius, paint);
    }
}
