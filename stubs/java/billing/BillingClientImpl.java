// Stand-in for Play Billing's BillingClientImpl (relocated to billing): connected from the start, lists the products asked for, owns nothing, and every purchase flow ends cancelled by the user.
package billing;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.b_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public class BillingClientImpl implements BillingApi {
    /** Set only by tests (same package under src/test): purchase flows then end in a purchase. */
    static boolean paid = false;

    /** Connection state: 2 connected, 3 closed. */
    public int a = 2;
    public String b = "5.0.0";
    public Receiver d;
    public final Context e;
    public final EventLogger f = new EventLogger();
    public Object g;
    public ServiceConnection h;
    public ExecutorService t;
    private final PurchasesUpdatedListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /** The purchases-updated broadcast receiver; the stand-in registers none. */
    public interface Receiver {
        void c();
    }

    public BillingClientImpl(Context context, PurchasesUpdatedListener listener) {
        e = context;
        mListener = listener;
    }

    /** isReady */
    public boolean e() {
        return a == 2;
    }

    /** The handler that timeouts are posted to. */
    public Handler f() {
        return mHandler;
    }

    /** The result reported when a task cannot be run. */
    public BillingResult h() {
        return b_2.j;
    }

    /** Runs the task; a null return means it could not be run. */
    public <T> Future<T> j(Callable<T> task, long timeoutMillis, Runnable onTimeout, Handler handler) {
        FutureTask<T> future = new FutureTask<>(task);
        future.run();
        return future;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.products) {
            details.add(new ProductDetails(product.id, product.type));
        }
        listener.onProductDetailsResponse(b_2.i, details);
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        listener.onQueryPurchasesResponse(b_2.i, new ArrayList<>());
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String productId = params.products.get(0).details.c;
        mHandler.post(() -> {
            if (paid) {
                mListener.onPurchasesUpdated(b_2.i, Collections.singletonList(
                        new Purchase(Collections.singletonList(productId), 1, "token-" + productId)));
            } else {
                mListener.onPurchasesUpdated(new BillingResult(1, "User canceled."), null);
            }
        });
        return b_2.i;
    }

    public void acknowledgePurchase(AcknowledgeParams params, AcknowledgePurchaseResponseListener listener) {
        listener.onAcknowledgePurchaseResponse(b_2.i);
    }
}
