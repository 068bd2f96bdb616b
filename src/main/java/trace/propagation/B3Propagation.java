/*
 * The injector writes both ids as lower-case hex and adds the sampled flag only once a sampling
 * decision exists. The extractor walks the headers once and parses the three B3 fields. It also
 * copies any header named in its key map into attributes under the mapped name. It returns a
 * finished SampledSpanContext when a nonzero trace id was found, a bare TraceContext when only
 * attributes were found, and null otherwise.
 */
package trace.propagation;

import carrier.HeaderReader;
import carrier.HeaderWriter;
import context.ExtractedContext;
import span.SpanContext;

import java.math.BigInteger;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
 * Propagates span and trace context in B3 headers.
 */
public class B3Propagation {

  /**
   * The sampled header carries "1" when the sampling priority is above zero and "0" otherwise.
   */
  public static final String SAMPLED_TRUE = String.valueOf(1);

  public static final String SAMPLED_FALSE = String.valueOf(0);

  public static class B3Injector implements PropagationUtils.Injector {

    @Override
    public void inject(SpanContext spanContext, HeaderWriter headers) {
        try {
            headers.put("X-B3-TraceId", spanContext.traceId.toString(16).toLowerCase(Locale.US));
            headers.put("X-B3-SpanId",
                spanContext.spanId.toString(16).toLowerCase(Locale.US));
            if (spanContext.isSamplingDecided()) {
                headers.put("X-B3-Sampled", spanContext.getSamplingPriority() > 0 ? SAMPLED_TRUE : SAMPLED_FALSE);
            }
        } catch (NumberFormatException e) {
        }
    }
  }

  public static class B3Extractor implements PropagationUtils.Extractor {

    public final Map<String, String> mappedKeys;

    public B3Extractor(Map<String, String> keys) {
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
        // Integer.MIN_VALUE marks that no X-B3-Sampled header was seen; once one is seen, the
        // value becomes 1 or 0.
        int sampled = Integer.MIN_VALUE;
        Map<String, String> attributes = Collections.emptyMap();

        try {
            Iterator<Map.Entry<String, String>> iterator = headers.iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                // Keys are lower-cased so they match mappedKeys; the B3 names are compared
                // ignoring case.
                String key = entry.getKey().toLowerCase(Locale.US);
                String value = entry.getValue();
                if (value == null) {
                    continue;
                }

                if ("X-B3-TraceId".equalsIgnoreCase(key)) {
                    int len = value.length();
                    // A trace id longer than 32 characters resets traceId to zero, so no span
                    // context is built unless a later header supplies a valid id.
                    if (len > 32) { // 128 bits = 32 chars
                        traceId = BigInteger.ZERO;
                        continue;
                    }

                    // Only the low 64 bits of a longer trace id are kept
                    String hexId = value;
                    if (len > 16) {
                        // For example, the 32-character id "463ac35c9f6413ad48485a3953bb6124"
                        // becomes "48485a3953bb6124".
                        hexId = value.substring(len - 16);
                    }
                    traceId = PropagationUtils.parseUnsignedId(hexId, 16);
                } else if ("X-B3-SpanId".equalsIgnoreCase(key)) {
                    spanId = PropagationUtils.parseUnsignedId(value, 16);
                } else if ("X-B3-Sampled".equalsIgnoreCase(key)) {
                    // Only the number 1 counts as sampled, so "0" and "2" both give 0. A
                    // non-numeric value throws, and the extraction then returns null.
                    sampled = (Integer.parseInt(value) == 1) ? 1 : 0;
                }

                // A B3 header can also be collected as an attribute if its name is in the key map.
                if (mappedKeys.containsKey(key)) {
                    if (attributes.isEmpty()) {
                        // The immutable empty map is replaced only on the first match, so nothing
                        // is allocated when no key matches.
                        attributes = new HashMap<>();
                    }
                    attributes.put(mappedKeys.get(key), PropagationUtils.urlDecode(value));
                }
            }

            if (!BigInteger.ZERO.equals(traceId)) {
                // A zero span id is still accepted; only the trace id decides whether a span
                // context is built.
                SampledSpanContext result =
                    new SampledSpanContext(traceId, spanId, sampled, null, Collections.emptyMap(), attributes);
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
}
