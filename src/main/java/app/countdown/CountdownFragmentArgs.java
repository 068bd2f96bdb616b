/*
 * Holds two countdown arguments, a duration in seconds and a CountdownType, in a string-keyed map,
 * and converts them to and from an Android Bundle. fromBundle reads each key or falls back to 8
 * seconds and CountdownType.START, and it rejects a type key that maps to null. toBundle writes
 * the same two keys with the same defaults. The getters cast straight out of the map, so they
 * assume both keys are present with the right types.
 */
package app.countdown;

import android.os.Bundle;
import android.os.Parcelable;

import com.valnetro.android.patient.features.therapy.exercise.countdown.CountdownType;

import java.io.Serializable;
import java.util.HashMap;

public class CountdownFragmentArgs {
  public final HashMap arguments = new HashMap();

  /**
   * Leaves the map empty, so a getter called before the map is filled would fail when it unboxes
   * or casts a missing entry.
   */
  public CountdownFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  public static CountdownFragmentArgs fromBundle(Bundle bundle) {
    CountdownFragmentArgs __result = new CountdownFragmentArgs();
    // Set before any read so the bundle can resolve the CountdownType class when it unparcels
    // stored values.
    bundle.setClassLoader(CountdownFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("countdownDurationSec")) {
      int countdownDurationSec = bundle.getInt("countdownDurationSec");
      __result.arguments.put("countdownDurationSec", countdownDurationSec);
    } else {
      // A missing key defaults to 8 seconds, while a present key is taken as it is, including 0 or
      // negative values.
      __result.arguments.put("countdownDurationSec", 8);
    }
    if (bundle.containsKey("countdownType")) {
      // An enum is Serializable, so an enum CountdownType passes this check; any other type that
      // is neither Parcelable nor Serializable makes a bundle carrying the key throw.
      if (Parcelable.class.isAssignableFrom(CountdownType.class) ||
          Serializable.class.isAssignableFrom(CountdownType.class)) {
        CountdownType countdownType = (CountdownType) bundle.get("countdownType");
        // Only a missing key falls back to START, and a key explicitly mapped to null is rejected
        // instead.
        if (countdownType == null) {
          throw new IllegalArgumentException("Argument \"countdownType\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("countdownType", countdownType);
      } else {
        throw new UnsupportedOperationException(CountdownType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      __result.arguments.put("countdownType", CountdownType.START);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public int getCountdownDurationSec() {
    return (int) arguments.get("countdownDurationSec");
  }

  @SuppressWarnings("unchecked")
  public CountdownType getCountdownType() {
    return (CountdownType) arguments.get("countdownType");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("countdownDurationSec")) {
      int countdownDurationSec = (int) arguments.get("countdownDurationSec");
      __result.putInt("countdownDurationSec", countdownDurationSec);
    } else {
      __result.putInt("countdownDurationSec", 8);
    }
    if (arguments.containsKey("countdownType")) {
      CountdownType countdownType = (CountdownType) arguments.get("countdownType");
      // A null type takes this branch because Parcelable.class.cast(null) succeeds and stores
      // null, while a non-null enum that is not Parcelable goes on to putSerializable.
      if (Parcelable.class.isAssignableFrom(CountdownType.class) ||
          countdownType == null) {
        __result.putParcelable("countdownType", (Parcelable) Parcelable.class.cast(countdownType));
      } else if (Serializable.class.isAssignableFrom(CountdownType.class)) {
        __result.putSerializable("countdownType", (Serializable) Serializable.class.cast(countdownType));
      } else {
        throw new UnsupportedOperationException(CountdownType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // Uses the same START default as fromBundle, so a bundle written here always carries both
      // keys.
      __result.putSerializable("countdownType", CountdownType.START);
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    // The class must match exactly, so an instance of a subclass never equals this one.
    if (object == null || CountdownFragmentArgs.class != object.getClass()) {
        return false;
    }
    CountdownFragmentArgs that = (CountdownFragmentArgs) object;
    if (arguments.containsKey("countdownDurationSec") != that.arguments.containsKey("countdownDurationSec")) {
      return false;
    }
    if (getCountdownDurationSec() != that.getCountdownDurationSec()) {
      return false;
    }
    if (arguments.containsKey("countdownType") != that.arguments.containsKey("countdownType")) {
      return false;
    }
    // Two null types count as equal, and a null type never equals a non-null one.
    if (getCountdownType() != null ? !getCountdownType().equals(that.getCountdownType()) : that.getCountdownType() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: a duration of 8 and a type whose hashCode is h give 31*(31*1+8)+h = 1209+h.
    result = 31 * result + getCountdownDurationSec();
    result = 31 * result + (getCountdownType() != null ? getCountdownType().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "CountdownFragmentArgs{" +
        "countdownDurationSec=" + getCountdownDurationSec() +
        ", countdownType=" + getCountdownType() +
        "}";
  }

  /**
   * Copies the given map's entries without checking their keys or value types.
   */
  public CountdownFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }
}
