/*
 * Shows a scratch cover on its own transparent surface. The cover is an offscreen bitmap filled
 * from the scratch drawable or plain gray, touches punch clear strokes into it, and
 * ScratchDrawThread calls draw() to copy it onto the surface. reset() is called for each new card:
 * it makes a fresh cover and starts the thread if the surface exists, otherwise surfaceCreated()
 * starts it. The touch handler and the drawing thread share cover, coverCanvas, scratchAll and
 * finished. surfaceDestroyed() stops the thread and waits for it to end.
 */
package ltd.mintservice.mintlib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

/**
 * Scratch card: a cover drawn on a transparent surface above the window, erased where the finger
 * passes so the views behind show through. Every stroke reports the erased share in percent.
 */
public class ScratchUtil extends SurfaceView implements SurfaceHolder.Callback {
    private final Paint erasePaint = new Paint();
    private ScratchDrawThread thread;
    private Bitmap cover;
    private Canvas coverCanvas;
    private Drawable scratchDrawable;
    private OnScratchCallback callback;
    private View progressView;
    private boolean surfaceReady;
    private boolean scratchable;
    private boolean scratchAll;
    private boolean finished;
    private float lastX;
    private float lastY;

    public ScratchUtil(Context context) {
        super(context);
        // Placing the surface above the window with a transparent format lets erased pixels show
        // the views behind.
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSPARENT);
        getHolder().addCallback(this);
        erasePaint.setAntiAlias(true);
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
        // CLEAR makes every pixel under a stroke fully transparent, which is what
        // scratchedPercent() counts as erased.
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        setFocusable(true);
    }

    static boolean isFinished(ScratchUtil view) {
        return view.finished;
    }

    /** Width of the erasing stroke in pixels. */
    public void setRevealSize(int size) {
        erasePaint.setStrokeWidth(size);
    }

    /** Touches erase only while scratchable; becoming scratchable hides the view given to reset. */
    public void setScratchable(boolean scratchable) {
        this.scratchable = scratchable;
        if (scratchable && progressView != null) {
            progressView.setVisibility(View.GONE);
        }
    }

    public void setScratchDrawable(Drawable drawable) {
        scratchDrawable = drawable;
        // Before layout the size is zero and prepareCover() does nothing, so onSizeChanged()
        // builds the cover later with this drawable.
        prepareCover(getWidth(), getHeight());
    }

    public void setOnScratchCallback(OnScratchCallback callback) {
        this.callback = callback;
    }

    /** Reveals the whole card; the drawing thread stops once it has drawn the clear card. */
    public void setScratchAll(boolean scratchAll) {
        this.scratchAll = scratchAll;
    }

    /** Puts a fresh cover on for a new card and shows it; progress stays visible until the card is
     * scratchable. */
    public void reset(View progress) {
        progressView = progress;
        progress.setVisibility(View.VISIBLE);
        scratchAll = false;
        // Clearing scratchAll makes draw() paint the cover again instead of an empty frame.
        finished = false;
        prepareCover(getWidth(), getHeight());
        setVisibility(View.VISIBLE);
        if (surfaceReady) {
            startDrawing();
        }
    }

    private void prepareCover(int width, int height) {
        // A zero or negative size cannot back a bitmap, so any old cover stays in place.
        if (width <= 0 || height <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (scratchDrawable != null) {
            scratchDrawable.setBounds(0, 0, width, height);
            scratchDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.GRAY);
        }
        // Both fields are replaced as a pair, so touches erase the same bitmap that draw() copies.
        coverCanvas = canvas;
        cover = bitmap;
    }

    private void startDrawing() {
        // A new thread is made only if none exists or the last one has ended, because a finished
        // Thread cannot be restarted.
        if (thread == null || !thread.isAlive()) {
            thread = new ScratchDrawThread(this, getHolder(), this);
            thread.setRunning(true);
            thread.start();
        }
    }

    /** Drawn by ScratchDrawThread on the surface. */
    @SuppressLint("MissingSuperCall")
    @Override
    public void draw(Canvas canvas) {
        // The surface is cleared to transparent first, so erased parts of the cover show no
        // leftover image.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // With scratchAll set, nothing is drawn over the cleared surface, so the whole card shows,
        // and finished records that this clear frame was drawn.
        if (scratchAll) {
            finished = true;
            return;
        }
        Bitmap bitmap = cover;
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while not scratchable, or before any cover exists, leaves the touch
        // unhandled.
        if (!scratchable || coverCanvas == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        // DOWN erases a dot and MOVE joins the previous point to the new one, so fast moves leave
        // no gaps; both then store the point and report progress.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                coverCanvas.drawPoint(x, y, erasePaint);
                break;
            case MotionEvent.ACTION_MOVE:
                coverCanvas.drawLine(lastX, lastY, x, y, erasePaint);
                break;
            // UP posts ScratchClickRunnable to the UI thread and reports the stop, without
            // updating the last point or the percentage.
            case MotionEvent.ACTION_UP:
                post(new ScratchClickRunnable(this));
                if (callback != null) {
                    callback.onScratchStop(scratchAll);
                }
                return true;
            default:
                return true;
        }
        lastX = x;
        lastY = y;
        if (callback != null) {
            callback.onScratch(scratchedPercent());
        }
        return true;
    }

    /** Share of the cover already erased, sampled on a grid of about 50 columns. */
    private float scratchedPercent() {
        if (scratchAll) {
            return 100f;
        }
        Bitmap bitmap = cover;
        // Samples every step-th pixel in both directions: a 500-pixel-wide cover gives step 10, so
        // 50 columns and height/10 rows, while a cover narrower than 50 pixels samples each pixel.
        int step = Math.max(1, bitmap.getWidth() / 50);
        int total = 0;
        int erased = 0;
        for (int x = 0; x < bitmap.getWidth(); x += step) {
            for (int y = 0; y < bitmap.getHeight(); y += step) {
                total++;
                if (Color.alpha(bitmap.getPixel(x, y)) == 0) {
                    erased++;
                }
            }
        }
        // total is at least 1 because a cover is only made with positive width and height; 300
        // transparent samples out of 1500 give 20.
        return erased * 100f / total;
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        prepareCover(width, height);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startDrawing();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The cover is rebuilt only when the size differs, so strokes already erased survive a
        // format-only change.
        if (cover == null || cover.getWidth() != width || cover.getHeight() != height) {
            prepareCover(width, height);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        if (thread == null) {
            return;
        }
        // The loop repeats join() after an interrupt until the thread has ended, so no frame is
        // drawn after this method returns.
        thread.setRunning(false);
        boolean waiting = true;
        while (waiting) {
            try {
                thread.join();
                waiting = false;
            } catch (InterruptedException ignored) {
            }
        }
    }
}
