/*
 * A two-step phone login screen. The user enters a mobile number, AuthService sends an SMS code,
 * and the user enters that code to log in. The mode field ("mobile" or "code") selects which
 * container is visible and how back presses behave. The loading flag blocks back presses while a
 * request is in flight. AuthService callbacks may arrive off the UI thread, so every view change
 * goes through runOnUiThread. Success or cancellation is reported once through finishWithResult,
 * both as the activity result and to the ResultReceiver passed in the launching intent.
 */
package co.fentenex.game.directiab.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import co.fentenex.game.directiab.callback.DoneCallback;
import co.fentenex.game.directiab.service.AuthService;
import co.calnovik.game.core.model.ApiError;
import co.calnovik.game.core.util.ResourceUtil;
import co.calnovik.game.core.util.StringUtil;

public class LoginActivity extends Activity {
    private ViewGroup loadingContainer;

    private ViewGroup mobileContainer;
    private EditText mobileInput;
    private Button mobileOkButton;

    private ViewGroup codeContainer;
    private TextView codeTitle;
    private EditText codeInput;
    private Button codeOkButton;
    private Button codeResendButton;

    private String mobileNumber;
    private Handler countdownHandler;
    /**
     * Seconds left before resend is allowed; shared with the ticking runnable and reset to 60 on
     * each code request.
     */
    private int resendCountdown;

    private boolean loading = false;
    private String mode = "";


