/*
 * Builds the completion screen's arguments from a navigation Bundle. fromBundle copies the flag
 * into the map, and the getter unboxes it from there.
 */
package app.exercise.completion;

import android.os.Bundle;

import java.util.HashMap;

/**
 * Arguments of the completion screen (exercise_navigation): "isTextToSpeechEnabled", default true.
 */
public class ExerciseCompletionFragmentArgs {
  public final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  public static ExerciseCompletionFragmentArgs fromBundle(Bundle bundle) {
    ExerciseCompletionFragmentArgs __result = new ExerciseCompletionFragmentArgs();
    bundle.setClassLoader(ExerciseCompletionFragmentArgs.class.getClassLoader());
    // A bundle without the key stores true. After fromBundle, the getter therefore always finds a
    // Boolean to unbox.
    __result.arguments.put("isTextToSpeechEnabled", bundle.getBoolean("isTextToSpeechEnabled", true));
    return __result;
  }

  public boolean isTextToSpeechEnabled() {
    return (boolean) arguments.get("isTextToSpeechEnabled");
  }
}
