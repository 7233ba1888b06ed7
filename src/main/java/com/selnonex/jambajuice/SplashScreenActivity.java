/*
 * Ties an entry activity to its managed counterpart type without overriding any callbacks, so its
 * lifecycle behaviour comes from the base class. The static block registers the class,
 * constructors activate the managed instance, and a list keeps objects handed over by the runtime
 * reachable until it is cleared.
 */
package com.selnonex.jambajuice;

import crc648127d6228d81f186.EntryActivityBase_1;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class SplashScreenActivity extends EntryActivityBase_1 implements IGCUserPeer {
    /**
     * An empty table gives register no method entries to bind.
     */
    public static final String __md_methods = "";
    private ArrayList refList;

    // Registers this Java peer with its managed counterpart type.
    static {
        mono.android.Runtime.register("FocusBrands.JambaJuice.Droid.Views.EntryActivity, FocusBrands.JambaJuice.Droid", SplashScreenActivity.class, __md_methods);
    }

    public SplashScreenActivity() {
        // Only an instance of exactly this class is activated here; a subclass instance fails the
        // test.
        if (getClass() == SplashScreenActivity.class) {
            TypeManager.Activate("FocusBrands.JambaJuice.Droid.Views.EntryActivity, FocusBrands.JambaJuice.Droid", "", this, new Object[0]);
        }
    }

    public SplashScreenActivity(int contentLayoutId) {
        super(contentLayoutId);
        if (getClass() == SplashScreenActivity.class) {
            TypeManager.Activate("FocusBrands.JambaJuice.Droid.Views.EntryActivity, FocusBrands.JambaJuice.Droid", "System.Int32, mscorlib", this, new Object[]{contentLayoutId});
        }
    }

    @Override // mono.android.IGCUserPeer
    public void monodroidAddReference(Object obj) {
        // Created on first use; a later clear empties the list but keeps it allocated.
        if (this.refList == null) {
            this.refList = new ArrayList();
        }
        this.refList.add(obj);
    }

    @Override // mono.android.IGCUserPeer
    public void monodroidClearReferences() {
        if (this.refList != null) {
            this.refList.clear();
        }
    }
}
