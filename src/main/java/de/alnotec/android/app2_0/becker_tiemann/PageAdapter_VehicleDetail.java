/*
 * Feeds a pager of vehicle pictures: each page is a PageFragmentVehicleDetail_Pictures for its
 * position that shares this adapter's picture list. pageCount is set apart from the list, and a
 * page whose position has no picture stays empty.
 */
package de.alnotec.android.app2_0.becker_tiemann;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;

import java.util.ArrayList;

public class PageAdapter_VehicleDetail extends FragmentPagerAdapter {
	
	private int pageCount;
	public Context menuContext;
	private LayoutInflater inflater;
	private ArrayList<Bitmap> pictures = new ArrayList<Bitmap>();
	
	
	public PageAdapter_VehicleDetail(FragmentManager fm) {
		super(fm);
	}
	
	
	// setter / getter
	public void setPictures(ArrayList<Bitmap> pictures) {
		this.pictures = pictures;
	}
	
	public ArrayList<Bitmap> getPictures() {
		return pictures;
	}
	
	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}
	
	
    @Override
    public Fragment getItem(int pos) {
    	
    	// The fragment keeps a reference to this same list, so pictures added later through
    	// addPicturesToList are visible to it when it builds its view, unless setPictures has
    	// replaced the list.
    	PageFragmentVehicleDetail_Pictures fragment = new PageFragmentVehicleDetail_Pictures(pos, pictures);
    	fragment.context = menuContext;
    	
    	Bundle data = new Bundle();
		data.putInt("currentpage", pos+1);
    	
    	return fragment;
    	
    }
	
    @Override
    public int getCount() {
        return this.pageCount;
    }
    
    
    public void addPicturesToList(Bitmap bm) {
    	pictures.add(bm);
    }
	
}
