// Stand-in for an ads SDK preset result holder.
package app.core2;

public interface Outcome {
    Object result();
}
