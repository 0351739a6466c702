package lt.selmera.swing;

class UpdateRunnable implements Runnable {

    private final ScrollTarget owner;

    UpdateRunnable(ScrollTarget owner) {
        this.owner = owner;
    }

    public void run() {
        owner.scrollToBottom();
    }
}
