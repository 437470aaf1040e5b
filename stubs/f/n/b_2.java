// Kotlin's Regex under the name the files use; hands on to kotlin-stdlib's Regex.
package f.n;

import kotlin.text.Regex;

public final class b_2 {
    private final Regex regex;

    public b_2(String pattern) {
        this.regex = new Regex(pattern);
    }

    public boolean a(CharSequence input) {
        return regex.containsMatchIn(input);
    }
}
