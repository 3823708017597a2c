package library.version;

import java.util.HashSet;

/**
 * Registry holding a set of recorded entries.
 */
public final class VersionRegistry {

  /** Shared registry instance. */
  public static volatile VersionRegistry instance;

  /** The recorded entries. */
  public final HashSet libraries;

  /**
   * Both branches create an empty set, so every kind gives the same result.
   */
  public VersionRegistry(int kind) {
    switch (kind) {
      case 1:
        {
          HashSet set = new HashSet<>();
          libraries = set;
          return;
        }
      default:
        libraries = new HashSet<>();
        return;
    }
  }
}
