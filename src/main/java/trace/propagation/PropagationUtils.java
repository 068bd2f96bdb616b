/*
 * Defines the extractor and injector contracts, plus composites that run several of them over one
 * header carrier. It also provides the URL-decoding and id-parsing helpers the extractors share.
 * The composite extractor stops at the first full span context, while the composite injector lets
 * every injector write.
 */
package trace.propagation;

import carrier.HeaderReader;
import carrier.HeaderWriter;
import context.ExtractedContext;
import span.IdBounds;
import span.SpanContext;
import span.UnsignedId;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.util.List;

public class PropagationUtils {

  /**
   * Implement to extract distributed tracing headers.
   */
  public interface Extractor {
      ExtractedContext extract(HeaderReader headers);
  }

  /**
   * Implement to inject distributed tracing headers from an existing SpanContext. Performs the
   * opposite function of {@link Extractor}.
   */
  public interface Injector {
      void inject(SpanContext span, HeaderWriter headers);
  }

  public static class CompositeExtractor implements Extractor {

    public final List<Extractor> extractors;

    public CompositeExtractor(List<Extractor> extractors) {
      this.extractors = extractors;
    }

    @Override
    public ExtractedContext extract(HeaderReader headers) {

      ExtractedContext result = null;
      for (Extractor extractor : extractors) {
        result = extractor.extract(headers);
        // A null result moves on to the next extractor.
        if (result == null) {
          continue;
        }
        // A TraceContext with only attributes does not stop the loop, so a later result replaces
        // it. For example, if A returns a TraceContext and B returns null, the composite returns
        // null.
        if (result instanceof SampledSpanContext) {
          break;
        }
      }
      // An empty extractor list returns null.
      return result;
    }
  }

  public static class CompositeInjector implements Injector {
    public final List<Injector> injectors;

      public CompositeInjector(
          List<Injector> injectors) {
      this.injectors = injectors;
    }

    @Override
    public void inject(SpanContext spanContext, HeaderWriter headers) {
      // Injectors run in list order, and each one writes to the same carrier.
      for (Injector injector : injectors) {
        injector.inject(spanContext, headers);
      }
    }
  }

  public static String urlDecode(String input) {
    try {
      return URLDecoder.decode(input, "UTF-8");
    } catch (UnsupportedEncodingException e) {
    }
    return input;
  }

  public static BigInteger parseUnsignedId(String hexId, int radix)
      throws IllegalArgumentException {
      BigInteger id = new UnsignedId(hexId, radix);
    // Ids outside IdBounds.MIN to IdBounds.MAX throw, and both extractors turn this into a null
    // result.
    if (id.compareTo(IdBounds.MIN) < 0 || id.compareTo(IdBounds.MAX) > 0) {
      throw new IllegalArgumentException(
          "ID out of range, must be between 0 and 2^64-1, got: " + hexId);
    }
    return id;
  }
}
