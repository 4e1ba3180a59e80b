/*
 * Info popup with three actions: a version text opens the change log, a products text shows other
 * products through ProductManager, and a rate text sends the user to the Play Store listing. The
 * rate action is shown only while the BB_RATED flag in the BB_RATING preferences is unset.
 * Clicking it sets that flag, hides the text and launches the store, so the action stays hidden on
 * later openings. The four dialog lifecycle callbacks are empty.
 */
package app.dialogs;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import se.braravo.android.products.ProductManager;
import se.braravo.android.utils.popups.PopupDialog;
import se.braravo.android.version.ChangeLogViewer;
import se.braravo.asteroidshooter.R;

public final class AboutPopup extends PopupDialog
{
    /**
     * Opens the change log over this popup. changeLogCloseListener is read when the click happens,
     * and the constructor has assigned it by then.
     */
    public View.OnClickListener changeLogClickListener = new View.OnClickListener()
    {
        /* (non-Javadoc)
         * @see android.view.View.OnClickListener#onClick(android.view.View)
         */
        @Override
        public void onClick(View v)
        {
            new ChangeLogViewer(getActivity(), changeLogCloseListener).loadAndShowChangeLog();
        }

    };

    /**
     * Marks the app as rated before leaving for the store, so the action is hidden the next time
     * the popup is built.
     */
    public View.OnClickListener rateClickListener = new View.OnClickListener()
    {
        /* (non-Javadoc)
         * @see android.view.View.OnClickListener#onClick(android.view.View)
         */
        @Override
        public void onClick(View v)
        {
            // mark as rated
            SharedPreferences.Editor editor = getActivity().getSharedPreferences("BB_RATING", Context.MODE_PRIVATE).edit();
            if (editor != null) {
                editor.putBoolean("BB_RATED", true);
                // commit() writes synchronously, so the flag is stored before the store activity
                // takes over.
                editor.commit();
            }
            
            // Hides the rate text right away in the open popup, while the constructor check covers
            // later openings.
            TextView rateAction = (TextView) getView().findViewById(R.id.info_rateAction);
            if (rateAction!=null) {
                rateAction.setVisibility(View.GONE);
            }
            
            // goto Play Store - 1st try with market command
            Uri uri = Uri.parse("market://details?id="+getActivity().getPackageName()); 
            Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri); 
            // The market: scheme is handled by an installed store app. If there is none,
            // startActivity throws ActivityNotFoundException, and the catch retries with the web
            // address of the same listing.
            try { 
                getActivity().startActivity(myAppLinkToMarket); 
            } 
            catch (ActivityNotFoundException e) { 
                // fallback to direct url to play store
                uri = Uri.parse("http://play.google.com/store/apps/details?id="+getActivity().getPackageName());
                myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri); 
                getActivity().startActivity(myAppLinkToMarket); 
            }
        }
        
    };
    
    /**
     * Created in the constructor and handed to every ChangeLogViewer. Its close callback does
     * nothing.
     */
    public ChangeLogCloseListener changeLogCloseListener;
    
    public View.OnClickListener productsClickListener = new View.OnClickListener() 
    {
        @Override
        public void onClick(View v) 
        {
            // Builds a new ProductManager on each click.
            new ProductManager(getActivity()).showOtherProducts(null);
        }
    };
    
    public AboutPopup(Activity contextHost)
    {
        super(contextHost);
        
        // Must be set here because changeLogClickListener reads this field when it is clicked.
        changeLogCloseListener = new ChangeLogCloseListener();
        
        // The layout must be inflated first, because every findViewById lookup below searches
        // getView().
        setLayoutAndDialog(R.layout.popup_about, R.id.gameAbout_popup);
        setInnerInAnimation(se.braravo.android.utils.R.anim.grow_in);
        setInnerOutAnimation(se.braravo.android.utils.R.anim.grow_out);
        
        // change log button
        TextView txtVer = (TextView) getView().findViewById(R.id.info_versionChangeLog); 
        txtVer.setOnClickListener(changeLogClickListener);

        // cross promote button
        TextView txtAction = (TextView) getView().findViewById(R.id.info_companyProducts); 
        txtAction.setOnClickListener(productsClickListener);
        
        // The rate text is optional in the layout. If it is missing, the rating check is skipped
        // entirely.
        txtAction = (TextView) getView().findViewById(R.id.info_rateAction);
        if (txtAction!=null) {
            // rated starts as true, so a null preferences object keeps the action hidden.
            // Otherwise a missing BB_RATED key reads as false, and the action is shown and wired.
            boolean rated = true;
            SharedPreferences prefs = contextHost.getSharedPreferences("BB_RATING", Context.MODE_PRIVATE);
            if (prefs != null)
                rated = prefs.getBoolean("BB_RATED", false);
            
            if (rated)
                txtAction.setVisibility(View.GONE);
            else 
                txtAction.setOnClickListener(rateClickListener);
        }

    }

    /* (non-Javadoc)
     * @see se.braravo.android.utils.popups.PopupDialog#onDialogAttached()
     */
    @Override
    public void onDialogAttached()
    {

    }

    /* (non-Javadoc)
     * @see se.braravo.android.utils.popups.PopupDialog#onDialogActivating()
     */
    @Override
    public void onDialogActivating()
    {

    }

    /* (non-Javadoc)
     * @see se.braravo.android.utils.popups.PopupDialog#onDialogActivated()
     */
    @Override
    public void onDialogActivated()
    {

    }

    /* (non-Javadoc)
     * @see se.braravo.android.utils.popups.PopupDialog#onDialogDeactivating()
     */
    @Override
    public void onDialogDeactivating()
    {

    }
    
}
