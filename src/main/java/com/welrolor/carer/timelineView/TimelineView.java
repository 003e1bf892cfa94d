package com.welrolor.carer.timelineView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.welrolor.carer.timelineView.utils.Utils;

/**
 * The marker column of a timeline row: the marker drawable in the middle, a line above it to the
 * row before and a line below it to the row after. The first row has no line above, the last none
 * below (see getTimeLineViewType and initLine). Without a marker a plain dot is drawn.
 */
public class TimelineView extends View {

    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_START = 1;
    public static final int TYPE_END = 2;
    public static final int TYPE_ONLY_ONE = 3;

    // Set from worker threads by the adapters that load pictures, read when drawing.
    private volatile Drawable mMarker;
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mMarkerSize;
    private boolean mStartLine = true;
    private boolean mEndLine = true;

    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMarkerSize = Utils.dpToPx(24f, context);
        mLinePaint.setColor(Color.GRAY);
        mLinePaint.setStrokeWidth(Utils.dpToPx(2f, context));
    }

    /** The row type for a position in a list of totalSize rows. */
    public static int getTimeLineViewType(int position, int totalSize) {
        // A single row is checked first. Otherwise position 0 of 1 would be TYPE_START and draw a
        // line down to no row.
        if (totalSize == 1) return TYPE_ONLY_ONE;
        if (position == 0) return TYPE_START;
        if (position == totalSize - 1) return TYPE_END;
        return TYPE_NORMAL;
    }

    /** Shows or hides the lines above and below the marker for a row type. */
    public void initLine(int viewType) {
        // START draws only the line below, END only the line above, and ONLY_ONE draws neither.
        mStartLine = viewType == TYPE_NORMAL || viewType == TYPE_END;
        mEndLine = viewType == TYPE_NORMAL || viewType == TYPE_START;
        // postInvalidate works from any thread, unlike invalidate.
        postInvalidate();
    }

    public Drawable getMarker() {
        return mMarker;
    }

    /** Safe to call off the main thread. */
    public void setMarker(Drawable marker) {
        mMarker = marker;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int cx = getWidth() / 2;
        int cy = getHeight() / 2;
        // The marker is 24dp but shrinks to fit a smaller view. For example, a 48px marker in a
        // view 30px wide gives half = 15.
        int half = Math.min(mMarkerSize, Math.min(getWidth(), getHeight())) / 2;
        if (mStartLine) canvas.drawLine(cx, 0, cx, cy - half, mLinePaint);
        if (mEndLine) canvas.drawLine(cx, cy + half, cx, getHeight(), mLinePaint);
        // The volatile field is read once, so a setMarker from another thread cannot swap it
        // between the null check and the draw.
        Drawable marker = mMarker;
        if (marker != null) {
            marker.setBounds(cx - half, cy - half, cx + half, cy + half);
            marker.draw(canvas);
        } else {
            // The dot's radius is a quarter of the marker size. For example, a 48px marker gives a
            // 12px radius.
            canvas.drawCircle(cx, cy, half / 2f, mLinePaint);
        }
    }
}
