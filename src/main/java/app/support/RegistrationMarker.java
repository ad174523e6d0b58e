/*
 * Member-less annotation whose class literal each registrar's static block passes along.
 */
package app.support;

public @interface RegistrationMarker {
}
