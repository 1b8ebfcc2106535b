package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CryptoManagerTest {

    @Test
    public void randomIvCiphersDifferAndFixedIvCiphersRepeatYetAllDecrypt() {
        CryptoManager crypto = CryptoManager.getInstance();
        String first = crypto.encrypt("héllo log");
        String second = crypto.encrypt("héllo log");

        assertNotEquals(first, second);
        assertEquals("héllo log", crypto.decrypt(first));
        assertEquals("héllo log", crypto.decrypt(second));
        assertEquals(crypto.encryptWithIv("héllo log"), crypto.encryptWithIv("héllo log"));
        assertEquals("héllo log", crypto.decrypt(crypto.encryptWithIv("héllo log")));
    }
}
