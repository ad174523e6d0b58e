package jobs;

/** A coroutine waiting in a flow's slot, to be resumed when its value comes. */
public interface NoticeEntry {
}
