package com.brabevik.imanga;

/**
 * Wraps the history adapter for animated dismissal, attaches it, then checks the first-run hint,
 * which needs rows.
 */
class HistoryListSetupTask implements Runnable{
	HistoryListSetupTask(HistoryFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		fragment.animationAdapter = new com.nhaarman.listviewanimations.itemmanipulation.AnimateDismissAdapter(fragment.historyAdapter, new HistoryDismissCallback(fragment));
		fragment.animationAdapter.setAbsListView(fragment.listView);
		fragment.listView.setAdapter(fragment.animationAdapter);
		// The list is attached, so the busy spinner turned on in onCreate() goes off even with no rows.
		ActionBarHelper.setActionBarVisible(fragment.getSherlockActivity(), false);
		fragment.showFirstRunHint();	
	}
	final HistoryFragment fragment;
}
