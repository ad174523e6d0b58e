package app.support;

/** Has no members. Its Class object keys the field tags that the encoders' static blocks build. */
public @interface i_2 {
}
