/*
 * Creates the navigation actions that lead from the home screen to the detail, weekend and
 * settings screens. The weekend and settings actions carry only an action id. The detail action
 * also carries a race id and a race type, kept in a map and written to a Bundle under the same
 * keys that DetailFragmentArgs.fromBundle reads, so both sides must keep those names in step.
 */
package com.drasara.nextgp_f1motogp.ui.list;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.drasara.nextgp_f1motogp.R;
import com.drasara.nextgp_f1motogp.domain.RaceType;

import java.io.Serializable;
import java.util.HashMap;

public class ListFragmentDirections {
  /**
   * Private so that the class is used only through its static factory methods.
   */
  private ListFragmentDirections() {
  }

  /**
   * Both arguments are required; a null raceId throws IllegalArgumentException from the action's
   * constructor.
   */
  @NonNull
  public static ActionHomeFragmentToDetailFragment actionHomeFragmentToDetailFragment(
      @NonNull String raceId, @NonNull RaceType raceType) {
    return new ActionHomeFragmentToDetailFragment(raceId, raceType);
  }

  @NonNull
  public static NavDirections actionHomeFragmentToWeekendFragment() {
    return new ActionOnlyNavDirections(R.id.action_homeFragment_to_weekendFragment);
  }

  @NonNull
  public static NavDirections actionHomeFragmentToSettingsFragment() {
    return new ActionOnlyNavDirections(R.id.action_homeFragment_to_settingsFragment);
  }

  /**
   * Action to the detail screen whose arguments can be changed through its setters before
   * navigating; each setter returns the same instance so calls can be chained.
   */
  public static class ActionHomeFragmentToDetailFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionHomeFragmentToDetailFragment(@NonNull String raceId, @NonNull RaceType raceType) {
      if (raceId == null) {
        throw new IllegalArgumentException("Argument \"raceId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("raceId", raceId);
      this.arguments.put("raceType", raceType);
    }

    /**
     * Replaces raceId and rejects null, as the constructor does.
     */
    @NonNull
    public ActionHomeFragmentToDetailFragment setRaceId(@NonNull String raceId) {
      if (raceId == null) {
        throw new IllegalArgumentException("Argument \"raceId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("raceId", raceId);
      return this;
    }

    @NonNull
    public ActionHomeFragmentToDetailFragment setRaceType(@NonNull RaceType raceType) {
      this.arguments.put("raceType", raceType);
      return this;
    }

    /**
     * Builds a new Bundle from the current map on each call. raceType is stored as a Parcelable
     * when RaceType implements Parcelable or the value is null, otherwise as a Serializable, and a
     * type that is neither throws UnsupportedOperationException.
     */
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
     * Returns the navigation-graph id of the home-to-detail action, which NavController uses to
     * find the destination.
     */
    @Override
    public int getActionId() {
      return R.id.action_homeFragment_to_detailFragment;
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
     * Compares the arguments the same way DetailFragmentArgs.equals does, then compares the action
     * id as well.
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
      ActionHomeFragmentToDetailFragment that = (ActionHomeFragmentToDetailFragment) object;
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

    /**
     * Uses the same formula as DetailFragmentArgs.hashCode, then multiplies by 31 and adds the
     * action id. With both values null the result is 961 * 31 + id = 29791 + id.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getRaceId() != null ? getRaceId().hashCode() : 0);
      result = 31 * result + (getRaceType() != null ? getRaceType().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionHomeFragmentToDetailFragment(actionId=" + getActionId() + "){"
          + "raceId=" + getRaceId()
          + ", raceType=" + getRaceType()
          + "}";
    }
  }
}
