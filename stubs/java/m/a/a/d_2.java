// Stand-in for EventBus (shrunk name m.a.a.d_2), handing on to org.greenrobot.eventbus's default bus.
package m.a.a;

import org.greenrobot.eventbus.EventBus;

public final class d_2 {
    private static final d_2 DEFAULT = new d_2();

    /** getDefault */
    public static d_2 a() {
        return DEFAULT;
    }

    /** post */
    public void a(Object event) {
        EventBus.getDefault().post(event);
    }
}
