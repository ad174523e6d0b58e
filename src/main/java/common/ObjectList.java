package common;

import java.util.ArrayList;

/** A list of items of any kind, such as the attempts a job queue's options hold. */
public final class ObjectList extends ArrayList<Object> {
}
