package library.version;

import java.util.Iterator;
import java.util.Set;

/**
 * A formatted set of library versions together with its {@link VersionRegistry}.
 */
public final class LibraryVersionSet {

  // String representation of all the library versions in the set.
  public final String versionString;

  public final VersionRegistry registry;

  public LibraryVersionSet(Set<LibraryVersion> libraryVersions, VersionRegistry configuration) {
    this.versionString = formatVersions(libraryVersions);
    this.registry = configuration;
  }

  /**
   * Joins entries as "name/version" in the set's iteration order. For example, a 1.0 and b 2.0
   * give "a/1.0 b/2.0". An empty set gives "".
   */
  public static String formatVersions(Set<LibraryVersion> libraryVersions) {
    StringBuilder builder = new StringBuilder();
    for (Iterator<LibraryVersion> i = libraryVersions.iterator(); i.hasNext(); ) {
      LibraryVersion libraryVersion = i.next();
      builder.append(libraryVersion.libraryName);
      builder.append('/');
      builder.append(libraryVersion.version);
      // The separator goes only between entries, never after the last one.
      if (i.hasNext()) {
        builder.append(' ');
      }
    }
    return builder.toString();
  }
}
