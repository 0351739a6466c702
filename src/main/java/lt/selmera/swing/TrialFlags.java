/*
 * Declares a single compile-time boolean constant, trialVersion, set true.
 */
package lt.selmera.swing;

public interface TrialFlags {

    public static final boolean trialVersion = true;
}
