package d.b.d.s;

public interface g_2<T> {
    String a(T value);
}
