/*
 * Draws a 240x320 full-screen interface: a two-row icon menu on top, and below it one of six
 * screens chosen by `screen`. keyPressed changes the menu, focus and int flags, passes the key to
 * the focused MultiTapField, then calls refresh. Because refresh uses serviceRepaints, paint runs
 * before the handler returns, so one-shot error flags are shown and cleared in that same paint.
 * Screen 1 checks two names, gives them to the Flames matcher and maps its label to one of six
 * letter and result images. Screen 2 checks one name and loads a text file chosen by its first
 * character. A Timer runs GameTask every 100 ms between startTimer and stopTimer.
 */
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * State lives in int fields used as 0/1 flags or 1-based codes, written mainly by keyPressed and
 * its helpers and read by paint; paint itself writes only the reset and one-shot error flags it
 * consumes and the input fields it rebuilds.
 */
public final class FlamesCanvas extends Canvas {

    /* -------------------- State -------------------- */

    private String boyName = "";
    private String girlName = "";
    /**
     * Holds the label last returned by the matcher; computeRelation compares it against the six
     * label fields below.
     */
    String relation = "";

    /**
     * computeRelation matches the matcher's result against these by exact string equality, in the
     * order of flameImages and relationImages, so any label text that differs from the matcher's
     * result never matches.
     */
    String friendsLabel, loversLabel, affairLabel, marriageLabel, enemiesLabel, siblingsLabel;

    /**
     * Resource path built by loadTextFile, for example /text/m.txt for a name starting with m.
     */
    String textFileName = "";
    /**
     * Whole contents of the loaded text file, which drawWrappedText paints when subScreen is 1.
     */
    String fileText;
    StringBuffer fileBuffer;
    /**
     * First character of the single name entered on screen 2, used as the text file's base name.
     */
    String initial;

    /* -------------------- Images -------------------- */

    Image innerBaseImage;
    Image flamesImage;
    Image flamesHighlightImage;

    Image myPersonalityImage;
    Image myPersonalityHighlightImage;

    Image aboutImage;
    Image aboutHighlightImage;

    Image moreAppsImage;
    Image moreAppsHighlightImage;

    Image disclaimerImage;
    Image disclaimerHighlightImage;

    Image exitImage;
    Image exitHighlightImage;

    Image arrowUpImage;
    Image arrowDownImage;
    Image arrowRightImage;
    Image arrowLeftImage;

    /**
     * Both arrays are indexed 0 to 5 in the same order as the labels and flameX (friends, lovers,
     * affair, marriage, enemies, siblings), so relationIndex picks both the letter image and the
     * result picture.
     */
    Image[] flameImages;
    Image[] relationImages;

    Image textFieldBoxImage;
    Image submitImage;
    Image playImage;
    Image logoImage;

    /* -------------------- Layout / Cursor -------------------- */

    int menuX = 26;
    /**
     * menuX and menuY place the pair of arrow markers that bracket the highlighted icon; menuX
     * moves by 75 px on the first row and by 65 px on the second.
     */
    int menuY = 4;
    /**
     * 1-based index of the highlighted icon: 1 to 3 are on row 1 and 4 to 6 are on row 2, matching
     * the screen codes.
     */
    int highlightIndex = 1;
    int menuRow = 1;

    /**
     * Screen code: 1 flames, 2 single-name entry and text, 3 about, 4 more-apps prompt, 5
     * disclaimer, 6 exit prompt; the right and left keys step it together with highlightIndex,
     * kept within 1 to 6.
     */
    int screen = 1;
    /**
     * Focus on screen 1: 1 is the boy field, 2 the girl field and 3 the submit button; up and down
     * cycle through them with wraparound.
     */
    int fieldIndex = 1;
    /**
     * Focus on the screen 2 form: 1 is the name field and 2 the submit button.
     */
    int inputFocus = 1;

    /**
     * Tells the next screen-1 paint to replace both input fields with empty ones; paint clears it
     * afterwards.
     */
    int resetPending = 0;
    /**
     * Same as resetPending but for screen 2, which rebuilds only boyInput.
     */
    int inputResetPending = 0;
    /**
     * Nonzero once two valid names have been matched; screen 1 then paints the letter animation
     * instead of the form.
     */
    int resultShown = 0;

    int flamesY = 110;
    /**
     * Starts at 2, and computeRelation keeps the previous value when the matcher's label matches
     * none of the six.
     */
    int relationIndex = 2;

    int animStep = 0;
    int animStepFromRight = 5;
    /**
     * Set by select on the result view so the chosen letter is drawn over the row; the same press
     * starts the timer.
     */
    int flameSelected = 0;

    /**
     * Top y of the first text line. It starts at 65, just below the clip top of 63, and moves in
     * steps of 210 while scrolling.
     */
    int textScrollY = 65;
    /**
     * y after the last line drawn by drawWrappedText; the down key scrolls only while this is
     * greater than 277.
     */
    int textEndY = 0;

    /**
     * 0 shows the name form on screen 2, 1 shows the loaded text.
     */
    int subScreen = 0;
    int shortNameError = 0;

