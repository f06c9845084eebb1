package aglowdev.video.editor.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import unnamed.RangeChangeListener;

/**
 * A bar with two thumbs that select a range between absoluteMin and absoluteMax. Dragging a thumb
 * tells the RangeChangeListener the new range; the thumbs never pass each other.
 *
 * @param <T> the value type of the range, Integer for times in milliseconds
 */
public class RangeSeekBar<T extends Number> extends View {
    private static final float THUMB_RADIUS = 24f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final T absoluteMin, absoluteMax;
    /** The selected range as fractions 0 to 1 of the bar. */
    private double normalizedMin = 0d, normalizedMax = 1d;
    private boolean draggingMin;
    private RangeChangeListener<T> listener;

    public RangeSeekBar(T absoluteMin, T absoluteMax, Context context) {
        super(context);
        this.absoluteMin = absoluteMin;
        this.absoluteMax = absoluteMax;
        setMinimumHeight((int) (THUMB_RADIUS * 3));
    }

    public void setOnRangeSeekBarChangeListener(RangeChangeListener<T> listener) {
        this.listener = listener;
    }

    public T getSelectedMinValue() {
        return toValue(normalizedMin);
    }

    public T getSelectedMaxValue() {
        return toValue(normalizedMax);
    }

    public void setSelectedMinValue(T value) {
        normalizedMin = Math.min(toNormalized(value), normalizedMax);
        invalidate();
    }

    public void setSelectedMaxValue(T value) {
        normalizedMax = Math.max(toNormalized(value), normalizedMin);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        double position = screenToNormalized(event.getX());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                double toMin = Math.abs(position - normalizedMin), toMax = Math.abs(position - normalizedMax);
                // thumbs on one spot: take the one that can move off it (min in the right half), or
                // a pair at the start could never be parted
                draggingMin = toMin < toMax || (toMin == toMax && normalizedMin > 0.5d);
                // falls through: a tap moves the nearer thumb there
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (draggingMin) normalizedMin = Math.min(position, normalizedMax);
                else normalizedMax = Math.max(position, normalizedMin);
                invalidate();
                if (listener != null) listener.onRangeChanged(this, getSelectedMinValue(), getSelectedMaxValue());
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float minX = normalizedToScreen(normalizedMin), maxX = normalizedToScreen(normalizedMax);
        paint.setStrokeWidth(THUMB_RADIUS / 3);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(THUMB_RADIUS, centerY, getWidth() - THUMB_RADIUS, centerY, paint);
        paint.setColor(Color.rgb(33, 150, 243));
        canvas.drawLine(minX, centerY, maxX, centerY, paint);
        canvas.drawCircle(minX, centerY, THUMB_RADIUS, paint);
        canvas.drawCircle(maxX, centerY, THUMB_RADIUS, paint);
    }

    @SuppressWarnings("unchecked")
    private T toValue(double normalized) {
        double value = absoluteMin.doubleValue() + normalized * (absoluteMax.doubleValue() - absoluteMin.doubleValue());
        if (absoluteMin instanceof Integer) return (T) Integer.valueOf((int) Math.round(value));
        return (T) Double.valueOf(value);
    }

    private double toNormalized(T value) {
        double range = absoluteMax.doubleValue() - absoluteMin.doubleValue();
        if (range == 0) return 0d;
        return Math.min(1d, Math.max(0d, (value.doubleValue() - absoluteMin.doubleValue()) / range));
    }

    private float normalizedToScreen(double normalized) {
        return (float) (THUMB_RADIUS + normalized * (getWidth() - 2 * THUMB_RADIUS));
    }

    private double screenToNormalized(float x) {
        float width = getWidth() - 2 * THUMB_RADIUS;
        if (width <= 0) return 0d;
        return Math.min(1d, Math.max(0d, (x - THUMB_RADIUS) / width));
    }
}
