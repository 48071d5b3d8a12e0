/*
 * Event carrying a single action string, fixed at construction.
 */
package app.shop.base.model.event;

public class NotificationEvent {

    public final String action;

    public NotificationEvent(String action) {
        this.action = action;
    }
}
