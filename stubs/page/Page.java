// Stand-in for a pager page (plain stand-in): builds its view and tells its listener when it
// changes or is removed.
package page;

import android.view.View;

public abstract class Page {
    public interface PageListener {
        void onPageChanged(Page page);

        void onPageRemoved(boolean pageKept, Page page);
    }

    protected PageListener listener;

    public void setListener(PageListener listener) {
        this.listener = listener;
    }

    public abstract View createView();

    public boolean isRemovable() {
        return true;
    }
}
