/*
 * Handles traffic from a push connection on Android, gated at each entry point by
 * SdkUtils.isReady. dispatchMessage wraps raw command 3 or 10 payloads in CommandResponse or
 * DataResponse objects, hands command 3 to ActionRouter and returns a request id. handleMessage
 * sends Bundles to ServiceManager and sorts Intents by action into task, scheme, connectivity,
 * bridge and re-broadcast paths. Timeouts for command 10 go to ConnectionManager. The binder lives
 * in a static field on ServiceManager, and all log and version texts come from the strings array
 * filled at class load.
 */
package cn.jpush.android.action;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import cn.jiguang.api.JAction;
import cn.jiguang.api.JResponse;
import cn.jpush.protocol.CommandResponse;
import cn.jpush.protocol.DataResponse;
import cn.jpush.android.SdkUtils;
import cn.jpush.android.api.PushApi;
import cn.jpush.android.util.Logger2;
import cn.jpush.android.data.CacheEntry;
import cn.jpush.android.data.MessageDecoder;
import cn.jpush.android.service.ServiceBridge;
import cn.jpush.android.service.ServiceInterface;
import cn.jpush.android.service.ServiceManager;

import java.nio.ByteBuffer;

public class ActionHandler implements JAction {
    /**
     * Code reads this by fixed index, up to 48, so the array must keep at least 49 entries in
     * their current order.
     */
    private static final String[] strings;

