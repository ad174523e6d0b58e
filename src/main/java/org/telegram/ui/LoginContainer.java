package org.telegram.ui;

/** Holds the login screen that a login step reports to. */
public class LoginContainer {
    public final LoginFragment fragment;

    public LoginContainer(LoginFragment fragment) {
        this.fragment = fragment;
    }
}
