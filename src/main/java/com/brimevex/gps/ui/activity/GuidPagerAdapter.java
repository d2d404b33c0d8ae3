/*
 * Serves a fixed list of already-inflated Views to a ViewPager. instantiateItem adds the View at
 * that position to the container and returns the View as the page key, and destroyItem removes it
 * again. isViewFromObject matches a page to its key by equality. Every element must be a View, or
 * the casts fail.
 */
package com.brimevex.gps.ui.activity;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public final class GuidPagerAdapter extends PagerAdapter {
   private final ArrayList pages;

   @Override
   public void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView((View)object);
   }

   @Override
   public int getCount() {
      return this.pages.size();
   }

   @Override
   public Object instantiateItem(ViewGroup container, int position) {
      Object page = this.pages.get(position);
      View view = (View)page;
      container.addView(view);
      return view;
   }

   @Override
   public boolean isViewFromObject(View view, Object object) {
      return view.equals(object);
   }

   public GuidPagerAdapter(ArrayList pages) {
      this.pages = pages;
   }
}
