package app.delegate;

/** The owner type that MultiRoleAdapter's kind 29 takes (and does not use). */
public class h0_2 {
}
