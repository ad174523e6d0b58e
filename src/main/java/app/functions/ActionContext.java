package app.functions;

/** The context an ActionFunction is applied in. */
public interface ActionContext {
}
