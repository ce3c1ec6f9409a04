/*
 * Finds the toolbar's navigation button so a guide overlay can point at it.
 */
package au.com.dalrarix.utils;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;

import com.github.amlcurran.showcaseview.targets.ViewTarget;

public class ViewTargets {

    /**
     * The toolbar's navigation button, the one child that shows the navigation icon.
     */
    public static ViewTarget navigationButtonViewTarget(Toolbar toolbar) throws MissingViewException {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            // This compares by reference. The child's drawable must be the very object the toolbar
            // returns as its navigation icon.
            if (child instanceof ImageButton && ((ImageButton) child).getDrawable() == toolbar.getNavigationIcon()) {
                return new ViewTarget(child);
            }
        }
        // This is a checked exception, so callers must handle a toolbar without a navigation icon
        // or button.
        throw new MissingViewException("The toolbar has no navigation button");
    }

    public static class MissingViewException extends Exception {
        public MissingViewException(String message) {
            super(message);
        }
    }
}
