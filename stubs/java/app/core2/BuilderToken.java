// Stand-in for the ads SDK's synthetic builder-constructor argument.
package app.core2;

public final class BuilderToken {
}
