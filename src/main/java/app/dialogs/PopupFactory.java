/*
 * Builds popups by class for the popup framework, passing each one the activity and game host the
 * factory was created with. buildPopup compares the requested class by identity with six known
 * popup classes and returns a new instance of the one that matches, or null for any other class.
 */
package app.dialogs;

import android.app.Activity;

import se.braravo.android.utils.popups.PopupDialog;
import se.braravo.android.utils.popups.PopupDialogFactory;

import app.game.GameContext;

public final class PopupFactory extends PopupDialogFactory
{
    public GameContext gameHost;
    public Activity activity;
    
    public PopupFactory(Activity activity, GameContext gameHost)
    {
        super();
        
        this.gameHost = gameHost;
        this.activity = activity;
    }
    
    @Override
    public PopupDialog buildPopup(Class<? extends PopupDialog> input)
    {
        // The raw Class variable is assigned each known class in turn, and the annotation silences
        // the raw-type warning.
        @SuppressWarnings("rawtypes")
        Class clazz;
        
        // try to find from simple classes
        clazz = SettingsPopup.class;
        if (input==clazz) return new SettingsPopup(activity, gameHost);
        clazz = StorePopup.class;
        if (input==clazz) return new StorePopup(activity, gameHost);
        clazz = InventoryPopup.class;
        if (input==clazz) return new InventoryPopup(activity, gameHost);
        clazz = BoostPopup.class;
        if (input==clazz) return new BoostPopup(activity, gameHost);
        clazz = WarpPopup.class;
        if (input==clazz) return new WarpPopup(activity, gameHost);
        clazz = InfoPopup.class;
        if (input==clazz) return new InfoPopup(activity, gameHost);
        
        // Any class not listed, such as HelpPopup or DailyBonusPopup, yields null, so callers must
        // handle that case.
        return null;
    }
}
