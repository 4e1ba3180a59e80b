/*
 * Shows the in-app store as a table of purchasable items and drives purchases. On each activation
 * refreshItems rebuilds the table from the store manager, tagging each row with its StoreItem. A
 * row click either starts the purchase directly or first asks for confirmation, depending on the
 * player's coin balance. startPurchase hands the item to the store manager together with
 * purchaseListener, whose callbacks report the outcome: successes open the shared InfoPopup, while
 * pending, failed, cancelled and start errors show an AlertDialog posted to the UI thread.
 * Activated and subscribed purchases rebuild the table afterwards.
 */
package app.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import app.asteroids.screens.CoinProducts;
import app.game.GameContext;
import se.braravo.android.billing5.StoreItem;
import se.braravo.android.billing5.StoreItemList;
import se.braravo.android.billing5.StorePurchaseListener;
import se.braravo.android.utils.popups.PopupDialog;
import se.braravo.asteroidshooter.R;

/** Dialog listing the store items and handling purchases */
public final class StorePopup extends PopupDialog {
    // =============================================================================================
    // Members
    // =============================================================================================

    // Components
    public GameContext game;

    // Views
    public TableLayout itemTable;
    /**
     * Holds one coin drawable, loaded in the constructor and shown as each row's image.
     */
    public Drawable[] coinIcons;
    /**
     * Text shown in place of the table when the store is unavailable or has no items; cleared on
     * each refresh.
     */
    public TextView messageView;
    /**
     * InfoPopup from the game's popup factory, reused for every purchase-success message.
     */
    public InfoPopup messagePopup;