    /* -------------------- Rendering -------------------- */

    int screenWidth = 240;

    /**
     * Screen 1 uses both fields, and screen 2 reuses boyInput for its single name.
     */
    private MultiTapField boyInput;
    private MultiTapField girlInput;

    /**
     * One-shot flag; drawBoyGirlScreen rechecks both lengths to choose between the too-short
     * message and the same-name message.
     */
    int similarNameError = 0;
    /**
     * Animation step: below 6 all six letters show, and from 6 on only the chosen letter is drawn.
     */
    int flameTick = 0;

    int flameMovedRight = 0;
    int flameMovedLeft = 0;
    /**
     * Set when a name holds any character other than a to z or space, so uppercase letters and
     * digits are refused; the paint that shows the message clears it.
     */
    int alphabetError = 0;
    /**
     * Set after a valid single name; drawNameScreen then paints ten bars using the cursor fields
     * below.
     */
    int cursorVisible = 0;

    /* -------------------- Cursor / Animation -------------------- */

    int cursorShrinking = 0;
    /**
     * These three fields size the ten bars. Height starts at 0, and resetCursor restores all of
     * them.
     */
    int cursorLeft = 12;
    int cursorWidth = 217;
    int cursorHeight = 0;

    /**
     * Top y of each bar. They are 26 px apart, except the last, which is 25 px below the ninth.
     */
    int cursorRow1 = 44;
    int cursorRow2 = 70;
    int cursorRow3 = 96;
    int cursorRow4 = 122;
    int cursorRow5 = 148;
    int cursorRow6 = 174;
    int cursorRow7 = 200;
    int cursorRow8 = 226;
    int cursorRow9 = 252;
    int cursorRow10 = 277;

    /**
     * Each row is x, y, width and height of one field; the constructor fills only the boy and girl
     * rows.
     */
    private int[][] fieldBounds = new int[3][4];
    /**
     * Left x of each letter, 35 px apart from 15 to 190; resetState restores these same values.
     */
    int[] flameX = new int[6];

    Flames matcher;
    FlamesMidlet midlet;
    /**
     * Non-null only while the animation runs; startTimer and stopTimer use this so that at most
     * one Timer exists.
     */
    Timer timer;
    SpriteText renderer;

    /* -------------------- Constructor -------------------- */

    public FlamesCanvas(FlamesMidlet midlet) {
        setFullScreenMode(true);
        renderer = new SpriteText();
        this.midlet = midlet;
        matcher = new Flames();

        friendsLabel = "FRIENDS";
        loversLabel = "LOVERS";
        affairLabel = "AFFAIR";
        marriageLabel = "MARRIAGE";
        enemiesLabel = "ENEMIES";
        siblingsLabel = "SISTERS/BROTHERS";

        // Both fields are 121x50, and the girl field sits 59 px below the boy field.
        fieldBounds[0][0] = 64; fieldBounds[0][1] = 108; fieldBounds[0][2] = 121; fieldBounds[0][3] = 50;
        fieldBounds[1][0] = 64; fieldBounds[1][1] = 167; fieldBounds[1][2] = 121; fieldBounds[1][3] = 50;

        flameX[0] = 15; flameX[1] = 50; flameX[2] = 85;
        flameX[3] = 120; flameX[4] = 155; flameX[5] = 190;

        flameImages = new Image[6];
        relationImages = new Image[6];

        // Each field starts 3 px inside its bounds, so the boy field sits at (67, 111).
        boyInput = new MultiTapField("", fieldBounds[0][0] + 3, fieldBounds[0][1] + 3, fieldBounds[0][2], fieldBounds[0][3]);
        girlInput = new MultiTapField("", fieldBounds[1][0] + 3, fieldBounds[1][1] + 3, fieldBounds[1][2], fieldBounds[1][3]);

        // All images load from the resource root. Any exception stops the loads after it and is
        // ignored, so those later fields stay null.
        try {
            innerBaseImage = Image.createImage("/inner-base.png");
            flamesImage = Image.createImage("/flames.png");
            flamesHighlightImage = Image.createImage("/flames1.png");
            arrowUpImage = Image.createImage("/arrowup.png");
            arrowDownImage = Image.createImage("/arrowdown.png");
            arrowLeftImage = Image.createImage("/arrowLeft.png");
            arrowRightImage = Image.createImage("/arrowRight.png");
            myPersonalityImage = Image.createImage("/my-personality.png");
            myPersonalityHighlightImage = Image.createImage("/my-personality1.png");
            aboutImage = Image.createImage("/about.png");
            aboutHighlightImage = Image.createImage("/about1.png");
            moreAppsImage = Image.createImage("/more-apps.png");
            moreAppsHighlightImage = Image.createImage("/more-apps1.png");
            disclaimerImage = Image.createImage("/disclaimer.png");
            disclaimerHighlightImage = Image.createImage("/disclaimer1.png");
            exitImage = Image.createImage("/exit.png");
            exitHighlightImage = Image.createImage("/exit1.png");
            textFieldBoxImage = Image.createImage("/text-field-box.png");
            submitImage = Image.createImage("/submit.png");
            playImage = Image.createImage("/play.png");
            logoImage = Image.createImage("/logo.png");

            // Letter order F, L, A, M, E, S gives indexes 0 to 5, the same order computeRelation
            // uses for the labels.
            flameImages[0] = Image.createImage("/f.png");
            flameImages[1] = Image.createImage("/L.png");
            flameImages[2] = Image.createImage("/A.png");
            flameImages[3] = Image.createImage("/M.png");
            flameImages[4] = Image.createImage("/E.png");
            flameImages[5] = Image.createImage("/S.png");

            relationImages[0] = Image.createImage("/frnd.png");
            relationImages[1] = Image.createImage("/love.png");
            relationImages[2] = Image.createImage("/affair.png");
            relationImages[3] = Image.createImage("/marriage.png");
            relationImages[4] = Image.createImage("/enemy.png");
            relationImages[5] = Image.createImage("/sister.png");
        } catch (Exception ignored) { }
    }

