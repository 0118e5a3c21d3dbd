/*
 * Common base for the app's MVP activities. On create and on start it pins text scaling to the
 * display density and stores the screen size in Constant. When a subclass calls
 * setContentView(int), it binds ButterKnife views, builds the shared progress dialog and sets up
 * the toolbar, steered by overridable hooks such as hasCustomToolbar, getCustomToolbarLayout,
 * getTopTitle and hasBackButton. The home item routes to onBack, onDestroy releases the binder and
 * the dialog, and state-view requests go to inherited toggle methods.
 */
package com.ws.hb.ui.base;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.base.library.Event.EventCenter;
import com.base.library.activity.MvpActivity;
import com.base.library.mvp.presenter.IPresenter;
import com.base.library.mvp.view.IView;
import com.ws.hb.Constant.Constant;
import com.ws.hb.R;
import com.ws.hb.utils.StatusBarUtil;

public abstract class BaseAppActivity <V extends IView, P extends IPresenter> extends MvpActivity<V,P> implements BaseAppView {
    private Unbinder unbinder;
    
    private ImageView  toolbarBack;
    /**
     * The toolbar view fields are looked up only on the standard toolbar path in
     * setContentView(int); with a custom toolbar layout or no R.id.toolbar they stay null.
     */
    public TextView toolbarTitle;
    public ImageView toolbar_left_img;
    public ImageView mToolbar_search;
    
    public boolean isNeedMenu(){
        return false;
    }

    /**
     * Created anew on each setContentView(int) call, so showDialog(String) needs that call to have
     * run first; hideDialog and onDestroy check for null.
     */
    private ProgressDialog mProgressDialog;
    
