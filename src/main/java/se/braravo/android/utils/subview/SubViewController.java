/*
 * Lets a sub-view ask its host to open another sub-view by name.
 */
package se.braravo.android.utils.subview;

public interface SubViewController {
    SubView openNamedSubView    (String subViewName, Object callbackTarget);
}
