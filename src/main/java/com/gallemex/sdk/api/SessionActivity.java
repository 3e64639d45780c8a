/*
 * Runs one request as a screen. A start intent applies the requested theme, loads the action and
 * shows a TransactionFragment. The PIN pad views build a PIN that is encrypted and sent, with the
 * request extras, to TransactionSequenceService. A later success intent or any failure ends the
 * activity; each exit calls HoverRequest.reset, with RESULT_OK only for success and
 * RESULT_CANCELED plus an error extra otherwise.
 */
package com.gallemex.sdk.api;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.gallemex.sdk.R;
import com.gallemex.sdk.actions.HoverAction;
import com.gallemex.sdk.requests.TransactionSequenceService;
import com.gallemex.sdk.requests.HoverRequest;
import com.gallemex.sdk.sims.SimInfo;
import com.gallemex.sdk.ui.TransactionFragment;
import com.gallemex.sdk.utils.AnalyticsReporter;
import com.gallemex.sdk.utils.HoverUtils;

import unnamed.PinDecryptor;

public class SessionActivity extends AppCompatActivity {
    /**
     * enteredPin holds plain digits only until checkPin encrypts it; failureMessage stays null
     * until setFailureMessage is called and is the fallback error for failed or backed-out
     * sessions.
     */
    public String enteredPin = "", failureMessage;
    public boolean transactionStarted = false;
    /**
     * -1 means no SIM slot chosen, and then no slot_idx extra is sent to the service.
     */
    public int selectedSlot = -1;
    
    public Fragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AnalyticsReporter.getInstance(this);
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    public final void handleIntent(Intent intent) {
        try {
            // Only a start intent arriving before the transaction begins starts one; a start
            // intent after that, or an intent with another or null action, reaches the failure
            // branch, which prefers the intent's error extra over failureMessage.
            if (intent.getAction() != null && intent.getAction().equals(HoverUtils.getPackageName2(this) + ".START_HOVER_REQUEST") && !transactionStarted)
                startTransaction(intent);
            else if (intent.getAction() != null && intent.getAction().equals(HoverUtils.getPackageName2(this) + ".HOVER_REQUEST_SUCCESS")) {
                Log.println(Log.VERBOSE, "HoverActivity", getString(R.string.hsdk_log_request_success));
                Intent i = new Intent(intent);
                HoverRequest.reset();
                setResult(RESULT_OK, i);
                finish();
            } else
                finishWithFailure(intent.getStringExtra("error") != null ? intent.getStringExtra("error") : failureMessage, intent);
        } catch (Exception e) {
            // Any exception from the branches ends the activity as cancelled, with a generic
            // message on the launching intent.
            AnalyticsReporter.reportException(this, e);
            finishWithFailure("Something went wrong.", getIntent());
        }
    }

    public final void startTransaction(Intent intent) {
        try {
            // The style is applied before setContentView so the inflated layout uses it.
            getTheme().applyStyle(intent.getIntExtra("dev_style", R.style.HoverTheme), true);
            HoverRequest.loadActionById(intent.getStringExtra("action_id"), this);
            HoverRequest.showEnvToast(intent.getIntExtra("env", HoverParameters.PROD_ENV), this);

            try {
                setContentView(R.layout.transacting_activity);
                fragment = new TransactionFragment(intent);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.transacting_fragment, fragment);
                transaction.commit();
            } catch (RuntimeException e) {
                AnalyticsReporter.reportException(this, e);
            }
        } catch (HoverConfigException e) {
            // A HoverConfigException from loading the action ends the session, while a
            // RuntimeException while building the view is only reported and leaves the activity
            // open.
            finishWithMessage(getString(R.string.hsdk_log_missing_action_err, HoverUtils.getDefaultName()));
        }
    }

    public void enterNumber(View view) {
        findViewById(R.id.confirm).setEnabled(true);
        // Caps the PIN at 10 digits; each accepted digit also inflates one dot view, so the dot
        // count tracks the PIN length.
        if (enteredPin.length() < 10) {
            enteredPin = enteredPin + ((TextView) view).getText();
            View.inflate(this, R.layout.transacting_pin_dot, (ViewGroup) findViewById(R.id.dots));
        } else
            Toast.makeText(this, "Too long", Toast.LENGTH_SHORT).show();
    }

    public void removeNumber(View view) {
        // Drops the last digit and one dot; once the PIN is empty the dots are cleared and confirm
        // is disabled again.
        if (enteredPin.length() > 0) {
            enteredPin = enteredPin.substring(0, enteredPin.length() - 1);
            ((ViewGroup) findViewById(R.id.dots)).removeViewAt(0);
        }
        if (enteredPin.length() == 0) {
            enteredPin = "";
            findViewById(R.id.confirm).setEnabled(false);
            ((ViewGroup) findViewById(R.id.dots)).removeAllViews();
        }
    }

    public void checkPin(View view) {
        // Nothing happens unless HoverAction.isSanePin accepts the PIN; the button is disabled to
        // block a second submit, and the plain PIN is cleared before the service starts.
        if (HoverAction.isSanePin(enteredPin)) {
            view.setEnabled(false);
            String encryptedPin = PinDecryptor.encryptPin(enteredPin, this);
            enteredPin = "";
            startTransactionService(encryptedPin);
        }
    }

    public final void startTransactionService(String pin) {
        Log.println(Log.VERBOSE, "HoverActivity", getString(R.string.hsdk_log_confirmed_deets));
        // Set first, so back presses and later start intents no longer count as before the
        // transaction.
        transactionStarted = true;
        findViewById(R.id.continueTransaction).setEnabled(false);

        Intent serviceIntent = new Intent(this, TransactionSequenceService.class);
        serviceIntent.setAction("start");
        if (selectedSlot != -1) serviceIntent.putExtra("slot_idx", selectedSlot);
        if (pin != null) serviceIntent.putExtra("encrypted_pin", pin);
        // Copies the launching intent's extras onto the service request, next to the slot and PIN.
        serviceIntent.putExtras(getIntent());
        startService(serviceIntent);
    }

    public void backToConfirm(View view) {
        if (fragment != null)
            ((TransactionFragment) fragment).showConfirm();

    }

    public void cancel(View view) {
        finishWithMessage(getString(R.string.hsdk_return_user_cancelled));
    }

    @Override
    public void onBackPressed() {
        // Back does nothing once a transaction has started. Before that, a stored failure message
        // is returned; otherwise it ends with the user-cancelled message.
        if (!transactionStarted)
            if (failureMessage != null &&  !failureMessage.isEmpty())
                finishWithFailureMessage();
            else
                cancel(null);
    }

    public final void finishWithFailureMessage() {
        finishWithFailure(failureMessage, getIntent());
    }

    public final void finishWithMessage(String cause) {
        finishWithFailure(cause, getIntent());
    }

    public final void finishWithFailure(@Nullable String cause, Intent intent) {
        Log.println(Log.ERROR, "HoverActivity", "Failure: " + cause);
        // A null cause becomes the network error string; the error is written onto the given
        // intent, which is then copied as the result.
        intent.putExtra("error", cause == null ? getString(R.string.hsdk_error_network) : cause);
        Intent result = new Intent(intent);
        HoverRequest.reset();
        setResult(RESULT_CANCELED, result);
        finish();
    }

    public final void setFailureMessage(String failureMessage) {
        this.failureMessage = failureMessage;
    }

    public final void setSelectedSlot(SimInfo sim) {
        selectedSlot = sim.slotIdx;
    }

    public final int getSelectedSlot() {
        return selectedSlot;
    }
}
