// Stand-in for Play services' TaskCompletionSource as a games call's result sink (renamed tasks.ResultHolder).
package tasks;

public class ResultHolder extends CompletionSource {
}
