package app.elements;

import app.context.ContextElement;

/** The context element that names where a task runs. */
public interface TargetElement extends ContextElement {
}
