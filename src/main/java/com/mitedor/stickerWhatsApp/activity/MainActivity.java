/*
 * Builds the app's home screen. It shows a row of category groups, a banner pager that flips pages
 * on a timer, and a horizontal list of sticker packs that is filled only after a background task
 * has fetched and imported the packs. Tapping a group or the "more" button hides the main scroll
 * view and shows a vertical full list built from the shared categories field. A flag records that
 * swap so the back key can undo it. Tapping any pack opens the pack details screen. The timer
 * started in onCreate is cancelled in onDestroy.
 */
package com.mitedor.stickerWhatsApp.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mitedor.stickerWhatsApp.R;
import com.mitedor.stickerWhatsApp.StickerPackDetailsActivity;
import com.mitedor.stickerWhatsApp.adapter.CategoryAdapter;
import com.mitedor.stickerWhatsApp.adapter.CategoryDescriptionAdapter;
import com.mitedor.stickerWhatsApp.adapter.GroupAdapter;
import com.mitedor.stickerWhatsApp.adapter.StickerPagerAdapter;
import com.mitedor.stickerWhatsApp.listener.CategoryListener;
import com.mitedor.stickerWhatsApp.listener.GroupListener;
import com.mitedor.stickerWhatsApp.model.CategoryGroup;
import com.mitedor.stickerWhatsApp.model.CategoryItem;
import com.mitedor.stickerWhatsApp.model.StickerItem;
import com.mitedor.stickerWhatsApp.StickerPack;
import com.mitedor.stickerWhatsApp.StickerPackImporter;
import com.mitedor.stickerWhatsApp.StickerPackLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, CategoryListener, GroupListener {

    /**
     * Horizontal list of packs, given its adapter only once loading succeeds.
     */
    private RecyclerView categoryRecyclerView;
    private RecyclerView groupRecyclerView;

    private Activity activity;

    private RecyclerView fullCategoryRecyclerView;
    private RelativeLayout fullCategoryLayout;
    private ScrollView mainCategoryScroll;
    /**
     * Starts empty in onCreate and is replaced by buildPackCategories, so group and "more" views
     * opened before loading finishes list nothing.
     */
    private ArrayList<CategoryItem> categories;

    /**
     * Set to this activity in onCreate and handed to every pack adapter, so every pack tap reaches
     * onPackClick.
     */
    private CategoryListener packClickListener;
    private TabLayout tabLayout;
    private StickerPagerAdapter viewPagerAdapter;
    private ViewPager viewPager;
    private Context context;

    /**
     * Index of the next banner page to show, not the page on screen; it is read and changed only
     * on the UI thread.
     */
    private int currentPage = 0;
    private Timer timer;

    /**
     * True while the full category list replaces the main scroll view; onBackPressed reads it to
     * decide whether to restore the main view or leave.
     */
    private boolean showingFullCategory = false;



    /**
     * Pairs each fixed category with the pack at the same index, so packs must hold at least 12
     * entries or get throws IndexOutOfBoundsException. The second argument is the group key that
     * showCategoryDetail matches with equals; the same strings are the last CategoryGroup argument
     * in buildCategoryGroups.
     */
    private ArrayList<CategoryItem> buildPackCategories(ArrayList<StickerPack> packs) {

        ArrayList<CategoryItem> cItem = new ArrayList<>();
        cItem.add(new CategoryItem("Pokemon", "category_group_name_cartoon", R.drawable.ic_category_pokemon, "#ff7f7f", "", packs.get(0)));
        cItem.add(new CategoryItem("Doraemon", "category_group_name_cartoon", R.drawable.ic_category_doremon, "#99d9f6", "", packs.get(1)));
        cItem.add(new CategoryItem("DC", "category_group_name_movies", R.drawable.ic_category_dc, "#0376F2", "", packs.get(2)));
        cItem.add(new CategoryItem("Marvel", "category_group_name_movies", R.drawable.ic_category_marvel, "#ea2328", "", packs.get(3)));
        cItem.add(new CategoryItem("Robot", "category_group_name_cartoon", R.drawable.ic_category_robot, "#c4c2c5", "", packs.get(4)));
        cItem.add(new CategoryItem("Football", "category_group_name_sports", R.drawable.ic_category_football, "#fbf7a1", "", packs.get(5)));
        cItem.add(new CategoryItem("Tom And Jerry", "category_group_name_cartoon", R.drawable.ic_category_taj, "#bfc3c7", "", packs.get(6)));
        cItem.add(new CategoryItem("SpongeBob SquarePants", "category_group_name_cartoon", R.drawable.ic_category_spongebob, "#aae2e9", "", packs.get(7)));
        cItem.add(new CategoryItem("Mickey Mouse", "category_group_name_cartoon", R.drawable.ic_category_mm, "#c3d6e7", "", packs.get(8)));
        cItem.add(new CategoryItem("Christmas", "category_group_name_festival", R.drawable.ic_category_christmas, "#b5e0ac", "", packs.get(9)));
        cItem.add(new CategoryItem("Cuppy", "category_group_name_cartoon", R.drawable.ic_category_cup, "#cbb29a", "", packs.get(10)));
        cItem.add(new CategoryItem("Emotions", "category_group_name_cartoon", R.drawable.ic_category_emotion, "#c594c1", "", packs.get(11)));

        // Side effect: later group and "more" views read this field, not the returned list.
        categories = cItem;
        return cItem;
    }

    private void showError(String error) {

        // The error text is inserted into the R.string.error_message format, so that resource
        // needs a placeholder for it.
        TextView errorMessageTV = findViewById(R.id.error_message);
        errorMessageTV.setText(getString(R.string.error_message, error));
    }

    private void setupViewPager(final ArrayList<StickerItem> items) {

        // Any exception while setting up the adapter or timer is only printed, which leaves the
        // banner static.
        try {

            viewPagerAdapter = new StickerPagerAdapter(context,items);
            viewPager.setAdapter(viewPagerAdapter);
            tabLayout.setupWithViewPager(viewPager, true);

            /*
            * After setting the adapter use the timer to cycle through the pages
            * */
            timer = new Timer();
            // Timer runs its tasks on a background thread, so each tick posts to the UI thread
            // before touching the ViewPager. The first tick comes after 500 ms and then one every
            // 3000 ms. With 4 items the pages go 0,1,2,3,0,1…
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // For example, with 4 items a tick with currentPage 4 takes the else
                            // branch, shows page 0 and leaves currentPage at 1.
                            if (currentPage < items.size()) {
                                viewPager.setCurrentItem(currentPage);
                                currentPage++;
                            } else {
                                currentPage = 0;
                                viewPager.setCurrentItem(currentPage);
                                currentPage++;
                            }
                        }
                    });
                }
            },500,3000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from showResult on the UI thread with the loaded packs; it also fills the categories
     * field through buildPackCategories.
     */
    private void setupCategoryList(final ArrayList<StickerPack> packs) {
        CategoryAdapter adapter = new CategoryAdapter(buildPackCategories(packs),packClickListener);
        categoryRecyclerView.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
        categoryRecyclerView.setItemAnimator(new DefaultItemAnimator());
        categoryRecyclerView.setAdapter(adapter);
    }

    private ArrayList<StickerItem> buildViewPagerItems() {
        ArrayList<StickerItem> items = new ArrayList<>();
        // Four fixed banner pages shown by the auto-cycling pager.
        items.add(new StickerItem("WhatsApp", R.drawable.ic_view_pager_whats_app));
        items.add(new StickerItem("Coins", R.drawable.ic_view_pager_coins));
        items.add(new StickerItem("Sticker", R.drawable.ic_view_pager_sticker));
        items.add(new StickerItem("Free", R.drawable.ic_view_pager_free));
        return items;
    }

    /**
     * Fixed groups for the top row; the last argument of each is the key that category items carry
     * as their group name.
     */
    private ArrayList<CategoryGroup> buildCategoryGroups() {
        ArrayList<CategoryGroup> categoryGroups = new ArrayList<>();
        categoryGroups.add(new CategoryGroup("Cartoon", "Cartoon Character", "#f4d582", R.drawable.ic_group_cartoon, "category_group_name_cartoon"));
        categoryGroups.add(new CategoryGroup("Movie", "Movie Characters", "#99a4ae", R.drawable.ic_group_movie, "category_group_name_movies"));
        categoryGroups.add(new CategoryGroup("Sports", "Clubs and Country", "#c3ccd2", R.drawable.ic_group_sports, "category_group_name_sports"));
        categoryGroups.add(new CategoryGroup("Festival", "Festival", "#f79fa9", R.drawable.ic_group_festival, "category_group_name_festival"));
        return categoryGroups;
    }

    @Override
    public void onPackClick(CategoryItem category) {
        // The selected pack goes in the "sticker_pack" extra, and "show_up_button" is set true for
        // the details screen.
        Intent intent = new Intent(activity,StickerPackDetailsActivity.class);
        intent.putExtra("show_up_button", true);
        intent.putExtra("sticker_pack", category.getStickerPack());
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_upward_enter, R.anim.slide_upward_exit);
    }

    @Override
    public void showCategoryDetail(String categoryGroup) {

        // Set before the views swap so that one back press restores the main scroll view.
        showingFullCategory = true;

        fullCategoryLayout.setVisibility(View.VISIBLE);
        mainCategoryScroll.setVisibility(View.GONE);
        ArrayList<CategoryItem> categoryItems = new ArrayList<>();
        for (int i = 0; i < categories.size(); i++) {

            if (categories.get(i).getGroupName().equals(categoryGroup)) {
                categoryItems.add(categories.get(i));
            }

        }

        CategoryDescriptionAdapter categoryDescriptionAdapter = new CategoryDescriptionAdapter(categoryItems, context, packClickListener);
        fullCategoryRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        fullCategoryRecyclerView.setItemAnimator(new DefaultItemAnimator());
        fullCategoryRecyclerView.setAdapter(categoryDescriptionAdapter);
    }

    @Override
    public void onBackPressed() {
        if (showingFullCategory) {
            showingFullCategory = false;
            fullCategoryLayout.setVisibility(View.GONE);
            mainCategoryScroll.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        // Only the "more" button is handled, and any other view id does nothing.
        switch (id) {

            case R.id.id_main_publisher_more_button:

                // Unlike showCategoryDetail, this shows every category unfiltered, in the order
                // buildPackCategories added them.
                showingFullCategory = true;
                fullCategoryLayout.setVisibility(View.VISIBLE);
                mainCategoryScroll.setVisibility(View.GONE);
                CategoryDescriptionAdapter categoryDescriptionAdapter = new CategoryDescriptionAdapter(categories, context, packClickListener);
                fullCategoryRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                fullCategoryRecyclerView.setItemAnimator(new DefaultItemAnimator());
                fullCategoryRecyclerView.setAdapter(categoryDescriptionAdapter);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // These aliases must be set before the adapters and the load task below, which take
        // packClickListener and context.
        activity = this;
        context = this;
        packClickListener = this;
        // Non-null from the start so the group and "more" views can iterate it before loading
        // finishes.
        categories = new ArrayList<>();

        fullCategoryLayout = findViewById(R.id.id_layout_full_category);
        fullCategoryRecyclerView = findViewById(R.id.id_category_full_detail);

        Button moreFullCategory = findViewById(R.id.id_main_publisher_more_button);

        tabLayout = findViewById(R.id.id_main_top_sticker_layout);
        viewPager = findViewById(R.id.id_main_sticker_view_pager);
        categoryRecyclerView = findViewById(R.id.id_cat_recycler_view);
        groupRecyclerView = findViewById(R.id.id_group_recycler_view);
        mainCategoryScroll = findViewById(R.id.id_layout_main_category);

        GroupAdapter adapter = new GroupAdapter(buildCategoryGroups(), this);
        groupRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        groupRecyclerView.setItemAnimator(new DefaultItemAnimator());
        groupRecyclerView.setAdapter(adapter);

        // The banner starts cycling at once, independent of the pack load that follows.
        setupViewPager(buildViewPagerItems());
        // The task's constructor shows a blocking progress dialog, so it must be built on the UI
        // thread.
        new LoadStickersTask(this).execute();

        moreFullCategory.setOnClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main_activity, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Stops the timer thread so no later tick posts a page change to the destroyed activity's
        // pager.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();

        // The settings entry opens ActivitySetting with a slide animation and returns true to mark
        // the item handled.
        if (itemId == R.id.action_setting) {
            startActivity(new Intent(MainActivity.this,ActivitySetting.class));
            overridePendingTransition(R.anim.slide_left_enter, R.anim.slide_left_exit);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /*
    * An async task for loading the sticker packs
    * */
    private class LoadStickersTask extends AsyncTask<Void, Void, Pair<String, ArrayList<StickerPack>>> {
        /**
         * Held weakly so the background work does not keep a finished activity from being
         * collected.
         */
        private final WeakReference<MainActivity> activityRef;
        private ProgressDialog progressDialog;

         LoadStickersTask(MainActivity activity) {
            this.activityRef = new WeakReference<>(activity);
            progressDialog = new ProgressDialog(MainActivity.this);
            progressDialog.setMessage("Loading Stickers...");
            // Not cancelable, so the user cannot dismiss it before the result arrives.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Pair<String, ArrayList<StickerPack>> doInBackground(Void... voids) {
            return loadPacks(voids);
        }

        @Override
        protected void onPostExecute(Pair<String, ArrayList<StickerPack>> stringArrayListPair) {
            showResult(stringArrayListPair);
        }

        protected Pair<String, ArrayList<StickerPack>> loadPacks(Void... voids) {

            try {

                // A null referent means the activity is gone, which gives an error result instead
                // of a fetch.
                final Context context = activityRef.get();
                if (null != context) {

                    final ArrayList<StickerPack> stickerPacks = StickerPackLoader.fetchStickerPacks(context);
                    // An empty pack list is reported as an error rather than passed on, since
                    // building the category list needs its entries.
                    if (stickerPacks.size() == 0) {
                        return new Pair<>("could not find any packs", null);
                    }

                    // Each pack is imported in list order before any result is returned, and an
                    // exception in any import abandons the whole load through the catch.
                    for (StickerPack sPack : stickerPacks) {
                        StickerPackImporter.importStickerPack(context, sPack);
                    }

                    return new Pair<>(null, stickerPacks);
                } else {
                    return new Pair<>("could not fetch sticker packs", null);
                }
            } catch (Exception e) {
                Log.e("EntryActivity", "error fetching sticker packs", e);
                // Falls back to toString when the exception has no message, so first is never null
                // on this path and showResult treats it as an error.
                return new Pair<>(e.getMessage() != null ? e.getMessage() : e.toString(), null);
            }
        }

        protected void showResult(final Pair<String, ArrayList<StickerPack>> result) {

            // The dialog is dismissed before the activity check, so it closes whether or not the
            // activity still exists.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            final MainActivity mainActivity = activityRef.get();
            // If the activity is gone, the result is dropped silently.
            if (null != mainActivity) {
                if (null != result.first) {
                    mainActivity.showError(result.first);
                } else {
                    mainActivity.setupCategoryList(result.second);
                }
            }
        }

    }
}
