/*
 * Timeline wrapper whose getSize reads totalSize from a separate SizeSource on each call, instead
 * of asking the wrapped base.
 */
package app.core2;

public final class SizedWrapper extends WrappedSource {

    public final SizeSource sizedSource;

    public SizedWrapper(SizeSource sizedSource,
                        BaseTimeline base
    ) {
        super(base);
        this.sizedSource = sizedSource;
    }

    @Override
    public final long getSize() {
        return this.sizedSource.totalSize; }

}
