/*
 * Exposes one shared ActionFunction and, once when the class initializes, registers with
 * ChainBuilder a two-level nesting of xa_2.r calls on ItemFactoryAlt around IndexedKey(1), with
 * ChainBuilder.chain given the count 2.
 */
package app.support;

import app.functions.ActionContext;
import app.functions.ActionFunction;
import org.telegram.ui.xa_2;

public final class ClassRegistry1b implements ActionFunction {

    public static final ClassRegistry1b INSTANCE = new ClassRegistry1b();

    static {
        ChainBuilder.register(xa_2.r(ItemFactoryAlt.class,
                ChainBuilder.chain(xa_2.r(ItemFactoryAlt.class, new IndexedKey(1)), 2)));
    }

    @Override
    public void apply(Object object, Object object2) {
        if (object == null) {
            // The cast still checks the context type before failing.
            ActionContext context = (ActionContext) object2;
            throw null;
        }
        // Any non-null first argument ends here, so apply never returns normally.
        throw new ClassCastException();
    }
}
