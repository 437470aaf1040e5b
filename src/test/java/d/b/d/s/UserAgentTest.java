/*
 * Builds a Firebase ComponentRuntime by hand from a Context, two LibraryVersion set entries and a
 * UserAgentPublisher that depends on that set. It then checks the user-agent string and
 * LibraryVersion equality. The second entry takes its version from the context through a
 * VersionExtractor, so it reads the Robolectric application's package name. Entries added to
 * GlobalLibraryVersionRegistrar are expected after the set entries. The registrar is shared static
 * state, so the test empties it at the end.
 */
package d.b.d.s;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.components.Dependency;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserAgentTest {
    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void publisherJoinsLibraryVersions() {
        Context context = RuntimeEnvironment.getApplication();
        VersionExtractor<Context> packageName = Context::getPackageName;
        // Runnable::run runs eager work on the calling thread, and registering the Context as a
        // component is what satisfies the required Context dependencies below.
        ComponentRuntime runtime = new ComponentRuntime(Runnable::run, Collections.emptyList(),
                Component.of(context, Context.class),
                ((Component.Builder) Component.intoSetBuilder(LibraryVersion.class)).add(Dependency.required(Context.class))
                        .factory(new LibraryVersionFactory("fire-core", value -> "19.3.0")).build(),
                ((Component.Builder) Component.intoSetBuilder(LibraryVersion.class)).add(Dependency.required(Context.class))
                        .factory(new LibraryVersionFactory("app", packageName)).build(),
                ((Component.Builder) Component.builder(UserAgentPublisher.class)).add(Dependency.setOf(LibraryVersion.class)).factory(UserAgentPublisherFactory.INSTANCE).build());

        UserAgentPublisher publisher = runtime.get(UserAgentPublisher.class);
        // Entries appear as name/version joined by a space, and either order of the two set
        // entries passes.
        List<String> either = Arrays.asList("fire-core/19.3.0 app/com.pelrotia.faucets", "app/com.pelrotia.faucets fire-core/19.3.0");
        assertTrue(publisher.getUserAgent(), either.contains(publisher.getUserAgent()));

        GlobalLibraryVersionRegistrar.instance.versions.add(new LibraryVersion("kotlin", "1.4"));
        // The pattern requires exactly two space-free entries, then the registrar's entry last.
        assertTrue(publisher.getUserAgent(), publisher.getUserAgent().matches("\\S+ \\S+ kotlin/1\\.4"));
        GlobalLibraryVersionRegistrar.instance.versions.clear();
    }

    @Test
    public void versionsAreEqualWhenNameAndVersionAre() {
        assertEquals(new LibraryVersion("app", "1"), new LibraryVersion("app", "1"));
        // Only the version differs here, which is enough to make the two unequal.
        assertTrue(!new LibraryVersion("app", "1").equals(new LibraryVersion("app", "2")));
    }
}
