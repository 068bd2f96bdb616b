/*
 * Turns the instructions screen's navigation Bundle into a typed holder: fromBundle checks both
 * strings and copies them into the map, and the two getters cast them back.
 */
package instructionsargs;

import android.os.Bundle;

import java.util.HashMap;

/**
 * Arguments of the instructions screen (exercise_navigation): "title" and "bodyText", both
 * required.
 */
public class ExerciseInstructionsFragmentArgs {
  public final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  public static ExerciseInstructionsFragmentArgs fromBundle(Bundle bundle) {
    ExerciseInstructionsFragmentArgs __result = new ExerciseInstructionsFragmentArgs();
    // The class loader is set before any read, so the bundle's values unparcel with this app's
    // classes.
    bundle.setClassLoader(ExerciseInstructionsFragmentArgs.class.getClassLoader());
    // Each key must be present with a non-null string, else IllegalArgumentException; "title" is
    // checked first.
    for (String key : new String[] {"title", "bodyText"}) {
      if (!bundle.containsKey(key)) {
        throw new IllegalArgumentException("Required argument \"" + key + "\" is missing and does not have an android:defaultValue");
      }
      String value = bundle.getString(key);
      if (value == null) {
        throw new IllegalArgumentException("Argument \"" + key + "\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put(key, value);
    }
    return __result;
  }

  public String getTitle() {
    return (String) arguments.get("title");
  }

  public String getBodyText() {
    return (String) arguments.get("bodyText");
  }
}
