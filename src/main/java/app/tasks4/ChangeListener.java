/*
 * Callback interface whose single method receives a TaskSnapshot.
 */
package app.tasks4;

import app.tasks4.TaskSnapshot;

public interface ChangeListener {
  void onChange(TaskSnapshot taskSnapshot);
}
