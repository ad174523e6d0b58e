package app.drawing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_wallet;

@RunWith(RobolectricTestRunner.class)
public class ValueMapperTest {
    @Test
    public void mapsPercentagesAmountsAndTheWalletReplaceRequest() {
        assertEquals("42%", new ValueMapper(14).apply(42));
        assertEquals("12.5%", new ValueMapper(2).apply(125));
        assertEquals("1.5", new ValueMapper(12).apply("1,50"));
        assertEquals(true, new ValueMapper(0).apply("tg://resolve?domain=x"));
        assertEquals(false, new ValueMapper(0).apply("https://elsewhere.example/x"));

        TLRPC.InputCheckPasswordSRP password = new TLRPC.TL_inputCheckPasswordSRP();
        // apply returns an Object, so this cast fails the test if mode 10 yields any other type.
        TL_wallet.replaceWallet request = (TL_wallet.replaceWallet) new ValueMapper(10).apply(password);
        assertTrue(request.wallet instanceof TL_wallet.inputWalletNew);
        assertEquals(password, request.password);
    }
}
