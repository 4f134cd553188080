/*
 * Finishes a bulk delete on the UI thread: dismisses the task's progress dialog, animates removal
 * of the fragment's selected list positions, clears that selection and shows a short done toast.
 */
package com.brabevik.imanga;

import android.widget.Toast;

import com.zn.imanga.R;

// removes the deleted list items
class DeleteDoneRunnable implements Runnable {
    final DeleteDownloadsTask task;

    DeleteDoneRunnable(DeleteDownloadsTask task){
        this.task = task;
    }

    @Override
    public void run() {
        task.progressDialog.dismiss();
        task.listener.fragment.animationAdapter.animateDismiss(
                task.listener.fragment.selectedPositions);
        // Cleared only after animateDismiss has been given the positions.
        task.listener.fragment.selectedPositions.clear();

        // toast done
        Toast.makeText(task.listener.fragment.getActivity().getApplicationContext(),
                task.listener.fragment.getResources().getString(R.string.delete_done),
                Toast.LENGTH_SHORT).show();
    }
}
