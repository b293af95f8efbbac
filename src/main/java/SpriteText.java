/*
 * Draws text from a sprite sheet of 6 by 8 pixel glyphs, where a character's frame number is its
 * index in charset. drawText first resolves the anchors into a top-left x and y, then paints one
 * frame per character, 6 pixels apart.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class SpriteText {
    public Sprite sprite;
    /**
     * Static, so each new instance reloads and replaces the shared sheet.
     */
    public static Image sheetImage;
    private String charset = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz~!#$%^*()~_+-\\|{}[]:;\"\"<>&,./?=@ 0123456789'";
    int x;
    int y;

    public SpriteText() {
        try {
            sheetImage = Image.createImage("/text.png");
        } catch (Exception e) {
            ;
        }

        sprite = new Sprite(sheetImage, 6, 8);
    }

    public final void drawText(Graphics graphics, String text, int x, int y, int horizontalAnchor, int verticalAnchor) {
        this.computePosition(text.length(), x, y, horizontalAnchor, verticalAnchor);

        for (int index = 0; index < text.length(); ++index) {
            // Every character must occur in charset; otherwise indexOf returns -1, which setFrame
            // rejects.
            int frame = charset.indexOf(text.charAt(index));
            sprite.setRefPixelPosition(this.x + index * 6, this.y);
            sprite.setFrame(frame);
            sprite.paint(graphics);
        }

    }

    private void computePosition(int length, int x, int y, int horizontalAnchor, int verticalAnchor) {
        // Vertical anchor 1 is top, 2 is bottom (8 up) and 6 is middle; horizontal 3 is left, 4 is
        // right and 5 is centre. Example: "ABC" centred at x 100 starts at 91. Other values leave
        // x or y as the previous call set them.
        if (verticalAnchor == 1) {
            this.y = y;
        } else if (verticalAnchor == 2) {
            this.y = y - 8;
        } else if (verticalAnchor == 6) {
            this.y = y - 4;
        }

        if (horizontalAnchor == 3) {
            this.x = x;
        } else if (horizontalAnchor == 4) {
            this.x = x - length * 6;
        } else if (horizontalAnchor == 5) {
            this.x = x - length * 6 / 2;
        }

    }
}
