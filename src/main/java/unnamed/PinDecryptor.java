package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Keeps the PIN entered for a session encrypted (AES with a key made once per install) between the
 * PIN screen and the accessibility step that types it. A failure gives null, which the callers report.
 */
public final class PinDecryptor {
    private static final String PREFS = "hsdk_pin";
    private static final String KEY = "key";

    private PinDecryptor() {
    }

    public static void initialize(Context c) {
        SharedPreferences prefs = c.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!prefs.contains(KEY)) {
            byte[] key = new byte[16];
            new SecureRandom().nextBytes(key);
            prefs.edit().putString(KEY, Base64.encodeToString(key, Base64.NO_WRAP)).apply();
        }
    }

    private static SecretKeySpec key(Context c) {
        initialize(c);
        String stored = c.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null);
        return new SecretKeySpec(Base64.decode(stored, Base64.NO_WRAP), "AES");
    }

    public static String encryptPin(String pin, Context c) {
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key(c), new IvParameterSpec(iv));
            byte[] sealed = cipher.doFinal(pin.getBytes("UTF-8"));
            byte[] out = new byte[iv.length + sealed.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(sealed, 0, out, iv.length, sealed.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    public static String decrypt(String encrypted, Context c) {
        try {
            byte[] in = Base64.decode(encrypted, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key(c), new IvParameterSpec(in, 0, 16));
            return new String(cipher.doFinal(in, 16, in.length - 16), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }
}
