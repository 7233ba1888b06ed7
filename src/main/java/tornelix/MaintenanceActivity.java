/*
 * Activity peer that overrides only onCreate and hands it to a native method registered when the
 * class loads. Constructors activate the managed counterpart for this exact class and pass the
 * layout id when one is given. The peer-reference methods hold objects supplied by the runtime in
 * a list created on the first add.
 */
package tornelix;

import android.os.Bundle;

import crc648127d6228d81f186.FrameworkAppCompatActivityBase_2;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class MaintenanceActivity extends FrameworkAppCompatActivityBase_2 implements IGCUserPeer {
    /**
     * Single entry in name:signature:handler form; it is the table passed to register.
     */
    public static final String __md_methods = "n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n";
    /**
     * Null until monodroidAddReference first runs; its contents stay reachable for as long as this
     * activity is.
     */
    private ArrayList refList;

    private native void n_onCreate(Bundle bundle);

    // Registers this Java peer and its overridden methods with the managed counterpart type.
    static {
        mono.android.Runtime.register("FocusBrands.Framework.Maintenance.Views.MaintenanceActivity, FocusBrands.Framework.Views.Droid", MaintenanceActivity.class, __md_methods);
    }

    public MaintenanceActivity() {
        // A subclass instance fails this exact-class test and is not activated as this type here.
        if (getClass() == MaintenanceActivity.class) {
            TypeManager.Activate("FocusBrands.Framework.Maintenance.Views.MaintenanceActivity, FocusBrands.Framework.Views.Droid", "", this, new Object[0]);
        }
    }

    public MaintenanceActivity(int contentLayoutId) {
        super(contentLayoutId);
        if (getClass() == MaintenanceActivity.class) {
            TypeManager.Activate("FocusBrands.Framework.Maintenance.Views.MaintenanceActivity, FocusBrands.Framework.Views.Droid", "System.Int32, mscorlib", this, new Object[]{contentLayoutId});
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // No Java-side work and no super call come before the native handler.
        n_onCreate(bundle);
    }

    @Override // mono.android.IGCUserPeer
    public void monodroidAddReference(Object obj) {
        if (this.refList == null) {
            this.refList = new ArrayList();
        }
        // The list keeps duplicates and grows until monodroidClearReferences empties it.
        this.refList.add(obj);
    }

    @Override // mono.android.IGCUserPeer
    public void monodroidClearReferences() {
        if (this.refList != null) {
            this.refList.clear();
        }
    }
}
