/*
 * Builds a user-agent string from library name and version pairs. The set given at construction is
 * formatted once, and each getUserAgent call appends whatever versions the shared registrar holds
 * at that moment. Formatting writes name/version pairs joined by single spaces, in the set's
 * iteration order. Reads of the registrar's set lock on the set itself.
 */
package d.b.d.s;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

public class DefaultUserAgentPublisher implements UserAgentPublisher {
    public final String userAgent;
    public final GlobalLibraryVersionRegistrar registrar;

    public DefaultUserAgentPublisher(Set<LibraryVersion> versions, GlobalLibraryVersionRegistrar registrar) {
        this.userAgent = toUserAgent(versions);
        this.registrar = registrar;
    }

    /**
     * For a set holding a with version 1 and b with version 2 the result is a/1 b/2; hasNext
     * decides the separator, so there is no trailing space, and an empty set gives an empty
     * string.
     */
    public static String toUserAgent(Set<LibraryVersion> versions) {
        StringBuilder summary = new StringBuilder();
        for (Iterator<LibraryVersion> iter = versions.iterator(); iter.hasNext(); ) {
            LibraryVersion info = iter.next();
            summary.append(info.getLibraryName());
            summary.append('/');
            summary.append(info.getVersion());
            if (iter.hasNext()) {
                summary.append(' ');
            }
        }
        return summary.toString();
    }

    @Override
    public String getUserAgent() {
        Set registered;
        synchronized (registrar.versions) {
            registered = Collections.unmodifiableSet(registrar.versions);
        }
        // With nothing registered the base string is returned alone, with no space appended.
        if (registered.isEmpty()) {
            return userAgent;
        }
        Set current;
        synchronized (registrar.versions) {
            current = Collections.unmodifiableSet(registrar.versions);
        }
        return userAgent + ' ' + toUserAgent(current);
    }
}
