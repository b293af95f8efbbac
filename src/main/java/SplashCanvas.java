/*
 * Two-stage splash screen driven by a SplashTask every 500 ms. Each paint advances the MIDlet's
 * shared ticks counter. While ticks is at most 4 it draws the logo with a growing progress bar,
 * and from 5 to 10 it draws a full-screen image. After that, finishSplash cancels the timer and
 * shows the game.
 */
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashCanvas extends Canvas {
    int height;
    int width;
    Timer timer;
    Image logoImage;
    Image flashImage;
    int stage = 1;
    FlamesMidlet midlet;


    public SplashCanvas(FlamesMidlet midlet) {
        this.setFullScreenMode(true);
        this.midlet = midlet;
        // Fixed 240 by 320 layout; the real screen size is not queried.
        this.height = 320;
        this.width = 240;

        try {
            this.logoImage = Image.createImage("/logo.png");
            this.flashImage = Image.createImage("/FlashScreen.png");
        } catch (Exception e) {
            ;
        }

        this.startTimer();
    }

    private void startTimer() {
        // The null check keeps a second call from starting a second timer.
        if (this.timer == null) {
            this.timer = new Timer();
            this.timer.schedule(new SplashTask(this), 0L, 500L);
        }

    }

    final void finishSplash() {
        // Returns without effect once the timer is gone, so repeated calls show the game only
        // once.
        if (this.midlet.ticks > 10 && this.timer != null) {
            this.timer.cancel();
            this.timer = null;
            this.midlet.showGame();
        }

    }

    public final void paint(Graphics graphics) {
        if (this.stage == 1) {
            ++this.midlet.ticks;
            // Progress grows by 4 per paint and the bar is progress times 5 wide, so five stage-1
            // paints from 0 reach 20, exactly the 100-pixel outline.
            this.midlet.progress += 4;
            graphics.setColor(255, 255, 255);
            graphics.fillRect(0, 0, this.width, this.height);
            graphics.drawImage(this.logoImage, this.width / 2 - 65, this.height / 2 - 50, 0);
            graphics.setColor(255, 0, 0);
            Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
            graphics.setFont(font);
            graphics.drawString("http://www.developer.example", this.width / 2, this.height - 40, Graphics.TOP | Graphics.HCENTER);
            graphics.fillRect(this.width / 2 - 50, this.height - 60, this.midlet.progress * 5, 8);
            graphics.setColor(0, 0, 0);
            graphics.drawRect(this.width / 2 - 50, this.height - 60, 100, 8);
        }

        if (this.stage == 2) {
            // Stage 2 draws only the image, with no background clear.
            ++this.midlet.ticks;
            graphics.drawImage(this.flashImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        }

    }

    public final void refresh() {
        // serviceRepaints waits for paint to finish, so ticks is updated before the timer task's
        // next check.
        this.repaint();
        this.serviceRepaints();
    }
}
