/*
 * Runnable that scrolls the owning log view to its bottom when run.
 */
package lt.selmera.swing;

class UpdateRunnable implements Runnable {

    private final LogView owner;

    UpdateRunnable(LogView owner) {
        this.owner = owner;
    }

    public void run() {
        owner.scrollToBottom();
    }
}
