package com.synotro;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.common.StandardCharsets;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SynoTroModule extends ReactContextBaseJavaModule{
  public static final String NAME = "SynoTro";
  private static final String TAG = "~#kDebug[GxRnBridge]";

  public SynoTroModule(ReactApplicationContext context){
    super(context);
  }



  @ReactMethod(isBlockingSynchronousMethod = true)
  public String getPackageName() throws PackageManager.NameNotFoundException {
    Log.i(TAG,"getPackageName");
    Context context = getReactApplicationContext();
    final PackageManager pm = context.getPackageManager();
    ApplicationInfo ai;
    ai = pm.getApplicationInfo( context.getPackageName(), PackageManager.GET_META_DATA);
    return ai.packageName;
  }


  @ReactMethod
  public void decryptData(String key, String sessionKey, String envelopedKey, Promise promise){
    try
    {
      String decryptedKey = decrypt(DecryptXamarinEssentialsEncryptedData(sessionKey,key),DecryptXamarinEssentialsEncryptedData(envelopedKey,key));
      promise.resolve(decryptedKey);
    }
    catch (Exception e){
      promise.reject("Something went wrong",e);
    }
  }

  private String DecryptXamarinEssentialsEncryptedData(String base64Data,String alias){
    try {
      byte[] encryptedData = Base64.getDecoder().decode(base64Data);
      byte[] decryptedData = new AndroidKeyStore().decrypt(encryptedData,alias).getBytes(StandardCharsets.UTF_8);
      return new String(decryptedData,StandardCharsets.UTF_8);
    }
    catch (NoSuchPaddingException | NoSuchAlgorithmException | InvalidAlgorithmParameterException | InvalidKeyException e){
      return null;
    }
  }

  private String decrypt(String key, String envelopedKey) throws GeneralSecurityException {
    byte[] text = Base64.getDecoder().decode(key);
    byte[] symmetricKey = Transform(text,text.length);

    byte[] ciphertext = Base64.getDecoder().decode(envelopedKey);

    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
    SecretKeySpec secret = new SecretKeySpec(symmetricKey,"AES");
    IvParameterSpec ivParameterSpec = new IvParameterSpec(Transform(symmetricKey,cipher.getBlockSize()));
    try {
      cipher.init(Cipher.DECRYPT_MODE,secret,ivParameterSpec);
      byte[] plainText = cipher.doFinal(ciphertext);
      return new String(plainText,StandardCharsets.UTF_8).replace("\\u0000","").replace("\u0000","");
    }
    catch (Exception e){
      e.printStackTrace();
      throw e;
    }
  }

  private byte[] Transform(byte[] data,int length) {
    byte[] result;
    try {
      MessageDigest hash = MessageDigest.getInstance("SHA-256");
      byte[] dataToHash = Arrays.copyOfRange(data,0,length);
      byte[] hashedBytes = hash.digest(dataToHash);
      result = Arrays.copyOfRange(hashedBytes,hashedBytes.length - length,hashedBytes.length);
    }
    catch (Exception e){
      e.printStackTrace();
      result = new byte[length];
    }
    return result;
  }


    @Override
    public String getName() {
        return NAME;
    }
}
