package d.b.d.s;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

public class c_2 implements h_2 {
    public final String a;
    public final d_2 b;

    public c_2(Set<e_2> set, d_2 registry) {
        this.a = b(set);
        this.b = registry;
    }

    public static String b(Set<e_2> list) {
        StringBuilder summary = new StringBuilder();
        for (Iterator<e_2> iter = list.iterator(); iter.hasNext(); ) {
            e_2 info = iter.next();
            summary.append(info.a());
            summary.append('/');
            summary.append(info.b());
            if (iter.hasNext()) {
                summary.append(' ');
            }
        }
        return summary.toString();
    }

    @Override
    public String a() {
        Set registered;
        synchronized (b.a) {
            registered = Collections.unmodifiableSet(b.a);
        }
        if (registered.isEmpty()) {
            return a;
        }
        Set current;
        synchronized (b.a) {
            current = Collections.unmodifiableSet(b.a);
        }
        return a + ' ' + b(current);
    }
}
