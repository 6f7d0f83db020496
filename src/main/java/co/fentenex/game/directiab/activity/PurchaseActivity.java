/*
 * Runs a direct in-app purchase inside an Activity and hands the outcome back to the caller as an
 * activity result. On creation it either asks DirectIabApi to buy the SKU named in the
 * PurchaseRequest extra, or, if launched with a Uri, treats that Uri as the return from the
 * payment page. A buy response already marked DONE finishes at once; otherwise the product screen
 * is shown, and the pay button opens a payment URL in another app and sets mode to "paying". The
 * returning Uri leads to purchaseByToken. Every outcome ends in postResult, and the mode string
 * and productResponse are shared by these callbacks.
 */
package co.fentenex.game.directiab.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import co.fentenex.game.directiab.model.PurchaseRequest;
import co.fentenex.game.directiab.model.PurchaseStatus;
import co.fentenex.game.directiab.api.DirectIabApi;
import co.fentenex.game.directiab.api.ErrorConverter;
import co.fentenex.game.directiab.api.ResultBundles;
import co.fentenex.game.directiab.response.BuyProductResponse;
import co.fentenex.game.directiab.response.DirectPurchaseResponse;
import co.calnovik.game.core.FenteNex;
import co.calnovik.game.core.callback.ResultCallback;
import co.calnovik.game.core.error.ApiError;
import co.calnovik.game.core.util.JsonUtil;
import co.calnovik.game.core.util.Logger;
import co.calnovik.game.core.util.ResourceUtil;
import co.calnovik.game.core.util.PreferenceStore;
import co.calnovik.game.core.util.TextUtil;

public class PurchaseActivity extends Activity {
  // Views bound in bindViews()
  private ViewGroup loadingContainer;
  private ViewGroup purchaseContainer;
  private ImageView purchaseIcon;
  private TextView purchaseTitle;
  private TextView purchaseUser;
  private TextView purchasePrice;
  private ViewGroup paymentButton;
  private TextView deviceIdTitle;
  private TextView deviceId;
  private EditText mobileNumberEdit;

  /**
   * Written only inside the Runnable posted by setLoading, so onBackPressed sees the value once
   * the UI thread has run it.
   */
  private boolean loading = false;
  private PurchaseRequest purchaseRequest;
  /**
   * Holds the purchase token used for the payment URL and for purchaseByToken; it is saved and
   * restored across recreation under bundleKey.
   */
  private BuyProductResponse productResponse;

  /**
   * Values assigned in this class are "init", "purchase", "paying" and "paid"; onResume,
   * onBackPressed and handlePurchaseUri branch on it.
   */
  private String mode = "init";
  private String bundleKey = "buyProductResponse";

  /**
   * The query carries the token and the device id from the FenteNex singleton, appended as they
   * are.
   */
  private String buildPurchaseUrl(String token) {
    String url = "https://sdkapi.fentenex.ir/open/direct-iab/pay?purchaseToken=" + token;
    url += "&deviceId=" + FenteNex.getInstance().getDeviceInfo().getDeviceId();
    return url;
  }

  /**
   * Same URL as the one-argument form, with the mobile number added as a further query parameter.
   */
  private String buildPurchaseUrl(String token, String mobileNumber) {
    String baseUrl = buildPurchaseUrl(token);
    return baseUrl + "&mobileNumber=" + mobileNumber;
  }

  private void bindViews() {
    loadingContainer = findViewById(ResourceUtil.getIdentifier(PurchaseActivity.this, "loading_container", "id"));
    purchaseContainer = findViewById(ResourceUtil.getIdentifier(PurchaseActivity.this, "purchase_container", "id"));
    purchaseTitle = findViewById(ResourceUtil.getIdentifier(PurchaseActivity.this, "purchase_title", "id"));
    purchaseUser = findViewById(ResourceUtil.getIdentifier(PurchaseActivity.this, "purchase_user", "id"));
    purchaseIcon = findViewById(ResourceUtil.getIdentifier(PurchaseActivity.this, "purchase_icon", "id"));
    purchasePrice = findViewById(ResourceUtil.getIdentifier(PurchaseActivity.this, "purchase_price", "id"));
    paymentButton = findViewById(ResourceUtil.getIdentifier(PurchaseActivity.this, "payment_btn", "id"));
    deviceId = findViewById(ResourceUtil.getIdentifier(PurchaseActivity.this, "device_id", "id"));
    deviceIdTitle = findViewById(ResourceUtil.getIdentifier(PurchaseActivity.this, "device_id_title", "id"));
    mobileNumberEdit = findViewById(ResourceUtil.getIdentifier(PurchaseActivity.this, "mobile_number_edit", "id"));
  }

