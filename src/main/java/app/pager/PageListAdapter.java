package app.pager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import page.Page;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * ViewPager adapter over a list of Page objects. It registers itself as each page's listener so a
 * page can ask to be taken out of the pager.
 */
public class PageListAdapter extends PagerAdapter implements Page.PageListener{
	
	private ArrayList<Page> pages;
	private Context context;
	
	public PageListAdapter(Context context){
		this.context = context;
		pages = new ArrayList<Page>();
	}
	
	
	/**
	 * This method will add a new page to the list 
	 * @param page
	 */
	public <T extends Page> void addPage(T page){
		// The adapter becomes the page's listener so onPageRemoved can reach it. Duplicates are
		// not rejected, so adding a page twice gives it two positions.
		page.setListener(this);
		this.pages.add(page);
		notifyDataSetChanged();
	}
	
	/**
	 * This method will return the page at the specified index
	 * if the index is out of bound, null is returned
	 * @param index
	 * @return the corresponding page
	 */
	public Page getPage(int index){
		if(index >= 0 && index < pages.size())
			return pages.get(index);
		else
			return null;
	}
	
	/**
	 * This method will remove the specified page from the List of pages
	 * if the list contains it
	 * @param page
	 */
	public <T extends Page> void removePage(T page){
		if(pages.contains(page)){
			// List.remove(Object) drops only the first equal entry, so a page added twice keeps
			// one position.
			pages.remove(page);
			notifyDataSetChanged();
		}	
	}
	
	
	/*================================================= 
	 * implementing method from Page.PageListener
	 */
	
	/**
	 * this method is called back from a page when its UI changed
	 */
	@Override
	public void onPageChanged(Page pg) {
	}
	
	/**
	 * this method is called back from a page when it is removed from the pager
	 * params:
	 * @param pageKept: this boolean indicate if the listener choose to keep this page in the pager
	 * or remove it
	 */
	@Override
	public void onPageRemoved(boolean pageKept, Page pg) {
		// A page leaves the list only when it reports itself removable and the listener did not
		// keep it. Pages not in the list are ignored.
		if (pg.isRemovable() && !pageKept) {
			boolean found = false;
			for (Page p : pages) {
				if (p.equals(pg)) {
					found = true;
					break;
				}
			}
			if (found)
				removePage(pg);
		}
	}
	
	
	/*================================================
	 * This segment will override extended method from PagerAdapter
	 */
	
	
	/**
	 * Return the number of views available.
	 */
	@Override
	public int getCount() {
		return pages.size();
	}

	/**
	 * Determines whether a page View is associated with a specific key object 
	 * as returned by {@link #instantiateItem(ViewGroup,int)}.
	 * For the default implementation, this is the same object.
	 */
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view==object;
	}

	/**
	 * Create the page for the given position.  
	 * Return an Object that will uniquely reference the page it created within container.
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A new view is built on every call. That view is also the key object, which
		// isViewFromObject relies on.
		View view = pages.get(position).createView();
		container.addView(view);
		return view;
	}
	
	/**
	 * Remove a page for the given position.  
	 * The adapter is responsible for removing the view from its container,
	 * although it only must ensure this is done by the time it returns from finishUpdate(ViewGroup).
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
	
	/**
	 * this method is called in order to return the position of an Item in the Adapter.
	 * by returning PagerAdapter.POSITION_NONE, a page is forced to be regenerated from its item,
	 * by calling instantiateItem(ViewGroup, int)
	 */
	@Override
	public int getItemPosition(Object object) {
		// Always POSITION_NONE, so notifyDataSetChanged destroys every live page view and rebuilds
		// it through instantiateItem. This keeps views in step after pages are added or removed.
		return PagerAdapter.POSITION_NONE;
	}

}
