/*
 * Timer step for the splash: it picks the stage from the MIDlet's ticks count and repaints, then
 * hands off to finishSplash once ticks passes 10.
 */
import java.util.TimerTask;

final class SplashTask extends TimerTask {
    SplashCanvas canvas;

    public SplashTask(SplashCanvas canvas) {
        this.canvas = canvas;
    }

    public final void run() {
        if (this.canvas.midlet.ticks <= 4) {
            this.canvas.refresh();
        } else if (this.canvas.midlet.ticks > 4 && this.canvas.midlet.ticks <= 10) {
            this.canvas.stage = 2;
            this.canvas.refresh();
        } else {
            this.canvas.finishSplash();
        }

    }
}
