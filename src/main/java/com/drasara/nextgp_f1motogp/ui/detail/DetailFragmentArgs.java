/*
 * Holds the two navigation arguments of the race detail screen, a race id and a race type, in one
 * map keyed by argument name. Instances come from a Bundle, from a SavedStateHandle or from the
 * Builder, and the first two reject a missing key. toBundle and toSavedStateHandle write the same
 * keys back, so values can make a round trip. equals and hashCode compare only the two argument
 * entries.
 */
package com.drasara.nextgp_f1motogp.ui.detail;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.drasara.nextgp_f1motogp.domain.RaceType;

import java.io.Serializable;
import java.util.HashMap;

public class DetailFragmentArgs implements NavArgs {
  /**
   * Both entries are present on any instance returned by fromBundle or fromSavedStateHandle, or
   * built from the Builder's two-argument constructor.
   */
  private final HashMap arguments = new HashMap();

  private DetailFragmentArgs() {
  }

  private DetailFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  /**
   * Reads and checks raceId first, then raceType. Either missing key throws
   * IllegalArgumentException, and so does a null raceId, while a null raceType is stored as it is.
   */
  @SuppressWarnings("unchecked")
  public static DetailFragmentArgs fromBundle(Bundle bundle) {
    DetailFragmentArgs __result = new DetailFragmentArgs();
    // Sets the class loader so that a parcelled RaceType can be read back using the app's own
    // classes.
    bundle.setClassLoader(DetailFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("raceId")) {
      String raceId;
      raceId = bundle.getString("raceId");
      if (raceId == null) {
        throw new IllegalArgumentException("Argument \"raceId\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("raceId", raceId);
    } else {
      throw new IllegalArgumentException("Required argument \"raceId\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("raceType")) {
      RaceType raceType;
      // RaceType must be Parcelable or Serializable, which every enum is; otherwise reading fails
      // with UnsupportedOperationException.
      if (Parcelable.class.isAssignableFrom(RaceType.class) || Serializable.class.isAssignableFrom(RaceType.class)) {
        raceType = (RaceType) bundle.get("raceType");
      } else {
        throw new UnsupportedOperationException(RaceType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      __result.arguments.put("raceType", raceType);
    } else {
      throw new IllegalArgumentException("Required argument \"raceType\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  /**
   * Applies the same missing-key and null-raceId rules as fromBundle; raceType is taken from the
   * handle with no type test.
   */
  @SuppressWarnings("unchecked")
  public static DetailFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
    DetailFragmentArgs __result = new DetailFragmentArgs();
    if (savedStateHandle.contains("raceId")) {
      String raceId;
      raceId = savedStateHandle.get("raceId");
      if (raceId == null) {
        throw new IllegalArgumentException("Argument \"raceId\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("raceId", raceId);
    } else {
      throw new IllegalArgumentException("Required argument \"raceId\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("raceType")) {
      RaceType raceType;
      raceType = savedStateHandle.get("raceType");
      __result.arguments.put("raceType", raceType);
    } else {
      throw new IllegalArgumentException("Required argument \"raceType\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getRaceId() {
    return (String) arguments.get("raceId");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public RaceType getRaceType() {
    return (RaceType) arguments.get("raceType");
  }

  /**
   * Writes only the keys present in the map. raceType is stored as a Parcelable when RaceType
   * implements Parcelable or the value is null, and otherwise as a Serializable, which covers an
   * enum.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("raceId")) {
      String raceId = (String) arguments.get("raceId");
      __result.putString("raceId", raceId);
    }
    if (arguments.containsKey("raceType")) {
      RaceType raceType = (RaceType) arguments.get("raceType");
      if (Parcelable.class.isAssignableFrom(RaceType.class) || raceType == null) {
        __result.putParcelable("raceType", (Parcelable) Parcelable.class.cast(raceType));
      } else if (Serializable.class.isAssignableFrom(RaceType.class)) {
        __result.putSerializable("raceType", (Serializable) Serializable.class.cast(raceType));
      } else {
        throw new UnsupportedOperationException(RaceType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  /**
   * Mirrors toBundle, storing the same keys with the same Parcelable-or-Serializable choice in a
   * new SavedStateHandle.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("raceId")) {
      String raceId = (String) arguments.get("raceId");
      __result.set("raceId", raceId);
    }
    if (arguments.containsKey("raceType")) {
      RaceType raceType = (RaceType) arguments.get("raceType");
      if (Parcelable.class.isAssignableFrom(RaceType.class) || raceType == null) {
        __result.set("raceType", (Parcelable) Parcelable.class.cast(raceType));
      } else if (Serializable.class.isAssignableFrom(RaceType.class)) {
        __result.set("raceType", (Serializable) Serializable.class.cast(raceType));
      } else {
        throw new UnsupportedOperationException(RaceType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  /**
   * Two instances are equal when each key is present in both or in neither and the values match,
   * with two nulls counted as equal.
   */
  @Override
  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    DetailFragmentArgs that = (DetailFragmentArgs) object;
    if (arguments.containsKey("raceId") != that.arguments.containsKey("raceId")) {
      return false;
    }
    if (getRaceId() != null ? !getRaceId().equals(that.getRaceId()) : that.getRaceId() != null) {
      return false;
    }
    if (arguments.containsKey("raceType") != that.arguments.containsKey("raceType")) {
      return false;
    }
    if (getRaceType() != null ? !getRaceType().equals(that.getRaceType()) : that.getRaceType() != null) {
      return false;
    }
    return true;
  }

  /**
   * Combines the two values with multiplier 31, giving result = 961 + 31 * hash(raceId) +
   * hash(raceType), where a null counts as 0. Two instances with both values null therefore hash
   * to 961.
   */
  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getRaceId() != null ? getRaceId().hashCode() : 0);
    result = 31 * result + (getRaceType() != null ? getRaceType().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "DetailFragmentArgs{"
        + "raceId=" + getRaceId()
        + ", raceType=" + getRaceType()
        + "}";
  }

  /**
   * build hands its map to a constructor that copies it, so later setter calls do not change
   * instances already built.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Starts from another instance's arguments, copied into this builder's map.
     */
    public Builder(DetailFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    public Builder(@NonNull String raceId, @NonNull RaceType raceType) {
      if (raceId == null) {
        throw new IllegalArgumentException("Argument \"raceId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("raceId", raceId);
      this.arguments.put("raceType", raceType);
    }

    @NonNull
    public DetailFragmentArgs build() {
      DetailFragmentArgs result = new DetailFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setRaceId(@NonNull String raceId) {
      if (raceId == null) {
        throw new IllegalArgumentException("Argument \"raceId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("raceId", raceId);
      return this;
    }

    @NonNull
    public Builder setRaceType(@NonNull RaceType raceType) {
      this.arguments.put("raceType", raceType);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getRaceId() {
      return (String) arguments.get("raceId");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public RaceType getRaceType() {
      return (RaceType) arguments.get("raceType");
    }
  }
}
