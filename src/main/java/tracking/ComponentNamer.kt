package tracking

/**
 * Resolves the name of a component.
 * */
internal interface ComponentNamer {

    /**
     * Return the name associated to the provided component.
     * @param component any component.
     * @return the name associated to the component.
     * */
    fun nameOf(component: Any): String?
}
