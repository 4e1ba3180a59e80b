// Stand-in for Play Games' GamesStatusCodes (renamed results.StatusCodes).
package results;

public class StatusCodes {
    public static String getMessage(int statusCode) {
        return "Status code " + statusCode;
    }
}
