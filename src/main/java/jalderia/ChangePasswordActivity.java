/*
 * Activity peer whose onCreate and up-navigation callbacks go to native methods bound when the
 * class loads. The static block registers the method table with two entries. Constructors activate
 * the managed counterpart only for this exact class. The peer-reference methods keep objects
 * supplied by the runtime reachable in a list built on first use until it is cleared.
 */
package jalderia;

import android.os.Bundle;

import crc64ed3ad4c0996e067c.BindableAppCompatActivityBase_1;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class ChangePasswordActivity extends BindableAppCompatActivityBase_1 implements IGCUserPeer {
    /**
     * Each newline-terminated entry pairs a native method below with its JNI signature, for
     * example ()Z for the boolean-returning n_onSupportNavigateUp.
     */
    public static final String __md_methods = "n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\nn_onSupportNavigateUp:()Z:GetOnSupportNavigateUpHandler\n";
    private ArrayList refList;

    private native void n_onCreate(Bundle bundle);

    private native boolean n_onSupportNavigateUp();

    // Registers this Java peer and its overridden methods with the managed counterpart type.
    static {
        mono.android.Runtime.register("FocusBrands.JambaJuice.Droid.Views.Account.ChangePassword.ChangePasswordActivity, FocusBrands.JambaJuice.Droid", ChangePasswordActivity.class, __md_methods);
    }

    public ChangePasswordActivity() {
        if (getClass() == ChangePasswordActivity.class) {
            TypeManager.Activate("FocusBrands.JambaJuice.Droid.Views.Account.ChangePassword.ChangePasswordActivity, FocusBrands.JambaJuice.Droid", "", this, new Object[0]);
        }
    }

    public ChangePasswordActivity(int contentLayoutId) {
        super(contentLayoutId);
        if (getClass() == ChangePasswordActivity.class) {
            // This runs only after the superclass constructor has finished. With contentLayoutId
            // 5, for example, the managed constructor that takes one Int32 receives 5.
            TypeManager.Activate("FocusBrands.JambaJuice.Droid.Views.Account.ChangePassword.ChangePasswordActivity, FocusBrands.JambaJuice.Droid", "System.Int32, mscorlib", this, new Object[]{contentLayoutId});
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        n_onCreate(bundle);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The managed side's boolean is returned unchanged, so it alone decides whether up
        // navigation is reported as handled.
        return n_onSupportNavigateUp();
    }

    @Override // mono.android.IGCUserPeer
    public void monodroidAddReference(Object obj) {
        if (this.refList == null) {
            this.refList = new ArrayList();
        }
        this.refList.add(obj);
    }

    @Override // mono.android.IGCUserPeer
    public void monodroidClearReferences() {
        // The null check makes clearing before any add a no-op.
        if (this.refList != null) {
            this.refList.clear();
        }
    }
}
