/*
 * Connects an Android activity to a managed counterpart type. The static initializer registers the
 * class and its method table with the runtime, and each constructor activates the managed
 * instance. The onCreate and onBackPressed overrides pass straight through to native methods. A
 * list created on first use holds objects handed over through the peer interface until the runtime
 * clears it. Class initialization runs before the first constructor, so registration is always
 * done before any native forwarder can be reached.
 */
package belsaria;

import android.os.Bundle;

import crc64ed3ad4c0996e067c.BindableAppCompatActivityBase_2;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class ProductCustomizationActivity extends BindableAppCompatActivityBase_2 implements IGCUserPeer {
    /**
     * Entries are name:signature:handler, each ending in a newline; they must match the native
     * declarations.
     */
    public static final String __md_methods = "n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\nn_onBackPressed:()V:GetOnBackPressedHandler\n";
    /**
     * Stays null until the first added reference; anything in it stays strongly reachable from
     * this activity.
     */
    private ArrayList refList;

    private native void n_onBackPressed();

    private native void n_onCreate(Bundle bundle);

    // Registers this Java peer and its overridden methods with the managed counterpart type.
    static {
        mono.android.Runtime.register("FocusBrands.JambaJuice.Droid.Views.ProductCustomization.ProductCustomizationActivity, FocusBrands.JambaJuice.Droid", ProductCustomizationActivity.class, __md_methods);
    }

    public ProductCustomizationActivity() {
        // getClass() reports the runtime class, so for a subclass instance this test fails and the
        // activation here is skipped.
        if (getClass() == ProductCustomizationActivity.class) {
            TypeManager.Activate("FocusBrands.JambaJuice.Droid.Views.ProductCustomization.ProductCustomizationActivity, FocusBrands.JambaJuice.Droid", "", this, new Object[0]);
        }
    }

    public ProductCustomizationActivity(int contentLayoutId) {
        super(contentLayoutId);
        if (getClass() == ProductCustomizationActivity.class) {
            // The second argument names the managed parameter type that matches the single int
            // packed into the argument array.
            TypeManager.Activate("FocusBrands.JambaJuice.Droid.Views.ProductCustomization.ProductCustomizationActivity, FocusBrands.JambaJuice.Droid", "System.Int32, mscorlib", this, new Object[]{contentLayoutId});
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Nothing runs on the Java side and no super call is made here; all onCreate behaviour
        // comes from the native handler.
        n_onCreate(bundle);
    }

    @Override
    public void onBackPressed() {
        n_onBackPressed();
    }

    @Override // mono.android.IGCUserPeer
    public void monodroidAddReference(Object obj) {
        if (this.refList == null) {
            this.refList = new ArrayList();
        }
        // Duplicates are kept, and the list only grows until monodroidClearReferences empties it.
        this.refList.add(obj);
    }

    @Override // mono.android.IGCUserPeer
    public void monodroidClearReferences() {
        if (this.refList != null) {
            this.refList.clear();
        }
    }
}
