/*
 * Phone-style text entry. Each digit press either inserts the first letter of that key's group or,
 * when the same key is pressed again within multiTapTimeout, replaces the last inserted letter
 * with the next one in the group. Text lives in buffer followed by a '|' cursor marker that
 * getText strips, and cursorPos is the marker's index plus one. paint draws the label and then the
 * text, which is scrolled left when it is wider than the field.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class MultiTapField {
    /**
     * x where typed text starts, to the right of the label plus a 5-pixel gap; it is also the left
     * edge of the text clip.
     */
    private int textX = 0;
    private long multiTapTimeout = 1000L;
    private long lastKeyTime = 0L;
    public String currentChar = "";
    /**
     * Starts with the '|' marker; characters are inserted and deleted just before it.
     */
    public StringBuffer buffer = new StringBuffer("|");
    private int lastKey = 0;
    private Font font = null;
    private int x = 0;
    private int y = 0;
    private int width = 0;
    private int height = 0;
    private String label = "";
    private int clipX = 0;
    private int cursorPos = 1;
    private int maxLength = 25;

    public MultiTapField() {
        this.font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    }

    public MultiTapField(String label, int x, int y, int width, int height) {
        this.label = label;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        this.textX = this.x + this.font.stringWidth(this.label) + 5;
        this.clipX = this.textX;
    }

    public final String getText() {
        // Drops the trailing marker, so an empty field returns "".
        return this.buffer.toString().substring(0, this.buffer.toString().length() - 1);
    }

    public final void paint(Graphics graphics) {
        Font labelFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        graphics.setFont(labelFont);
        graphics.drawString(this.label, this.x, this.y, Graphics.TOP | Graphics.LEFT);
        this.paintText(graphics);
    }

    private void paintText(Graphics graphics) {
        graphics.setGrayScale(0);
        graphics.setFont(this.font);
        String text = this.buffer.toString();
        // The clip keeps the text from drawing over the label.
        graphics.setClip(this.clipX, this.y, this.width - 2, this.height);
        int textWidth;
        if ((textWidth = this.font.stringWidth(text)) < this.width) {
            graphics.drawString(text, this.textX, this.y + 3, Graphics.TOP | Graphics.LEFT);
        } else {
            // Shift the text left so its end stays visible inside the clip
            int overflow = textWidth - this.width;
            // Example: width 100 and text 130 wide draws from textX - 35.
            graphics.drawString(text, this.textX - overflow - 5, this.y + 3, Graphics.TOP | Graphics.LEFT);
        }

        // Restores a 176 by 208 clip so later drawing is not confined to the field.
        graphics.setClip(0, 0, 176, 208);
    }

    public final void onKeyPress(int keyCode) {
        if (keyCode >= Canvas.KEY_NUM0 && keyCode <= Canvas.KEY_NUM9) {
            // The length includes the marker, so digit presses stop once 25 characters have been
            // typed.
            if (this.buffer.length() <= this.maxLength) {
                this.multiTap(keyCode);
            }
        } else if (keyCode == -7) {
            this.deleteChar();
        }

    }

    private void deleteChar() {
        if (this.buffer.length() > 1) {
            this.buffer.deleteCharAt(this.buffer.length() - 2);
            --this.cursorPos;
            // Zeroing lastKeyTime makes the next press insert a new letter instead of cycling the
            // one just removed.
            this.lastKeyTime = 0L;
        } else if (this.buffer.length() > 1 && this.textX < TextMetrics.measureWidth(this.buffer.toString())) {
            this.textX -= this.buffer.charAt(this.buffer.length() - 2);
        }

    }

    private void multiTap(int keyCode) {
        String letters = " 0_$()\"'/&*@.?#-,:;%=+<>[]^`{!}1abc2def3ghi4jkl5mno6pqrs7tuv8wxyz9";
        // KEY_NUM0 is 48, so keyIndex runs from 1 to 10 and the charOffsets pair picks the group:
        // key 0 gives " 0", 2 gives "abc2", 7 gives "pqrs7".
        int keyIndex = keyCode - 47;
        letters = letters.substring(TextMetrics.charOffsets[keyIndex - 1], TextMetrics.charOffsets[keyIndex]);
        long now = System.currentTimeMillis();
        long elapsed = now - this.lastKeyTime;
        // A first press finds lastKeyTime at 0, so elapsed is far above the timeout and control
        // falls through to the insert branch.
        if (elapsed < this.multiTapTimeout && (this.lastKey == keyCode || this.lastKey == 0)) {
            // Same key pressed again quickly: cycle to the next letter
            this.lastKeyTime = System.currentTimeMillis();
            int letterIndex;
            // Wraps to the first letter after the last: four quick presses of 2 give a, b, c, 2
            // and a fifth returns to a.
            if ((letterIndex = letters.indexOf(this.currentChar)) != -1) {
                if (letterIndex < letters.length() - 1) {
                    this.currentChar = letters.substring(letterIndex + 1, letterIndex + 2);
                } else {
                    this.currentChar = letters.substring(0, 1);
                }
            }

            // cursorPos - 2 is the character just before the marker, the one being cycled.
            this.buffer.deleteCharAt(this.cursorPos - 2);
            this.buffer.insert(this.cursorPos - 2, this.currentChar);
        } else if (this.lastKey != keyCode) {
            this.currentChar = letters.substring(0, 1);
            this.buffer.insert(this.cursorPos - 1, this.currentChar);
            this.lastKeyTime = System.currentTimeMillis();
            this.lastKey = keyCode;
            ++this.cursorPos;
        } else if (this.lastKey == keyCode && elapsed > this.multiTapTimeout) {
            this.currentChar = letters.substring(0, 1);
            this.buffer.insert(this.cursorPos - 1, this.currentChar);
            this.lastKeyTime = System.currentTimeMillis();
            this.lastKey = keyCode;
            ++this.cursorPos;
        }
    }
}
