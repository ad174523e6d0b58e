package app.support;

/** The key type under which the registrars file their chains. */
public interface ItemFactoryAlt {
}
