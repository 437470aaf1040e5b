// A Kotlin type under the name the files use; TermClickListener takes one and never reads it.
package f.j.b;

public interface l {
}
