package app.vault;

/**
 * The vault's side of chat restriction: while one is set on ContentRestrictionManager.restrictionApi,
 * hidden chats count as restricted.
 */
public interface RestrictionService {
}
