// Firebase's component container under the name the files use: the type that factories take.
package d.b.d.k;

public interface e_2 {
}
