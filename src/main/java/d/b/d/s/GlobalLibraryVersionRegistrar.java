/*
 * Holds one process-wide set of library versions.
 */
package d.b.d.s;

import java.util.HashSet;
import java.util.Set;

/**
 * The global registrar of library versions; UserAgentPublisherFactory creates the shared instance.
 */
public final class GlobalLibraryVersionRegistrar {
    /**
     * Volatile, so the double-checked locking in UserAgentPublisherFactory publishes a fully built
     * instance.
     */
    public static volatile GlobalLibraryVersionRegistrar instance;

    public final Set<LibraryVersion> versions = new HashSet<>();
}
