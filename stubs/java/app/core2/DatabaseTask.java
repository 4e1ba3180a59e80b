// Stand-in for the ads SDK's task run on an open SQLiteDatabase.
package app.core2;

public interface DatabaseTask {

    default Object execute(Object database) {
        return null;
    }
}
