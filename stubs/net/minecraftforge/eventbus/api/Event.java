// Stand-in for Forge 47's Event (not part of the mod): the base of every event, cancelable by its
// subscribers.
package net.minecraftforge.eventbus.api;

public class Event {
    private boolean canceled;

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }
}
