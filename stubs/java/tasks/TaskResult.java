// Stand-in for Play services' Task (renamed tasks.TaskResult).
package tasks;

public class TaskResult {
}
