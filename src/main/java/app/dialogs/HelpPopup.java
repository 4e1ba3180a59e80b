/*
 * Six-page help popup browsed with next and previous buttons. pageIndex selects the page. The
 * listeners move it within 0 to 5 and call showCurrentPage, which shows only that page and hides
 * whichever arrow would leave the range. Each activation resets to the first page, and the exit
 * button closes the popup.
 */
package app.dialogs;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import se.braravo.android.utils.popups.PopupDialog;
import se.braravo.asteroidshooter.R;

public final class HelpPopup extends PopupDialog
{
    /**
     * Filled in the constructor from the page0 to page5 ids. Its length bounds pageIndex and
     * decides when the next button is hidden.
     */
    public ConstraintLayout[] pages = new ConstraintLayout[6];
    public TextView nextButton;
    public TextView prevButton;

    /**
     * Kept between 0 and pages.length - 1. Only the arrow listeners and onDialogActivating change
     * it.
     */
    public int pageIndex = 0;

    public View.OnClickListener exitClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // close
            closeView();
        }
    };

    public View.OnClickListener nextClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // Example: on index 5 of 6 the check 5 < 5 fails, so a tap does nothing, matching the
            // hidden next button.
            if (pageIndex < pages.length - 1)
            {
                pageIndex++;
                showCurrentPage();
            }
        }
    };

    public View.OnClickListener prevClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (pageIndex > 0)
            {
                pageIndex--;
                showCurrentPage();
            }
        }
    };

    public HelpPopup(Activity activity)
    {
        super(activity);

        // init
        setLayoutAndDialog(R.layout.popup_help, R.id.gameHelp_popup);


        // find buttons
        nextButton = getView().findViewById(R.id.gameHelp_nextButton);
        prevButton = getView().findViewById(R.id.gameHelp_prevtButton);

        TextView v;
        v =  getView().findViewById(R.id.gameHelp_exitButton);
        v.setOnClickListener(exitClickListener);

        nextButton.setOnClickListener(nextClickListener);
        prevButton.setOnClickListener(prevClickListener);

        // find pages
        pages[0] = getView().findViewById(R.id.gameHelp_page0);
        pages[1] = getView().findViewById(R.id.gameHelp_page1);
        pages[2] = getView().findViewById(R.id.gameHelp_page2);
        pages[3] = getView().findViewById(R.id.gameHelp_page3);
        pages[4] = getView().findViewById(R.id.gameHelp_page4);
        pages[5] = getView().findViewById(R.id.gameHelp_page5);

    }

    /**
     * Must be called after every pageIndex change; otherwise the pages and arrows keep their old
     * state.
     */
    public void showCurrentPage()
    {
        // make sure current index is visible
        for (int i = 0; i < pages.length; i++)
        {
            if (i != pageIndex)
                pages[i].setVisibility(View.INVISIBLE);
            else
                pages[i].setVisibility(View.VISIBLE);
        }

        // show buttons if valid
        if (pageIndex > 0)
            prevButton.setVisibility(View.VISIBLE);
        else
            prevButton.setVisibility(View.INVISIBLE);

        // Example: index 0 hides prev and shows next, and index 5 shows prev and hides next.
        if (pageIndex < pages.length - 1)
            nextButton.setVisibility(View.VISIBLE);
        else
            nextButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDialogAttached()
    {

    }

    @Override
    public void onDialogActivating()
    {
        // show first page
        pageIndex = 0;
        // Resetting here makes every reopening start at page 0, wherever the user left off.
        showCurrentPage();
    }

    @Override
    public void onDialogActivated()
    {

    }

    @Override
    public void onDialogDeactivating()
    {

    }
}
