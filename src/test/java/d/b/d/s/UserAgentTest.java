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
        g_2<Context> packageName = Context::getPackageName;
        ComponentRuntime runtime = new ComponentRuntime(Runnable::run, Collections.emptyList(),
                Component.of(context, Context.class),
                ((Component.Builder) Component.intoSetBuilder(e_2.class)).add(Dependency.required(Context.class))
                        .factory(new f_2("fire-core", value -> "19.3.0")).build(),
                ((Component.Builder) Component.intoSetBuilder(e_2.class)).add(Dependency.required(Context.class))
                        .factory(new f_2("app", packageName)).build(),
                ((Component.Builder) Component.builder(h_2.class)).add(Dependency.setOf(e_2.class)).factory(b_2.a).build());

        h_2 publisher = runtime.get(h_2.class);
        List<String> either = Arrays.asList("fire-core/19.3.0 app/com.pelrotia.faucets", "app/com.pelrotia.faucets fire-core/19.3.0");
        assertTrue(publisher.a(), either.contains(publisher.a()));

        d_2.b.a.add(new a("kotlin", "1.4"));
        assertTrue(publisher.a(), publisher.a().matches("\\S+ \\S+ kotlin/1\\.4"));
        d_2.b.a.clear();
    }

    @Test
    public void versionsAreEqualWhenNameAndVersionAre() {
        assertEquals(new a("app", "1"), new a("app", "1"));
        assertTrue(!new a("app", "1").equals(new a("app", "2")));
    }
}
