/*
 * Turns the settings screen's navigation Bundle into a typed holder: fromBundle checks and copies
 * each argument into the shared map, and the getters cast the entries back, so only a holder made
 * by fromBundle has every key.
 */
package exercisesettings;

import android.os.Bundle;

import java.util.HashMap;

/**
 * Arguments of the settings screen (exercise_navigation): "title" and "videoUrl", and the two
 * flags "isRepsBased" (shows the video with its speed choice) and "isFeedbackEnabled" (shows the
 * mirror and record switches).
 */
public class ExerciseSettingsFragmentArgs {
  public final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  public static ExerciseSettingsFragmentArgs fromBundle(Bundle bundle) {
    ExerciseSettingsFragmentArgs __result = new ExerciseSettingsFragmentArgs();
    bundle.setClassLoader(ExerciseSettingsFragmentArgs.class.getClassLoader());
    // A missing key or a null string throws IllegalArgumentException; the loop checks "title"
    // first, so a bundle lacking both reports "title".
    for (String key : new String[] {"title", "videoUrl"}) {
      if (!bundle.containsKey(key)) {
        throw new IllegalArgumentException("Required argument \"" + key + "\" is missing and does not have an android:defaultValue");
      }
      String value = bundle.getString(key);
      if (value == null) {
        throw new IllegalArgumentException("Argument \"" + key + "\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put(key, value);
    }
    // Absent flags read as false, so a bundle holding only the two strings gives two false flags.
    __result.arguments.put("isRepsBased", bundle.getBoolean("isRepsBased", false));
    __result.arguments.put("isFeedbackEnabled", bundle.getBoolean("isFeedbackEnabled", false));
    return __result;
  }

  public String getTitle() {
    return (String) arguments.get("title");
  }

  public String getVideoUrl() {
    return (String) arguments.get("videoUrl");
  }

  public boolean getShowVideo() {
    return (boolean) arguments.get("isRepsBased");
  }

  public boolean getAutoPlay() {
    return (boolean) arguments.get("isFeedbackEnabled");
  }
}