  /**
   * The result code is always RESULT_OK; success or failure is carried only by the response code
   * that ResultBundles puts in the extras.
   */
  private void finishWithCode(int code) {
    Bundle bundle = ResultBundles.forResponseCode(code);
    Intent intent = new Intent();
    intent.putExtras(bundle);
    postResult(RESULT_OK, intent);
  }

  /**
   * Result delivery is moved onto the UI thread, so setResult and finish run there whichever
   * thread the caller is on.
   */
  private void postResult(final int resultCode, final Intent data) {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        setResultAndFinish2(resultCode, data);
      }
    });
  }

  /**
   * Accepted only while mode is "paying", meaning the payment page was opened by startPayment. A
   * Uri reaching onCreate finds mode at "init", because mode is not saved with the instance state,
   * so the activity finishes here.
   */
  private void handlePurchaseUri(Uri data) {
    if (!mode.equals("paying")) {
      Logger.error("DPurchaseActivity",
          "handlePurchaseResult: bad mode = " + mode);
      finish();
      return;
    }

    // Leaving "paying" before the network call means a following onResume does not cancel, and a
    // second Uri is turned away by the check above.
    setMode("paid");

    Logger.debug("DPurchaseActivity", "Uri: " + data.toString());
    String status = data.getQueryParameter("status");
    // Only a status of exactly "success" goes on to confirm by token; a missing or different
    // status ends with code 6.
    if (status != null && status.equals("success")) {
      if (productResponse != null && productResponse.getToken() != null) {
        DirectIabApi.purchaseByToken(productResponse.getToken(), new ResultCallback<DirectPurchaseResponse>() {
          @Override
          public void onFail(ApiError error) {
            finishWithPurchaseResponse(ErrorConverter.toPurchaseResponse(error));
            Logger.debug("DPurchaseActivity",
                "purchase by token failed: " + error.getMessage());
          }

          @Override
          public void onSuccess(DirectPurchaseResponse response) {
            finishWithPurchaseResponse(response);
          }
        });
      } else {
        Logger.error("DPurchaseActivity", "buyProductResponse or token is null");
        finishWithCode(6);
      }
    } else {
      Logger.error("DPurchaseActivity", "status is: " + status);
      finishWithCode(6);
    }
  }

  /**
   * The response code comes from the buy response, and purchase data and signature are added only
   * when present.
   */
  private void finishWithProductResponse(BuyProductResponse buyProductResponse) {
    Bundle bundle = ResultBundles.forResponseCode(buyProductResponse.getCode());
    if (buyProductResponse.getPurchaseStr() != null) {
      bundle.putString("INAPP_PURCHASE_DATA", buyProductResponse.getPurchaseStr());
    }
    if (buyProductResponse.getSignature() != null) {
      bundle.putString("INAPP_DATA_SIGNATURE", buyProductResponse.getSignature());
    }

    Intent intent = new Intent();
    intent.putExtras(bundle);
    postResult(RESULT_OK, intent);
  }

  /**
   * Three checks run in order: a null response, a missing purchase or signature, then a status
   * other than DONE. Each ends with code 6 before any purchase extras are built.
   */
  private void finishWithPurchaseResponse(DirectPurchaseResponse dpr) {
    if (dpr == null) {
      Logger.error("DPurchaseActivity", "DirectPurchaseResponse is null");
      finishWithCode(6);
      return;
    }

    if (dpr.getPurchase() == null || dpr.getSignature() == null) {
      Logger.debug("DPurchaseActivity",
          "purchase by token result is null");
      finishWithCode(6);
      return;
    }

    if (dpr.getStatus() != PurchaseStatus.DONE) {
      Logger.debug("DPurchaseActivity", "purchase by token status is " + dpr.getStatus());
      finishWithCode(6);
      return;
    }

    Intent data = new Intent();
    // Unlike finishWithCode, RESPONSE_CODE here is taken from the server response, not from
    // ResultBundles.
    data.putExtra("RESPONSE_CODE", dpr.getCode());
    data.putExtra("INAPP_PURCHASE_DATA", dpr.getPurchase());
    data.putExtra("INAPP_DATA_SIGNATURE", dpr.getSignature());

    postResult(RESULT_OK, data);
  }

  private void setLoading(final boolean loading) {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        PurchaseActivity.this.loading = loading;
        if (loadingContainer != null)
          loadingContainer.setVisibility(loading ? View.VISIBLE : View.GONE);
      }
    });
  }

  /**
   * Defaults to "Landscape" when the app has no meta-data or no such key; onCreate treats any
   * other value as portrait.
   */
  private String getPurchaseOrientation() {
    String orientation;
    try {
      ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
      Bundle bundle = ai.metaData != null ? ai.metaData : new Bundle();
      orientation = bundle.getString("co.fentenex.PurchaseOrientation", "Landscape");
    } catch (PackageManager.NameNotFoundException e) {
      throw new IllegalStateException("Failed to load meta-data, NameNotFound: " + e.getMessage());
    }
    return orientation;
  }

  /**
   * The lock and the isFinishing check mean only the first result is set; later calls, such as a
   * cancel racing a purchase result, just log "Already finishing".
   */
  private void setResultAndFinish2(int resultCode, Intent data) {
    Logger.debug("DPurchaseActivity", "setResultAndFinish() called with: resultCode = [" + resultCode + "]");
    synchronized (PurchaseActivity.this) {
      if (!isFinishing()) {
        Logger.debug("DPurchaseActivity", "Setting result");

        if (data != null) {
          Logger.debug("DPurchaseActivity", "data[RESPONSE_CODE] = " + data.getIntExtra("RESPONSE_CODE", -1));
          Logger.debug("DPurchaseActivity", "data[INAPP_PURCHASE_DATA] = " + data.getStringExtra("INAPP_PURCHASE_DATA"));
          Logger.debug("DPurchaseActivity", "data[INAPP_DATA_SIGNATURE] = " + data.getStringExtra("INAPP_DATA_SIGNATURE"));
        } else {
          Logger.error("DPurchaseActivity", "Result intent is null.");
        }

        PurchaseActivity.this.setResult(resultCode, data);
        finish();
      } else {
        Logger.debug("DPurchaseActivity", "Already finishing");
      }
    }
  }

  private void openUrl(String url) {
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    startActivity(intent);
  }

  /**
   * There are three outcomes: a failure or null response finishes with code 6, a DONE response
   * finishes with its purchase data, and anything else leads to the product screen.
   */
  private void requestPurchase() {

    DirectIabApi.buyProduct(purchaseRequest.getSku(), purchaseRequest.getItemType(), purchaseRequest.getDeveloperPayload(),
        new ResultCallback<BuyProductResponse>() {
          @Override
          public void onFail(ApiError error) {
            Logger.error("DPurchaseActivity", JsonUtil.getGson().toJson(error));
            setLoading(false);
            finishWithCode(6);
          }

          @Override
          public void onSuccess(BuyProductResponse response) {
            if (response == null) {
              setLoading(false);
              finishWithCode(6);
              return;
            }
            if (response.getStatus() == PurchaseStatus.DONE) {
              setLoading(false);
              finishWithProductResponse(response);
              return;
            }
            // Must be stored before showPurchaseUi, which reads the SKU details from this field,
            // and before startPayment, which needs its token.
            productResponse = response;

            showPurchaseUi();
          }
        });
  }

  /**
   * The field changes at once on the calling thread, while the container's visibility is updated
   * later on the UI thread; it is shown only for "purchase".
   */
  private void setMode(final String _mode) {
    mode = _mode;

    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (purchaseContainer != null)
          purchaseContainer.setVisibility(_mode.equals("purchase") ? View.VISIBLE : View.GONE);
      }
    });
  }

  private void startPayment() {
    if (productResponse == null) {
      // Without a buy response there is no token to pay with, so a message is shown and the
      // activity finishes without setting a result.
      Toast.makeText(this, "مشکلی پیش آمد، لطفاً دوباره تلاش کنید.", Toast.LENGTH_SHORT).show();
      finish();
      return;
    }
    String token = productResponse.getToken();
    String mobileNumber = mobileNumberEdit.getText().toString();
    String purchaseUrl;
    // A non-empty number is saved so showPurchaseUi can prefill it next time, and it is added to
    // the payment URL.
    if (TextUtil.isNotEmpty(mobileNumber)) {
      PreferenceStore.getInstance().putString(this, "DirectIab_MobileNumber", mobileNumber);
      purchaseUrl = buildPurchaseUrl(token, mobileNumber);
    } else {
      purchaseUrl = buildPurchaseUrl(token);
    }
    openUrl(purchaseUrl);
    // Set after the browser intent is started. onResume then cancels unless a Uri first arrives
    // through onNewIntent, which moves mode to "paid".
    setMode("paying");
  }

  /**
   * Uses RESULT_CANCELED, with the extras from ResultBundles.canceled.
   */
  private void cancelPurchase() {
    Bundle bundle = ResultBundles.canceled();
    Intent intent = new Intent();
    intent.putExtras(bundle);
    postResult(RESULT_CANCELED, intent);
  }

  private void setListeners() {
    paymentButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        startPayment();
      }
    });

    mobileNumberEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
          InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
          imm.hideSoftInputFromWindow(mobileNumberEdit.getWindowToken(), 0);
        }
        // Returning false leaves the action unconsumed, so the default editor handling still runs
        // after the keyboard is hidden.
        return false;
      }
    });

    mobileNumberEdit.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // A complete mobile number has been typed: close the keyboard
        if (charSequence != null && charSequence.length() >= 11) {
          InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
          imm.hideSoftInputFromWindow(mobileNumberEdit.getWindowToken(), 0);
          // Sending the action also runs the editor listener above; for example, typing the
          // eleventh digit closes the keyboard and moves on.
          mobileNumberEdit.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        }
      }

      @Override
      public void afterTextChanged(Editable editable) {

      }
    });
  }

  private void showAppIcon() {
    try {
      Drawable icon = getPackageManager().getApplicationIcon(getPackageName());
      purchaseIcon.setImageDrawable(icon);
    } catch (PackageManager.NameNotFoundException e) {
      Logger.debug("DPurchaseActivity", "Failed to get application icon", e);
    }
  }

  /**
   * Each text view is hidden when its value is empty; the work runs on the UI thread because this
   * is reached from the buy callback.
   */
  private void showPurchaseUi() {
    setLoading(false);
    setMode("purchase");
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (purchaseTitle != null) {
          String title = productResponse.getSkuDetailResponse().getTitle();
          purchaseTitle.setVisibility(TextUtil.isEmpty(title) ? View.GONE : View.VISIBLE);
          purchaseTitle.setText(title);
        }

        if (purchaseUser != null) {
          String user = PreferenceStore.getInstance().getString("DirectIab_UserNamePrefKey");
          purchaseUser.setVisibility(TextUtil.isEmpty(user) ? View.GONE : View.VISIBLE);
          purchaseUser.setText(user);
        }

        showAppIcon();

        if (purchasePrice != null) {
          String price = productResponse.getSkuDetailResponse().getPrice();
          purchasePrice.setVisibility(TextUtil.isEmpty(price) ? View.GONE : View.VISIBLE);
          // Visibility is decided from the raw price, while the text shown is the formatted one.
          purchasePrice.setText(TextUtil.formatPrice(price));
        }

        String deviceIdText = FenteNex.getInstance().getDeviceInfo().getDeviceId();

        if (deviceId != null) {
          deviceId.setVisibility(TextUtil.isEmpty(deviceIdText) ? View.GONE : View.VISIBLE);
          deviceId.setText(deviceIdText);
        }

        if (deviceIdTitle != null)
          deviceIdTitle.setVisibility(TextUtil.isEmpty(deviceIdText) ? View.GONE : View.VISIBLE);

        if (mobileNumberEdit != null) {
          mobileNumberEdit.setVisibility(View.VISIBLE);
          String savedMobileNumber = PreferenceStore.getInstance().getString("DirectIab_MobileNumber");
          if (!TextUtil.isEmpty(savedMobileNumber))
            mobileNumberEdit.setText(savedMobileNumber);
        }
      }
    });
  }

  /**
   * Any result from a child activity is passed straight on as this activity's own result, which
   * then finishes.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    Logger.debug("DPurchaseActivity",
        "onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
    super.onActivityResult(requestCode, resultCode, data);
    setResultAndFinish2(resultCode, data);
  }

  @Override
  public void onBackPressed() {
    // Back is ignored while the loading overlay is showing.
    if (loading) return;
    // On the product screen, back returns the cancel extras instead of finishing plainly; in
    // "init", "paying" or "paid" the default handling below applies.
    if (mode.equals("mobile") || mode.equals("purchase")) {
      cancelPurchase();
      return;
    }
    if (mode.equals("code")) {
      setMode("mobile");
      return;
    }
    super.onBackPressed();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    Logger.debug("DPurchaseActivity", "onCreate: " + this);
    super.onCreate(savedInstanceState);

    // On API 21 and up, the status bar is drawn transparent over the layout.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      Window window = getWindow();
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      window.setStatusBarColor(Color.TRANSPARENT);
    }

    // On API level 26 the requested orientation is left unchanged; elsewhere it comes from the
    // manifest meta-data.
    if (Build.VERSION.SDK_INT != 26) {
      String orientation = getPurchaseOrientation();
      if (orientation.equals("Landscape")) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
      } else {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      }
    }
    // The layout and view ids are found by name through ResourceUtil, so bindViews and
    // setListeners must run after setContentView.
    setContentView(ResourceUtil.getIdentifier(PurchaseActivity.this, "activity_purchase", "layout"));

    bindViews();
    setListeners();

    // requestPurchase reads the SKU, item type and developer payload from this request.
    this.purchaseRequest = (PurchaseRequest) getIntent()
        .getSerializableExtra("INTENT_EXTRA_DATA");

    if (savedInstanceState != null) {
      // Restores the buy response so that a recreated activity still has its token and SKU
      // details.
      productResponse = (BuyProductResponse) savedInstanceState.getSerializable(bundleKey);
      Logger.debug("DPurchaseActivity", "Loaded BuyProductResponse: " + JsonUtil.getGson().toJson(productResponse));
    }

    setLoading(true);

    // A Uri on the launch intent is handled as a payment return; otherwise a new purchase is
    // requested.
    Uri data = getIntent().getData();
    if (data != null) {
      handlePurchaseUri(data);
    } else {
      Logger.debug("DPurchaseActivity", "Uri data is null.");
      requestPurchase();
    }
  }

  /**
   * The payment page's return Uri reaches a running instance here, and Android delivers it before
   * onResume, so handlePurchaseUri moves mode off "paying" first.
   */
  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    Uri data = intent.getData();

    if (data != null) {
      Logger.debug("DPurchaseActivity",
          "onNewIntent, handling uri: " + data);
      setLoading(true);
      handlePurchaseUri(data);
    } else {
      Logger.debug("DPurchaseActivity", "onNewIntent, uri data is null.");
    }
  }

  @Override
  protected void onResume() {
    super.onResume();

    Logger.debug("DPurchaseActivity", "onResume() called");
    // Still "paying" on resume means the user came back without a return Uri, so the purchase is
    // cancelled.
    if (mode.equals("paying")) {
      Logger.debug("DPurchaseActivity", "onResume: Canceling payment");
      cancelPurchase();
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Saves the buy response, which may be null, so onCreate can restore it under the same key.
    outState.putSerializable(bundleKey, productResponse);
    Logger.debug("DPurchaseActivity", "Saved BuyProductResponse: " + JsonUtil.getGson().toJson(productResponse));
  }
}