    // Listeners
    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            try {
                // Get the item attached to the clicked row
                StoreItem item = (StoreItem)(v.getTag());
                if (item != null) {
                    // Above the threshold the purchase is confirmed in a dialog first
                    boolean isExpensive = (game.dataStore.coins > 100000);
                    if (isExpensive) {
                        confirmPurchase(StorePopup.this, item);
                    } else {
                        startPurchase(StorePopup.this, item);
                    }
                }
            }
            catch (Exception e) { /* ignore all exceptions in click-handler */ }
        }
    };

    /**
     * Callbacks from the store manager for a purchase started by startPurchase. Each success
     * message is built from the first item in the list, with its name appended to a shared first
     * line. A null or empty list, or a null first item, shows nothing.
     */
    public StorePurchaseListener purchaseListener = new StorePurchaseListener() {
        @Override
        public void onPurchaseCompletedAndActivated(StoreItemList items) {
            if (items != null && items.getNumItems() > 0) {
                StoreItem item = items.getItem(0);
                if (item != null) {
                    String msg = getActivity().getString(R.string.popup_store_purchaseSuccess1) + " " + item.getName();
                    msg += "\n\n" + getActivity().getString(R.string.popup_store_purchaseSuccess2_enhance);
                    showMessagePopup(StorePopup.this, msg);
                    // Rebuilds the table after an activated purchase, so the listing reflects the
                    // store manager's current items.
                    refreshItems();
                }
            }
        }
        @Override
        public void onPurchaseCompletedAndConsumed(StoreItemList items) {
            if (items != null && items.getNumItems() > 0) {
                StoreItem item = items.getItem(0);
                if (item != null) {
                    String msg = getActivity().getString(R.string.popup_store_purchaseSuccess1) + " " + item.getName();
                    // Consumed purchases get the coin wording and no table rebuild.
                    msg += "\n\n" + getActivity().getString(R.string.popup_store_purchaseSuccess2_coin);
                    showMessagePopup(StorePopup.this, msg);
                }
            }
        }
        @Override
        public void onPurchaseCompletedAndSubscribed(StoreItemList items) {
            if (items != null && items.getNumItems() > 0) {
                StoreItem item = items.getItem(0);
                if (item != null) {
                    String msg = getActivity().getString(R.string.popup_store_purchaseSuccess1) + " " + item.getName();
                    // Subscribed purchases get their own wording and, like activated ones, rebuild
                    // the table.
                    msg += "\n\n" + getActivity().getString(R.string.popup_store_purchaseSuccess2_subscribed);
                    showMessagePopup(StorePopup.this, msg);
                    refreshItems();
                }
            }
        }
        @Override
        public void onPurchasePending() {
            // Just show message, indicating that purchase is pending
            showMessage(StorePopup.this, getActivity().getString(R.string.popup_store_purchasePending));
        }
        // Failure and cancellation go through showMessage, an AlertDialog on the UI thread, not
        // the InfoPopup used for successes.
        @Override
        public void onPurchaseFailed() {
            showMessage(StorePopup.this, getActivity().getString(R.string.popup_store_purchaseFailed));
        }
        @Override
        public void onUserCancelledPurchase() {
            showMessage(StorePopup.this, getActivity().getString(R.string.popup_store_purchaseCancelled));
        }
    };

    // =============================================================================================
    // Constructor
    // =============================================================================================

    /** Constructor initializes all members */
    public StorePopup(Activity activity, GameContext game) {
        super(activity);

        // Store members
        this.game = game;

        // Initialize dialog properties
        setLayoutAndDialog(R.layout.popup_store, R.id.gameUpgrade_popup);

        // Assign views and listeners
        itemTable = (TableLayout)getDialog().findViewById(R.id.gameUpgrade_list);
        messageView = (TextView)getDialog().findViewById(R.id.gameUpgrade_message);
        coinIcons = new Drawable[1];
        coinIcons[0] = activity.getResources().getDrawable(R.drawable.ic_coins);
        // Created once here; showMessagePopup fills it with text and opens it through the popup
        // manager.
        messagePopup = (InfoPopup)(this.game.popupFactory.createPopup(InfoPopup.class, true));
    }

    // =============================================================================================
    // Events
    // =============================================================================================

    /** Called when dialog is attached to activity */
    @Override
    public void onDialogAttached() {
    }

    /** Called when dialog is activating */
    @Override
    public void onDialogActivating() {
        // Rebuilds the list every time the popup activates, so items and prices come fresh from
        // the store manager.
        refreshItems();
    }

    /** Called when dialog has been activated */
    @Override
    public void onDialogActivated() {
    }

    /** Called when dialog is deactivating */
    @Override
    public void onDialogDeactivating() {
    }

    /** Handles back key pressed */
    @Override
    public boolean handleBackPressed() {
        // Back closes the store popup itself and returns true, consuming the key.
        closeView();
        return true;
    }

    // =============================================================================================
    // Methods
    // =============================================================================================

    /** Clears the message text and table, then lists the store's current items */
    public void refreshItems() {
        // Reset the UI
        messageView.setText("");
        // Clearing first keeps repeated refreshes from stacking duplicate rows.
        itemTable.removeAllViews();

        // When the store is unavailable nothing is listed, and showUnavailable shows a message
        // instead.
        if (game.storeManager.isStoreAvailable()) {
            // Get the available items, if any (sorted by Product ID)
            StoreItemList items = game.storeManager.getAvailableItems();
            // Sorts by product ID using CoinProducts.couponProductIds before any rows are built,
            // so the row order follows that sort.
            items.sortByProductID(CoinProducts.couponProductIds);

            // Check that items were found
            int numItems = items.getNumItems();

            // Build the item list
            if (numItems > 0) {
                // Hide message and show item list
                messageView.setVisibility(View.GONE);
                // Visibility is set explicitly in both branches because an earlier refresh may
                // have hidden either view.
                itemTable.setVisibility(View.VISIBLE);

                // Add rows
                for (int i = 0; i < numItems; ++i) {
                    // Get the item to display
                    StoreItem item = items.getItem(i);

                    // Check valid
                    if (item != null) {
                        // Create item section //////////////////////////////////////////////////////////////////////
                        // Table row
                        LinearLayout.LayoutParams tableRowParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        TableRow.LayoutParams imageParams = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        // The price alone fills the parent width, so its right gravity and padding
                        // push it toward the right edge of the text area.
                        LinearLayout.LayoutParams priceParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
                        TableRow.LayoutParams textAreaParams = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

                        TableRow itemRow = new TableRow(getActivity());
                        itemRow.setLayoutParams(tableRowParams);
                        itemRow.setGravity(Gravity.CENTER_VERTICAL);
                        itemRow.setBackgroundResource(R.drawable.panel_buy);

                        // Image section
                        ImageView imageView = new ImageView(getActivity());
                        imageView.setLayoutParams(imageParams);
                        // The length check guards the index; the constructor loads exactly one
                        // icon.
                        if(coinIcons.length>0) imageView.setImageDrawable(coinIcons[0]);
                        itemRow.addView(imageView);

                        // Text area
                        LinearLayout textArea = new LinearLayout(getActivity());
                        textArea.setLayoutParams(textAreaParams);
                        textArea.setOrientation(LinearLayout.VERTICAL);
                        textArea.setGravity(Gravity.LEFT);

                        TextView nameView = new TextView(getActivity());
                        nameView.setLayoutParams(nameParams);
                        nameView.setTextAppearance(getActivity(), R.style.DialogTextBuyName);
                        nameView.setText(item.getName());
                        textArea.addView(nameView);

                        TextView descView = new TextView(getActivity());
                        descView.setLayoutParams(descParams);
                        descView.setTextAppearance(getActivity(), R.style.DialogTextBuyDesc);
                        descView.setText(item.getDescription());
                        textArea.addView(descView);

                        itemRow.addView(textArea);

                        // Price
                        TextView priceView = new TextView(getActivity());
                        priceView.setLayoutParams(priceParams);
                        priceView.setTextAppearance(getActivity(), R.style.DialogTextBuyPrice);
                        priceView.setText(item.getPrice());
                        priceView.setGravity(Gravity.RIGHT);
                        priceView.setPadding(0, 0, 20, 0); // Adjust the position of price

                        // The price is added to the vertical text area, not the row, so it sits
                        // below the description.
                        textArea.addView(priceView);

                        // Set item
                        itemRow.setOnClickListener(itemClickListener);
                        // The tag carries the item to itemClickListener, which reads it back with
                        // getTag.
                        itemRow.setTag(item);
                        itemTable.addView(itemRow);
                    }
                }
            } else {
                // Show message and hide item list
                messageView.setVisibility(View.VISIBLE);
                itemTable.setVisibility(View.GONE);
                messageView.setText(getActivity().getString(R.string.popup_store_noItems));
            }
        } else {
            showUnavailable();
        }
    }

    /**
     * Asks a yes/no question before buying. Yes runs ConfirmPurchaseListener, which calls
     * startPurchase with this popup and item; no runs CancelClickListener, which does nothing. The
     * application context only supplies strings, while the builder needs the activity.
     */
    public static void confirmPurchase(final StorePopup popup, StoreItem item) {
        // Open the dialog box
        Context appContext = popup.getActivity().getApplicationContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(popup.getActivity());
        String sanityQuestion = appContext.getString(R.string.popup_store_sanityQuestion);
        builder.setMessage(sanityQuestion);
        builder.setPositiveButton(appContext.getString(R.string.popup_store_yes), new ConfirmPurchaseListener(popup, item));
        builder.setNegativeButton(appContext.getString(R.string.popup_store_no), new CancelClickListener());
        builder.show();
    }
    /**
     * Fills the shared InfoPopup with the text and opens it through the engine controller's popup
     * manager.
     */
    public static void showMessagePopup(final StorePopup popup, String message) {
        popup.messagePopup.showMessage(message);
        popup.game.mEngineController.getPopupManager().openPopup(popup.messagePopup, null);
    }

    /**
     * initiateInAppPurchase only reports whether the purchase could start; the result arrives
     * later through purchaseListener. A false return shows the start-failure message right away.
     */
    public static void startPurchase(final StorePopup popup, StoreItem item) {
        // Try to initiate the purchase
        boolean success = popup.game.storeManager.initiateInAppPurchase(item.getProductID(), popup.purchaseListener);
        if (!success) {
            // Display error message
            showMessage(popup, popup.getActivity().getString(R.string.popup_store_failedToInitiatePurchase));
        }
    }

    /**
     * Drops the message silently when the popup has no activity; otherwise posts an
     * AlertMessageRunnable so the dialog is built on the UI thread.
     */
    public static void showMessage(final StorePopup popup, final String message) {
        if(popup.getActivity() != null) {
            popup.getActivity().runOnUiThread(new AlertMessageRunnable(popup, message));
        }
    }

    /** Shows the store-unavailable message in place of the item list */
    public void showUnavailable() {
        // Update the UI
        messageView.setVisibility(View.VISIBLE);
        // Hides the table so the message takes its place; refreshItems calls this whenever the
        // store manager reports the store unavailable.
        itemTable.setVisibility(View.GONE);

        messageView.setText(getActivity().getString(R.string.popup_store_storeUnavailable));
    }
}
