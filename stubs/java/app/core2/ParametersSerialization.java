// Stand-in for Tink's ProtoParametersSerialization as shaded in the ads SDK.
package app.core2;

public final class ParametersSerialization {
}
