// Stand-in for the ads SDK's result event (renamed app.core2.ResultEvent).
package app.core2;

public class ResultEvent {
}
