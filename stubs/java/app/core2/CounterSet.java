// Stand-in for ExoPlayer's DecoderCounters as shaded in the ads SDK.
package app.core2;

public final class CounterSet {
}
