/*
 * Extends TraceContext with the parsed trace and span ids, the sampling value, baggage, and a
 * finished flag that both extractors set before returning.
 */
package trace.propagation;

import java.math.BigInteger;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/** Stores trace and span ids together with their sampling decision. */
public class SampledSpanContext extends TraceContext {

  public final BigInteger traceId;
  public final BigInteger spanId;
  /**
   * This is 1 or 0 from an X-B3-Sampled header, Integer.MIN_VALUE when the B3 extractor saw none,
   * and always 1 from the custom extractor.
   */
  public final int sampled;
  public final Map<String, String> baggage;
  /**
   * It starts false and is set only by finish(); AtomicBoolean makes the write visible across
   * threads.
   */
  public final AtomicBoolean finished;

  public SampledSpanContext(BigInteger traceId,
      BigInteger spanId,
      int sampled,
      String traceDetails,
      Map<String, String> baggage,
      Map<String, String> attributes) {
    super(traceDetails, attributes);
    this.finished = new AtomicBoolean(false);
    this.traceId = traceId;
    this.spanId = spanId;
    this.sampled = sampled;
    this.baggage = baggage;
  }

  public void finish() {
    finished.set(true);
  }
}
