/*
 * Holds the name and attribute map given to its constructor. The extractors return it when mapped
 * attributes were found but no trace id was.
 */
package trace.propagation;

import context.ExtractedContext;

import java.util.Map;

/** Stores the context of a Trace. */
public class TraceContext implements ExtractedContext {
  public final String name;
  public final Map<String, String> attributes;

  public TraceContext(String name, Map<String, String> attributes) {
    this.name = name;
    this.attributes = attributes;
  }

  @Override
  public String getName() {
    return "";
  }

  @Override
  public String getDetails() {
    return "";
  }
}
