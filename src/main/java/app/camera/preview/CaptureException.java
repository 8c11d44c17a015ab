/*
 * Checked exception that carries only a message string.
 */
package app.camera.preview;

public final class CaptureException extends Exception {
    public CaptureException(String str) {
        super(str);
    }
}
