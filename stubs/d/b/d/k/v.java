// The component container that factories are handed, under the name the files use; it hands on
// to a real firebase-components container.
package d.b.d.k;

import com.google.firebase.components.ComponentContainer;

import java.util.Set;

public final class v implements e_2 {
    private final ComponentContainer container;

    public v(ComponentContainer container) {
        this.container = container;
    }

    public <T> T a(Class<T> type) {
        return container.get(type);
    }

    public <T> Set<T> b(Class<T> type) {
        return container.setOf(type);
    }
}
