package com.ironsource.adqualitysdk.sdk.engine;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/* *
 * Helper methods to walk the view tree easily
 * */
final public class ViewUtils {
    /**
     * Walks the view tree from a given search view until finding
     * the root view
     *
     * @param current Current view that may be the root view
     * @return The root view
     */
    public static View getRootView(View current) {
        View parent = current;
        while (parent.getParent() instanceof View) {
            parent = ((View) parent.getParent());
        }

        return parent;
    }

    static public <E extends View> E findFirst(View view, Class<E> targetClass, boolean searchInsideMatches) {
        List<Integer> includedViewIds = null;
        List<String> excludedClassNames = null;

        boolean onlyFirstMatch = true;

        List<E> list = new ArrayList<E>();
        collectViewsFromView(view, targetClass, onlyFirstMatch, searchInsideMatches, includedViewIds, excludedClassNames, list);
        if (list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }

    /**
     * Gets the content view for the given activity
     *
     * @param a Activity target activity
     * @return The content view for the given activity
     **/
    public static View getContentView(Activity a) {
        return a.findViewById(android.R.id.content);
    }

    public static <E extends View> void collectViewsFromView(View view, Class<E> targetClass, boolean onlyFirstMatch, boolean searchInsideMatches, List<Integer> includedViewIds, List<String> excludedClassNames, List<E> list) {
        collectChildren(view, targetClass, null, onlyFirstMatch, searchInsideMatches, includedViewIds, excludedClassNames, list);
    }

    public static <E extends View> void collectViewsFromActivity(Activity activity, Class<E> targetClass, boolean searchInsideMatches, List<Integer> includedViewIds, List<String> excludedClassNames, List<E> list) {
        collectViews(activity, targetClass, -1, null, false, searchInsideMatches, includedViewIds, excludedClassNames, list);
    }

    public static <E extends View> void collectViews(Activity activity, Class<E> targetClass, int viewRootResourceId, String includedPackagePrefix, boolean onlyFirstMatch, boolean searchInsideMatches, List<Integer> includedViewIds, List<String> excludedClassNames, List<E> list) {
        if (viewRootResourceId != -1) {
            View view = activity.findViewById(viewRootResourceId);
            if (targetClass.isInstance(view)) {
                list.add((E) view);
                if (onlyFirstMatch) {
                    return;
                }
            }

            collectChildren(view, targetClass, includedPackagePrefix, onlyFirstMatch, searchInsideMatches, includedViewIds, excludedClassNames, list);
            if (list.size() > 0 && onlyFirstMatch) {
                return;
            }
        }


        View view = activity.findViewById(android.R.id.content);
        if (view != null) {
            searchFromRoot(view, targetClass, includedPackagePrefix, onlyFirstMatch, searchInsideMatches, includedViewIds, excludedClassNames, list);
        }
    }

    /**
     * Finds the first view matching the filter, starting at the view with the given resource id
     *
     * @param activity Activity to search in
     * @param viewRes  Resource ID of the view to start from
     * @param <E>      Type of view to return
     * @return The first view against the given filter,
     * or null if the view is not found
     */
    public static <E extends View> E findView(Activity activity, Class<E> targetClass, int viewRes, List<String> excludedClassNames, String includedPackagePrefix) {
        boolean searchInsideMatches = false;
        boolean onlyFirstMatch = true;
        List<Integer> includedViewIds = null;

        List<E> list = new ArrayList<E>();
        collectViews(activity, targetClass, viewRes, includedPackagePrefix, onlyFirstMatch, searchInsideMatches, includedViewIds, excludedClassNames, list);
        if (list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    private static <E extends View> void searchFromRoot(View view, Class<E> targetClass, String includedPackagePrefix, boolean onlyFirstMatch, boolean searchInsideMatches, List<Integer> includedViewIds, List<String> excludedClassNames, List<E> list) {
        View viewParent = view;
        while (true) {
            if (viewParent.getParent() == null) {
                break;
            }

            if (viewParent.getParent() instanceof ViewGroup) {
                viewParent = (View) viewParent.getParent();
            } else {
                break;
            }
        }

        collectChildren(viewParent, targetClass, includedPackagePrefix, onlyFirstMatch, searchInsideMatches, includedViewIds, excludedClassNames, list);
    }

    /**
     * Determines if the given view is visible on the device's
     * screen
     *
     * @param view View to check for visibility
     * @return Whether the view is visible on the device's screen
     */
    static private Rect tempRect = new Rect();
    public static boolean isVisibleOnScreen(View view) {
        view.getHitRect(tempRect);
        return view.getGlobalVisibleRect(tempRect);
    }

    // Collects matching descendants; onlyFirstMatch stops at the first match,
    // searchInsideMatches also searches inside views that already matched
    static public <E extends View> void collectChildren(View view, Class<E> targetClass, String includedPackagePrefix, boolean onlyFirstMatch, boolean searchInsideMatches, List<Integer> includedViewIds, List<String> excludedClassNames, List<E> list) {
        if (view instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view;
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                if (matchesFilter(child, targetClass, includedPackagePrefix, includedViewIds, excludedClassNames)) {
                    list.add((E) child);
                    if (onlyFirstMatch) {
                        return;
                    }

                    if (searchInsideMatches) {
                        collectChildren(child, targetClass, includedPackagePrefix, onlyFirstMatch, searchInsideMatches, includedViewIds, excludedClassNames, list);
                    }

                } else {
                    collectChildren(child, targetClass, includedPackagePrefix, onlyFirstMatch, searchInsideMatches, includedViewIds, excludedClassNames, list);
                    if (list != null && list.size() > 0 && onlyFirstMatch) {
                        return;
                    }
                }
            }
        }
    }

    static private boolean isNullOrEmpty(List<Integer> list) {
        return list == null || list.isEmpty();
    }

    static private boolean isExcluded(List<String> excludedClassNames, View view) {
        return excludedClassNames != null && excludedClassNames.contains(view.getClass().getName());
    }

    /**
     * Checks whether the given view matches the filter
     *
     * @param view  View to check for a filter match
     * @param clazz Type of view we're looking for
     * @param <E>   Type of view to find
     * @return Whether the given view matches the filter
     */
    static public <E extends View> boolean matchesFilter(View view, Class<E> clazz, String includedPackagePrefix, List<Integer> includedViewIds, List<String> excludedClassNames) {
        return clazz.isInstance(view)
                && (isNullOrEmpty(includedViewIds) || includedViewIds.contains(view.getId()))
                && !isExcluded(excludedClassNames, view)
                && (includedPackagePrefix == null || view.getClass().getName().startsWith(includedPackagePrefix));
    }

    /**
     * Gets the parent activity for the given view
     *
     * @param v Search view
     * @return The parent activity of the given view
     */
    public static Activity getActivity(View v) {
        if (v != null) {
            // Walk up the view tree until reaching the content view or the root view
            View parent = v;
            while (!(parent.getId() == android.R.id.content) && parent.getParent() instanceof View) {
                parent = ((View) parent.getParent());
            }

            // Walk up the context tree until we find the activity
            Context searchContext = parent.getContext();
            while (searchContext instanceof ContextWrapper) {
                if (searchContext instanceof Activity) {
                    return ((Activity) searchContext);
                }
                searchContext = ((ContextWrapper) searchContext).getBaseContext();
            }
        }

        // Otherwise, get the activity from the content frame
        if (v != null) {
            View contentView = v.findViewById(android.R.id.content);
            if (contentView != null && (contentView.getContext() instanceof Activity)) {
                return ((Activity) contentView.getContext());
            }
        }

        // There isn't an active activity for the current view
        return null;
    }

}