    public Toolbar mtoolBar;
    public TextView subToolBarTitle;
    public TextView textViewComp;
    
 
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final DisplayMetrics dm = getResources().getDisplayMetrics();
        // Setting scaledDensity equal to density makes sp units size like dp, so text ignores the
        // system font-size setting.
        dm.scaledDensity = dm.density; //Fix parameter
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        Constant.screenW = dm.widthPixels;//Set the screen width
        Constant.screenH = dm.heightPixels;//Set screen height
    }

    @Override
    protected void onStart() {
        super.onStart();
        //Set the system font size to a specified size
        final DisplayMetrics dm = getResources().getDisplayMetrics();
        // Repeated on every start so the font-scale override is applied again each time the
        // activity becomes visible, not only at creation.
        dm.scaledDensity = dm.density; //Fix parameter
    }

    /**
     * Methods such as showing progress Dialog
     */
    public void showDialog(String msg) {
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    public void hideDialog(){
        if (mProgressDialog != null){
            mProgressDialog.dismiss();
        }
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected abstract void onReceiverEvent(EventCenter eventCenter);

    @Override
    public void setContentView(int layoutId) {
        super.setContentView(layoutId);
        // Binding must follow super.setContentView so the views exist; the returned Unbinder is
        // released in onDestroy.
        unbinder = ButterKnife.bind(this);
        
        // The public flag is reset to true on every call, before the same-named hook method runs.
        isNotSetToolbar = true;
        //Hook called before the toolbar is set up
        isNotSetToolbar();
        //Set up the global Progress dialog
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setCancelable(true);

        mtoolBar = findViewById(R.id.toolbar);
        //Turn off dark mode of the status bar
        StatusBarUtil.darkMode(this, false);
        // A layout with no R.id.toolbar returns here, so no support action bar is installed and
        // none of the toolbar fields are looked up.
        if(null == mtoolBar){
            return ;
        }
        setSupportActionBar(mtoolBar);
        ActionBar ab = getSupportActionBar();

        if(!hasCustomToolbar()){
            // With the defaults (hasCustomToolbar false, getCustomToolbarLayout -1) this branch
            // runs; the custom layout path needs a non-null action bar and a positive layout id.
            if(null == ab || getCustomToolbarLayout() <= 0){
                toolbarTitle = findViewById(R.id.toolbar_title);
                subToolBarTitle = findViewById(R.id.toolbar_subtitle);
                textViewComp = findViewById(R.id.toolbar_comp);
                toolbar_left_img = findViewById(R.id.left_img_toolbar);
                getSupportActionBar().setDisplayShowTitleEnabled(false);
                getSupportActionBar().setHomeButtonEnabled(true);
                mtoolBar.setNavigationIcon(R.drawable.icon_back_white);
                // getTopTitle() is a string resource id, and the default 0 falls back to
                // R.string.app_name.
                toolbarTitle.setText(getTopTitle() > 0 ? getTopTitle() : R.string.app_name);
                setToolbarColor(mtoolBar,toolbarTitle);
            
                if (!hasBackButton()) {
                    mtoolBar.setNavigationIcon(null);
                }
                // When hasMain() is true the toolbar is restyled white with black title text and a
                // visible search icon, and then set to GONE.
                if (hasMain()){
                    subToolBarTitle.setVisibility(View.VISIBLE);
                    mtoolBar.setBackgroundColor(Color.WHITE);
                    toolbarTitle.setTextColor(Color.BLACK);
                    mToolbar_search = findViewById(R.id.toolbar_search);
                    mToolbar_search.setVisibility(View.VISIBLE);
                    mtoolBar.setVisibility(View.GONE);
                }
                
                initCustomToolBar(mtoolBar);
                // The toolbar_comp view is shown and made clickable only when hasSubTitle() is
                // true; its clicks go to the toolBarComp() hook.
                if (hasSubTitle()){
                    textViewComp.setVisibility(View.VISIBLE);
                    textViewComp.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            toolBarComp();
                        }
                    });
                }
            }else{
                // The inflated view fills the action bar, centered, and setDisplayOptions with
                // only DISPLAY_SHOW_CUSTOM turns the title and home display off; toolbarTitle is
                // not looked up here, so setToolbarColor may receive null.
                ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
                ab.setHomeButtonEnabled(true);
                ab.setCustomView(getLayoutInflater().inflate(getCustomToolbarLayout(), null), params);
                ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
                initCustomToolBar(ab.getCustomView());
                setToolbarColor(mtoolBar,toolbarTitle);
            }
        }

    }

    /**
     * A value above zero selects the custom layout path in setContentView(int), while
     * hasCustomToolbar() returning true skips both toolbar branches.
     */
    protected int getCustomToolbarLayout() {
        return -1;
    }

    protected boolean hasCustomToolbar() {
        return false;
    }


    protected void initCustomToolBar(View ab) {

    }

    public void setToolbarColor(Toolbar toolBar,TextView titleView) {

    }
    
    @Override
    public boolean hasBackButton() {
        return true;
    }

    @Override
    public int getTopTitle() {
        return 0;
    }
    
    public void onBack() {
        finish();
    }
    public void isNotSetToolbar(){
    
    }
    
    public boolean isNotSetToolbar = true;
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        ((MenuBuilder) menu).setOptionalIconsVisible(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBack();
                break;
            default:
                break;
        }
        // Returns true for every item, so all selections count as handled even though only
        // android.R.id.home does anything.
        return true;
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbinder is null when setContentView(int) never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (mProgressDialog != null){
            mProgressDialog.dismiss();
        }
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T getView(int id) {
        return (T) findViewById(id);
    }

    @Override
    protected void onToLogin() {
    
    }

    @Override
    public void showLoadingView(boolean isShowLoading, String msg) {
        toggleShowLoadingView(isShowLoading, msg);
    }

    @Override
    public void showNoDataView(boolean isShowNoData, String msg, View.OnClickListener clickListener, int emptyImageId) {
        toggleShowNoDataView(isShowNoData,msg,clickListener,emptyImageId);
    }

    @Override
    public void showNoNetWorkView(boolean isShowNoNetWork, String msg, View.OnClickListener clickListener, int emptyImageId) {
        toggleShowNoNetWorkView(isShowNoNetWork,msg,clickListener,emptyImageId);
    }

    @Override
    public void showNetWorkWrongView(boolean isShowNoNetWork, String msg, View.OnClickListener clickListener, int emptyImageId) {
        // Shares the no-network toggle, so the wrong-network state shows the same view as no
        // network.
        toggleShowNoNetWorkView(isShowNoNetWork,msg,clickListener,emptyImageId);
    }

    @Override
    public void disLoading() {
        toggleDisLoading();
    }

    @Override
    public boolean hasSubTitle() {
        return false ;
    }

    public void toolBarComp(){}

    @Override
    public void showOtherWrongView(boolean isShowNoNetWork, String msg, View.OnClickListener clickListener, int emptyImageId) {
        toggleShowOtherWrongView(isShowNoNetWork,msg,clickListener,emptyImageId);
    }
    /**
     * Start the activity and optionally close the current page
     * @param clz
     * @param finished
     */
    public void startActivity(Class clz,boolean finished){
        // The new activity is started before finish(), so with finished true the current page
        // leaves the back stack and the new one takes its place.
        startActivity(new Intent(BaseAppActivity.this,clz));
        if(finished){
            finish();
        }
    }

    /**
     * Start the activity and optionally close the current page
     * @param clz
     * @param finished
     * @param uuid
     */
    public void startActivity(Class clz,boolean finished,String uuid){
        Intent intent = new Intent(BaseAppActivity.this,clz);
        // The uuid travels under the extra key "username"; with null no extra is added.
        if (uuid != null) {
            intent.putExtra("username", uuid);
        }
        startActivity(intent);
        if(finished){
            finish();
        }
    }

    /**
     * Hook for keyboard layout handling, does nothing by default
     * @param bottomview
     * @param scrollview
     */
    public void controlKeyboardLayout(final View bottomview, final View scrollview){

    }
}
