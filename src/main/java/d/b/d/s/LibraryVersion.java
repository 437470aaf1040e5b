/*
 * A value type pairing a library name with a version, used as a set element.
 */
package d.b.d.s;

/**
 * A library name and version, equal when both are.
 */
public final class LibraryVersion {
    private final String libraryName;
    private final String version;

    public LibraryVersion(String libraryName, String version) {
        this.libraryName = libraryName;
        this.version = version;
    }

    public String getLibraryName() {
        return libraryName;
    }

    public String getVersion() {
        return version;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof LibraryVersion)) {
            return false;
        }
        LibraryVersion other = (LibraryVersion) o;
        // Both fields are dereferenced here and in hashCode, so a null name or version throws.
        return libraryName.equals(other.libraryName) && version.equals(other.version);
    }

    @Override
    public int hashCode() {
        // Combines both fields so that equal pairs hash alike, keeping HashSet lookups consistent
        // with equals.
        return 31 * libraryName.hashCode() + version.hashCode();
    }
}
