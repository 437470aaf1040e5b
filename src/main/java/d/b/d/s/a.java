package d.b.d.s;

/**
 * A library name and version, equal when both are.
 */
public final class a extends e_2 {
    public final String a;
    public final String b;

    public a(String name, String version) {
        this.a = name;
        this.b = version;
    }

    @Override
    public String a() {
        return a;
    }

    @Override
    public String b() {
        return b;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof e_2)) {
            return false;
        }
        e_2 other = (e_2) o;
        return a.equals(other.a()) && b.equals(other.b());
    }

    @Override
    public int hashCode() {
        return 31 * a.hashCode() + b.hashCode();
    }
}
