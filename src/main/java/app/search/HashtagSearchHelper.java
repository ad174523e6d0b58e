package app.search;

/** State of the hashtag post search: the live request, the search it belongs to, and its cached result. */
public class HashtagSearchHelper {
    public int currentAccount;
    public int searchId;
    public int requestId = -1;
    public Runnable pendingSearch;
    public Object cachedResult;
}
