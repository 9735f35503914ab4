// Stand-in for the game-channel SDK (init, login, exit, pay), which no registry serves. It answers
// each call by invoking the registered receivers' Subscribe handlers for the event's number. Pay
// answers unpaid unless a test's own call to setPaid says otherwise.
package cn.uc.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.param.SDKParams;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class UCGameSdk {
    static final String TAG = "UCGameSdk";
    static final int INIT_SUCCEEDED = 1;
    static final int INIT_FAILED = 2;
    static final int LOGIN_SUCCEEDED = 4;
    static final int PAY_SUCCEEDED = 7;
    static final int PAY_FAILED = 8;
    static final int EXIT_CONFIRMED = 15;
    static final int EXIT_CANCELLED = 16;

    private static final UCGameSdk SDK = new UCGameSdk();
    private final List<SDKEventReceiver> receivers = new ArrayList<>();
    private boolean initialised;
    private boolean paid;

    public static UCGameSdk defaultSdk() {
        return SDK;
    }

    public void registerSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.add(receiver);
    }

    public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
        requireActivity(activity);
        Object gameParams = params.get("gameParams");
        if (gameParams == null) {
            answer(INIT_FAILED, "no gameParams");
            return;
        }
        initialised = true;
        answer(INIT_SUCCEEDED, gameParams.toString());
    }

    public void login(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        requireReady(activity);
        answer(LOGIN_SUCCEEDED, "sid=" + UUID.randomUUID());
    }

    /**
     * Asks whether to leave the game; the answer comes from the dialog's buttons.
     */
    public void exit(Activity activity, SDKParams params) {
        new AlertDialog.Builder(activity)
                .setMessage("Leave the game?")
                .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        answer(EXIT_CONFIRMED, "exit");
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        answer(EXIT_CANCELLED, "cancel");
                    }
                })
                .show();
    }

    public void pay(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        requireReady(activity);
        if (!paid) {
            answer(PAY_FAILED, "unpaid");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("response", "paid " + params.get("item"));
        answer(PAY_SUCCEEDED, bundle);
    }

    /**
     * For tests only: makes pay answer paid.
     */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    private static void requireActivity(Activity activity) throws AliLackActivityException {
        if (activity == null) {
            throw new AliLackActivityException();
        }
    }

    private void requireReady(Activity activity) throws AliLackActivityException, AliNotInitException {
        if (!initialised) {
            throw new AliNotInitException();
        }
        requireActivity(activity);
    }

    private void answer(int event, Object argument) {
        Log.d(TAG, "event " + event + " " + argument);
        for (SDKEventReceiver receiver : new ArrayList<>(receivers)) {
            for (Method method : receiver.getClass().getDeclaredMethods()) {
                Subscribe subscribe = method.getAnnotation(Subscribe.class);
                if (subscribe == null || subscribe.event() != event) {
                    continue;
                }
                method.setAccessible(true);
                try {
                    method.invoke(receiver, method.getParameterCount() == 0 ? new Object[0] : new Object[]{argument});
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
