package declarations;

/** A declaration of the program model. */
public interface Declaration {
}
