/*
 * Exposes one shared ActionFunction and, once when the class initializes, registers with
 * ChainBuilder a single xa_2.r call on ItemFactoryAlt and IndexedKey(1), with no
 * ChainBuilder.chain step.
 */
package app.support;

import app.functions.ActionContext;
import app.functions.ActionFunction;
import org.telegram.ui.xa_2;

public final class ClassRegistry1 implements ActionFunction {

    public static final ClassRegistry1 INSTANCE = new ClassRegistry1();

    static {
        ChainBuilder.register(xa_2.r(ItemFactoryAlt.class, new IndexedKey(1)));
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
