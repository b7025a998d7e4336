package ltd.mintservice.mintlib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Random;

public class CircleViews extends View {
    private static final String toastMessage;

    // Decodes the XOR-encoded message shown on touch
    static {
        char[] charArray = "\u000c\u0036\u0062\u0057\u0009\u004f\u0038\u0078\u0024\u0062\u001e\u0013\u0007\u003f\u002d\u0023\u0066\u0018\u0013\u0007\u0029\u0037\u0077\u0066\u0002\u000f\u0049\u007d\u002c\u003f\u0077\u0057\n\u004f\u0038\u003d\u003b\u003c".toCharArray();
        int length = charArray.length;
        int i = 0;
        do {
            int key;
            switch (i % 7) {
                case 0:
                    key = 88;
                    break;
                case 1:
                    key = 87;
                    break;
                case 2:
                    key = 18;
                    break;
                case 3:
                    key = 119;
                    break;
                case 4:
                    key = 125;
                    break;
                case 5:
                    key = 39;
                    break;
                default:
                    key = 93;
                    break;
            }
            charArray[i] = (char) (charArray[i] ^ key);
            i++;
        } while (length > i);
        toastMessage = new String(charArray).intern();
    }

    private RectF bounds = new RectF();
    private float margin;
    private float rectSize;
    private Paint paint;
    private Paint textPaint;
    private int targetIndex;
    private float radius;
    private Context context;
    private int rounds = new Random().nextInt(9) + 10;
    private String[] labels;
    private boolean running = false;
    private int itemCount;
    private Drawable centerImage = null;
    private int textColor = Color.BLACK;
    private ArrayList<Integer> colors = new ArrayList<>();
    private Drawable backgroundImage = null;
    private RotationListener listener;
    private int colorCount;
    private ViewPropertyAnimator animator;
    private Class popupClass = null;
    private String popupName;

    public CircleViews(Context context
    ) {
        super(context
        );
        this.context = context
        ;
    }

    public CircleViews(Context context, AttributeSet attrs
    ) {
        super(context, attrs
        );
        this.context = context
        ;
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof
                BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }
        Bitmap bitmap;
        if (drawable.getIntrinsicWidth() > 0 && drawable
                .getIntrinsicHeight() > 0) {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable
                    .getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas
                .getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    private PointF polarToPoint(float angle, float distance) {
        double angleInRadian = (angle * Math.PI) / 180;
        double x = (distance * Math.cos(angleInRadian));
        double y = (distance * Math.sin(angleInRadian));
        return new PointF((float) x +
                radius, (float) y + radius);
    }

    private void initPaints() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setTextSize(34f);
        textPaint.setTextScaleX(0.59999996f);
        textPaint.setStrokeWidth(2f);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(textColor);
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            textPaint.setLetterSpacing(0.16f);


        bounds = new RectF(margin, margin, margin + rectSize, margin + rectSize);
    }

    private void drawScaledBackground(Canvas canvas, Drawable drawable) {
        canvas.drawBitmap(Bitmap.createScaledBitmap(toBitmap(drawable), canvas
                .getWidth(), canvas.getHeight(), false), 0f, 0f, paint);
    }

    private void drawCenterImage(Canvas canvas, Drawable drawable) {
        int bitmapWidth;
        bitmapWidth = 200;

        Bitmap bitmap = Bitmap.createScaledBitmap(toBitmap(drawable), bitmapWidth, bitmapWidth, false);
        canvas.drawBitmap(bitmap, getMeasuredWidth() /
                2f - (bitmap.getWidth() / 2f), getMeasuredHeight() / 2f - (bitmap.getHeight() / 2f), null);
    }

    private float getAngleOfIndexTarget
            () {
        int target = targetIndex;
        if (targetIndex == 0) {
            target = 1;
        }
        return (360f / itemCount) * target;
    }

    public boolean isRunning() {
        return running;
    }

