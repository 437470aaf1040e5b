/*
 * A component factory that gathers every LibraryVersion registered in the container and pairs them
 * with the one shared registrar, creating that registrar on first use. A single stateless INSTANCE
 * serves every call.
 */
package d.b.d.s;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import java.util.Set;

public final class UserAgentPublisherFactory implements ComponentFactory {
    public static final UserAgentPublisherFactory INSTANCE = new UserAgentPublisherFactory();

    @Override
    public Object create(ComponentContainer container) {
        Set versions = container.setOf(LibraryVersion.class);
        // Lazily create the shared registry (double-checked locking)
        GlobalLibraryVersionRegistrar registry = GlobalLibraryVersionRegistrar.instance;
        if (registry == null) {
            synchronized (GlobalLibraryVersionRegistrar.class) {
                // Read again under the class lock, so two threads that both pass the first null
                // check make only one registrar.
                registry = GlobalLibraryVersionRegistrar.instance;
                if (registry == null) {
                    registry = new GlobalLibraryVersionRegistrar();
                    GlobalLibraryVersionRegistrar.instance = registry;
                }
            }
        }
        return new DefaultUserAgentPublisher(versions, registry);
    }
}
