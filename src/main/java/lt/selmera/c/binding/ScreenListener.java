/*
 * Receives notifications when a screen is shown or hidden.
 */
package lt.selmera.c.binding;

public interface ScreenListener {
    void screenShown(Screen screen);

    void screenHidden(Screen screen);
}
