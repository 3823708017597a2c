/*
 * Builds the navigation request that moves from the weekend screen to the detail screen, carrying
 * a race id and a race type. The static factory creates an action object that keeps both values in
 * a map, and the chained setters can replace them. The navigation library reads getArguments for a
 * Bundle of those values and getActionId for the action resource. equals and hashCode use the
 * stored values plus the action id.
 */
package com.drasara.nextgp_f1motogp.ui.weekend;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.drasara.nextgp_f1motogp.R;
import com.drasara.nextgp_f1motogp.domain.RaceType;

import java.io.Serializable;
import java.util.HashMap;

public class WeekendFragmentDirections {
  private WeekendFragmentDirections() {
  }

  public static ActionWeekendFragmentToDetailFragment actionWeekendFragmentToDetailFragment(
      @NonNull String raceId, RaceType raceType) {
    return new ActionWeekendFragmentToDetailFragment(raceId, raceType);
  }

  public static class ActionWeekendFragmentToDetailFragment implements NavDirections {
    /**
     * Raw map keyed by argument name, so every read needs a cast; the constructor puts both keys
     * and nothing removes them.
     */
    private final HashMap arguments = new HashMap();

    private ActionWeekendFragmentToDetailFragment(@NonNull String raceId, RaceType raceType) {
      // The @NonNull annotation is not enforced at runtime, so a null id is rejected here
      // explicitly.
      if (raceId == null) {
        throw new IllegalArgumentException("Argument \"raceId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("raceId", raceId);
      // A null race type is still stored, so the key exists and getArguments writes an entry for
      // it.
      this.arguments.put("raceType", raceType);
    }

    @NonNull
    public ActionWeekendFragmentToDetailFragment setRaceId(@NonNull String raceId) {
      if (raceId == null) {
        throw new IllegalArgumentException("Argument \"raceId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("raceId", raceId);
      return this;
    }

    @NonNull
    public ActionWeekendFragmentToDetailFragment setRaceType(RaceType raceType) {
      this.arguments.put("raceType", raceType);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("raceId")) {
        String raceId = (String) arguments.get("raceId");
        __result.putString("raceId", raceId);
      }
      if (arguments.containsKey("raceType")) {
        RaceType raceType = (RaceType) arguments.get("raceType");
        // The Bundle method is chosen from RaceType's declared type: Parcelable first, then
        // Serializable; a null value takes the Parcelable branch because casting null always
        // succeeds.
        if (Parcelable.class.isAssignableFrom(RaceType.class) || raceType == null) {
          __result.putParcelable("raceType", (Parcelable) Parcelable.class.cast(raceType));
        } else if (Serializable.class.isAssignableFrom(RaceType.class)) {
          __result.putSerializable("raceType", (Serializable) Serializable.class.cast(raceType));
        } else {
          // This only fails when getArguments is called, not when the action is built.
          throw new UnsupportedOperationException(RaceType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getRaceId() {
      return (String) arguments.get("raceId");
    }

    @SuppressWarnings("unchecked")
    public RaceType getRaceType() {
      return (RaceType) arguments.get("raceType");
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionWeekendFragmentToDetailFragment that = (ActionWeekendFragmentToDetailFragment) object;
      // Key presence is compared before values so that a missing key and a stored null are not
      // treated as equal.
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
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Standard 31-multiplier combination; with both values null the result is
      // 31*(31*(31*1+0)+0)+actionId, which is 29791 plus the action id.
      result = 31 * result + (getRaceId() != null ? getRaceId().hashCode() : 0);
      result = 31 * result + (getRaceType() != null ? getRaceType().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionWeekendFragmentToDetailFragment(actionId=" + getActionId() + "){"
          + "raceId=" + getRaceId()
          + ", raceType=" + getRaceType()
          + "}";
    }

    @Override
    public int getActionId() {
      // Fixed resource id of the weekend-to-detail action, also used by equals, hashCode and
      // toString.
      return R.id.action_weekendFragment_to_detailFragment;
    }
  }
}
