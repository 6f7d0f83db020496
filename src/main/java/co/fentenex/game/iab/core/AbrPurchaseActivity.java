/*
 * Runs one purchase flow behind a centered spinner. onCreate gets an IabManager and, in INIT
 * status, runs InitPurchaseTask on a private executor to fetch a buy bundle. The bundle's
 * PendingIntent is then launched for result on the UI thread. onActivityResult hands the store's
 * reply to PurchaseResultTask, where the manager interprets it and its status is mapped to this
 * activity's result code before finishing. A PurchaseStatus field, saved across recreation, gates
 * each step (INIT, RUNNING, RESULT, FINISHED); setResultAndFinish sets a result only in RESULT.
 */
package co.fentenex.game.iab.core;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import co.calnovik.game.core.logging.Logger;

import co.fentenex.game.iab.model.PurchaseIntentData;
import co.fentenex.game.iab.util.BillingResponses;
import co.fentenex.game.iab.util.IntentExtras;

import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AbrPurchaseActivity extends Activity {

    private ProgressBar progressBar;
    /**
     * Set by showProgress; while true, onBackPressed ignores the back key.
     */
    private boolean busy;

    /**
     * Carries the manager's result, the activity and the store's result intent from the background
     * thread to onPostExecute, because an AsyncTask yields a single value.
     */
    private static class ResultHolder {

        private IabManager.PurchaseResult result;
        private AbrPurchaseActivity activity;
        private Intent intent;

        public ResultHolder(IabManager.PurchaseResult result, AbrPurchaseActivity activity, Intent intent) {
            this.result = result;
            this.activity = activity;
            this.intent = intent;
        }

        public AbrPurchaseActivity getActivity() {
            return activity;
        }

        public Intent getIntent() {
            return intent;
        }

        public IabManager.PurchaseResult getResult() {
            return result;
        }
    }

    public static class InitPurchaseTask extends AsyncTask<AbrPurchaseActivity, Void, Void> {

        @Override
        protected Void doInBackground(AbrPurchaseActivity... activities) {
            Logger.debug("AbrPurchaseActivity", "Running InitPurchaseTask in " + Thread.currentThread().getName());
            AbrPurchaseActivity activity = activities[0];
            // finishWithError posts its work to the UI thread, so it can be called from this
            // background thread.
            if (!activity.iabManager.isReady()) {
                Logger.error("AbrPurchaseActivity", "IabManager is not ready.");
                activity.finishWithError();
                return null;
            }
            try {
                // The sku, type and payload come from the launch intent's PURCHASE_INTENT_DATA
                // extra, which startPurchaseTask has already checked for null.
                Bundle buyIntentBundle = activity.iabManager.getBuyIntent(
                        activity.getPackageName(),
                        activity.getPurchaseIntentData().getSku(),
                        activity.getPurchaseIntentData().getType(),
                        activity.getPurchaseIntentData().getDeveloperPayload()
                );
                if (buyIntentBundle == null) {
                    Logger.error("AbrPurchaseActivity", "Bundle is null.");
                    activity.finishWithError();
                    return null;
                }
                // startBuyIntent posts the activity launch to the UI thread; this task then ends.
                activity.startBuyIntent(buyIntentBundle);
            } catch (RemoteException e) {
                Logger.debug("AbrPurchaseActivity", "Exception happened running the intent", e);
                activity.finishWithError();
            }
            return null;
        }
    }

    public static class PurchaseResultTask extends AsyncTask<Object, Void, ResultHolder> {

        @Override
        protected ResultHolder doInBackground(Object... o) {
            Logger.debug("AbrPurchaseActivity", "Running PurchaseResultTask in " + Thread.currentThread().getName());
            AbrPurchaseActivity activity = (AbrPurchaseActivity) o[0];
            // Arguments are positional and match the executeOnExecutor call in onActivityResult:
            // activity, boxed result code, result intent.
            int resultCode = (int) o[1];
            Intent data = (Intent) o[2];

            if (!activity.iabManager.isReady()) {
                // A null result here is mapped in onPostExecute to -1006, with extras taken from
                // the store's intent.
                return new ResultHolder(null, activity, data);
            }
            return new ResultHolder(activity.iabManager.handleResult(
                    resultCode,
                    data,
                    activity.getPurchaseIntentData()
            ), activity, data);
        }

        @Override
        protected void onPostExecute(ResultHolder resultHolder) {
            Logger.debug("AbrPurchaseActivity", "PurchaseResultTask: onPostExecute");
            super.onPostExecute(resultHolder);

            AbrPurchaseActivity activity = resultHolder.getActivity();
            IabManager.PurchaseResult result = resultHolder.getResult();
            if (result == null) {
                activity.setResultAndFinish(
                        -1006,
                        IntentExtras.extract(resultHolder.getIntent())
                );
                return;
            }

            if (result.getStatus() == IabManager.ResultStatus.Done) {
                activity.setResultAndFinish(
                        Activity.RESULT_OK,
                        result.getResult()
                );
            } else if (result.getStatus() == IabManager.ResultStatus.Failed) {
                activity.setResultAndFinish(
                        -1006,
                        result.getResult()
                );
            } else if (result.getStatus() == IabManager.ResultStatus.Fake) {
                activity.setResultAndFinish(
                        -1003,
                        result.getResult()
                );
            } else if (result.getStatus() == IabManager.ResultStatus.Cancelled) {
                activity.setResultAndFinish(
                        Activity.RESULT_CANCELED,
                        result.getResult()
                );
            } else if (result.getStatus() == IabManager.ResultStatus.RePurchase) {
                // Status is RESULT here; restartPurchase sets it back to RUNNING so the next
                // onActivityResult passes its check.
                activity.restartPurchase();
            }
        }
    }

    private enum PurchaseStatus {INIT, RUNNING, RESULT, FINISHED}

    private IabManager iabManager;
    private PurchaseStatus status;
    /**
     * Two core threads and at most five, with extra threads ending after five idle minutes and a
     * queue of ten. Both tasks run here rather than on AsyncTask's default serial executor.
     */
    private ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 5, 5, TimeUnit.MINUTES, new LinkedBlockingQueue<Runnable>(10));

    private void startBuyIntent(final Bundle buyIntentBundle) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A bundle without a PendingIntent under "BUY_INTENT" ends the flow with the
                // generic error.
                PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
                if (pendingIntent == null) {
                    Logger.error("AbrPurchaseActivity", "pendingIntent is null.");
                    finishWithError();
                    return;
                }
                try {
                    Logger.debug("AbrPurchaseActivity", "Starting provider activity.");
                    // Request code 1000, an empty fill-in intent and zero flags. onActivityResult
                    // checks status, not the request code.
                    startIntentSenderForResult(
                            pendingIntent.getIntentSender(),
                            1000,
                            new Intent(),
                            0,
                            0,
                            0
                    );
                } catch (IntentSender.SendIntentException e) {
                    Logger.debug("AbrPurchaseActivity", "Failed to start provider activity.", e);
                    finishWithError();
                }
            }
        });
    }

    private void setStatus(PurchaseStatus status) {
        this.status = status;
    }

    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    private void logExtras(String title, Intent data) {
        if (data != null && data.getExtras() != null) {
            Set<String> keys = data.getExtras().keySet();
            for (String key :
                    keys) {
                Logger.debug("AbrPurchaseActivity", title + "[" + key + "] = " + data.getExtras().get(key));
            }
        }
    }

    private PurchaseIntentData getPurchaseIntentData() {
        // The launch intent is read on each call; the result is null when the extra is absent.
        return (PurchaseIntentData) getIntent().getSerializableExtra("PURCHASE_INTENT_DATA");
    }

    /**
     * Reads the app's own meta-data. A missing key or no meta-data at all gives "Landscape";
     * onCreate treats every other value as portrait. Failing to find this package throws
     * IllegalStateException out of onCreate.
     */
    private String getPurchaseOrientation() {
        try {
            ApplicationInfo applicationInfo = getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = applicationInfo.metaData != null ? applicationInfo.metaData : new Bundle();
            return metaData.getString("co.fentenex.PurchaseOrientation", "Landscape");
        } catch (PackageManager.NameNotFoundException ex) {
            throw new IllegalStateException("Failed to load meta-data, NameNotFound: " + ex.getMessage());
        }
    }

    private View createContentView() {
        RelativeLayout layout = new RelativeLayout(this);

        // Kept in a field so showProgress can reach it later.
        progressBar = new ProgressBar(this);
        progressBar.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layout.addView(progressBar, params);

        return layout;
    }

    private void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
        busy = true;
    }

    /**
     * Forces status to RESULT so setResultAndFinish accepts the call whatever stage the flow was
     * in. The caller gets RESULT_OK with a -1006 response bundle as extras, not a failing result
     * code.
     */
    private void finishWithError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToast("خرید امکان پذیر نیست.");
                setStatus(PurchaseStatus.RESULT);
                setResultAndFinish(
                        Activity.RESULT_OK,
                        new Intent().putExtras(
                                BillingResponses.create(-1006)
                        )
                );
            }
        });
    }

    private void startPurchaseTask() {
        Logger.debug("AbrPurchaseActivity", "Executing InitPurchaseTask");
        // Status becomes RUNNING before the null check; a missing purchase data ends the flow
        // through finishWithError.
        setStatus(PurchaseStatus.RUNNING);
        if (getPurchaseIntentData() == null) {
            Logger.error("AbrPurchaseActivity", "Buy intent is null.");
            finishWithError();
            return;
        }
        // The activity itself is the task's only parameter.
        new InitPurchaseTask().executeOnExecutor(executor, this);
    }

    void restartPurchase() {
        startPurchaseTask();
    }

    /**
     * Outside RESULT status, no result is set but the activity still finishes, so the caller gets
     * Android's default canceled result. Within RESULT, status moves to FINISHED first, so a
     * second call only logs and finishes.
     */
    public void setResultAndFinish(int resultCode, Intent intent) {
        if (status != PurchaseStatus.RESULT) {
            Logger.error("AbrPurchaseActivity", "setResultAndFinish, Bad Status: " + status);
        } else {
            setStatus(PurchaseStatus.FINISHED);
            if (intent == null) {
                Logger.error("AbrPurchaseActivity", "setResultAndFinish: intent is null");
            } else {
                logExtras("abrResult", intent);
                // A missing RESPONSE_CODE reads as 1000. With resultCode RESULT_OK, that value
                // falls to the last branch and shows the server-error toast; RESULT_CANCELED shows
                // no toast.
                int billingResponseCode = intent.getIntExtra("RESPONSE_CODE", 1000);
                if (billingResponseCode == 0)
                    showToast("خرید موفق بود.");
                else if (billingResponseCode == -1003)
                    showToast("خرید نامعتبر است.");
                else if (resultCode != Activity.RESULT_CANCELED)
                    showToast("در ارتباط با سرور مشکلی پیش آمد.\nلطفاً مجدداً اقدام کنید.");
            }
            setResult(resultCode, intent);
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results arriving outside RUNNING are dropped, for example a repeat delivery or one after
        // a status saved past RUNNING was restored.
        if (status != AbrPurchaseActivity.PurchaseStatus.RUNNING) {
            Logger.error("AbrPurchaseActivity", "onActivityResult, Bad Status: " + this.status + " result code " + resultCode);
            return;
        }
        setStatus(AbrPurchaseActivity.PurchaseStatus.RESULT);
        // With no extras, the background task is skipped and the store's code and intent, possibly
        // null, are passed on as they are.
        if (data == null || data.getExtras() == null) {
            Logger.error("AbrPurchaseActivity", "Empty intent!");
            setResultAndFinish(resultCode, data);
        } else {
            logExtras("storeResult", data);
            // Blocks back presses while PurchaseResultTask runs.
            showProgress();
            // The result code is boxed to Integer; PurchaseResultTask unboxes it from o[1].
            new PurchaseResultTask().executeOnExecutor(executor, this, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (!busy) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // From Lollipop on, the activity draws a transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        // No orientation is requested on Android 8.0 (API 26).
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            if (getPurchaseOrientation().equals("Landscape")) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        setContentView(createContentView());

        // Each activity instance gets its own manager from the activity context.
        iabManager = IabManager.create(this);

        // A restored status other than INIT starts no new task, so a recreated activity
        // mid-purchase waits for onActivityResult instead of launching the store again.
        if (savedInstanceState != null && savedInstanceState.containsKey("status")) {
            setStatus((PurchaseStatus) savedInstanceState.getSerializable("status"));
            Logger.debug("AbrPurchaseActivity", "onCreate: (savedStatus = " + status + ")");
        } else {
            status = PurchaseStatus.INIT;
        }
        if (status == PurchaseStatus.INIT) {
            startPurchaseTask();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.debug("AbrPurchaseActivity", "onSaveInstanceState: Saving status = " + status);
        // Saved so that onCreate can restore the stage after the activity is recreated.
        outState.putSerializable("status", status);
    }
}
