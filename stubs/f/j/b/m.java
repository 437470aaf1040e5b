// Kotlin's Ref.ObjectRef under the name the files use: a mutable holder, its value in field c.
package f.j.b;

public final class m {
    public Object c;
}
