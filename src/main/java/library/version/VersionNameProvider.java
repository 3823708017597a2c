package library.version;

import android.content.Context;

/**
 * Provides a version name for a library.
 */
public interface VersionNameProvider {
  /**
   * Returns a version name string.
   *
   * @param context Context to use.
   * @return version name string.
   */
  String getVersionName(Context context);
}
