package org.telegram.ui.ActionBar;

/** What a web view (a bot's web app or a link) is opened with. */
public class WebOpenParams {
}
