/*
 * Exposes one shared ActionFunction and, once when the class initializes, hands
 * ChainBuilder.register a six-level nesting of xa_2.r calls on ItemFactoryAlt around
 * IndexedKey(1).
 */
package app.support;

import app.functions.ActionContext;
import app.functions.ActionFunction;
import org.telegram.ui.xa_2;

public final class ClassChainRegistry5 implements ActionFunction {

    /**
     * Assigned before registration runs, because static initializers execute in textual order.
     */
    public static final ClassChainRegistry5 INSTANCE = new ClassChainRegistry5();

    static {
        // Built from the inside out: the innermost xa_2.r result goes to ChainBuilder.chain with
        // 2, that result into another xa_2.r call, and so on, so the counts rise 2 through 6 and
        // the outermost chain call gets 6.
        ChainBuilder.register(xa_2.r(ItemFactoryAlt.class,
                ChainBuilder.chain(xa_2.r(ItemFactoryAlt.class,
                ChainBuilder.chain(xa_2.r(ItemFactoryAlt.class,
                ChainBuilder.chain(xa_2.r(ItemFactoryAlt.class,
                ChainBuilder.chain(xa_2.r(ItemFactoryAlt.class,
                ChainBuilder.chain(xa_2.r(ItemFactoryAlt.class, new IndexedKey(1)), 2)), 3)), 4)), 5)), 6)));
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
