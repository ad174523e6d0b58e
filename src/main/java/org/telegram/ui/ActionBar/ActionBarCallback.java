/*
 * Declares no methods, so implementing it adds no required members.
 */
package org.telegram.ui.ActionBar;

public interface ActionBarCallback {}
