/*
 * Starts FlamesMidlet in the headless emulator before each test and waits until its game canvas is
 * showing. Each test then injects key codes and checks the canvas's fields, reading the private
 * text fields by reflection. press() waits for each key to be handled by queueing a task behind it
 * on the display's event thread. Animations are awaited by polling the canvas's timer until it
 * becomes null. A static listener gathers emulator messages for the whole run, and all tests share
 * them.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Display;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

/**
 * Runs FlamesMidlet in MicroEmulator's headless emulator, in this JVM, and
 * presses keys on its canvas as a user would.
 */
public class FlamesMidletTest {
    /**
     * Never cleared, so messages from earlier tests in the same JVM stay here too.
     */
    static final Vector messages = new Vector();

    static {
        // Registered once, when the class loads, so one listener serves every test.
        Message.addListener(new MessageListener() {
            public void showMessage(int level, String title, String text, Throwable throwable) {
                messages.addElement(text);
            }
        });
    }

    FlamesMidlet midlet;
    FlamesCanvas canvas;

    @Before
    public void startApp() throws Exception {
        // Loading the midlet with the system class loader gives it the test's own classes, so the
        // casts and field reads below work.
        Headless.main(new String[] {"--appclassloader", "system", "FlamesMidlet"});
        this.midlet = (FlamesMidlet) MIDletBridge.getCurrentMIDlet();
        // Polls up to 100 times at 100 ms, about 10 seconds, for the splash screen to hand over to
        // gameCanvas.
        for (int i = 0; i < 100 && Display.getDisplay(this.midlet).getCurrent() != this.midlet.gameCanvas; i++) {
            Thread.sleep(100);
        }
        this.canvas = this.midlet.gameCanvas;
    }

    /** Presses a key as the emulator does, on its event thread, and waits until it is handled. */
    void press(int keyCode) throws Exception {
        final CountDownLatch handled = new CountDownLatch(1);
        MIDletBridge.getMIDletAccess(this.midlet).getDisplayAccess().keyPressed(keyCode);
        // callSerially runs after the events already queued, so once the latch opens the key has
        // been handled. A timeout after 2 seconds is ignored and the test carries on.
        Display.getDisplay(this.midlet).callSerially(new Runnable() {
            public void run() {
                handled.countDown();
            }
        });
        handled.await(2, TimeUnit.SECONDS);
    }

    /**
     * Each character is sent as its char code, so "2" presses the key for digit 2.
     */
    void keys(String digits) throws Exception {
        for (int i = 0; i < digits.length(); i++) {
            press(digits.charAt(i));
        }
    }

    void keys(int keyCode, int times) throws Exception {
        for (int i = 0; i < times; i++) {
            press(keyCode);
        }
    }

    String typed(String field) throws Exception {
        // Fails with NoSuchFieldException if the canvas field is renamed.
        Field f = FlamesCanvas.class.getDeclaredField(field);
        f.setAccessible(true);
        return ((MultiTapField) f.get(this.canvas)).getText();
    }

    void waitForTimer() throws Exception {
        // Waits up to 300 × 100 ms, about 30 seconds, for the canvas to clear timer when its
        // animation ends.
        for (int i = 0; i < 300 && this.canvas.timer != null; i++) {
            Thread.sleep(100);
        }
        assertNull("animation did not end", this.canvas.timer);
    }

    /** Types both names and presses Select on Submit; leaves fieldIndex on Submit. */
    void submitNames(String boy, String girl) throws Exception {
        keys(boy);
        press(-2);
        keys(girl);
        press(-2);
        press(KeyCodes.SELECT);
    }

    @Test
    public void splashHandsOverToGameCanvas() {
        assertTrue(this.midlet.ticks > 10);
        assertSame(this.midlet.gameCanvas, Display.getDisplay(this.midlet).getCurrent());
    }

    @Test
    public void multiTapCyclesLettersAndDeletes() throws Exception {
        keys("22");
        assertEquals("b", typed("boyInput"));
        // Waiting past the multi-tap timeout commits "b". The next "2" then starts a new "a", and
        // "3" gives "d", so the field reads "bad".
        Thread.sleep(1100);
        keys("23");
        assertEquals("bad", typed("boyInput"));
        press(-7);
        assertEquals("ba", typed("boyInput"));
        // After the delete, one press of 3 adds "d" again.
        keys("3");
        assertEquals("bad", typed("boyInput"));
    }

