package exercisepreparation;

import android.os.Bundle;

import java.util.HashMap;

/**
 * Arguments of the preparation screen (exercise_navigation): "count", the number of today's
 * exercises, and "duration", their summed duration; both default to 0.
 */
public class ExercisePreparationFragmentArgs {
  public final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  public static ExercisePreparationFragmentArgs fromBundle(Bundle bundle) {
    ExercisePreparationFragmentArgs __result = new ExercisePreparationFragmentArgs();
    bundle.setClassLoader(ExercisePreparationFragmentArgs.class.getClassLoader());
    __result.arguments.put("count", bundle.containsKey("count") ? bundle.getInt("count") : 0);
    __result.arguments.put("duration", bundle.containsKey("duration") ? bundle.getInt("duration") : 0);
    return __result;
  }

  public int getRepCount() {
    return (int) arguments.get("count");
  }

  public int getDurationSeconds() {
    return (int) arguments.get("duration");
  }
}
