/*
 * Adapts one object to several callback interfaces, with kind choosing what dispatch and onFailure
 * do. Kind 5 stores the delivered web view in the w_2 owner's shared state under that state's
 * monitor, then completes or cancels the state's session future. Kind 7 sends the owner map to the
 * delivered view under the service name held in data. Every other kind forwards success or failure
 * for the AdRequest in data to the RequestTracker owner's listener. The remaining methods ignore
 * kind and cast owner and data to the types their role needs, so an instance works only through
 * the methods matching how it was built.
 */
package app.ads;

import android.os.RemoteException;
import android.view.MotionEvent;
import android.view.ViewGroup;

import appevents.AppEventHandler;

import com.google.android.gms.internal.ads.w_2;

import common.ConstructorTag;

import core.AdEventListener;
import core.AdRequest;
import core.AdSession;
import core.AdWebViewClient;
import core.AdapterListener;
import app.core2.Destroyable;
import app.core2.Disposer;
import core.InteractionAssets;
import app.core2.Logger;
import core.MediationAdapter;
import core.NativeAdController;
import core.PageLoadListener;
import core.RequestTracker;
import core.ResultFuture;
import core.ValueConsumer;
import core.WebViewOwner;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import mediation.LoadCallback;

import org.json.JSONObject;

import registry.ListenerRegistry;

import runtime.GlobalContext;

import sdk.LoadError;

import tasks.CompletionListener;
import tasks.CompletionSource;
import tasks.TaskResult;

public final class Callback implements NativeAdBridge, CompletionListener, LoadCallback, ValueConsumer, Disposer, AdEventListener, PageLoadListener {

    // Selects which of the wrapped behaviours this instance performs.
    public final int kind;

    public Object owner;

    public Object data;

    /**
     * Kind 2 falls to the default branch of dispatch and onFailure; owner and data start null and,
     * being public, can be assigned after construction.
     */
    public Callback() {
        this.kind = 2;
    }

    /**
     * Ignores its argument and removes the CompletionSource held in data from the owner registry's
     * sources.
     */
    @Override
    public final void removeListener(TaskResult listener) {
        ((ListenerRegistry) this.owner).sources.remove((CompletionSource) this.data);
    }

    @Override
    public final void dispatch(Object val) {
        switch (this.kind) {
            case 5: {
                w_2 parent = (w_2) this.owner;
                Destroyable destroyable = (Destroyable) val;
                synchronized(parent.j) {
                    parent.j.webView = destroyable;
                }
                parent = (w_2) this.owner;
                ResultFuture f = parent.j.getSessionFuture();
                String ad = (String) this.data;
                // data holds the ad name set by the constructor; the future is set only when both
                // session and future exist, cancelled when only the future exists, and left alone
                // when it is null.
                AdSession reward = parent.t(ad, true);
                if(reward != null && f != null) {
                    f.set(reward);
                } else if(f != null) {
                    f.cancel(false);
                }
                break;
            }
            case 7: {
                Destroyable destroyable = (Destroyable) val;
                Map value = (Map) this.owner;
                String serviceName = (String) this.data;
                destroyable.sendToJs(serviceName, value);
                break;
            }
            // Reached by every kind other than 5 and 7, including 2 and 3.
            default: {
                RequestTracker parent = (RequestTracker) this.owner;
                parent.state.listener.onSuccess((AdRequest) this.data);
                break;
            }
        }
    }

    @Override
    public final void onFailure(Throwable val) {
        switch (this.kind) {
            case 5: {
                // Kind 5 failures are only reported; the session future is not touched here.
                GlobalContext context = GlobalContext.instance;
                context.reporter.report(val, "omid native display exp");
                break;
            }
            case 7: {
                break;
            }
            default: {
                RequestTracker parent = (RequestTracker) this.owner;
                parent.state.listener.onError((AdRequest) this.data, val);
                break;
            }
        }
    }

    public Callback(w_2 val) {
        this.kind = 5;
        this.owner = val;
        this.data = "Google";
    }

    public Callback(AdapterListener val, MediationAdapter val2) {
        this.kind = 3;
        this.data = val;
        this.owner = val2;
    }

    /**
     * Stores the first argument in owner and the second in data; the three-argument overload below
     * does the opposite, and the tag only selects this overload.
     */
    public Callback(Object val, Object val2, int val3, ConstructorTag val4) {
        this.kind = val3;
        this.owner = val;
        this.data = val2;
    }

    public Callback(Object val, Object val2, int val3) {
        this.kind = val3;
        this.data = val;
        this.owner = val2;
    }

    /**
     * Kind 7: data is fixed to the service name passed to sendToJs, and owner is the message map.
     */
    public Callback(Map<String, String> val2) {
        this.kind = 7;
        this.data = "sendMessageToNativeJs";
        this.owner = val2;
    }

    @Override
    public final JSONObject getJsonData() {
        return ((NativeAdController) this.data).getAssetsJson();
    }

    @Override
    public final JSONObject getJsonExtras() {
        return ((NativeAdController) this.data).getExtrasJson();
    }

    @Override
    public final void notifyClick() {
        List<String> interactionParams = InteractionAssets.NAMES;
        // A click is forwarded at most once per call, and only when some name in
        // InteractionAssets.NAMES maps to a non-null view; a null asset map forwards nothing.
        Map<String, ?> assets = ((NativeAdController) this.data).getAssetViews();
        if(assets != null) {
            int size = interactionParams.size();
            for (int i = 0; i < size; i++) {
                String param = interactionParams.get(i);
                Object v = assets.get(param);
                if(v != null) {
                    ((NativeAdController)this.data).onClick((ViewGroup)this.owner);
                    break;
                }
            }
        }
    }

    @Override
    public final void forwardTouch(MotionEvent ev) {
        ((NativeAdController)this.data).onTouch(null, ev);
    }

    /**
     * Passes data then owner as the two strings, so the constructor's argument order decides which
     * is which.
     */
    @Override
    public final void accept(Object val) {
        ((AppEventHandler)val).onAppEvent((String) this.data, (String) this.owner);
    }

    @Override
    public final void sendResult(LoadError val) {
        try {
            // A RemoteException from the listener is logged rather than thrown to the caller.
            int code = val.getCode();
            ((AdapterListener)this.data).onAdFailed(code);
        } catch(RemoteException e) {
            Logger.error("", e);
        }
    }

    @Override
    public final void onWebViewReady(boolean success, int errorCode, String description, String failingUrl) {
        // All four parameters are ignored; requireNonNull throws if data is null, before the owner
        // is marked loaded and its view client is told the page is ready.
        WebViewOwner sender = (WebViewOwner) this.data;
        Objects.requireNonNull(sender);
        Destroyable target = (Destroyable) this.owner;
        target.markLoaded();
        AdWebViewClient webView = (AdWebViewClient) target.getViewClient();
        webView.onPageReady();
    }

}
