/*
 * Reads trace context from Trace-ID, Span-ID and Baggage- prefixed headers, with the ids written
 * in decimal. It makes one pass over the headers and copies any header named in the key map into
 * attributes. It returns a finished SampledSpanContext when the trace id is nonzero, a
 * TraceContext when only attributes exist, and null otherwise.
 */
package trace.propagation;

import carrier.HeaderReader;
import context.ExtractedContext;

import java.math.BigInteger;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public class CustomHeaderExtractor implements PropagationUtils.Extractor {

  public final Map<String, String> mappedKeys;

  public CustomHeaderExtractor(Map<String, String> keys) {
    mappedKeys = new HashMap<>();
    for (Map.Entry<String, String> entry : keys.entrySet()) {
      // Header names are looked up in lower case
      mappedKeys.put(entry.getKey().trim().toLowerCase(Locale.US), entry.getValue());
    }
  }

  @Override
  public ExtractedContext extract(HeaderReader headers) {
      BigInteger traceId = BigInteger.ZERO;
      BigInteger spanId = BigInteger.ZERO;
      // Both maps start as the immutable empty map and are replaced by a HashMap on their first
      // entry.
      Map<String, String> baggage = Collections.emptyMap();
      Map<String, String> attributes = Collections.emptyMap();
      try {
          Iterator<Map.Entry<String, String>> iterator = headers.iterator();
          while (iterator.hasNext()) {
              Map.Entry<String, String> entry = iterator.next();
              String key = entry.getKey().toLowerCase(Locale.US);
              String value = entry.getValue();
              if (value == null) {
                  continue;
              }

              if ("Trace-ID".equalsIgnoreCase(key)) {
                  // Radix 10 means "1234" is read as the id 1234, not as hex 0x1234.
                  traceId = PropagationUtils.parseUnsignedId(value, 10);
              } else if ("Span-ID".equalsIgnoreCase(key)) {
                  spanId = PropagationUtils.parseUnsignedId(value, 10);
              } else if (key.startsWith("Baggage-".toLowerCase(Locale.US))) {
                  if (baggage.isEmpty()) {
                      baggage = new HashMap<>();
                  }
                  // The prefix is stripped from the lower-cased key, so "Baggage-User: a%20b" is
                  // stored as user → "a b".
                  baggage.put(key.replace("Baggage-".toLowerCase(Locale.US), ""),
                      PropagationUtils.urlDecode(value));
              }

              if (mappedKeys.containsKey(key)) {
                  if (attributes.isEmpty()) {
                      attributes = new HashMap<>();
                  }
                  attributes.put(mappedKeys.get(key), PropagationUtils.urlDecode(value));
              }
          }
          if (!BigInteger.ZERO.equals(traceId)) {
              SampledSpanContext result =
                  new SampledSpanContext(traceId, spanId, 1, null, baggage, attributes);
              result.finish();
              return result;
          }

          if (!attributes.isEmpty()) {
              return new TraceContext(null, attributes);
          }
      } catch (RuntimeException e) {
      }

    return null;
  }
}
