/*
 * Reuses DirectMonthlyLocksActivity's lock list as an ordinary back-navigable screen. Back and the
 * title's left button just finish this activity instead of restarting the home page, and the title
 * shows a back button.
 */
package com.ixrovel.remote.search.monthlylocks;

public class MonthlyLocksActivity extends DirectMonthlyLocksActivity
{
    @Override
    public void onBackPressed()
    {
        finish();
    }

    @Override
    protected void initTitleLayout()
    {
        mTitleLayout.setListener(new SelectOtherLocksTitleLayout.TitleLayoutListener()
        {
            @Override
            public void onLeftClick()
            {
                onBackPressed();
            }

            @Override
            public void onRightClick()
            {
               gotoAreaMap();
            }
        });
        mTitleLayout.showLeftBackBtn();
    }
}
