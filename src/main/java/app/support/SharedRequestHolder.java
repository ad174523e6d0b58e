/*
 * One static Request slot, null until assigned and readable or writable anywhere in the process.
 */
package app.support;

import app.requests.Request;

public abstract class SharedRequestHolder {

    public static Request request;
}
