// Stand-in for StickyGridHeaders (com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView): a GridView whose
// setAdapter wraps a StickyGridHeadersSimpleAdapter, putting each group's header in a row of its own (the header
// cell spans the row, invisible filler cells complete it) and filling out the group's last row. Item clicks reach
// the listener with the wrapped adapter's positions; header clicks go to the OnHeaderClickListener. Headers scroll with the
// grid (never sticky).
package com.tonicartos.widget.stickygridheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * Unlike the library, whose headers stay pinned at the top by default, headers here always scroll
 * away, and setAreHeadersSticky ignores its argument.
 */
public class StickyGridHeadersGridView extends GridView {
    public interface OnHeaderClickListener {
        void onHeaderClick(AdapterView<?> parent, View header, long headerId);
    }

    private HeaderAdapter headers;
    private OnItemClickListener itemListener;
    private OnHeaderClickListener headerListener;

    public StickyGridHeadersGridView(Context context) {
        super(context);
        init();
    }

    public StickyGridHeadersGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StickyGridHeadersGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        super.setOnItemClickListener((parent, view, position, id) -> {
            int p = headers == null ? position : headers.map[position];
            if (p >= 0 && itemListener != null) {
                itemListener.onItemClick(parent, view, p, id);
            } else if (p < -1 && headerListener != null) {
                headerListener.onHeaderClick(parent, view, id);
            }
        });
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        itemListener = listener;
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        headerListener = listener;
    }

    /** Header long clicks are not offered; the app only clears the listener. */
    public void setOnHeaderLongClickListener(OnItemLongClickListener listener) {
    }

    /** Headers always scroll with the grid. */
    public void setAreHeadersSticky(boolean sticky) {
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        headers = adapter instanceof StickyGridHeadersSimpleAdapter
                ? new HeaderAdapter((StickyGridHeadersSimpleAdapter) adapter) : null;
        super.setAdapter(headers != null ? headers : adapter);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        int columns = Math.max(1, getNumColumns());
        if (headers != null && headers.columns != columns) {
            headers.columns = columns;
            headers.notifyDataSetChanged();
            super.onMeasure(widthSpec, heightSpec);
        }
    }

    /** map[pos]: the wrapped position of an item, -2 - (first position of the group) for a header, -1 for a filler. */
    private class HeaderAdapter extends BaseAdapter {
        final StickyGridHeadersSimpleAdapter adapter;
        int columns = 1;
        int[] map = new int[0];
        int count;
        View rowStart;

        HeaderAdapter(StickyGridHeadersSimpleAdapter adapter) {
            this.adapter = adapter;
            rebuild();
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        /** Works out the map for the wrapped adapter's items and the column count. */
        void rebuild() {
            int n = adapter.getCount(), k = 0;
            int[] m = new int[n * (2 * columns + 1)];
            for (int p = 0; p < n; ) {
                long id = adapter.getHeaderId(p);
                m[k++] = -2 - p;
                while (k % columns != 0) m[k++] = -1;
                for (; p < n && adapter.getHeaderId(p) == id; p++) m[k++] = p;
                while (k % columns != 0) m[k++] = -1;
            }
            map = m;
            count = k;
        }

        @Override
        public void notifyDataSetChanged() {
            rebuild();
            super.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Object getItem(int position) {
            return map[position] >= 0 ? adapter.getItem(map[position]) : null;
        }

        @Override
        public long getItemId(int position) {
            int p = map[position];
            return p >= 0 ? adapter.getItemId(p) : p < -1 ? adapter.getHeaderId(-2 - p) : -1;
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            int p = map[position];
            return p >= 0 ? adapter.getItemViewType(p) : adapter.getViewTypeCount() + (p < -1 ? 0 : 1);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            int p = map[position];
            return p >= 0 ? adapter.isEnabled(p) : p < -1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int p = map[position];
            View view;
            if (p >= 0) {
                view = adapter.getView(p, convertView, parent);
            } else if (p < -1) {
                HeaderCell cell = convertView instanceof HeaderCell
                        ? (HeaderCell) convertView : new HeaderCell(getContext());
                View header = adapter.getHeaderView(-2 - p, cell.getChildAt(0), cell);
                if (cell.getChildAt(0) != header) {
                    cell.removeAllViews();
                    cell.addView(header);
                }
                view = cell;
            } else {
                Filler filler = convertView instanceof Filler ? (Filler) convertView : new Filler(getContext());
                filler.rowStart = rowStart;
                filler.requestLayout();
                view = filler;
            }
            if (position % columns == 0) {
                rowStart = view;
            }
            return view;
        }
    }

    /** Holds a header and measures to the grid's full inner width. */
    private class HeaderCell extends FrameLayout {
        HeaderCell(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthSpec, int heightSpec) {
            int width = StickyGridHeadersGridView.this.getWidth() - getListPaddingLeft() - getListPaddingRight();
            super.onMeasure(width > 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY) : widthSpec,
                    heightSpec);
        }
    }

    /** An empty cell as tall as the first cell of its row, which sets the row's height. */
    private static class Filler extends View {
        View rowStart;

        Filler(Context context) {
            super(context);
            setVisibility(INVISIBLE);
        }

        @Override
        protected void onMeasure(int widthSpec, int heightSpec) {
            setMeasuredDimension(MeasureSpec.getSize(widthSpec), rowStart == null ? 0 : rowStart.getMeasuredHeight());
        }
    }
}