    @Test
    public void flamesGivesRelationAndPlaysAnimation() throws Exception {
        // "alex" and "mary" share the "a"
        submitNames("25553399", "62777999");
        assertEquals(1, this.canvas.resultShown);
        assertEquals("MARRIAGE", this.canvas.relation);
        assertEquals(3, this.canvas.relationIndex);

        // Select on the result starts the flame animation, whose end state is checked once the
        // timer stops.
        press(KeyCodes.SELECT);
        waitForTimer();
        assertEquals(6, this.canvas.flameTick);
        assertEquals(120, this.canvas.flameX[3]);
        assertTrue(this.canvas.flamesY <= 60);

        press(-7);
        assertEquals(0, this.canvas.resultShown);
    }

    @Test
    public void flamesRejectsEqualShortAndNonLetterNames() throws Exception {
        // Covers the three kinds the method names: identical names, a too-short boy's name ("al")
        // and a name that is not all letters.
        String[][] cases = {{"777726", "777726"}, {"2555", "777726"}, {"22225553399", "777726"}};
        for (int i = 0; i < cases.length; i++) {
            submitNames(cases[i][0], cases[i][1]);
            assertEquals(cases[i][0], 0, this.canvas.resultShown);
            // Right and back to Left clears both fields; Down returns to the boy's field
            press(-4);
            press(-3);
            press(-2);
        }
    }

    @Test
    public void menuMovesThroughScreensAndExitEndsApp() throws Exception {
        // Right from screen 1 steps through screens 2 to 6, with the highlight following.
        for (int screen = 2; screen <= 6; screen++) {
            press(-4);
            assertEquals(screen, this.canvas.screen);
            assertEquals(screen, this.canvas.highlightIndex);
        }
        for (int screen = 5; screen >= 1; screen--) {
            press(-3);
            assertEquals(screen, this.canvas.screen);
            assertEquals(screen, this.canvas.highlightIndex);
        }
        // Five Rights from screen 1 reach screen 6, where -6 ends the app.
        keys(-4, 5);
        press(-6);
        assertNotSame(this.midlet, MIDletBridge.getCurrentMIDlet());
    }

    @Test
    public void moreAppsOpensUrlAndEndsApp() throws Exception {
        keys(-4, 3);
        press(-6);
        assertNotSame(this.midlet, MIDletBridge.getCurrentMIDlet());
        // Polls up to 50 × 100 ms for the emulator to report the opened address in a message.
        for (int i = 0; i < 50 && messages.toString().indexOf("http://www.publisher.example/portal/") < 0; i++) {
            Thread.sleep(100);
        }
        assertTrue(messages.toString(), messages.toString().indexOf("http://www.publisher.example/portal/") >= 0);
    }

    @Test
    public void myPersonalityShowsTextOfFirstLetterAndScrolls() throws Exception {
        press(-4);
        // The presses 55, 444, 6 type "kim", so the expected text comes from k.txt.
        keys("554446");
        press(-2);
        press(KeyCodes.SELECT);
        waitForTimer();
        InputStream in = getClass().getResourceAsStream("/text/k.txt");
        StringBuffer expected = new StringBuffer();
        // Reads byte by byte and casts each to char, so this only matches single-byte text.
        for (int c = in.read(); c != -1; c = in.read()) {
            expected.append((char) c);
        }
        assertEquals(expected.toString(), this.canvas.fileText);
        assertEquals(1, this.canvas.subScreen);

        press(-2);
        assertEquals(65 - 210, this.canvas.textScrollY);
        // A second Down leaves textScrollY at 65 - 210, so scrolling stops at that bound.
        press(-2);
        assertEquals(65 - 210, this.canvas.textScrollY);
        press(-1);
        assertEquals(65, this.canvas.textScrollY);
        press(-7);
        assertEquals(0, this.canvas.subScreen);
    }

    @Test
    public void myPersonalityNeedsThreeLetters() throws Exception {
        press(-4);
        // These presses type only two letters, so Select starts no timer and loads no text.
        keys("55444");
        press(-2);
        press(KeyCodes.SELECT);
        assertNull(this.canvas.timer);
        assertNull(this.canvas.fileText);
        assertEquals(0, this.canvas.subScreen);
    }
}
