/*
 * Lazily creates one process-wide holder of an AES/CBC/PKCS5 provider registered with the Ango
 * library, then encrypts and decrypts strings as Base64 through that provider. The provider is
 * registered once, when the instance is constructed, and every later call passes the id that
 * registration returned.
 */
package unnamed;

import com.dordefen.angolib.api.Ango;
import com.dordefen.angolib.api.CryptoProviderType;
import com.dordefen.angolib.api.exception.InvalidCryptoProviderInput;
import com.dordefen.angolib.api.input.AesCbcPkcs5ProviderInput;
import com.dordefen.bonsai.Bonsai;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.UUID;

public class CryptoManager {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile CryptoManager instance = null;
    private final String logTag = "Crypto";
    private static final String keyAlgorithm = "AES";
    private static final String hashAlgorithm = "SHA-256";
    private static final String transformation = "AES/CBC/PKCS5Padding";
    private static final String password = "PASSWORD_PLACEHOLDER";
    private static final byte[] salt = new byte[16];
    private static final int keySize = 16;
    private final Charset charset = Charset.forName("UTF-8");
    /**
     * Stays null when provider registration fails in the constructor; encrypt and decrypt then
     * still pass null to Ango.
     */
    private UUID providerId = null;


    private CryptoManager() {
        try {
            AesCbcPkcs5ProviderInput input = new AesCbcPkcs5ProviderInput(keyAlgorithm, hashAlgorithm,
                    transformation, password, salt, keySize, charset);
            // Registration errors are logged and swallowed, so getInstance still returns an
            // instance even when no provider exists.
            providerId = Ango.getInstance().addProvider(CryptoProviderType.AES128_CBC_PKCS5,
                    input);
        } catch (UnsupportedEncodingException ex) {
            Bonsai.e(logTag, "error in txt Encoding", ex);
        } catch (InvalidCryptoProviderInput invalidInputEx) {
            Bonsai.e(logTag, "invalid input for crypto provider!", invalidInputEx);
        }
    }

    public static CryptoManager getInstance() {
        if (instance == null) {
            synchronized (CryptoManager.class) {
                // This second check, made inside the lock, stops two threads that both saw null
                // from each creating an instance and registering a provider.
                if (instance == null)
                    instance = new CryptoManager();
            }
        }

        return instance;
    }

    /**
     * Returns null when Ango reports an unsupported encoding.
     */
    public String encrypt(String txt) {
        String result = null;
        try {
            result = Ango.getInstance().encryptBase64(providerId, txt);
        } catch (UnsupportedEncodingException ex) {
            Bonsai.e(logTag, "error", ex);
        }

        return result;
    }

    public String encryptWithIv(String txt) {
        return Ango.getInstance().encryptBase64WithIv(providerId, txt);
    }

    public String decrypt(String encrText) {
        return Ango.getInstance().decryptBase64(providerId, encrText, charset);
    }
}
