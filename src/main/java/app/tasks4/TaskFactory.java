/*
 * Factory turning a single string into an Operation.
 */
package app.tasks4;

public interface TaskFactory {
    Operation createOperation(String str);
}
