package mono.android.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.apptentive.android.sdk.Apptentive;
import com.apptentive.android.sdk.ApptentiveLog;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import mono.android.Runtime;
import mono.android.TypeManager;
import mono.com.apptentive.android.sdk.ApptentiveLog_LogListenerImplementor;
import mono.com.apptentive.android.sdk.Apptentive_AuthenticationFailedListenerImplementor;
import mono.com.apptentive.android.sdk.Apptentive_OnPreInteractionListenerImplementor;
import mono.com.apptentive.android.sdk.external.InAppReviewListenerImplementor;
import mono.com.apptentive.android.sdk.module.messagecenter.UnreadMessagesListenerImplementor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Each Java peer, created as Android creates it, activates its own managed type in the runtime. */
@RunWith(RobolectricTestRunner.class)
public class JavaPeersTest {
    private static final String APP = "FocusBrands.JambaJuice.Droid";
    private static final String VIEWS = APP + ".Views.";
    private static final String LEGACY = "FocusBrands.Framework.Ordering.Legacy.Upsells.Views.";
    private static final String LEGACY_ASM = ", FocusBrands.Framework.Ordering.Legacy.Droid";

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void runtimeProviderRegistersBothApplicationTypesAtStart() {
        assertTrue(context instanceof crc643a3e3900470d16ee.JambaApplication);
        // Robolectric leaves manifest providers to the test; Android creates this one at the process's start
        Robolectric.setupContentProvider(mono.MonoRuntimeProvider.class);
        String version = ", Version=1.0.0.0, Culture=neutral, PublicKeyToken=null";
        assertRegistered(crc643a3e3900470d16ee.JambaApplication.class, APP + ".JambaApplication, " + APP + version);
        assertRegistered(crc64ae2e787a3d6cb3fc.FrameworkApplicationBase.class,
                "FocusBrands.Framework.FrameworkApplicationBase, FocusBrands.Framework.Droid" + version);
    }

    @Test
    public void activitiesActivateOnConstructionAndForwardOnCreate() {
        Object[][] cases = {
            {com.selnonex.jambajuice.SplashScreenActivity.class, VIEWS + "EntryActivity, " + APP},
            {tornelix.MaintenanceActivity.class, "FocusBrands.Framework.Maintenance.Views.MaintenanceActivity, FocusBrands.Framework.Views.Droid"},
            {jalderia.ChangePasswordActivity.class, VIEWS + "Account.ChangePassword.ChangePasswordActivity, " + APP},
            {belsaria.ProductCustomizationActivity.class, VIEWS + "ProductCustomization.ProductCustomizationActivity, " + APP},
            {elrivia.StoreDetailsActivity.class, VIEWS + "StoreDetails.StoreDetailsActivity, " + APP},
            {tordedex.AddressOutsideDeliveryAreaActivity.class, VIEWS + "Order.Delivery.AddressOutsideDeliveryAreaActivity, " + APP},
            {tordedex.DeliveryAddressActivity.class, VIEWS + "Order.Delivery.DeliveryAddressActivity, " + APP},
        };
        for (Object[] c : cases) {
            @SuppressWarnings("unchecked")
            ActivityController<?> controller = Robolectric.buildActivity((Class<FragmentActivity>) c[0]);
            assertActivated(controller.get(), (String) c[1], "");
            if (hasNative((Class<?>) c[0], "n_onCreate")) {
                assertNativeReached("n_onCreate", controller::create);
            } else {
                controller.setup();
            }
        }
    }

