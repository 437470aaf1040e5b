package d.b.d.s;

import d.b.d.k.v;

import java.util.Set;

public final class b_2 implements d.b.d.k.f_2 {
    public static final b_2 a = new b_2();

    @Override
    public Object a(d.b.d.k.e_2 container) {
        Set versions = ((v) container).b(e_2.class);
        // Lazily create the shared registry (double-checked locking)
        d_2 registry = d_2.b;
        if (registry == null) {
            synchronized (d_2.class) {
                registry = d_2.b;
                if (registry == null) {
                    registry = new d_2();
                    d_2.b = registry;
                }
            }
        }
        return new c_2(versions, registry);
    }
}
