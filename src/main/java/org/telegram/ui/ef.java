package org.telegram.ui;

/** What the chat does when its sensitive-content alert closes without the content being shown. */
public interface ef extends Runnable {
}
