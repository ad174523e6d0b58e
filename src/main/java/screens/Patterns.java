package screens;

import org.telegram.tgnet.TLRPC;

/**
 * A boosts screen: the peer whose boosts and giveaways it shows. A prepaid giveaway picked there
 * is posted for that peer (chatinfo2.TaskRunnable kind 10).
 */
public class Patterns {
    public TLRPC.InputPeer currentPeer;
}
