package org.telegram.ui;

/** What a chat screen does once the messages picked for deletion are gone (the dialog's follow-up). */
public interface DeleteFollowUp extends Runnable {
}
