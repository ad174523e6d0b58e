package app.touch;

/** The reorderable rows (Call) under the name the drop handling uses. */
public class KeyedAvatarView extends Call {
}
