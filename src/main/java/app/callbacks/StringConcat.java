/*
 * Static helpers that build strings with StringBuilder: a number after a text with a given
 * starting capacity, a class name appended to a builder, and four strings appended in order. The
 * builder variants change the builder passed in and return its whole content.
 */
package app.callbacks;

public final class StringConcat {

    public static java.lang.String concatInt(int capacity, java.lang.String text, int value) { return new java.lang.StringBuilder(capacity).append(text).append(value).toString(); }

    public static java.lang.String appendClassName(java.lang.Class type, java.lang.StringBuilder builder){ builder.append(type.getName()); return builder.toString(); }

    public static java.lang.String appendFour(java.lang.StringBuilder builder, java.lang.String first, java.lang.String second, java.lang.String third, java.lang.String fourth){ builder.append(first);  builder.append(second); builder.append(third); builder.append(fourth); return builder.toString(); }

}
