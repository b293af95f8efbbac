/*
 * MIDlet that owns the splash and game canvases and switches the display between them. startApp
 * hands control to a VSERV_BCI_CLASS_000 through showAtStart. VSERV_BCI_orgApp_Start_000 resets
 * the shared progress and tick counters and builds the splash. VSERV_BCI_orgApp_Start_001 then
 * puts that splash on screen and creates the game canvas. The splash later calls showGame, and
 * showEnding passes control to showAtEnd.
 */
import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class FlamesMidlet extends MIDlet {
    FlamesCanvas gameCanvas;
    SplashCanvas splashCanvas;
    /**
     * Progress-bar value and paint counter, both advanced by SplashCanvas.paint and read by
     * SplashTask to choose the splash stage.
     */
    public int progress;
    public int ticks;

    protected void VSERV_BCI_orgApp_Start_001() {
        Display display = Display.getDisplay(this);
        // splashCanvas is assigned only in VSERV_BCI_orgApp_Start_000, so that method must run
        // first or null is set as the current screen.
        display.setCurrent(splashCanvas);
        gameCanvas = new FlamesCanvas(this);
    }

    public final void showGame() {
        // Displays gameCanvas, so it relies on VSERV_BCI_orgApp_Start_001 having assigned it.
        Display display = Display.getDisplay(this);
        display.setCurrent(this.gameCanvas);
    }

    protected void destroyApp(boolean unconditional) {

    }

    protected void pauseApp() {

    }

    final void showEnding() {
        destroyApp(false);
        new VSERV_BCI_CLASS_000(this).showAtEnd();
    }

    public final void openWebsite() {
        try {
            String url = "http://www.publisher.example/portal/";
            // ConnectionNotFoundException and NullPointerException are caught and ignored, so a
            // failed request leaves the current screen as it is.
            this.platformRequest(url);
        } catch (ConnectionNotFoundException e) {
            ;
        } catch (NullPointerException e) {
            ;
        }

    }

    public void VSERV_BCI_orgApp_Start_000(){
        this.progress = 0;
        this.ticks = 0;
        splashCanvas = new SplashCanvas(this);
    }

    protected void startApp() {
        VSERV_BCI_CLASS_000 adScreen = new VSERV_BCI_CLASS_000(this);
        adScreen.showAtStart();
    }
}
