/*
 * Runs a render loop on its own thread that locks the surface canvas, has the panel draw into it
 * and posts it back, until setRunning(false) or the owner reports finished.
 */
package ltd.mintservice.mintlib;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

class ScratchDrawThread extends Thread {
    private ScratchUtil scratch;
    private final SurfaceHolder surfaceHolder;
    /**
     * Volatile so a setRunning call from another thread is seen by the loop in run.
     */
    private volatile boolean running = false;
    final ScratchUtil owner;

    ScratchDrawThread(ScratchUtil owner, SurfaceHolder surfaceHolder, ScratchUtil panel) {
        this.owner = owner;
        this.surfaceHolder = surfaceHolder;
        this.scratch = panel;
    }

    SurfaceHolder getHolder() {
        return surfaceHolder;
    }

    void setRunning(boolean run) {
        running = run;
    }

    @Override
    public void run() {
        int controlFlag = getOffers.controlFlag;
        Canvas canvas;
        while (running) {
            canvas = null;
            try {
                canvas = surfaceHolder.lockCanvas(null);
                synchronized (surfaceHolder) {
                    if (canvas != null) {
                        scratch.draw(canvas);
                    }
                }
            } finally {
                // The canvas is unlocked only if one was obtained, even when draw throws, so the
                // surface is not left locked.
                if (canvas != null) {
                    surfaceHolder.unlockCanvasAndPost(canvas);
                }
            }
            if (ScratchUtil.isFinished(owner)) {
                interrupt();
                running = false;
                if (controlFlag != 0) break;
            }
        }
    }
}