    @Test
    public void fragmentsActivateFromTheFragmentFactoryAndForwardViewCreation() {
        Object[][] cases = {
            {peltavio.FeaturedProductsFragment.class, VIEWS + "Favorites.FeaturedProducts.FeaturedProductsFragment, " + APP, "n_onCreateView"},
            {telrito.RewardsHistoryFragment.class, VIEWS + "Rewards.RewardsHistory.RewardsHistoryFragment, " + APP, "n_onCreateView"},
            {eldebex.UpsellPickerFlyoutFragment.class, LEGACY + "UpsellPickerFlyoutFragment" + LEGACY_ASM, "n_onCreateDialog"},
        };
        for (Object[] c : cases) {
            FragmentActivity host = Robolectric.buildActivity(com.selnonex.jambajuice.SplashScreenActivity.class).setup().get();
            Fragment fragment = host.getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClass().getClassLoader(), ((Class<?>) c[0]).getName());
            assertActivated(fragment, (String) c[1], "");
            assertNativeReached((String) c[2], () -> host.getSupportFragmentManager().beginTransaction().add(fragment, "f").commitNow());
        }
    }

    @Test
    public void adaptersAndViewHoldersActivateWithTheirArgument() throws Exception {
        RecyclerView recyclerView = new RecyclerView(context);
        Object[][] adapters = {
            {tordedex.DeliveryAddressRecyclerViewAdapter.class, VIEWS + "Order.Delivery.DeliveryAddressRecyclerViewAdapter, " + APP},
            {peltavio.FeaturedProductsRecyclerAdapter.class, VIEWS + "Favorites.FeaturedProducts.FeaturedProductsRecyclerAdapter, " + APP},
            {telrito.RewardsHistoryAdapter.class, VIEWS + "Rewards.RewardsHistory.RewardsHistoryAdapter, " + APP},
            {elrivia.WorkingHoursRecyclerAdapter.class, VIEWS + "StoreDetails.WorkingHoursRecyclerAdapter, " + APP},
            {eldebex.UpsellPickerAdapter.class, LEGACY + "UpsellPickerAdapter" + LEGACY_ASM},
        };
        for (Object[] c : adapters) {
            RecyclerView.Adapter<?> adapter = (RecyclerView.Adapter<?>) ((Class<?>) c[0]).getConstructor(RecyclerView.class).newInstance(recyclerView);
            assertActivated(adapter, (String) c[1], "AndroidX.RecyclerView.Widget.RecyclerView, Xamarin.AndroidX.RecyclerView", recyclerView);
            assertNativeReached("n_getItemCount", adapter::getItemCount);
        }
        View itemView = new View(context);
        Object[][] holders = {
            {peltavio.FeaturedProductItemViewHolder.class, VIEWS + "Favorites.FeaturedProducts.FeaturedProductItemViewHolder, " + APP},
            {telrito.RewardsHistoryEventItemViewHolder.class, VIEWS + "Rewards.RewardsHistory.RewardsHistoryEventItemViewHolder, " + APP},
            {elrivia.WorkingHoursCellViewHolder.class, VIEWS + "StoreDetails.WorkingHoursCellViewHolder, " + APP},
            {eldebex.UpsellPickerItemViewHolder.class, LEGACY + "UpsellPickerItemViewHolder" + LEGACY_ASM},
        };
        for (Object[] c : holders) {
            Object holder = ((Class<?>) c[0]).getConstructor(View.class).newInstance(itemView);
            assertActivated(holder, (String) c[1], "Android.Views.View, Mono.Android", itemView);
        }
    }

    @Test
    public void viewsActivateWithTheAttributesTheyAreInflatedWith() throws Exception {
        AttributeSet attrs = Robolectric.buildAttributeSet().build();
        Object[][] cases = {
            {miviren.AccountUserStateView.class, VIEWS + "Account.AccountUserState.AccountUserStateView, " + APP},
            {miviren.MigrateLoyaltyPointView.class, VIEWS + "Account.AccountUserState.MigrateLoyaltyPointView, " + APP},
            {zalrodex.QrCodeView.class, VIEWS + "Rewards.QrCode.QrCodeView, " + APP},
        };
        for (Object[] c : cases) {
            Object view = ((Class<?>) c[0]).getConstructor(Context.class, AttributeSet.class).newInstance(context, attrs);
            assertActivated(view, (String) c[1], "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", context, attrs);
        }
    }

    @Test
    public void apptentiveListenersActivateAndForwardEachCallback() {
        String sdk = "ApptentiveSDK.Android.";
        String asm = ", Apptentive.Android";
        ApptentiveLog_LogListenerImplementor log = new ApptentiveLog_LogListenerImplementor();
        assertActivated(log, sdk + "ApptentiveLog+ILogListenerImplementor" + asm, "");
        assertNativeReached("n_onLogMessage", () -> log.onLogMessage(ApptentiveLog.Level.INFO, "message"));
        Apptentive_AuthenticationFailedListenerImplementor auth = new Apptentive_AuthenticationFailedListenerImplementor();
        assertActivated(auth, sdk + "Apptentive+IAuthenticationFailedListenerImplementor" + asm, "");
        assertNativeReached("n_onAuthenticationFailed", () -> auth.onAuthenticationFailed(Apptentive.AuthenticationFailedReason.INVALID_TOKEN));
        Apptentive_OnPreInteractionListenerImplementor pre = new Apptentive_OnPreInteractionListenerImplementor();
        assertActivated(pre, sdk + "Apptentive+IOnPreInteractionListenerImplementor" + asm, "");
        assertNativeReached("n_shouldEngageInteraction", () -> pre.shouldEngageInteraction("id", Map.of()));
        InAppReviewListenerImplementor review = new InAppReviewListenerImplementor();
        assertActivated(review, "Com.Apptentive.Android.Sdk.External.IInAppReviewListenerImplementor" + asm, "");
        assertNativeReached("n_onReviewFlowComplete", review::onReviewFlowComplete);
        assertNativeReached("n_onReviewFlowFailed", () -> review.onReviewFlowFailed("failed"));
        UnreadMessagesListenerImplementor unread = new UnreadMessagesListenerImplementor();
        assertActivated(unread, sdk + "IUnreadMessagesListenerImplementor" + asm, "");
        assertNativeReached("n_onUnreadMessageCountChanged", () -> unread.onUnreadMessageCountChanged(2));
    }

    /** One activation per instance (only the most derived class activates), on a registered class. */
    private static void assertActivated(Object peer, String type, String signature, Object... args) {
        List<TypeManager.Activation> own = TypeManager.activations.stream().filter(a -> a.instance() == peer).toList();
        assertEquals(type, 1, own.size());
        assertEquals(type, own.get(0).typeName());
        assertEquals(signature, own.get(0).signature());
        assertArrayEquals(args, own.get(0).arguments());
        assertRegistered(peer.getClass(), type);
    }

    /** Registered under its managed type with its own method table, each entry a native method of the class. */
    private static void assertRegistered(Class<?> peerClass, String type) {
        Runtime.Registration registration = Runtime.registrations.stream()
                .filter(r -> r.javaClass() == peerClass).findFirst().orElseThrow();
        assertEquals(type, registration.managedType());
        try {
            assertEquals(peerClass.getField("__md_methods").get(null), registration.methods());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        for (String entry : registration.methods().split("\n")) {
            assertTrue(entry, entry.isEmpty() || hasNative(peerClass, entry.substring(0, entry.indexOf(':'))));
        }
    }

    private static boolean hasNative(Class<?> peerClass, String name) {
        return Arrays.stream(peerClass.getDeclaredMethods()).anyMatch(m -> m.getName().equals(name) && Modifier.isNative(m.getModifiers()));
    }

    /** Past the native handler lies the Mono runtime, which is not here. */
    private static void assertNativeReached(String handler, org.junit.function.ThrowingRunnable call) {
        assertTrue(assertThrows(UnsatisfiedLinkError.class, call).getMessage().contains(handler));
    }
}
