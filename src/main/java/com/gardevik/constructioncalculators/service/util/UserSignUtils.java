package com.gardevik.constructioncalculators.service.util;

import android.util.Base64;
import android.util.Log;

import com.gardevik.constructioncalculators.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

/**
 * Builds the sign field of the login, SMS-code, register and reset requests: the signed text is
 * encrypted with the server's RSA public key (modulus and public exponent, decimal) and sent as
 * Base64. The key belongs to the server and is not part of this code: userModulus is a placeholder
 * until it is set, and while no key is set the sign is left empty.
 */
public class UserSignUtils {

    private static final String TAG = "UserSignUtils";

    /** RSA modulus of the server's public key (decimal). */
    public static String userModulus = "YOUR_RSA_MODULUS";
    /** Public exponent of the server's public key (decimal). */
    public static String userPublicKey = "65537";

    private static final String RANDOM_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Sign of the SMS-code, register and reset requests: the text itself, encrypted.
     */
    public static String getSign(String plain, String modulus, String exponent) {
        return encrypt(plain, modulus, exponent);
    }

    /**
     * Sign of the login requests: the MD5 of the text (which holds the password or token),
     * encrypted.
     */
    public static String getUserSign(String plain, String modulus, String exponent) {
        return encrypt(StringUtils.stringToMD5(plain), modulus, exponent);
    }

    /**
     * A random string of letters and digits, used as a request nonce.
     */
    public static String getRandomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(RANDOM_CHARS.charAt(RANDOM.nextInt(RANDOM_CHARS.length())));
        }
        return sb.toString();
    }

    private static RSAPublicKey publicKey(String modulus, String exponent) {
        try {
            RSAPublicKeySpec spec = new RSAPublicKeySpec(new BigInteger(modulus), new BigInteger(exponent));
            return (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(spec);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * RSA/ECB/PKCS1Padding in blocks of (key bytes - 11), the blocks' output joined, then Base64
     * without line breaks. Returns "" when no valid key is set or encryption fails.
     */
    private static String encrypt(String plain, String modulus, String exponent) {
        if (plain == null) {
            return "";
        }
        RSAPublicKey key = publicKey(modulus, exponent);
        if (key == null) {
            Log.w(TAG, "no RSA public key set, request sent without a sign");
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] data = plain.getBytes(Charset.forName("UTF-8"));
            int block = (key.getModulus().bitLength() + 7) / 8 - 11;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int offset = 0; offset < data.length; offset += block) {
                out.write(cipher.doFinal(data, offset, Math.min(block, data.length - offset)));
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            Log.w(TAG, "sign failed", e);
            return "";
        }
    }
}
