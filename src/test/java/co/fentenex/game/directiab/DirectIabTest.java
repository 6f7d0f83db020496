package co.fentenex.game.directiab;

import static co.fentenex.game.BillingKit.awaitMain;
import static co.fentenex.game.BillingKit.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.milafen.game.AppRunner;
import com.milafen.game.StandIns;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import co.fentenex.game.BillingKit;
import co.fentenex.game.directiab.activity.LoginActivity;
import co.fentenex.game.directiab.activity.PurchaseActivity;
import co.fentenex.game.directiab.callback.DoneCallback;
import co.fentenex.game.directiab.core.DirectIabService;
import co.fentenex.game.directiab.service.AuthService;
import co.fentenex.game.iab.core.InAppBillingService;

@RunWith(AppRunner.class)
public class DirectIabTest {
    private static final String MOBILE = "09121234567";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * An array so the anonymous receiver can write the result code.
     */
    private final int[] received = {0};

    @BeforeClass
    public static void startServers() throws Exception {
        StandIns.start();
    }

    private LoginActivity startLogin() {
        // With a null handler, the result is delivered on the sending thread with no looper
        // needed.
        ResultReceiver receiver = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                received[0] = resultCode;
            }
        };
        return Robolectric.buildActivity(LoginActivity.class,
                new Intent(app, LoginActivity.class).putExtra("resultReceiver", receiver)).setup().get();
    }

    @Test
    public void smsLoginSendsCodeCountsDownAndLogsIn() throws Exception {
        LoginActivity login = startLogin();
        ((EditText) view(login, "mobile_number_input")).setText("۰۹۱۲۱۲۳۴۵۶۷");
        // Typing the number in Persian digits sends the code with no click. The stored user name
        // ends up in ASCII digits.
        awaitMain("the code screen", () -> view(login, "code_container").getVisibility() == View.VISIBLE);
        Button resend = view(login, "code_resend");
        // The resend button counts down from 60, in Persian digits, and stays disabled meanwhile.
        assertEquals("ارسال مجدد پیامک (۶۰)", resend.getText().toString());
        assertFalse(resend.isEnabled());
        assertTrue(((TextView) view(login, "code_title")).getText().toString().contains("۰۹۱۲۱۲۳۴۵۶۷"));

        ((EditText) view(login, "code_input")).setText(StandIns.fenteNex.sentCode(MOBILE));
        // Typing the code alone submits it.
        awaitMain("the login", login::isFinishing);
        assertEquals(Activity.RESULT_OK, received[0]);
        // Both the ResultReceiver and the activity result report OK.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(MOBILE, co.calnovik.game.core.util.PreferenceStore.getInstance().getString("DirectIab_UserNamePrefKey"));
    }

    @Test
    public void wrongOrEmptyNumberAndWrongCodeAreRefused() throws Exception {
        LoginActivity login = startLogin();
        // An empty number is refused on click.
        view(login, "mobile_number_ok").performClick();
        assertEquals("شماره وارد شده معتبر نیست", ShadowToast.getTextOfLatestToast());
        ((EditText) view(login, "mobile_number_input")).setText("12345678901");
        // Eleven digits not starting with 09 are refused as they are typed, and no code screen
        // opens.
        assertEquals("شماره وارد شده معتبر نیست", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, view(login, "code_container").getVisibility());

        ((EditText) view(login, "mobile_number_input")).setText("09127654321");
        awaitMain("the code screen", () -> view(login, "code_container").getVisibility() == View.VISIBLE);
        int sent = Integer.parseInt(StandIns.fenteNex.sentCode("09127654321"));
        ((EditText) view(login, "code_input")).setText(String.format("%06d", (sent + 1) % 1_000_000));
        // (sent + 1) % 1,000,000, padded to six digits, is always a different code: 999999 gives
        // 000000.
        awaitMain("the refusal", () -> "wrong code".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
    }

    private static void loginAs(String mobile) throws Exception {
        // Errors are ignored here; success is seen by polling for the sent code and the auth
        // token.
        DoneCallback<co.calnovik.game.core.model.ApiError> ignore = error -> { };
        AuthService.requestCode(mobile, ignore);
        awaitMain("the code", () -> StandIns.fenteNex.sentCode(mobile) != null);
        AuthService.login(mobile, StandIns.fenteNex.sentCode(mobile), ignore);
        awaitMain("the login", () -> AuthService.getAuthToken() != null);
    }

    /** The game's buy through the bound direct-IAB service, up to the purchase screen. */
    private ActivityController<PurchaseActivity> startPurchase() throws Exception {
        // The service binds nothing for an action other than its own.
        assertNull(Robolectric.buildService(DirectIabService.class).create().get().onBind(new Intent("other.BIND")));
        // API version 3 buys "coins_100", with "level-3" as developer payload.
        Bundle buy = new InAppBillingService.Proxy(BillingKit.bind("co.fentenex.game.directiab.InAppBillingService.BIND"))
                .getBuyIntent(3, app.getPackageName(), "coins_100", "inapp", "level-3");
        // The PendingIntent's saved intent is started directly as the purchase screen.
        Intent intent = shadowOf((PendingIntent) buy.getParcelable("BUY_INTENT")).getSavedIntent();
        ActivityController<PurchaseActivity> purchase = Robolectric.buildActivity(PurchaseActivity.class, intent).setup();
        // A logged-out user finishes at once instead of seeing the screen.
        awaitMain("the purchase screen", () -> purchase.get().isFinishing()
                || view(purchase.get(), "purchase_container").getVisibility() == View.VISIBLE);
        return purchase;
    }

    /** Pays on the web: returns the purchase token the browser was opened with. */
    private String pay(PurchaseActivity purchase) {
        view(purchase, "payment_btn").performClick();
        // The payment opens the browser with the purchase token as a query parameter.
        return shadowOf(app).getNextStartedActivity().getData().getQueryParameter("purchaseToken");
    }

    private static Intent result(ActivityController<PurchaseActivity> purchase, String status) throws Exception {
        // The browser comes back through this deep link. newIntent delivers it to the running
        // screen.
        purchase.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("fentenex://com.milafen.game?status=" + status)));
        awaitMain("the purchase result", purchase.get()::isFinishing);
        return shadowOf(purchase.get()).getResultIntent();
    }

    @Test
    public void paidWebPaymentGivesThePurchase() throws Exception {
        loginAs(MOBILE);
        ActivityController<PurchaseActivity> purchase = startPurchase();
        assertEquals("12,000", ((TextView) view(purchase.get(), "purchase_price")).getText().toString());
        assertEquals(MOBILE, ((TextView) view(purchase.get(), "purchase_user")).getText().toString());
        String token = pay(purchase.get());
        // The paid data and signature are passed through to the result unchanged.
        StandIns.fenteNex.markPaid(token, "{\"productId\":\"coins_100\"}", "signature-1");

        Intent result = result(purchase, "success");
        assertEquals(Activity.RESULT_OK, shadowOf(purchase.get()).getResultCode());
        assertEquals(0, result.getIntExtra("RESPONSE_CODE", -1));
        assertEquals("{\"productId\":\"coins_100\"}", result.getStringExtra("INAPP_PURCHASE_DATA"));
        assertEquals("signature-1", result.getStringExtra("INAPP_DATA_SIGNATURE"));
    }

    @Test
    public void unpaidFailedCancelledOrLoggedOutPaymentsGiveNoPurchase() throws Exception {
        ActivityController<PurchaseActivity> loggedOut = startPurchase();
        // Logged out, the screen ends at once with response code 6.
        assertEquals(6, shadowOf(loggedOut.get()).getResultIntent().getIntExtra("RESPONSE_CODE", -1));

        loginAs(MOBILE);
        ActivityController<PurchaseActivity> unpaid = startPurchase();
        pay(unpaid.get());
        Intent result = result(unpaid, "success");
        // A "success" link is not enough: the server still reports the token unpaid, so the result
        // is 6 with no purchase data.
        assertEquals(6, result.getIntExtra("RESPONSE_CODE", -1));
        assertNull(result.getStringExtra("INAPP_PURCHASE_DATA"));

        ActivityController<PurchaseActivity> failed = startPurchase();
        StandIns.fenteNex.markPaid(pay(failed.get()), "{}", "signature-2");
        // A paid token with a "failed" status still gives 6.
        assertEquals(6, result(failed, "failed").getIntExtra("RESPONSE_CODE", -1));

        ActivityController<PurchaseActivity> cancelled = startPurchase();
        cancelled.get().onBackPressed();
        awaitMain("the cancel", cancelled.get()::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled.get()).getResultCode());
        // Back gives RESULT_CANCELED with response code 1.
        assertEquals(1, shadowOf(cancelled.get()).getResultIntent().getIntExtra("RESPONSE_CODE", -1));
    }
}
