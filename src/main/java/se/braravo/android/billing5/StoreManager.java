/*
 * Wraps a Play billing client to connect to the store, load product details for three
 * caller-defined categories (consumable, non-consumable, subscription), start purchases, and
 * report outcomes to a StoreListener and to a one-shot StorePurchaseListener. Construction builds
 * the client and the detail queries, and start() then drives connection through
 * mBillingClientStateListener. A successful setup fires up to three detail queries, counted in
 * mNumWaitingResponses, and the last reply triggers inapp and subs purchase queries. Every
 * purchase, whether new or replayed, goes through handlePurchase, which routes it by the defined
 * product lists and then consumes or acknowledges it.
 */
package se.braravo.android.billing5;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import events.EventFactory;

import billing.AcknowledgeParams;
import billing.AcknowledgePurchaseResponseListener;
import billing.BillingApi;
import billing.BillingClientImpl;
import billing.BillingFlowParams;
import billing.BillingSetupListener;
import billing.ConsumeFailureTask;
import billing.ConsumeParams;
import billing.ConsumeResponseListener;
import billing.ConsumeTask;
import billing.EventLogger;
import billing.ProductDetails;
import billing.ProductDetailsResponseListener;
import billing.PurchasesResponseListener;
import billing.PurchasesUpdatedListener;
import billing.QueryProductDetailsParams;
import billing.QueryPurchasesParams;
import billing.ServiceConnection;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Shared mutable state (listeners, product lists, counters) is read and written from billing
 * callbacks without synchronization, so callers should drive it from one thread.
 */
public class StoreManager {

    /**
     * Tracks only whether the last setup succeeded; isStoreAvailable() reads it.
     */
    public enum StoreState {
        Connected,Unconnected
    }
    private StoreState mPresentState = StoreState.Unconnected;
    /**
     * Each query stays null when its defined array is empty, and a null query is skipped at setup,
     * so that category never loads details.
     */
    private QueryProductDetailsParams mQueryConsumables = null;
    private QueryProductDetailsParams mQueryNonConsumables = null;
    private QueryProductDetailsParams mQuerySubscriptions = null;

    private PurchasesUpdatedListener mPurchasesUpdatedListener;

    private StoreListener mStoreListener;
    /**
     * One-shot listener for the purchase in flight: each handler notifies it at most once and then
     * clears it, so later updates fall back to mStoreListener.
     */
    private StorePurchaseListener mStorePurchaseListener;
    private PurchasableProduct[] mDefinedConsumableProducts;
    private PurchasableProduct[] mDefinedNonConsumableProducts;
    private PurchasableProduct[] mDefinedSubscriptionProducts;


    /**
     * Filled by the detail-query callbacks; getProductDetails and getAvailableItems read them, so
     * both see nothing until the first successful reply.
     */
    private List<ProductDetails> mAvailableConsumableProducts = new ArrayList<>();
    private List<ProductDetails> mAvailableNonConsumableProducts = new ArrayList<>();
    private List<ProductDetails> mAvailableSubscriptionProducts = new ArrayList<>();

    /**
     * Product IDs of non-consumables and subscriptions seen in purchased state; IDs are appended
     * without a duplicate check, so repeated purchase queries add the same ID again.
     */
    private List<String> mActivatedProducts = new ArrayList<>();

    private BillingApi mBillingClient;

    private final Activity mActivity;

    /**
     * Reset to 0 on successful setup and incremented once per attempt, which caps retries per
     * failure streak at MAX_CONNECTION_ATTEMPTS.
     */
    private int mConnectionAttempts = 0;

    private static final int MAX_CONNECTION_ATTEMPTS = 3;
    
