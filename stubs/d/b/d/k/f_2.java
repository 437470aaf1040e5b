// Firebase's component factory under the name the files use: a firebase-components factory
// whose create hands a(e_2) the real container.
package d.b.d.k;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public interface f_2<T> extends ComponentFactory<T> {
    T a(e_2 container);

    @Override
    default T create(ComponentContainer container) {
        return a(new v(container));
    }
}
