// Stand-in for the obfuscated EventBus entry point: hands on to org.greenrobot.eventbus.
package n.a.a;

import org.greenrobot.eventbus.EventBus;

public class c {

    private static final c DEFAULT = new c();

    /** The default bus. */
    public static c b() {
        return DEFAULT;
    }

    /** Posts the event. */
    public void f(Object event) {
        EventBus.getDefault().post(event);
    }
}
