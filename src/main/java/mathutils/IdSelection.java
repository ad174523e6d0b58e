package mathutils;

import java.util.ArrayList;

/** Two id lists being edited (included and excluded); onUpdate runs after each change. */
public class IdSelection {
    public final ArrayList<Long> includedIds = new ArrayList<>();
    public final ArrayList<Long> excludedIds = new ArrayList<>();
    public Runnable onUpdate;
}