    static {
        // Message texts are stored XOR-encoded and decoded once at class load.
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", ""};
        // Decoding into a parallel array keeps each text at the same index as its encoded form.
        String[] decoded = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            decoded[i] = decode(encoded[i]);
        }
        strings = decoded;
    }

    /**
     * Each char is XORed with one of five fixed values, cycling by position modulo 5; for example,
     * the char at position 7 uses the value for remainder 2, which is 99. Because XOR undoes
     * itself, applying this twice returns the input.
     */
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mod = i % 5;
            chars[i] = (char) (chars[i] ^ (mod == 0 ? 29 : mod == 1 ? 81 : mod == 2 ? 99 : mod == 3 ? 11 : 75));
        }
        // Interning makes equal decoded texts share one instance.
        return new String(chars).intern();
    }

    @Override
    public long dispatchMessage(Context context, long connection, int command, Object head, ByteBuffer body) {
        JResponse jresponse = null;
        Logger2.verbose(strings[4], strings[46]);

        if(!SdkUtils.isReady(context)){
            Logger2.warn(strings[4], strings[43]);
            return -1;
        }

        // Any other command leaves jresponse null, so later steps are skipped and -1 is returned.
        switch(command) {
            case 3:
                jresponse = new CommandResponse(head, body);
                break;
            case 10:
                jresponse = new DataResponse(head, body);
                break;
            default:
                Logger2.warn(strings[39], strings[45]);

        }

        // While push is stopped, only command responses with code 20 go on; data responses are not
        // blocked here.
        if (ServiceInterface.isPushStopped(context)) {
            Logger2.verbose(strings[4], strings[42]);
            if (jresponse != null && jresponse instanceof CommandResponse && ((CommandResponse) jresponse).getCode() != 20) {
                return -1;
            }
        }

        if (jresponse != null) {
            Logger2.debug(strings[4], strings[44] + jresponse.toString());

            // This switches on the command the response object reports, not on the raw command
            // argument.
            switch (jresponse.getCommand()) {
                case 3:
                    // The router's return value replaces the rid for command responses.
                    return ActionRouter.route(SdkUtils.appContext, connection, jresponse);

                case 10:
                    // Data responses are only logged, and their rid is returned below.
                    Logger2.warn(strings[4], strings[41]);
                    break;

                default:
                    Logger2.warn(strings[4], strings[40] + jresponse.getCommand());

            }
        }

        return jresponse != null ? jresponse.getRid() : -1;
    }

    @Override
    public void dispatchTimeOutMessage(Context context, long connection, long rid, int command) {
        // Only command 10 timeouts are forwarded with their rid; all others are ignored.
        if (command == 10) {
            ConnectionManager.getInstance(context).handleTimeout(rid);
        }

    }

    @Override
    public IBinder getBinderByType(String type) {

        // One binder is created lazily and returned for every type, since the type argument is not
        // read.
        if (ServiceManager.binder == null) {
            ServiceManager.binder = new ActionBinder();
        }

        return ServiceManager.binder;
    }

    @Override
    public String getSdkVersion() {
        return strings[47];
    }


    @Override
    public void handleMessage(Context context, long connection, Object message) {
        if (message != null) {
            // getInstance runs for its side effect before the static handleBundle call; its result
            // is not kept.
            if (message instanceof Bundle) {
                ServiceManager.getInstance(context);
                ServiceManager.handleBundle((Bundle) message);
            } else if (message instanceof Intent) {
                ServiceBridge.prepare();
                Intent intent = (Intent) message;
                if (intent == null) {
                    Logger2.error(strings[32], strings[37]);
                    return;
                }

                String action;
                // A NullPointerException from getAction is logged and ends handling.
                try {
                    action = intent.getAction();
                    Logger2.debug(strings[32], strings[15] + action);
                } catch (NullPointerException e) {
                    Logger2.error(strings[32], strings[1]);
                    return;
                }
                // Readiness is checked on the application context, and a null action stops the
                // intent here.
                if (!SdkUtils.isReady(context.getApplicationContext()) || action == null) {
                    return;
                }
                if (action.startsWith(strings[8])) {
                    // Task intents are dropped while push is disabled.
                    if(ServiceInterface.isPushDisabled(context)){
                        Logger2.warn(strings[32], strings[11]);
                        return;
                    }

                    // A missing task id defaults to 0 and is only logged.
                    int iTaskID = intent.getIntExtra(strings[14], 0);
                    Logger2.verbose(strings[32], strings[31] + iTaskID);
                    String appKey = intent.getStringExtra(strings[19]);
                    if(!TextUtils.isEmpty(appKey)){
                        // Without an app key nothing is parsed; a null entry is logged and not
                        // handled.
                        CacheEntry entry = DataStore.parse(context,appKey,intent.getStringExtra(strings[13]),intent.getStringExtra(strings[36]),intent.getStringExtra(strings[23]));

                        if(entry != null){
                            // The entry is marked as coming from an intent before DataStore
                            // handles it.
                            entry.fromIntent = true;
                            DataStore.handle(context,entry);
                        }else{
                            Logger2.warn(strings[32], strings[20]);
                        }
                    }else{
                        Logger2.error(strings[32], strings[18]);
                    }
                } else if (action.equals(strings[33])) {
                    String scheme = intent.getDataString();
                    if (scheme != null) {
                        // The trimmed data string must be longer than 8 chars and start with the
                        // expected prefix; the first 8 chars are cut off before decoding, so a
                        // 20-char string passes 12 chars to MessageDecoder.
                        if (scheme.trim().length() > 8 && scheme.startsWith(strings[7])) {
                            String address = MessageDecoder.decode(context, scheme.substring(8));
                            try {
                                if (!TextUtils.isEmpty(address)) {
                                    String[] args = address.split("");
                                    if (args.length <= 0)
                                    {
                                        return;
                                    }
                                    address = args[0];
                                    // The first piece is reported with code 1002; the third piece,
                                    // if present and not empty, is what gets passed to
                                    // notifyAction, and otherwise the first piece is.
                                    ActionController.report(address, 1002, context);
                                    String extra = "";
                                    if (args.length >= 3) {
                                        extra = args[2];
                                    }
                                    Logger2.trace(strings[32], extra);
                                    if (TextUtils.isEmpty(extra)) {
                                        extra = address;
                                    }
                                    PushApi.notifyAction(context, extra);
                                }
                            } catch (Exception e) {
                                Logger2.trace(strings[32], e.getMessage());
                            }
                            return;
                        }
                        Logger2.error(strings[32], strings[17] + scheme);
                        return;
                    }
                    Logger2.error(strings[32], action + strings[26]);
                    return;
                } else if (action.equalsIgnoreCase(strings[10])) {
                    String state;
                    NetworkInfo networkInfo = (NetworkInfo) intent.getParcelableExtra(strings[16]);
                    if (networkInfo != null) {
                        Logger2.verbose(strings[32], strings[5] + networkInfo.toString());
                        // Checks run in order, so MMS or SUPL types win over the boolean extra,
                        // which wins over connected or disconnected states; the result is only
                        // logged and changes no state.
                        if (ConnectivityManager.TYPE_MOBILE_MMS == networkInfo.getType()
                                || ConnectivityManager.TYPE_MOBILE_SUPL == networkInfo.getType()) {
                            state = strings[35];
                        } else if (intent.getBooleanExtra(strings[3], false)) {
                            state = strings[22];
                        } else if (NetworkInfo.State.CONNECTED == networkInfo.getState()) {
                            state = strings[28];
                        } else if (NetworkInfo.State.DISCONNECTED == networkInfo.getState()) {
                            state = strings[24];
                        } else {
                            state = strings[12] + networkInfo.getState() + strings[34];
                        }
                        Logger2.verbose(strings[32], state);
                        return;
                    }
                    Logger2.warn(strings[32], strings[30]);
                    return;
                } else if (action.startsWith(strings[0])) {
                    // Intents with this prefix are passed whole to ServiceBridge.
                    ServiceBridge.handleIntent(context, intent);
                    return;
                } else if (action.startsWith(strings[29])) {
                    Logger2.info(strings[32],strings[2] + intent.getStringExtra(strings[27]));
                    try {
                        // The re-broadcast copies all extras, targets this package through its
                        // category and requires the package-named permission; any Throwable is
                        // logged and dropped.
                        Intent intent1 = new Intent(strings[6]);
                        intent1.putExtras(intent);
                        intent1.addCategory(context.getPackageName());
                        context.sendBroadcast(intent1, context.getPackageName() + strings[9]);
                    } catch (Throwable e) {
                        Logger2.error(strings[32],strings[21] + e.getMessage());
                    }
                }
            } else {
                // Messages that are neither Bundle nor Intent are only logged; a null message is
                // ignored without logging.
                Logger2.debug(strings[4], strings[25]);
            }
        }

    }

    @Override
    public boolean isSupportedCMD(int command) {
        // These are the two commands dispatchMessage builds responses for.
        return command == 3 || command == 10;
    }

    @Override
    public void onActionRun(Context context, long connection, Bundle bundle, Object handler) {
        Logger2.debug(strings[4], strings[48]);
        ServiceManager manager = ServiceManager.getInstance(context);
        // The handler argument is cast to Handler, so any other non-null type throws
        // ClassCastException.
        manager.runAction(bundle, (Handler) handler);
    }

    @Override
    public void onEvent(final Context context, long connection, int event) {
        // Events are ignored while the SDK is not ready.
        if(!SdkUtils.isReady(context)){
            Logger2.warn(strings[4], strings[38]);
            return;
        }
        switch (event){
            // Only event 19 is acted on; it asks ServiceManager to handle the event, and all other
            // event codes fall through with no effect.
            case 19:{
                ServiceManager manager = ServiceManager.getInstance(context);
                manager.handleEvent();
                break;
            }
        }
    }
}
