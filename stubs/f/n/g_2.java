// Kotlin's StringsKt under the name the files use; each member hands on to kotlin-stdlib.
// The trailing int is Kotlin's default-argument mask; callers pass the default itself.
package f.n;

import kotlin.text.StringsKt;

public final class g_2 {
    public static boolean a(CharSequence text, CharSequence other, boolean ignoreCase, int mask) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    public static String h(String text, String oldValue, String newValue, boolean ignoreCase, int mask) {
        return StringsKt.replace(text, oldValue, newValue, ignoreCase);
    }

    public static boolean j(String text, String prefix, boolean ignoreCase, int mask) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    public static CharSequence l(CharSequence text) {
        return StringsKt.trim(text);
    }
}
