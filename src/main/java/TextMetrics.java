/*
 * Shared text helpers: key-group boundaries into the multi-tap letter string, and string width in
 * the default font.
 */
import javax.microedition.lcdui.Font;

public final class TextMetrics {
    public static int baseOffset = -5;
    public static final int[] charOffsets = new int[]{0, 2, 32, 36, 40, 44, 48, 52, 57, 61, 66, 69, 74, 76};

    public static int measureWidth(String text) {
        Font font = Font.getDefaultFont();
        return font.stringWidth(text);
    }
}
