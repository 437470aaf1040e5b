package d.b.d.s;

/**
 * A library version: a() its name, b() its version.
 */
public abstract class e_2 {
    public abstract String a();

    public abstract String b();
}