    private void startResendCountdown() {
        resendCountdown = 60;
        // runOnUiThread either runs at once on the UI thread or queues in call order, so the
        // handler exists before the second runnable uses it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (countdownHandler != null) {
                    // Clearing pending callbacks stops an earlier countdown, so a resend does not
                    // make two runnables tick the same counter.
                    countdownHandler.removeCallbacksAndMessages(null);
                } else {
                    countdownHandler = new Handler();
                }
            }
        });
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The loop stops reposting once the button is hidden or the mode leaves "code", so
                // leaving the code screen ends the countdown.
                if (codeResendButton != null && codeResendButton.getVisibility() == View.VISIBLE) {
                    if (mode.equals("code")) {
                        // Shows the label with the remaining seconds, e.g. 60 down to 1, then the
                        // plain label at 0.
                        String text = resendCountdown > 0 ? "ارسال مجدد پیامک" + String.format(" (%s)",
                                StringUtil.formatDigits(resendCountdown + "")) : "ارسال مجدد پیامک";
                        codeResendButton.setText(text);

                        // The button is enabled only at 0, so resend is possible after about 60
                        // ticks of one second each.
                        codeResendButton.setEnabled(resendCountdown == 0);
                        if (resendCountdown > 0) {
                            resendCountdown--;
                            // Reposting the same runnable makes it tick once per second until the
                            // count reaches 0.
                            countdownHandler.postDelayed(this, 1000);
                        }
                    }
                }
            }
        });
    }

    private void showMode(final String mode) {
        // The field is set at once rather than inside the runnable, so onBackPressed and the
        // countdown see the new mode even before the views update.
        this.mode = mode;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mobileContainer != null)
                    mobileContainer.setVisibility(mode.equals("mobile") ? View.VISIBLE : View.GONE);
                if (codeContainer != null)
                    codeContainer.setVisibility(mode.equals("code") ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void login(String mobile, String code) {
        setLoading(true);
        AuthService.login(mobile, code, new DoneCallback<ApiError>() {
            @Override
            public void onDone(ApiError authToken) {
                // A non-null ApiError means the login failed; its message is shown, or a fixed
                // fallback when the message is empty.
                if (authToken != null) {
                    setLoading(false);

                    String error = !StringUtil.isEmpty((Object) authToken.getMessage()) ?
                            authToken.getMessage() : "مشکلی پیش آمد";

                    showToast(error);
                    return;
                }

                // a null result means the code was accepted
                finishWithResult(Activity.RESULT_OK, null);
            }
        });
    }

    private void setLoading(final boolean loading) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The flag is written on the UI thread together with the visibility change, which
                // is where onBackPressed reads it.
                LoginActivity.this.loading = loading;

                if (loadingContainer != null)
                    loadingContainer.setVisibility(loading ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void bindViews() {
        // Ids are looked up by name at runtime, so the layout must define these names; a missing
        // one leaves its field null.
        loadingContainer = findViewById(ResourceUtil.getIdentifier(this, "loading_container", "id"));

        mobileContainer = findViewById(ResourceUtil.getIdentifier(this, "mobile_number_container", "id"));
        mobileInput = findViewById(ResourceUtil.getIdentifier(this, "mobile_number_input", "id"));
        mobileOkButton = findViewById(ResourceUtil.getIdentifier(this, "mobile_number_ok", "id"));

        codeContainer = findViewById(ResourceUtil.getIdentifier(this, "code_container", "id"));
        codeTitle = findViewById(ResourceUtil.getIdentifier(this, "code_title", "id"));
        codeInput = findViewById(ResourceUtil.getIdentifier(this, "code_input", "id"));
        codeOkButton = findViewById(ResourceUtil.getIdentifier(this, "code_ok", "id"));
        codeResendButton = findViewById(ResourceUtil.getIdentifier(this, "code_resend", "id"));
    }

    private void showToast(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(LoginActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void requestCode() {
        setLoading(true);
        // The request always uses the stored mobileNumber, which is set only after a valid number
        // passes the OK check.
        AuthService.requestCode(mobileNumber, new DoneCallback<ApiError>() {
            @Override
            public void onDone(ApiError authToken) {
                // Success (null) and the server's "cannot send key for now!" message both move to
                // the code screen and restart the countdown; the latter also shows a toast saying
                // a code was already sent.
                if (authToken == null) {
                    setLoading(false);
                    showMode("code");
                    showCodeSentText();
                    startResendCountdown();
                } else if (authToken.getMessage() != null && authToken.getMessage().equals("cannot send key for now!")) {
                    setLoading(false);
                    showMode("code");
                    showCodeSentText();
                    startResendCountdown();

                    showToast("کد ورود ارسال شده است");
                } else {
                    setLoading(false);

                    // Any other error keeps the mobile screen and shows the server message, or a
                    // fixed fallback when it is empty.
                    String error = !StringUtil.isEmpty((Object) authToken.getMessage()) ?
                            authToken.getMessage() : "مشکلی پیش آمد";

                    showToast(error);
                }
            }
        });
    }

    private void showCodeSentText() {
        // Without the title view or a number there is nothing to fill in, so the method does
        // nothing.
        if (codeTitle == null || mobileNumber == null)
            return;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String text = "ما کد تایید را به شماره %s پیامک کردی.\nدریافت آن ممکن است کمی طول بکشد.";
                // The single %s in the template receives the number after StringUtil.formatDigits.
                text = String.format(text, StringUtil.formatDigits(mobileNumber));

                codeTitle.setText(text);
            }
        });
    }

    private void bindListeners() {
        mobileInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Pressing "next" hides the keyboard and simulates the OK click; returning false
                // still lets the default IME handling run.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mobileInput.getWindowToken(), 0);

                    mobileOkButton.performClick();
                }
                return false;
            }
        });

        mobileInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change that leaves 11 or more characters hides the keyboard and fires the
                // next action, which submits the number.
                if (s != null && s.length() >= 11) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mobileInput.getWindowToken(), 0);

                    mobileInput.onEditorAction(EditorInfo.IME_ACTION_NEXT);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mobileOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Digits are normalized before validation, so the number stored and sent is the
                // normalized form.
                String number = StringUtil.normalizeDigits(mobileInput.getText().toString());
                if (!StringUtil.isValidMobileNumber(number)) {
                    showToast("شماره وارد شده معتبر نیست");
                    return;
                }

                mobileNumber = number;
                requestCode();
            }
        });


        codeInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(codeInput.getWindowToken(), 0);

                    codeOkButton.performClick();
                }
                return false;
            }
        });

        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reaching 6 characters auto-submits through the same next-action path as the
                // mobile field.
                if (s != null && s.length() >= 6) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(codeInput.getWindowToken(), 0);

                    codeInput.onEditorAction(EditorInfo.IME_ACTION_NEXT);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        codeOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is read again from the mobile field at submit time rather than taken
                // from mobileNumber.
                String number = StringUtil.normalizeDigits(mobileInput.getText().toString());
                String code = StringUtil.normalizeDigits(codeInput.getText().toString());
                // The code must be exactly 6 characters after normalization; "12345" is rejected
                // with a toast and no request.
                if (code.length() != 6) {
                    showToast("کد وارد شده معتبر نیست");
                    return;
                }

                login(number, code);
            }
        });

        codeResendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resend repeats the full request, which restarts the 60-second countdown on
                // success.
                requestCode();
            }
        });
    }

    public void finishWithResult(int resultCode, Intent data) {
        synchronized (this) {
            // The lock and the isFinishing check let only the first call set the result and notify
            // the receiver; later calls do nothing.
            if (!isFinishing()) {
                setResult(resultCode, data);
                ResultReceiver resultReceiver = this.getIntent().getParcelableExtra("resultReceiver");
                // The receiver gets the same result code but no data, even when an Intent was
                // passed in.
                resultReceiver.send(resultCode, null);
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result from a launched activity ends this screen with that result.
        finishWithResult(resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back presses are ignored while a request is in flight, so the screen cannot close or
        // switch mode mid-request.
        if (loading)
            return;

        // On the number screen, back cancels the login; on the code screen it returns to number
        // entry instead of closing.
        if (mode.equals("mobile")) {
            finishWithResult(Activity.RESULT_CANCELED, null);
            return;
        } else if (mode.equals("code")) {
            showMode("mobile");
            return;
        }

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is also resolved by name, and views must be bound before listeners are
        // attached to them.
        setContentView(ResourceUtil.getIdentifier(this, "activity_login", "layout"));
        bindViews();
        bindListeners();

        // The number screen is the starting mode; until this runs, mode is empty and back falls
        // through to the default handling.
        showMode("mobile");
    }
}
