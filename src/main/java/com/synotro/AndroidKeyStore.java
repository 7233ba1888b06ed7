/*
 * Decrypts byte blobs with AES keys held in the Android Keystore and returns them as UTF-8
 * strings. decrypt splits each blob into a leading IV and the ciphertext, gets the key for the
 * alias from getKey, and runs an AES/GCM cipher over the rest. getKey returns the stored key, or
 * generates and stores a new one when the alias has none.
 */
package com.synotro;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import com.google.common.base.Strings;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;

public class AndroidKeyStore {
    private final static String ANDROID_KEY_STORE = "AndroidKeyStore";
    private final static String CIPHER_TRANSFORMATION_SYMMETRIC = "AES/GCM/NoPadding";
    private final static int INITIALIZATION_VECTOR_LEN = 12;
    private KeyStore keyStore;

    public AndroidKeyStore(){
        try {
            keyStore = KeyStore.getInstance(ANDROID_KEY_STORE);
            // Passing null loads the provider-backed store without an input stream.
            keyStore.load(null);
        } catch (Exception  e) {
            e.printStackTrace();
        }
    }
    public String decrypt(byte[] encryptedData, String alias) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidAlgorithmParameterException, InvalidKeyException {
        // Blobs shorter than the IV, or a null or empty alias, give null before the keystore is
        // touched.
        if(encryptedData.length < INITIALIZATION_VECTOR_LEN || Strings.isNullOrEmpty(alias))
            return null;


        SecretKey key = getKey(alias);
        byte[] iv = Arrays.copyOfRange(encryptedData, 0, INITIALIZATION_VECTOR_LEN);

        Cipher c;
        try{
            c = Cipher.getInstance(CIPHER_TRANSFORMATION_SYMMETRIC);
            // The 128-bit tag means the last 16 bytes of the ciphertext are the tag: a 40-byte
            // blob gives a 12-byte IV, 28 bytes of ciphertext and 12 bytes of plaintext.
            c.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128,iv));
        }
        catch (InvalidAlgorithmParameterException e){
            c = Cipher.getInstance(CIPHER_TRANSFORMATION_SYMMETRIC);
            c.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
        }
        catch (Exception e){
            e.printStackTrace();
            return null;
        }

        byte[] decryptedBytes;
        try {
            decryptedBytes = c.doFinal(encryptedData,INITIALIZATION_VECTOR_LEN,encryptedData.length-INITIALIZATION_VECTOR_LEN);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return new String(decryptedBytes,StandardCharsets.UTF_8);
    }

    private SecretKey getKey(String alias){
        try {
            // An entry of another type fails the cast, and the catch below turns that into null.
            KeyStore.SecretKeyEntry secret = (KeyStore.SecretKeyEntry)keyStore.getEntry(alias,null);
            if (secret != null)
                return secret.getSecretKey();
            KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES,ANDROID_KEY_STORE);
            KeyGenParameterSpec spec =  new KeyGenParameterSpec.Builder(alias,KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM).setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .setRandomizedEncryptionRequired(false).build();
            keyGenerator.init(spec);
            return keyGenerator.generateKey();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
