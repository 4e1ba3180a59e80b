// Stand-in for protobuf-lite's RawMessageInfo as shaded in the ads SDK.
package app.core2;

public final class RawMessageInfo {

    public RawMessageInfo(Object defaultInstance, String info, Object[] objects) {
    }
}
