package d.b.d.s;

/**
 * Publishes the user agent built from library versions.
 */
public interface h_2 {
    String a();
}
