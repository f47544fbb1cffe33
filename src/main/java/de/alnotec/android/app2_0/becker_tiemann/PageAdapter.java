/*
 * Supplies a pager with pageCount pages, each a new PageFragment built for its position and given
 * menuContext. pageCount starts at zero, so no pages appear until setPageCount is called.
 */
package de.alnotec.android.app2_0.becker_tiemann;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class PageAdapter extends FragmentPagerAdapter {
	
	private int pageCount;
	public Context menuContext;
	
	
	// setter
	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}
	
	
	public PageAdapter(FragmentManager fm) {
		super(fm);
	}
	
    @Override
    public Fragment getItem(int pos) {
    	
    	PageFragment fragment = new PageFragment(pos);
    	fragment.context = menuContext;
    	
    	return fragment;
    	
    }
	
    @Override
    public int getCount() {
        return this.pageCount;
    }
	
}
