/*
 * A runner rather than a test: it asks the package manager for the manifest's launcher intent and
 * starts that activity by class name through Host.startAndLoad, so the pack load has ended. It
 * then prints the action bar title and a text outline of the content view. print walks the view
 * tree depth first, skips anything that is not visible, and summarises pagers, tab layouts and
 * lists instead of printing every child.
 */
package com.mitedor.stickerWhatsApp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (not a test; `mvn -B -ntp test -Dtest=Start`): launches the manifest's launcher
 * activity under Robolectric, as Android would, lets the pack load end and prints the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Host.startAndLoad(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
        System.out.println("== " + ((AppCompatActivity) activity).getSupportActionBar().getTitle());
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "");
    }

    private static void print(View view, String indent) {
        // A hidden view hides its whole subtree, so returning here also skips its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof ViewPager) {
            ViewPager pager = (ViewPager) view;
            System.out.println(indent + "banner: " + pager.getAdapter().getCount() + " pages, showing page " + pager.getCurrentItem());
            // Returns before the child walk, so the banner pages are not printed one by one.
            return;
        } else if (view instanceof TabLayout) {
            System.out.println(indent + "tab dots: " + ((TabLayout) view).getTabCount());
        } else if (view instanceof RecyclerView) {
            RecyclerView.Adapter adapter = ((RecyclerView) view).getAdapter();
            System.out.println(indent + "list of " + (adapter == null ? 0 : adapter.getItemCount()) + " cards:");
            // Cards are indented one step further, and the new indent applies only to this call's
            // children.
            indent += "  ";
        } else if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }
}
