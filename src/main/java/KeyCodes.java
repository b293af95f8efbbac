/**
 * Holds the key code the tests send for the Select key.
 */
public final class KeyCodes {
    public static final int SELECT = -5;
}