    public void rotateTo(int position, boolean continuously) {
        int flag = getOffers.flowFlag;
        if (continuously) {
            if (animator != null) {
                animator.cancel();
                if (flag == 0) {
                    return;
                }
            }
        }
        if (running) return;
        targetIndex = position;
        setRotation(0);
        animator = animate()
                .setInterpolator(new DecelerateInterpolator())
                .setListener(new SpinEndListener(this));
        if (rounds == -1) {
            float toAngle = 180270 - getAngleOfIndexTarget() + 360f / itemCount / 2f;
            animator.setDuration(500900L).rotation(toAngle);
            if (flag != 0) {
                toAngle = ((rounds * 360) + 270) - getAngleOfIndexTarget() + 360f / itemCount / 2f;
                animator.setDuration((rounds * 1000) + 900L).rotation(toAngle);
            }
        } else {
            float toAngle = ((rounds * 360) + 270) - getAngleOfIndexTarget() + 360f / itemCount / 2f;
            animator.setDuration((rounds * 1000) + 900L).rotation(toAngle);
        }
        animator.start();
    }

    public void setBackgroundImage(Drawable backgroundImage) {
        this.backgroundImage = backgroundImage;
        invalidate();
    }

    public void setData(String[] dataItems) {
        labels = dataItems;
        itemCount = dataItems.length;
        if (colors.size() == 0) {
            colors = new ArrayList<>();
            colors.add(0xffc62828);
            colors.add(0xff283593);
            colors.add(0xff2e7d32);
            colors.add(0xffff8f00);
        }
        colorCount = colors.size();
        invalidate();
    }

    public void setRound(int round) {
        rounds = round;
    }

    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    public void setCenterImage(Drawable drawable) {
        centerImage = drawable;
        invalidate();
    }

    public void setColors(ArrayList<Integer> colors) {
        this.colors = colors;
        colorCount = colors.size();
        invalidate();
    }

    public void setListener(RotationListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int flag = getOffers.flowFlag;
        if (itemCount == 0) return;
        // Repeat the palette until every segment has a color
        if (
                colorCount < itemCount) {
            int segment = colorCount;
            do {
                if (segment >= itemCount) {
                    break;
                }
                int remainder = segment - colorCount * (segment / colorCount);
                colors.add(colors.get(remainder));
                segment++;
            } while (flag == 0);
            colorCount = colors.size();
        }
        if (backgroundImage != null) {
            drawScaledBackground(canvas, backgroundImage);
        }
        initPaints();

        float sweepAngle = 360 / (float) itemCount;
        float startAngle = 0;
        float width = getWidth();
        float divisor = 5.8f;
        float textMargin = width / divisor;
        for (
                int i = 0; i < itemCount; i++) {
            paint.setColor(colors.get(i));
            canvas.drawArc(bounds, startAngle, sweepAngle, true, paint);
            canvas.save();
            float halfAngle = startAngle + sweepAngle / 2f;
            float ratio = 1.3f;
            PointF p = polarToPoint(halfAngle, textMargin / ratio);
            canvas.rotate(halfAngle, p.x, p.y);
            canvas.translate(textMargin, 12f);
            canvas.drawText(labels[i], p.x, p.y, textPaint);
            canvas.restore();
            startAngle += sweepAngle;
            if (flag != 0) {
                break;
            }
        }
        if (centerImage != null) {
            drawCenterImage(canvas, centerImage);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int finalMeasure = Math.min(getMeasuredWidth(), getMeasuredHeight());
        radius = finalMeasure / 2f;
        margin = radius / 4.7f;
        rectSize = finalMeasure - 2 * margin;
        setMeasuredDimension(finalMeasure, finalMeasure);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent motionEvent) {

        Toast.makeText(context, toastMessage,
                Toast.LENGTH_LONG).show();


        return false;
    }

    public void setPopupClass(Class clazz, String prefName)

    {
        popupClass = clazz;
        popupName = prefName;
    }

    static String popupNameOf(CircleViews view) {
        return view.popupName;
    }

    static boolean setRunning(CircleViews view, boolean running) {
        view.running = running;
        return running;
    }

    static int targetIndexOf(CircleViews view) {
        return view.targetIndex;
    }

    static Class popupClassOf(CircleViews view) {
        return view.popupClass;
    }

    static Context contextOf(CircleViews view) {
        return view.context;
    }

    static RotationListener listenerOf(CircleViews view) {
        return view.listener;
    }

    static String[] labelsOf(CircleViews view) {
        return view.labels;
    }
}