    /* -------------------- Paint -------------------- */

    protected final void paint(Graphics g) {

        // The background and menu are drawn first on every screen, and each branch below paints
        // over them.
        g.drawImage(innerBaseImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        drawMenuIcons(g);

        /* ---------- Screen 1 : Main / Flames ---------- */
        if (screen == 1) {

            // Once a result exists the animation replaces the form, and returning here skips
            // painting the fields.
            if (resultShown != 0) {
                drawAnimation(g);
                return;
            }

            // Rebuilding here rather than in the key handler means typed text is dropped on the
            // next paint after resetState or after a left move back to screen 1.
            if (resetPending == 1) {
                boyInput   = new MultiTapField("", fieldBounds[0][0] + 3, fieldBounds[0][1] + 3,
                        fieldBounds[0][2], fieldBounds[0][3]);
                girlInput  = new MultiTapField("", fieldBounds[1][0] + 3, fieldBounds[1][1] + 3,
                        fieldBounds[1][2], fieldBounds[1][3]);
                resetPending = 0;
            }

            if (highlightIndex == 1) {
                g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                drawBoyGirlScreen(g);
                boyInput.paint(g);
                girlInput.paint(g);

                if (alphabetError == 1) {
                    // Resetting the clip to the full 240x320 screen lets the message at y 60 draw
                    // whatever clip was in effect after the fields painted.
                    g.setClip(0, 0, 240, 320);
                    g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                    renderer.drawText(g, "Enter Only Alphabets", 120, 60, 5, 1);
                    // Clearing the flag here means the message lasts only until the next repaint.
                    alphabetError = 0;
                    return;
                }
            }

        } else if (screen == 2) {
            drawNameScreen(g);
            return;

        } else if (screen == 3) { // About
            g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            g.drawImage(logoImage, screenWidth / 2, 110, Graphics.BOTTOM | Graphics.HCENTER);
            g.setColor(0, 0, 0);

            renderer.drawText(g, "http://www.mobilestudio.example", screenWidth / 2, 128, 5, 1);
            renderer.drawText(g, "Symbian | Java Games ", screenWidth / 2, 155, 5, 1);
            renderer.drawText(g, "BREW | Win CE | Palm OS", screenWidth / 2, 170, 5, 1);
            renderer.drawText(g, "E-mail : info@mobilestudio.example", screenWidth / 2, 185, 5, 1);
            renderer.drawText(g, "Copyright 2007", screenWidth / 2, 230, 5, 2);
            renderer.drawText(g, "Back", screenWidth, 320, 4, 2);

        } else if (screen == 4) { // More Apps
            g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            renderer.drawText(g, "This URL will be opened", screenWidth / 2, 110, 5, 1);
            renderer.drawText(g, "in a new window.", screenWidth / 2, 126, 5, 1);
            renderer.drawText(g, "Are you sure?", screenWidth / 2, 170, 5, 1);
            g.setColor(255, 255, 255);
            // The Yes label at the bottom left pairs with key code -6, which keyPressed handles on
            // screens 4 and 6.
            renderer.drawText(g, "Yes", 0, 320, 3, 2);

        } else if (screen == 5) { // Disclaimer
            g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            g.setColor(0, 0, 0);
            renderer.drawText(g, "This is for entertainment", screenWidth / 2, 100, 5, 1);
            renderer.drawText(g, "purpose only and we are ", screenWidth / 2, 116, 5, 1);
            renderer.drawText(g, "not advising or suggesting", screenWidth / 2, 132, 5, 1);
            renderer.drawText(g, "you to start, pause or end", screenWidth / 2, 148, 5, 1);
            renderer.drawText(g, "any relationship on the", screenWidth / 2, 164, 5, 1);
            renderer.drawText(g, "advice of it.", screenWidth / 2, 180, 5, 1);

        } else if (screen == 6) {
            g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            renderer.drawText(g, "Do you want to exit ?", screenWidth / 2, 110, 5, 1);
            renderer.drawText(g, "Are you sure?", screenWidth / 2, 170, 5, 1);
            g.setColor(255, 255, 255);
            renderer.drawText(g, "Yes", 0, 320, 3, 2);
        }
    }

    /* -------------------- Helpers -------------------- */

    private void drawAnimation(Graphics g) {
        g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        // For the first six steps the full letter row and the frame around the play image show.
        if (flameTick < 6) {
            for (int i = 0; i < 6; i++) {
                g.drawImage(flameImages[i], flameX[i], flamesY, Graphics.TOP | Graphics.LEFT);
            }
            // Frame around the play image drawn at (91, 216).
            g.drawRect(88, 213, 69, 23);
            g.drawImage(playImage, 91, 216, Graphics.TOP | Graphics.LEFT);

            // Redraws the chosen letter in its own slot, on top of the row, once select has been
            // pressed.
            if (flameSelected == 1) {
                g.drawImage(flameImages[relationIndex], flameX[relationIndex], flamesY,
                        Graphics.TOP | Graphics.LEFT);
            }
        } else {
            // From step 6 the letter is anchored by its centre, so flameX here is its centre
            // rather than its left edge.
            g.drawImage(flameImages[relationIndex], flameX[relationIndex], flamesY,
                    Graphics.HCENTER | Graphics.TOP);

            // The result picture appears only while the letter's x is between 111 and 120 and its
            // y is 60 or less; with the starting flamesY of 110 this stays false until flamesY
            // drops.
            if (flameX[relationIndex] > 110 && flameX[relationIndex] <= 120 && flamesY <= 60) {
                g.drawImage(relationImages[relationIndex], 120, 120,
                        Graphics.HCENTER | Graphics.TOP);
            }
        }
        g.setColor(255, 255, 255);
        renderer.drawText(g, "Back", 240, 320, 4, 2);
    }

    private void drawNameScreen(Graphics g) {
        if (subScreen == 0) {
            // Only boyInput is rebuilt because this screen uses just that one field.
            if (inputResetPending == 1) {
                boyInput = new MultiTapField("", fieldBounds[0][0] + 3, fieldBounds[0][1] + 3,
                        fieldBounds[0][2], fieldBounds[0][3]);
                inputResetPending = 0;
            }

            g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            renderer.drawText(g, " Enter Name ", 120, 85, 5, 1);
            g.drawImage(textFieldBoxImage, 50, 105, Graphics.TOP | Graphics.LEFT);
            g.drawImage(submitImage, 91, 216, Graphics.TOP | Graphics.LEFT);
            renderer.drawText(g, "Clear", screenWidth, 320, 4, 2);

            // The focus frame goes around the name box, or around the submit button when
            // inputFocus is 2.
            if (inputFocus == 1) g.drawRect(55, 105, 145, 35);
            else if (inputFocus == 2) g.drawRect(88, 213, 73, 27);

            boyInput.paint(g);

            if (alphabetError == 1) {
                g.setClip(0, 0, 240, 320);
                g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                renderer.drawText(g, "Enter Only Alphabets", 120, 60, 5, 1);
                alphabetError = 0;
            }

            // Set only by select with fewer than 3 characters, and cleared once shown.
            if (shortNameError == 1) {
                g.setClip(0, 0, 240, 320);
                renderer.drawText(g, "Enter Atleast 3 Characters.", 120, 60, 5, 1);
                shortNameError = 0;
            }

        } else if (subScreen == 1) {
            g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            drawWrappedText(g, fileText);
            g.setColor(255, 255, 255);
            renderer.drawText(g, "Back", 240, 320, 4, 2);
            // The arrows at the bottom centre go with the up and down scrolling handled in
            // keyPressed.
            g.drawImage(arrowUpImage, 120, 303, Graphics.HCENTER | Graphics.TOP);
            g.drawImage(arrowDownImage, 120, 309, Graphics.HCENTER | Graphics.TOP);
        }

        // Each bar is outlined and filled with the same rectangle. At the starting cursorHeight of
        // 0 the outline is a 1-pixel line and the fill draws nothing.
        if (cursorVisible == 1) {
            g.setClip(0, 0, 240, 320);
            g.setColor(152, 7, 125);
            g.drawRect(cursorLeft, cursorRow1, cursorWidth, cursorHeight);
            g.fillRect(cursorLeft, cursorRow1, cursorWidth, cursorHeight);
            g.drawRect(cursorLeft, cursorRow2, cursorWidth, cursorHeight);
            g.fillRect(cursorLeft, cursorRow2, cursorWidth, cursorHeight);
            g.drawRect(cursorLeft, cursorRow3, cursorWidth, cursorHeight);
            g.fillRect(cursorLeft, cursorRow3, cursorWidth, cursorHeight);
            g.drawRect(cursorLeft, cursorRow4, cursorWidth, cursorHeight);
            g.fillRect(cursorLeft, cursorRow4, cursorWidth, cursorHeight);
            g.drawRect(cursorLeft, cursorRow5, cursorWidth, cursorHeight);
            g.fillRect(cursorLeft, cursorRow5, cursorWidth, cursorHeight);
            g.drawRect(cursorLeft, cursorRow6, cursorWidth, cursorHeight);
            g.fillRect(cursorLeft, cursorRow6, cursorWidth, cursorHeight);
            g.drawRect(cursorLeft, cursorRow7, cursorWidth, cursorHeight);
            g.fillRect(cursorLeft, cursorRow7, cursorWidth, cursorHeight);
            g.drawRect(cursorLeft, cursorRow8, cursorWidth, cursorHeight);
            g.fillRect(cursorLeft, cursorRow8, cursorWidth, cursorHeight);
            g.drawRect(cursorLeft, cursorRow9, cursorWidth, cursorHeight);
            g.fillRect(cursorLeft, cursorRow9, cursorWidth, cursorHeight);
            g.drawRect(cursorLeft, cursorRow10, cursorWidth, cursorHeight);
            g.fillRect(cursorLeft, cursorRow10, cursorWidth, cursorHeight);
        }
    }

    private void drawBoyGirlScreen(Graphics g) {
        g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        renderer.drawText(g, "Boy Name ", 120, 85, 5, 1);
        g.drawImage(textFieldBoxImage, 50, 105, Graphics.TOP | Graphics.LEFT);
        renderer.drawText(g, "Girl Name ", 120, 145, 5, 1);
        g.drawImage(textFieldBoxImage, 50, 164, Graphics.TOP | Graphics.LEFT);
        g.drawImage(submitImage, 91, 216, Graphics.TOP | Graphics.LEFT);
        renderer.drawText(g, "Clear", screenWidth, 320, 4, 2);

        // The focus frame follows fieldIndex: boy box, girl box or submit button.
        if (fieldIndex == 1) g.drawRect(55, 105, 145, 35);
        else if (fieldIndex == 2) g.drawRect(55, 164, 145, 35);
        else if (fieldIndex == 3) g.drawRect(88, 213, 73, 27);

        // keyPressed uses one flag for both the same-name and too-short cases. For example, boy
        // "amy" with girl "amy" shows the same-name text, while boy "al" shows the length text.
        if (similarNameError == 1) {
            if (boyName.length() >= 3 && girlName.length() >= 3)
                renderer.drawText(g, "Do Not Enter Similar Name.", 120, 60, 5, 1);
            else
                renderer.drawText(g, "Enter Atleast 3 Characters.", 120, 60, 5, 1);
            similarNameError = 0;
        }
    }

    private void drawMenuIcons(Graphics g) {
        // Only the current row's three icons are drawn, with an arrow at the screen edge pointing
        // to the other row.
        if (menuRow == 1) {
            g.drawImage(flamesImage, 0, 9, Graphics.TOP | Graphics.LEFT);
            g.drawImage(myPersonalityImage, 62, 9, Graphics.TOP | Graphics.LEFT);
            g.drawImage(aboutImage, 147, 9, Graphics.TOP | Graphics.LEFT);
            g.drawImage(arrowRightImage, 230, 15, Graphics.TOP | Graphics.LEFT);
        } else if (menuRow == 2) {
            g.drawImage(moreAppsImage, 25, 9, Graphics.TOP | Graphics.LEFT);
            g.drawImage(disclaimerImage, 100, 9, Graphics.TOP | Graphics.LEFT);
            g.drawImage(exitImage, 158, 9, Graphics.TOP | Graphics.LEFT);
            g.drawImage(arrowLeftImage, 5, 15, Graphics.TOP | Graphics.LEFT);
        }

        // The down arrow above and the up arrow 30 px below bracket the highlighted icon at menuX.
        g.drawImage(arrowDownImage, menuX, menuY, Graphics.TOP | Graphics.LEFT);
        g.drawImage(arrowUpImage, menuX, menuY + 30, Graphics.TOP | Graphics.LEFT);

        // The highlight image is drawn over the plain icon at the same spot. Indexes 1 to 3 belong
        // to row 1 and 4 to 6 to row 2, so menuRow and highlightIndex have to agree.
        if (highlightIndex == 1)
            g.drawImage(flamesHighlightImage, 0, 9, Graphics.TOP | Graphics.LEFT);
        else if (highlightIndex == 2)
            g.drawImage(myPersonalityHighlightImage, 62, 9, Graphics.TOP | Graphics.LEFT);
        else if (highlightIndex == 3)
            g.drawImage(aboutHighlightImage, 147, 9, Graphics.TOP | Graphics.LEFT);
        else if (highlightIndex == 4)
            g.drawImage(moreAppsHighlightImage, 25, 9, Graphics.TOP | Graphics.LEFT);
        else if (highlightIndex == 5)
            g.drawImage(disclaimerHighlightImage, 100, 9, Graphics.TOP | Graphics.LEFT);
        else if (highlightIndex == 6)
            g.drawImage(exitHighlightImage, 158, 9, Graphics.TOP | Graphics.LEFT);
    }

    /* -------------------- Input -------------------- */

    public final void keyPressed(int keyCode) {

        // Moving right from icon 3 reaches row 2 in one press: highlightIndex becomes 4 and menuX
        // 55, because the row-2 block runs right after the row-1 block sets menuRow to 2. From
        // icon 6 nothing moves.
        if (keyCode == -4) { // right
            if (menuRow == 1) { menuX += 75; highlightIndex++; if (highlightIndex > 3) { menuRow = 2; highlightIndex = 3; } }
            if (menuRow == 2) {
                if (highlightIndex == 3) { menuX = 55; highlightIndex++; }
                else if (highlightIndex < 6) { menuX += 65; highlightIndex++; }
            }
            // screen follows highlightIndex up to 6, so each icon opens the screen with the same
            // number.
            if (screen < 6) screen++;

            // Entering screen 2 brings back the empty form and stops any running animation.
            if (screen == 2) { subScreen = 0; inputResetPending = 1; flameTick = 0; stopTimer(); }

        } else if (keyCode == -3) { // left
            // Moving left from icon 4 returns to row 1. The row-2 block sets menuRow to 1, then
            // the row-1 block moves straight on to icon 3 at menuX 176, which is 26 + 2 * 75.
            if (menuRow == 2) {
                if (highlightIndex > 4) { menuX -= 65; highlightIndex--; }
                else { highlightIndex = 4; menuRow = 1; menuX = 176; }
            }
            if (menuRow == 1) {
                if (highlightIndex > 3) { menuX = 176; highlightIndex--; }
                else if (highlightIndex > 1) { highlightIndex--; menuX -= 75; }
            }
            if (screen > 1) screen--;

            // Returning to screen 1 clears any earlier result and queues new empty fields.
            if (screen == 1) { resetPending = 1; resetState(); }
            else if (screen == 2) { subScreen = 0; inputResetPending = 1; flameTick = 0; stopTimer(); }

        } else if (keyCode == -2) { // down
            if (screen == 1) {
                if (fieldIndex < 3) fieldIndex++; else fieldIndex = 1;
            } else if (screen == 2) {
                if (subScreen == 0) {
                    if (inputFocus == 1) inputFocus = 2;
                    else if (inputFocus == 2) inputFocus = 1;
                } else if (subScreen == 1 && textEndY > 277) {
                    // Scrolls by 210 px, just under the 217 px clip height, and only when the last
                    // line ended below 277, near the clip bottom of 280.
                    textScrollY -= 210;
                }
            }

        } else if (keyCode == -1) { // up
            if (screen == 1) {
                if (fieldIndex > 1) fieldIndex--; else fieldIndex = 3;
            } else if (screen == 2) {
                if (subScreen == 0) {
                    if (inputFocus == 1) inputFocus = 2;
                    else if (inputFocus == 2) inputFocus = 1;
                } else if (subScreen == 1 && textScrollY < 65) {
                    // Scrolls back only while the text sits above its starting y of 65, so
                    // repeated presses stop at the first page.
                    textScrollY += 210;
                }
            }

        } else if (keyCode == KeyCodes.SELECT) {
            if (screen == 1) {
                if (resultShown == 0) {
                    // Select acts only on the submit button; while a field has focus, the key is
                    // left to MultiTapField below.
                    if (fieldIndex == 3) {
                        boyName = boyInput.getText();
                        girlName = girlInput.getText();
                        // Names that are equal by exact, case-sensitive comparison, or that have
                        // fewer than 3 characters, raise similarNameError instead of being
                        // matched.
                        if (boyName.compareTo(girlName) == 0 || boyName.length() < 3 || girlName.length() < 3)
                            similarNameError = 1;
                        else
                            submitNames();
                    }
                } else {
                    // With a result shown, select marks the letter as chosen and starts the timer;
                    // startTimer ignores repeat presses while a Timer exists.
                    flameSelected = 1;
                    startTimer();
                }
            } else if (screen == 2) {
                if (subScreen == 0 && inputFocus == 2) {
                    boyName = boyInput.getText();
                    // For example, "ab" gives the short-name message, while "abc" goes on to the
                    // letter check, the file load and the timer.
                    if (boyName.length() < 3) shortNameError = 1;
                    else validateSingleName();
                }
            }

        } else if (keyCode == -7) { // Clear / Back
            if (screen == 1) {
                // resetState also sets resetPending, so the fields come back empty along with the
                // cleared animation.
                if (resultShown == 1) { resetState(); stopTimer(); }
            } else if (screen == 2) { subScreen = 0; inputResetPending = 1; flameTick = 0; textScrollY = 65; }

        } else if (keyCode == -6) { // Yes
            // Yes on screen 4 opens the website and then shows the ending; on screen 6 it only
            // shows the ending.
            if (screen == 4) { midlet.openWebsite(); midlet.showEnding(); }
            if (screen == 6) { midlet.showEnding(); }
        }

        // The same key code, arrows and select included, is then passed to the focused field: on
        // screen 1 only for fieldIndex 1 or 2, and on screen 2 only when the name field has focus.
        if (screen == 1) {
            if (fieldIndex == 1) { System.out.println("This is Key code = " + keyCode);   boyInput.onKeyPress(keyCode); }
            else if (fieldIndex == 2) girlInput.onKeyPress(keyCode);
        } else if (screen == 2) {
            if (inputFocus == 1) boyInput.onKeyPress(keyCode);
        }

        // Repaints synchronously, so paint, including the clearing of one-shot flags, finishes
        // before the next key is handled.
        refresh();
    }

    private void submitNames() {
        int idx;
        char[] nameChars;
        char[] girlChars;

        nameChars = boyName.toCharArray();
        girlChars = girlName.toCharArray();

        // Any character that is not lowercase a to z or a space sets alphabetError; for example,
        // "Amy" fails on 'A'. Only paint clears the flag.
        for (idx = 0; idx < nameChars.length; idx++) {
            if ((nameChars[idx] < 'a' || nameChars[idx] > 'z') && nameChars[idx] != ' ') alphabetError = 1;
            else System.out.println("Hi this is Right");
        }
        for (idx = 0; idx < girlChars.length; idx++) {
            if ((girlChars[idx] < 'a' || girlChars[idx] > 'z') && girlChars[idx] != ' ') alphabetError = 1;
            else System.out.println("Hi this is right 111");
        }

        // Matching happens only when both names pass; resultShown switches screen 1 to the
        // animation on the repaint that follows.
        if (alphabetError == 0) {
            matcher.setNames(boyName, girlName);
            System.out.println("\n" + matcher.toString() + "\n");
            resultShown = 1;
            computeRelation();
        }
    }

    private void validateSingleName() {
        char[] n = boyName.toCharArray();
        for (int i = 0; i < n.length; i++) {
            if ((n[i] < 'a' || n[i] > 'z') && n[i] != ' ') alphabetError = 1;
            else System.out.println("hello right  String");
        }
        // A valid name picks the text file by its first character, shows the bars and starts the
        // timer.
        if (alphabetError == 0) { extractInitial(); cursorVisible = 1; startTimer(); }
    }

    /**
     * Maps the label to the index shared by flameImages, relationImages and flameX by exact
     * comparison, trying the labels in that fixed order.
     */
    private void computeRelation() {
        relation = matcher.getRelationship();
        if (friendsLabel.compareTo(relation) == 0) relationIndex = 0;
        else if (loversLabel.compareTo(relation) == 0) relationIndex = 1;
        else if (affairLabel.compareTo(relation) == 0) relationIndex = 2;
        else if (marriageLabel.compareTo(relation) == 0) relationIndex = 3;
        else if (enemiesLabel.compareTo(relation) == 0) relationIndex = 4;
        else if (siblingsLabel.compareTo(relation) == 0) relationIndex = 5;
    }

    /**
     * Returns every animation field to its constructor value and sets resetPending so paint
     * rebuilds the fields. The Timer is not touched, which is why the Clear key also calls
     * stopTimer.
     */
    private void resetState() {
        resultShown = 0;
        resetPending = 1;
        highlightIndex = 1;
        flameSelected = 0;
        animStep = 0;
        animStepFromRight = 5;
        similarNameError = 0;
        flameTick = 0;
        flameMovedRight = 0;
        flameMovedLeft = 0;
        flamesY = 110;
        flameX[0] = 15; flameX[1] = 50; flameX[2] = 85;
        flameX[3] = 120; flameX[4] = 155; flameX[5] = 190;
    }

    /* -------------------- Lifecycle -------------------- */

    public final void refresh() { repaint(); serviceRepaints(); }

    /**
     * A call while a Timer exists does nothing. GameTask receives this canvas, runs at once and
     * then every 100 ms.
     */
    private void startTimer() {
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new GameTask(this), 0L, 100L);
        }
    }

    final void stopTimer() {
        // On screen 2 the bars are also reset, so the next valid name starts them from their
        // initial layout.
        if (screen == 2) resetCursor();

        // A cancelled java.util.Timer cannot take new tasks, so the field is set to null to let
        // startTimer create a fresh one.
        if (timer != null) { timer.cancel(); timer = null; }
    }

    private void resetCursor() {
        cursorVisible = 0;
        cursorShrinking = 0;
        cursorLeft = 12; cursorWidth = 217; cursorHeight = 0;
        cursorRow1 = 44; cursorRow2 = 70; cursorRow3 = 96; cursorRow4 = 122; cursorRow5 = 148;
        cursorRow6 = 174; cursorRow7 = 200; cursorRow8 = 226; cursorRow9 = 252; cursorRow10 = 277;
    }

    protected final void hideNotify() { }
    protected final void showNotify() { }

    /**
     * keyPressed has already checked that boyName has at least 3 characters, so chars[0] exists;
     * for example, "maya" gives the initial "m".
     */
    private void extractInitial() {
        char[] chars = boyName.toCharArray();
        char c = chars[0];
        StringBuffer sb = new StringBuffer();
        sb.append(c);
        initial = sb.toString();
        loadTextFile();
    }

    /**
     * Reads the resource one byte at a time and turns each byte into a String with the platform
     * default encoding, so the text is treated as single-byte characters.
     */
    private void loadTextFile() {
        StringBuffer filePath = new StringBuffer();
        filePath.append("/text/");
        filePath.append(initial);
        filePath.append(".txt");

        try {
            textFileName = filePath.toString();
            InputStream is = getClass().getResourceAsStream(textFileName);
            fileBuffer = new StringBuffer();
            byte[] data = new byte[1];
            while (is.read(data) != -1) fileBuffer.append(new String(data));
            is.close();
            fileText = fileBuffer.toString();
        } catch (IOException e) {
            System.out.println("Error in file reading");
            e.printStackTrace();
        }
    }

    /* -------------------- Text Renderer -------------------- */

    // '@' starts a bold run, '$' ends it; lines wrap at roughly 28 characters
    private void drawWrappedText(Graphics g, String text) {

        // Plain and bold text collect in separate buffers. Each buffer is drawn at the current y
        // and emptied when a line ends, when a bold run closes, or when the loop finishes.
        char[] arr = text.toCharArray();

        StringBuffer normal = new StringBuffer();
        StringBuffer bold = new StringBuffer();

        // Drawing starts at the scroll offset; lines above the clip are still drawn but fall
        // outside it.
        int y = textScrollY;
        int count = 0;
        int lineCount = 0;
        boolean boldActive = false;

        // The clip keeps the text inside the 210x217 area at (13, 63); it is set back to the full
        // screen at the end.
        g.setClip(13, 63, 210, 217);
        g.setColor(0, 0, 0);
        g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));

        for (int i = 0; i < arr.length; i++) {
            int code = arr[i];

            // The marker characters switch the mode but are never stored, because both append
            // branches exclude '@' and '$'.
            if (arr[i] == '@') { boldActive = true; }
            else if (arr[i] == '$') {
                // Closing a run draws the bold buffer at x 24 on the current line and empties it.
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                String b = bold.toString();
                renderer.drawText(g, b, 24, y, 3, 1);
                bold.delete(0, bold.length());
                boldActive = false;
            }

            /* New line */
            if (code == 10 || code == 13) {
                // A line feed or carriage return draws the active buffer, moves down 14 px and
                // restarts the line count, so a CR LF pair advances two lines.
                if (!boldActive) {
                    g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                    String nrm = normal.toString();
                    renderer.drawText(g, nrm, 20, y, 3, 1);
                    normal.delete(0, normal.length());
                }

                if (boldActive) {
                    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                    String t = bold.toString();
                    renderer.drawText(g, t, 20, y, 3, 1);
                    bold.delete(0, bold.length());
                }

                y += 14;
                lineCount = 0;

            } else {
                // lineCount counts every character on the line except newlines, including spaces
                // and markers.
                lineCount++;

                // At a space the space is kept, then the next word is measured to see whether it
                // fits in the 28 - lineCount columns left.
                if (code == 32) {
                    if (boldActive && arr[i] != '@' && arr[i] != '$')
                        bold.append(arr[i]);
                    else if (!boldActive && arr[i] != '@' && arr[i] != '$')
                        normal.append(arr[i]);

                    // look ahead at the next word to decide whether to wrap
                    for (int j = i + 1; j < arr.length; j++) {
                        // count climbs over the following non-space characters. With lineCount 20
                        // the limit is 8: a 5-letter word meets its space at count 5 and stays,
                        // while a 12-letter word reaches count 8 and forces a wrap.
                        if (arr[j] != ' ' && count < 28 - lineCount) {
                            count++;
                        } else if (count >= 28 - lineCount) {

                            if (!boldActive) {
                                g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                                String nrm = normal.toString();
                                renderer.drawText(g, nrm, 20, y, 3, 1);
                                normal.delete(0, normal.length());
                            }

                            if (boldActive) {
                                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                                String b = bold.toString();
                                renderer.drawText(g, b, 20, y, 3, 1);
                                bold.delete(0, bold.length());
                            }

                            y += 14;
                            count = 0;
                            lineCount = 0;
                            break;
                        } else {
                            // A space reached within the limit means the word fits, and count is
                            // cleared for the next look-ahead.
                            count = 0;
                            break;
                        }
                    }

                } else {
                    // Every other character goes into the buffer for the current mode.
                    if (boldActive && arr[i] != '@' && arr[i] != '$')
                        bold.append(arr[i]);
                    else if (!boldActive && arr[i] != '@' && arr[i] != '$')
                        normal.append(arr[i]);
                }
            }
        }

        // Draws whatever remains after the last character.
        if (!boldActive) {
            g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            String t = normal.toString();
            renderer.drawText(g, t, 20, y, 3, 1);
            normal.delete(0, normal.length());
        }

        if (boldActive) {
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
            String t = bold.toString();
            renderer.drawText(g, t, 20, y, 3, 1);
            bold.delete(0, bold.length());
        }

        // Stored for the down key, which scrolls only while this is greater than 277.
        textEndY = y;
        g.setClip(0, 0, 240, 320);
    }
}
