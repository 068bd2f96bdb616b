/*
 * Maps selected category ids to the titles of matching children under the first top-level
 * "equipment" category, skipping the "no-equipment" child.
 */
package app.filter

import app.exercise4.ExerciseCategories

class ActivityCategoryFilter() {
    fun filterEquipmentNames(exerciseCategories: ExerciseCategories, categoryIds: List<Long>): List<String> {
        // Empty ids, no categories or a missing equipment category each give an empty list.
        if (categoryIds.isEmpty()) {
            return listOf()
        }
        if (exerciseCategories.categories.isEmpty()) {
            return listOf()
        }
        // Filter list of categories by "equipment" category code
        val equipmentCategory = exerciseCategories.categories.firstOrNull {
            it.code == "equipment"
        } ?: return listOf()

        return equipmentCategory.children.filter {
            categoryIds.contains(it.id) && it.code != "no-equipment"
        }.map {
            it.title
        }
    }
}
