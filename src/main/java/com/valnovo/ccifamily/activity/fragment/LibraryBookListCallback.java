/*
 * Turns the library book list reply into the images shown by LibraryFirstFragment's image flow.
 * Only the first file of each book is used, and it is renamed with the book's name. Books with a
 * null or empty file list are skipped. A failed reply does nothing. An exception while building or
 * setting the images shows a toast on the main activity instead.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.widget.Toast;

import app.common.UiHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.activity.MainActivity;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.librarybean.BkAffixfile;
import com.valnovo.ccifamily.bean.librarybean.BkLiber;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

class LibraryBookListCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    final LibraryFirstFragment fragment;

    LibraryBookListCallback(LibraryFirstFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean b, String s, HttpJsonAsyncOptions httpJsonAsyncOptions) {
        if (b) {
            JSONObject jsonObject = JSON.parseObject(s);
            // Gson reads date fields with this pattern: a date, a literal T, then hours, minutes
            // and seconds.
            Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
            List<BkLiber> bkLibers = gson.fromJson(jsonObject.getJSONArray("bkLiberList").toJSONString(), new TypeToken<List<BkLiber>>() {
            }.getType());
            List<BkAffixfile> imags = new ArrayList<>();
            if (bkLibers != null && bkLibers.size() > 0) {
                for (BkLiber bkLiber : bkLibers) {
                    if (bkLiber.getBookFileList() != null && !bkLiber.getBookFileList().isEmpty()) {
                        // setName changes the file object itself, so the book's own file list sees
                        // the new name too.
                        bkLiber.getBookFileList().get(0).setName(bkLiber.getName());
                        imags.add(bkLiber.getBookFileList().get(0));
                    }
                }
            }

            // An empty image list still reaches setImages.
            try {
                fragment.mImageFlow.setImages(fragment.buildImageItems(imags));
            } catch (Exception e) {
                Toast.makeText(MainActivity.instance, "图片加载异常，请重新打开页面再试！", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
