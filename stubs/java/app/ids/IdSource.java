// Stand-in for an ads SDK id source.
package app.ids;

public interface IdSource {
    long get();
}
