// Stand-in for protobuf-lite's ExtensionRegistryLite as shaded in the ads SDK.
package app.core2;

public final class ExtensionRegistry {
}
