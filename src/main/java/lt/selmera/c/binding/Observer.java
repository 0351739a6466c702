/*
 * An observer's subjects are added and removed, and update reacts to them.
 */
package lt.selmera.c.binding;

public interface Observer {
    void update();
    void addSubject(Observable subject);
    void removeSubject(Observable subject);
}
