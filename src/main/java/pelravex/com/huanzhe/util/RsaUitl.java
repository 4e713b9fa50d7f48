package pelravex.com.huanzhe.util;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA encryption of request data with the project's own public key (RSA 1024, X.509, Base64).
 */
public class RsaUitl {
    public static String publickey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCpp1ziGtKSG1qtIg807C56/9wlZktSBpA4vsIMqW29Gu4COqLlhrIpQQMjfQruY7glqC68GiS5Ib6Mx5d9wso7zbsJ4HXDICr6c37CIn4GFLYnqVmP+NlPEQ+ueX0jKRRSAhy9qxeuWgHsupRVPw3TNkbSRXj+e+nXyeU+RGorBwIDAQAB";

    /**
     * The bytes to encrypt for a phone number.
     */
    public static byte[] getData(String phone) throws Exception {
        return phone.getBytes("UTF-8");
    }

    public static byte[] encryptByPublicKey(byte[] data, byte[] key) throws Exception {
        PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(key));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        return cipher.doFinal(data);
    }
}
