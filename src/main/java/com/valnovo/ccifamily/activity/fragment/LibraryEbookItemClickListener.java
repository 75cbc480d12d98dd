/*
 * Opens a tapped e-book from the library search results. Items without files are ignored. If
 * external storage is not mounted, a toast asks for a storage card and nothing opens. Off Wi-Fi
 * the user is warned about mobile data and must confirm first; on Wi-Fi the book opens at once.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnovo.ccifamily.bean.librarybean.BkEbook;

class LibraryEbookItemClickListener implements BaseQuickAdapter.OnRecyclerViewItemClickListener {

        final LibrarySearchInfoFragment fragment;

        LibraryEbookItemClickListener(LibrarySearchInfoFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemClick(View view, int position) {
            // The cast requires every item in ebookAdapter to be a BkEbook.
            final BkEbook ebook = (BkEbook) fragment.ebookAdapter.getData().get(position);
            if (ebook.geteBookFileList() != null && ebook.geteBookFileList().size() > 0) {
                if (!android.os.Environment.getExternalStorageState().equals(
                        android.os.Environment.MEDIA_MOUNTED)) {
                    Toast.makeText(fragment.getActivity(), "找不到扩展存储，请先插上存储卡", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!com.valnovo.ccifamily.util.SystemUtil.isOnWifi(fragment.getActivity())) {
                    // The button roles are reversed from the usual ones: the negative button,
                    // labelled "继续", opens the book, and the positive one, "取消", only dismisses
                    // the dialog.
                    new AlertDialog.Builder(fragment.getActivity())
                            .setMessage("当前为3G/4G/E网络,将会产生额外的流量,是否继续操作？")
                            .setNegativeButton("继续", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    fragment.openEbook(ebook);
                                }
                            })
                            .setPositiveButton("取消", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create().show();
                } else
                    fragment.openEbook(ebook);
            }
        }
    }
