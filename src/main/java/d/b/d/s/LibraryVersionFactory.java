/*
 * A component factory that turns the container's Context into a version string through the
 * extractor and pairs it with a fixed library name.
 */
package d.b.d.s;

import android.content.Context;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class LibraryVersionFactory implements ComponentFactory {
    public final String libraryName;
    public final VersionExtractor extractor;

    public LibraryVersionFactory(String libraryName, VersionExtractor extractor) {
        this.libraryName = libraryName;
        this.extractor = extractor;
    }

    @Override
    public Object create(ComponentContainer container) {
        // The raw extractor type lets it take the Context directly.
        String value = extractor.extract(container.get(Context.class));
        return new LibraryVersion(libraryName, value);
    }
}