    /**
     * The three product arrays must be non-null because their length is read below; an empty array
     * is allowed and disables that category.
     */
    public StoreManager(Activity activity, StoreListener storeListener, PurchasableProduct[] consumableProducts, PurchasableProduct[] nonconsumableProducts, PurchasableProduct[] subscriptionProducts){
        mActivity = activity;
        mStoreListener = storeListener;
        mDefinedConsumableProducts = consumableProducts;
        mDefinedNonConsumableProducts = nonconsumableProducts;
        mDefinedSubscriptionProducts = subscriptionProducts;

        // The field is still null in a freshly built instance, so this branch runs on every
        // construction.
        if (mBillingClient == null) {
            mPurchasesUpdatedListener = new PurchasesUpdatedListener() {
                @Override
                public void onPurchasesUpdated(BillingResult billingResult, List<com.android.billingclient.api.Purchase> purchases) {
                    // A result of 0 with a non-null list is the only case routed to
                    // handlePurchase; every other code except 1 counts as failure.
                    int responseCode = billingResult.a;
                    // 1: the user cancelled the purchase
                    if (responseCode == 1){
                        // With no purchase in flight a cancel is dropped silently, unlike the
                        // failure branch below, which still tells mStoreListener.
                        if(mStorePurchaseListener == null)
                            return;
                        mStorePurchaseListener.onUserCancelledPurchase();
                        mStorePurchaseListener = null;
                    }
                    else if (responseCode != 0 || purchases == null) {
                        if(mStorePurchaseListener == null){
                            mStoreListener.productPurchaseFailed();
                            return;
                        }
                        mStorePurchaseListener.onPurchaseFailed();
                        mStorePurchaseListener = null;
                    } else {
                        for (Purchase purchase: purchases) {
                            // true marks these as fresh purchases, whereas purchases replayed from
                            // a query pass false.
                            handlePurchase(purchase, true);
                        }
                    }
                }
            };
            Context context = activity;
            PurchasesUpdatedListener listener = mPurchasesUpdatedListener;
            // Only the activity can be null here, since the listener was assigned just above; a
            // null activity aborts construction with IllegalArgumentException.
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            } else if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            } else {
                this.mBillingClient = new BillingClientImpl(context, listener);
            }

        }


        // Each category turns its PurchasableProduct entries into one product-details query,
        // copying ID and type one-for-one, so two defined products give a two-product query.
        if(mDefinedConsumableProducts.length > 0){
            List<QueryProductDetailsParams.Product> productList = new ArrayList<>();

            for(PurchasableProduct p : mDefinedConsumableProducts){
                QueryProductDetailsParams.Product.Builder b = new QueryProductDetailsParams.Product.Builder();
                b.a = p.mProductId;
                b.b = p.mProductType;
                productList.add(b.a());
            }
            QueryProductDetailsParams.Builder paramsBuilder = new QueryProductDetailsParams.Builder();
            paramsBuilder.a(productList);
            mQueryConsumables = new QueryProductDetailsParams(paramsBuilder);
        }
        if(mDefinedNonConsumableProducts.length > 0){
            List<QueryProductDetailsParams.Product> productList = new ArrayList<>();

            for(PurchasableProduct p : mDefinedNonConsumableProducts){
                QueryProductDetailsParams.Product.Builder b = new QueryProductDetailsParams.Product.Builder();
                b.a = p.mProductId;
                b.b = p.mProductType;
                productList.add(b.a());
            }
            QueryProductDetailsParams.Builder paramsBuilder = new QueryProductDetailsParams.Builder();
            paramsBuilder.a(productList);
            mQueryNonConsumables = new QueryProductDetailsParams(paramsBuilder);
        }
        if(mDefinedSubscriptionProducts.length > 0){
            List<QueryProductDetailsParams.Product> productList = new ArrayList<>();

            for(PurchasableProduct p : mDefinedSubscriptionProducts){
                QueryProductDetailsParams.Product.Builder b = new QueryProductDetailsParams.Product.Builder();
                b.a = p.mProductId;
                b.b = p.mProductType;
                productList.add(b.a());
            }
            QueryProductDetailsParams.Builder paramsBuilder = new QueryProductDetailsParams.Builder();
            paramsBuilder.a(productList);
            mQuerySubscriptions = new QueryProductDetailsParams(paramsBuilder);
        }


    }

    /**
     * Setup callback, invoked either from attemptToConnect itself or later from the service
     * connection once binding completes.
     */
    private BillingSetupListener mBillingClientStateListener = new BillingSetupListener() {
        @Override
        public void onBillingSetupFinished(BillingResult billingResult) {
            switch (billingResult.a) {
                case 0:
                    // Clearing the attempt counter here means a later disconnect gets a full new
                    // set of retries.
                    mConnectionAttempts = 0;
                    mPresentState = StoreState.Connected;

                    if(mQueryConsumables != null){
                        // The counter is raised before each async query, so
                        // decreaseCounterAndContinue cannot reach zero until every query issued
                        // here has replied.
                        mNumWaitingResponses++;
                        mBillingClient.queryProductDetailsAsync(mQueryConsumables, mProductConsumablesResponseListener);
                    }
                    if(mQueryNonConsumables != null){
                        mNumWaitingResponses++;
                        mBillingClient.queryProductDetailsAsync(mQueryNonConsumables, mProductNonConsumablesResponseListener);
                    }
                    if(mQuerySubscriptions != null){
                        mNumWaitingResponses++;
                        mBillingClient.queryProductDetailsAsync(mQuerySubscriptions, mProductSubscriptionsResponseListener);
                    }
                    break;
                default:
                    Log.d("Brightloom", "heya billing respone not ok.. try again");
                    // attemptToConnect runs synchronously and may call back into this method, so
                    // failures recurse until the attempt cap stops them.
                    attemptToConnect();
                    break;
            }
        }

        @Override
        public void onBillingServiceDisconnected() {
            // Marked unconnected before reconnecting, so isStoreAvailable() reports false while
            // reconnecting.
            mPresentState = StoreState.Unconnected;
            attemptToConnect();
        }
    };

    private ProductDetailsResponseListener mProductConsumablesResponseListener = new ProductDetailsResponseListener() {
        @Override
        public void onProductDetailsResponse(BillingResult p1, List<ProductDetails> p2) {
            // On a failed reply the previous list is kept, but the counter is still decreased so
            // the purchase queries run anyway.
            if (p1.a == 0) {
                // Clearing before refilling means a repeated successful setup replaces the list
                // rather than appending duplicates.
                mAvailableConsumableProducts.clear();
                for(ProductDetails p : p2){
                    mAvailableConsumableProducts.add(p);
                }
            }
            decreaseCounterAndContinue();
        }
    };
    private ProductDetailsResponseListener mProductNonConsumablesResponseListener = new ProductDetailsResponseListener() {
        @Override
        public void onProductDetailsResponse(BillingResult p1, List<ProductDetails> p2) {
            if (p1.a == 0) {

                mAvailableNonConsumableProducts.clear();
                for(ProductDetails p : p2){
                    mAvailableNonConsumableProducts.add(p);
                }
            }
            decreaseCounterAndContinue();
        }
    };
    private ProductDetailsResponseListener mProductSubscriptionsResponseListener = new ProductDetailsResponseListener() {
        @Override
        public void onProductDetailsResponse(BillingResult p1, List<ProductDetails> p2) {
            if (p1.a == 0) {
                mAvailableSubscriptionProducts.clear();
                for(ProductDetails p : p2){
                    mAvailableSubscriptionProducts.add(p);
                }
            }
            decreaseCounterAndContinue();
        }
    };

    /**
     * Searches consumables, then non-consumables, then subscriptions by comparing p_productID with
     * each entry's c field; the first match wins, and null comes back when no details have loaded
     * for that ID.
     */
    private ProductDetails getProductDetails(String p_productID){
        for(int i = 0; i < mAvailableConsumableProducts.size(); i++){
            if(mAvailableConsumableProducts.get(i).c.equals(p_productID)){
                return mAvailableConsumableProducts.get(i);
            }
        }
        for(int i = 0; i < mAvailableNonConsumableProducts.size(); i++){
            if(mAvailableNonConsumableProducts.get(i).c.equals(p_productID)){
                return mAvailableNonConsumableProducts.get(i);
            }
        }
        for(int i = 0; i < mAvailableSubscriptionProducts.size(); i++){
            if(mAvailableSubscriptionProducts.get(i).c.equals(p_productID)){
                return mAvailableSubscriptionProducts.get(i);
            }
        }
        return null;
    }

    /**
     * Handles one consumable purchase: purchase state 1 notifies listeners then consumes, state 2
     * reports pending, and any other state only logs.
     */
    private void handleConsumablePurchase(Purchase p_purchase, boolean p_isNewPurchase){
        if (p_purchase.b() == 1) {

            // A purchase for which d() is true is skipped here entirely, so no listener hears
            // about it and no consume is sent.
            if(p_purchase.d())//acknowledged
                return;
            StoreItemList purchasedItems = new StoreItemList();
            StoreItem.Builder storeItemBuilder = StoreItem.createBuilder();
            // A product missing from the loaded details yields a null item, which is left out of
            // the list but still passed to productPurchasedAndConsumed.
            for(String productID : p_purchase.a()){
                StoreItem item = storeItemBuilder.buildPurchase(getProductDetails(productID));
                if(item != null)
                    purchasedItems.addItem(item);
                // The flag is true when no purchase is in flight, for example for purchases
                // replayed by updatePurchases.
                mStoreListener.productPurchasedAndConsumed(productID, mStorePurchaseListener == null, item, p_isNewPurchase);
            }
            // Listeners are told before consumption starts, so a later consume failure reaches
            // only the log in mConsumeResponseListener.
            if(mStorePurchaseListener != null){
                mStorePurchaseListener.onPurchaseCompletedAndConsumed(purchasedItems);
                mStorePurchaseListener = null;
            }

            String token = p_purchase.c();
            // A null token throws here, after the listeners have already been notified.
            if (token == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            } else {
                ConsumeParams params = new ConsumeParams();
                params.a = token;

                // consume the purchase through the billing client
                BillingClientImpl client = (BillingClientImpl) mBillingClient;
                ConsumeResponseListener listener = mConsumeResponseListener;
                // When e() is false, the consume is not sent and the j result goes straight to
                // mConsumeResponseListener after being logged.
                if (!client.e()) {
                    BillingResult result = com.android.billingclient.api.b_2.j;
                    client.f.logFailure(EventFactory.createFailureEvent(2, 4, result));
                    listener.onConsumeResponse(result, params.a);
                    return;
                }
                // Schedules ConsumeTask with ConsumeFailureTask as its fallback; a null return
                // means scheduling failed, and the result from h() is reported instead.
                if (client.j(new ConsumeTask(client, params, listener), 30000L,
                        new ConsumeFailureTask(client, listener, params, 0), client.f()) == null) {
                    BillingResult result = client.h();
                    client.f.logFailure(EventFactory.createFailureEvent(25, 4, result));
                    listener.onConsumeResponse(result, params.a);
                }
            }

        } else if (p_purchase.b() == 2) {
            // Pending purchases reach only the in-flight listener; mStoreListener is not told.
            if(mStorePurchaseListener == null)
                return;
            mStorePurchaseListener.onPurchasePending();
            mStorePurchaseListener = null;
        }else{
            // Clears the in-flight listener without calling it, so the caller of initiate*Purchase
            // gets no callback for this state.
            Log.w("Brightloom", "StoreManager::handleConsumablePurchase::Purchase is in unknown state.");
            mStorePurchaseListener = null;
        }
    }

    /**
     * Ends the connection on the client: logs an event, closes the service connection, unbinds,
     * and stops the executor. It then drops the reference so repeated calls do nothing.
     */
    public void destroy() {
        if(mBillingClient != null){
            // end the billing connection
            BillingClientImpl client = (BillingClientImpl) mBillingClient;
            client.f.logEvent(EventFactory.createEvent(12));
            try {
                if (client.d != null) {
                    client.d.c();
                }
                if (client.h != null) {
                    ServiceConnection connection = client.h;
                    // The listener is cleared and the connection marked ended under the
                    // connection's lock, before the service is unbound.
                    synchronized (connection.lock) {
                        connection.listener = null;
                        connection.ended = true;
                    }
                }
                // Unbinding happens only when both h and g are set; g is cleared afterwards either
                // way.
                if (client.h != null && client.g != null) {
                    com.google.android.gms.internal.play_billing.a_2.e("BillingClient", "Unbinding from service.");
                    client.e.unbindService(client.h);
                    client.h = null;
                }
                client.g = null;
                ExecutorService executor = client.t;
                if (executor != null) {
                    // shutdownNow interrupts running tasks and discards queued ones, so pending
                    // consume or query work on this executor is abandoned.
                    executor.shutdownNow();
                    client.t = null;
                }
            } catch (Exception e) {
                com.google.android.gms.internal.play_billing.a_2.g("BillingClient",
                        "There was an exception while ending connection!", e);
            } finally {
                // State 3 is set in finally, so it holds even if unbinding throws;
                // attemptToConnect treats state 3 as a closed client that cannot reconnect.
                client.a = 3;
            }
            mBillingClient = null;
        }

    }

    /**
     * Consume results are only logged on failure; nothing is retried and no listener is told.
     */
    private ConsumeResponseListener mConsumeResponseListener = new ConsumeResponseListener() {
        @Override
        public void onConsumeResponse(BillingResult billingResult, String outToken) {
            if (billingResult.a != 0) {
                Log.w("Brightloom", "StoreManager::onConsumeResponse::Product not consumed: code = " + billingResult.a + " msg = " + billingResult.b);
            }
    }
};

    /**
     * Acknowledge results are likewise only logged when non-zero.
     */
    private AcknowledgePurchaseResponseListener mAcknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener() {
    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        if (billingResult.a != 0) {
            Log.w("Brightloom", "StoreManager::onAcknowledgePurchaseResponse::not acknowledged ok: code = " + billingResult.a + " msg = " + billingResult.b);
        }
    }
};

    /**
     * Unlike the consumable path, already-acknowledged purchases are still reported and recorded,
     * which lets a purchase query rebuild ownership; only the acknowledge call is skipped for
     * them.
     */
    private void handleNonConsumablePurchase(Purchase p_purchase, boolean p_isNewPurchase) {
        if (p_purchase.b() == 1) {
            boolean acknowledged = p_purchase.d();
            StoreItemList purchasedItems = new StoreItemList();
            StoreItem.Builder storeItemBuilder = StoreItem.createBuilder();
            for(String productID : p_purchase.a()){
                StoreItem item = storeItemBuilder.buildPurchase(getProductDetails(productID));
                if(item != null)
                    purchasedItems.addItem(item);
                // The flag is true only for an unacknowledged purchase with no purchase in flight,
                // e.g. one completed outside this session and found by a query.
                mStoreListener.productPurchasedAndActivated(productID, !acknowledged && mStorePurchaseListener == null, item, p_isNewPurchase);
                // Recording the ID hides it from getAvailableItems.
                mActivatedProducts.add(productID);
            }

            if(mStorePurchaseListener != null){
                mStorePurchaseListener.onPurchaseCompletedAndActivated(purchasedItems);
                mStorePurchaseListener = null;
            }
            // An acknowledged purchase stops here after the listeners have been updated.
            if(acknowledged){
                return;
            }

            String token = p_purchase.c();
            if (token == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            } else {
                AcknowledgeParams params = new AcknowledgeParams();
                params.purchaseToken = token;
                // Acknowledgement is asynchronous; its outcome only reaches
                // mAcknowledgePurchaseResponseListener's log.
                mBillingClient.acknowledgePurchase(params, mAcknowledgePurchaseResponseListener);
            }

        } else if (p_purchase.b() == 2) {
            // Pending purchases reach only the in-flight listener, as in the consumable path.
            if(mStorePurchaseListener == null)
                return;
            mStorePurchaseListener.onPurchasePending();
            mStorePurchaseListener = null;
        }else{
            Log.w("Brightloom", "StoreManager::handleNonConsumablePurchase::Purchase is in unknown state.");
            mStorePurchaseListener = null;
        }
    }

    /**
     * Follows handleNonConsumablePurchase step for step but reports through productSubscribed and
     * onPurchaseCompletedAndSubscribed.
     */
    private void handleSubscriptionPurchase(Purchase p_purchase, boolean p_isNewPurchase) {
        if (p_purchase.b() == 1) {
            boolean acknowledged = p_purchase.d();
            StoreItemList purchasedItems = new StoreItemList();
            StoreItem.Builder storeItemBuilder = StoreItem.createBuilder();
            for(String productID : p_purchase.a()){
                StoreItem item = storeItemBuilder.buildPurchase(getProductDetails(productID));
                if(item != null)
                    purchasedItems.addItem(item);
                // The flag is true only when the purchase is unacknowledged and no purchase is in
                // flight.
                mStoreListener.productSubscribed(productID, !acknowledged && mStorePurchaseListener == null, item, p_isNewPurchase);
                // Subscribed IDs are also recorded, so getAvailableItems hides them.
                mActivatedProducts.add(productID);
            }

            if(mStorePurchaseListener != null){
                mStorePurchaseListener.onPurchaseCompletedAndSubscribed(purchasedItems);
                mStorePurchaseListener = null;
            }
            // An acknowledged subscription stops here after the listeners have been updated.
            if(acknowledged){
                return;
            }

            String token = p_purchase.c();
            if (token == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            } else {
                AcknowledgeParams params = new AcknowledgeParams();
                params.purchaseToken = token;
                // Acknowledges once; the result is only logged on failure.
                mBillingClient.acknowledgePurchase(params, mAcknowledgePurchaseResponseListener);
            }

        } else if (p_purchase.b() == 2) {
            if(mStorePurchaseListener == null)
                return;
            mStorePurchaseListener.onPurchasePending();
            mStorePurchaseListener = null;
        }else{
            Log.w("Brightloom", "StoreManager::handleSubscriptionPurchase::Purchase is in unknown state.");
            mStorePurchaseListener = null;
        }
    }

    /**
     * @return false if not possible
     */
    public boolean initiateInAppPurchase(String p_productID, StorePurchaseListener p_purchaseListener){
        // The listener is stored before any check, so it stays set even when this returns false
        // and will receive the next purchase update.
        mStorePurchaseListener = p_purchaseListener;
        // Returns false when details for the ID have not loaded yet, e.g. before setup and the
        // detail queries finish.
        ProductDetails productDetails = getProductDetails(p_productID);
        if(productDetails != null) {
            //check if "inapp" type
            BillingFlowParams.ProductDetailsParams productDetailsParamsList = null;
            // Only details of type "inapp" build flow params; a subscription ID leaves the params
            // null and returns false.
            if (productDetails.d.equals("inapp")){
                BillingFlowParams.ProductDetailsParams.Builder builder = new BillingFlowParams.ProductDetailsParams.Builder();
                builder.b(productDetails);
                productDetailsParamsList = builder.a();
            }

            if (productDetailsParamsList != null) {
                List<BillingFlowParams.ProductDetailsParams> productDetailsParamsListList = new ArrayList<>();
                productDetailsParamsListList.add(productDetailsParamsList);
                BillingFlowParams.Builder flowParams = new BillingFlowParams.Builder();
                flowParams.a = new ArrayList<>(productDetailsParamsListList);
                flowParams.b = false;
                BillingFlowParams billingFlowParams = flowParams.a();
                // True means only that the flow launched; the outcome arrives later through
                // onPurchasesUpdated.
                BillingResult billingResult = mBillingClient.launchBillingFlow(mActivity, billingFlowParams);
                if(billingResult.a == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * @return false if not possible
     */
    public boolean initiateSubscriptionPurchase(String p_productID, String p_offerToken, StorePurchaseListener p_purchaseListener){
        // Same contract as initiateInAppPurchase, but it accepts only "subs" details and passes
        // the offer token.
        mStorePurchaseListener = p_purchaseListener;
        ProductDetails productDetails = getProductDetails(p_productID);
        if(productDetails != null) {
            BillingFlowParams.ProductDetailsParams productDetailsParamsList = null;

            //check if "subs" type
            if (productDetails.d.equals("subs")){
                BillingFlowParams.ProductDetailsParams.Builder builder = new BillingFlowParams.ProductDetailsParams.Builder();
                builder.b(productDetails);
                // The caller's offer token is placed on the product params as is, with no check
                // here.
                builder.b = p_offerToken;
                productDetailsParamsList = builder.a();
            }

            if (productDetailsParamsList != null) {
                List<BillingFlowParams.ProductDetailsParams> productDetailsParamsListList = new ArrayList<>();
                productDetailsParamsListList.add(productDetailsParamsList);
                BillingFlowParams.Builder flowParams = new BillingFlowParams.Builder();
                flowParams.a = new ArrayList<>(productDetailsParamsListList);
                flowParams.b = false;
                BillingFlowParams billingFlowParams = flowParams.a();
                // A zero result means the flow launched; completion, cancel or failure comes back
                // through onPurchasesUpdated.
                BillingResult billingResult = mBillingClient.launchBillingFlow(mActivity, billingFlowParams);
                if(billingResult.a == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Queries owned "inapp" purchases; the reply goes to mPurchasesResponseListener.
     */
    public void updatePurchases(){
        QueryPurchasesParams.Builder params = new QueryPurchasesParams.Builder();
        params.a = "inapp";
        QueryPurchasesParams queryParams = new QueryPurchasesParams(params);
        mBillingClient.queryPurchasesAsync(queryParams, mPurchasesResponseListener);
    }
    /**
     * Queries owned subscriptions; the reply goes to mSubscriptionsResponseListener.
     */
    public void updateSubscriptions(){
        QueryPurchasesParams.Builder params = new QueryPurchasesParams.Builder();
        params.a = "subs";
        QueryPurchasesParams queryParams = new QueryPurchasesParams(params);
        mBillingClient.queryPurchasesAsync(queryParams, mSubscriptionsResponseListener);
    }

    /**
     * Replays owned inapp purchases between a reset and a finalize call on mStoreListener, so the
     * listener can rebuild its owned set.
     */
    private PurchasesResponseListener mPurchasesResponseListener = new PurchasesResponseListener() {
        @Override
        public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
            // On failure neither reset nor finalize is called, so the listener's previous state
            // stands.
            if (billingResult.a != 0) {
                return;
            }

            mStoreListener.resetPurchasedNonConsumables();

            // Each purchase passes false as new; routing still goes by the defined arrays, so an
            // owned consumable with d() false is consumed here too.
            for (Purchase purchase : list) {
                handlePurchase(purchase, false);
            }
            mStoreListener.finalizeNonConsumableReset();
        }
    };

    /**
     * Same reset, replay and finalize pattern for subscriptions.
     */
    private PurchasesResponseListener mSubscriptionsResponseListener = new PurchasesResponseListener() {
        @Override
        public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
            if (billingResult.a != 0) {
                return;
            }

            mStoreListener.resetSubscriptions();

            for (Purchase purchase : list) {
                handlePurchase(purchase, false);
            }
            // finalizeSubscriptionReset follows the replay of every returned purchase.
            mStoreListener.finalizeSubscriptionReset();
        }
    };

    /**
     * True when any purchased ID equals any defined mProductId; empty input on either side gives
     * false.
     */
    private boolean areProductsInList(List<String> p_purchasedProducts, PurchasableProduct[] p_tradedProducts){
        for(String purchasedItem : p_purchasedProducts){
            for(PurchasableProduct tradedProduct : p_tradedProducts){
                if(purchasedItem.equals(tradedProduct.mProductId)){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Makes one connection attempt if fewer than MAX_CONNECTION_ATTEMPTS have been made. Each
     * failure reaches the state listener, which calls back here, so with three allowed, attempts
     * 1, 2 and 3 run and the fourth call does nothing.
     */
    private void attemptToConnect(){
        if(mConnectionAttempts < MAX_CONNECTION_ATTEMPTS){
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Incremented before any callback below, so the recursive retry sees the
                    // updated count.
                    mConnectionAttempts++;
                    // start the billing connection
                    BillingClientImpl client = (BillingClientImpl) mBillingClient;
                    BillingSetupListener listener = mBillingClientStateListener;
                    // When e() is true, setup is reported as finished at once with the i result,
                    // which re-runs the detail queries.
                    if (client.e()) {
                        com.google.android.gms.internal.play_billing.a_2.e("BillingClient",
                                "Service connection is valid. No need to re-initialize.");
                        client.f.logEvent(EventFactory.createEvent(6));
                        listener.onBillingSetupFinished(com.android.billingclient.api.b_2.i);
                    } else {
                        // Stays 1 only when the first resolved service has no serviceInfo, the one
                        // failure path that sets no other reason.
                        int failureReason = 1;
                        EventLogger logger;
                        int reason;
                        BillingResult result;
                        // State 1 makes this call report a failure instead of binding a second
                        // time.
                        if (client.a == 1) {
                            com.google.android.gms.internal.play_billing.a_2.f("BillingClient",
                                    "Client is already in the process of connecting to billing service.");
                            logger = client.f;
                            reason = 37;
                            result = com.android.billingclient.api.b_2.d;
                        } else {
                            // Any state other than 3 may start binding; state 3 comes from
                            // destroy() and falls through to the closed-client failure.
                            if (client.a != 3) {
                                client.a = 1;
                                com.google.android.gms.internal.play_billing.a_2.e("BillingClient",
                                        "Starting in-app billing setup.");
                                // The connection is built with mBillingClientStateListener, which
                                // lets a later bind report setup through the same callback.
                                client.h = new ServiceConnection(client, listener);
                                Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                                intent.setPackage("com.android.vending");
                                // Only the first resolved service is used, and it must belong to
                                // the "com.android.vending" package with a non-null name.
                                List<ResolveInfo> services = client.e.getPackageManager().queryIntentServices(intent, 0);
                                if (services != null && !services.isEmpty()) {
                                    ServiceInfo serviceInfo = services.get(0).serviceInfo;
                                    if (serviceInfo != null) {
                                        String packageName = serviceInfo.packageName;
                                        String name = serviceInfo.name;
                                        if ("com.android.vending".equals(packageName) && name != null) {
                                            ComponentName component = new ComponentName(packageName, name);
                                            Intent bindIntent = new Intent(intent);
                                            bindIntent.setComponent(component);
                                            bindIntent.putExtra("playBillingLibraryVersion", client.b);
                                            if (client.e.bindService(bindIntent, client.h, 1)) {
                                                com.google.android.gms.internal.play_billing.a_2.e("BillingClient",
                                                        "Service was bonded successfully.");
                                                // A successful bind returns without calling the
                                                // listener; the setup result arrives later.
                                                return;
                                            }
                                            com.google.android.gms.internal.play_billing.a_2.f("BillingClient",
                                                    "Connection to Billing service is blocked.");
                                            failureReason = 39;
                                        } else {
                                            com.google.android.gms.internal.play_billing.a_2.f("BillingClient",
                                                    "The device doesn't have valid Play Store.");
                                            failureReason = 40;
                                        }
                                    }
                                } else {
                                    failureReason = 41;
                                }
                                // Every bind failure resets the state to 0, so a later attempt may
                                // try again, then reports the c result to the listener.
                                client.a = 0;
                                com.google.android.gms.internal.play_billing.a_2.e("BillingClient",
                                        "Billing service unavailable on device.");
                                EventLogger unavailableLogger = client.f;
                                BillingResult unavailable = com.android.billingclient.api.b_2.c;
                                unavailableLogger.logFailure(EventFactory.createFailureEvent(failureReason, 6, unavailable));
                                listener.onBillingSetupFinished(unavailable);
                                return;
                            }
                            // Reached only in state 3: the failure is logged and reported with the
                            // j result.
                            com.google.android.gms.internal.play_billing.a_2.f("BillingClient",
                                    "Client was already closed and can't be reused. Please create another instance.");
                            logger = client.f;
                            reason = 38;
                            result = com.android.billingclient.api.b_2.j;
                        }
                        logger.logFailure(EventFactory.createFailureEvent(reason, 6, result));
                        listener.onBillingSetupFinished(result);
                    }
                }
            });
            // run() executes the Runnable on the calling thread; no separate thread is started, so
            // the connection attempt and any synchronous callback finish before this method
            // returns.
            thread.run();
        }
    }

    /**
     * Returns a copy, so callers cannot change mActivatedProducts through it.
     */
    public List<String> getAllActivatedProducts(){
        ArrayList<String> activatedProducts = new ArrayList<>();
        activatedProducts.addAll(mActivatedProducts);
        return activatedProducts;
    }

    /**
     * Builds items from every loaded details entry in the order consumables, non-consumables,
     * subscriptions. build may return several items per entry, and nulls and products in
     * mActivatedProducts are skipped.
     */
    public StoreItemList getAvailableItems(){
        StoreItemList availables = new StoreItemList();
        StoreItem.Builder storeItemBuilder = StoreItem.createBuilder();
        for(int i = 0; i < mAvailableConsumableProducts.size(); i++){
            for(StoreItem item : storeItemBuilder.build(mAvailableConsumableProducts.get(i))){
                // Consumables are never added to mActivatedProducts, so they stay listed after
                // purchase.
                if(item != null && !mActivatedProducts.contains(item.getProductID())){
                    availables.addItem(item);
                }
            }
        }
        for(int i = 0; i < mAvailableNonConsumableProducts.size(); i++){
            for(StoreItem item : storeItemBuilder.build(mAvailableNonConsumableProducts.get(i))){
                if(item != null && !mActivatedProducts.contains(item.getProductID())){
                    availables.addItem(item);
                }
            }
        }
        for(int i = 0; i < mAvailableSubscriptionProducts.size(); i++){
            for(StoreItem item : storeItemBuilder.build(mAvailableSubscriptionProducts.get(i))){
                if(item != null && !mActivatedProducts.contains(item.getProductID())){
                    availables.addItem(item);
                }
            }
        }
        return availables;
    }

    /**
     * False until setup succeeds and again after a disconnect; destroy() does not change this
     * state.
     */
    public boolean isStoreAvailable(){
        return mPresentState == StoreState.Connected;
    }

    /**
     * Starts connecting; mConnectionAttempts is not reset here, so it relies on the count left by
     * earlier attempts.
     */
    public void start() {
        attemptToConnect();
    }

    /**
     * Number of detail queries issued at setup still awaiting a reply.
     */
    private int mNumWaitingResponses = 0;
    /**
     * Example: with consumables and subscriptions defined, setup sets the count to 2; the first
     * reply brings it to 1, and the second to 0, which starts the purchase queries.
     */
    private void decreaseCounterAndContinue(){
        // The guard stops the count from going negative if more replies arrive than were counted.
        if(mNumWaitingResponses > 0){
            mNumWaitingResponses--;
            if(mNumWaitingResponses == 0){
                updatePurchasesAndSubscriptions();
            }
        }
    }
    /**
     * Issues the inapp and subs queries one after another without waiting; each reply is handled
     * independently by its own listener.
     */
    public void updatePurchasesAndSubscriptions() {
        updatePurchases();
        updateSubscriptions();
    }
    /**
     * Routes by the first category whose defined array shares a product ID with the purchase,
     * checking consumables first, so a purchase matching several categories is handled only once.
     */
    private void handlePurchase(Purchase purchase, boolean p_isNewPurchase) {
        List<String> purchasedProducts = purchase.a();
        if(areProductsInList(purchasedProducts, mDefinedConsumableProducts)) {
            handleConsumablePurchase(purchase, p_isNewPurchase);
        }else if(areProductsInList(purchasedProducts, mDefinedNonConsumableProducts)) {
            handleNonConsumablePurchase(purchase, p_isNewPurchase);
        }else if(areProductsInList(purchasedProducts, mDefinedSubscriptionProducts)) {
            handleSubscriptionPurchase(purchase, p_isNewPurchase);
        }else{
            // Purchases whose products match no defined array are logged and otherwise ignored.
            Log.w("Brightloom", "StoreManager::handlePurchase::purchased product is not available for sale.");
        }
    }
}
