package app.consent;

import java.util.List;

/** The raw account and device values that UserProfile cleans into the messenger profile. */
public final class ProfileInput {
  public long userId;
  public String phone;
  public List<UsernameEntry> usernames;
  public String username;
  public String firstName;
  public String lastName;
  public boolean premium;
  public String appVersion;
  public String osVersion;
  public boolean tablet;
  public String deviceModel;
  public String appBuild;
  public String uiLanguage;
  public String locale;
  public String timezone;
  public String distribution;
}
