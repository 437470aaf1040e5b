/*
 * Maps an input value, such as a Context, to a version string.
 */
package d.b.d.s;

public interface VersionExtractor<T> {
    String extract(T value);
}
