package com.synotro;

import static com.synotro.SynoTroExample.ALIAS;
import static com.synotro.SynoTroExample.envelope;
import static com.synotro.SynoTroExample.newSessionKey;
import static com.synotro.SynoTroExample.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import androidkeystore.AndroidKeyStoreProvider;

import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SynoTroModuleTest {
    private SynoTroModule module;
    private Object resolved;
    private String rejected;

    @Before
    public void setUp() {
        AndroidKeyStoreProvider.install();
        module = new SynoTroModule(new ReactApplicationContext(RuntimeEnvironment.getApplication()));
    }

    private void decrypt(String alias, String sessionKey, String envelopedKey) {
        module.decryptData(alias, sessionKey, envelopedKey, new PromiseImpl(args -> resolved = args[0], null) {
            // React Native builds its error map in native code, which the JVM lacks: keep the code only
            @Override
            public void reject(String code, String message, Throwable e, WritableMap userInfo) {
                rejected = code;
            }
        });
    }

    @Test
    public void decryptDataResolvesTheEnvelopedKey() throws Exception {
        String sessionKey = newSessionKey(32);
        decrypt(ALIAS, store(ALIAS, sessionKey), store(ALIAS, envelope(sessionKey, "enveloped secret")));
        assertEquals("enveloped secret", resolved);
        assertNull(rejected);
    }

    @Test
    public void getPackageNameGivesTheAppsPackage() throws Exception {
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), module.getPackageName());
    }

    @Test
    public void inputThatIsNotBase64IsRejected() {
        decrypt(ALIAS, "not base64!", "");
        assertEquals("Something went wrong", rejected);
        assertNull(resolved);
    }

    @Test
    public void valueStoredUnderAnotherAliasIsRejected() throws Exception {
        String sessionKey = newSessionKey(32);
        decrypt("another alias", store(ALIAS, sessionKey), store(ALIAS, envelope(sessionKey, "secret")));
        assertEquals("Something went wrong", rejected);
    }

    @Test
    public void shortSessionKeyTakesTheSha256Tail() throws Exception {
        String sessionKey = newSessionKey(16);
        decrypt(ALIAS, store(ALIAS, sessionKey), store(ALIAS, envelope(sessionKey, "secret")));
        assertEquals("secret", resolved);
    }

    @Test
    public void nulPaddingIsStripped() throws Exception {
        String sessionKey = newSessionKey(32);
        decrypt(ALIAS, store(ALIAS, sessionKey), store(ALIAS, envelope(sessionKey, "sec\\u0000ret\u0000\u0000")));
        assertEquals("secret", resolved);
    }
}
