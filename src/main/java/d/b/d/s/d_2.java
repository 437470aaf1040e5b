package d.b.d.s;

import java.util.HashSet;
import java.util.Set;

/**
 * The global registrar of library versions; b_2 creates the shared instance.
 */
public final class d_2 {
    public static volatile d_2 b;

    public final Set<e_2> a = new HashSet<>();
}
