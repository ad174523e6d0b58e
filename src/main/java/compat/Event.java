package compat;

/** An input that a notification action asks of the user (a reply, say); the action keeps it. */
public class Event {
}
