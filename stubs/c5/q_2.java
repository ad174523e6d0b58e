package c5;

import java.util.List;

/** Stand-in for the Play Billing Library's purchases-response listener. */
public interface q_2 {
    void n(h result, List purchases);
}
